/*
 * Forwards touch input on one actor to that actor's ActorEvent touchDown/touchUp callbacks and
 * plays optional press and release actions on it. touchDown claims every touch, touchDragged fires
 * the release once when the pointer slides off the actor, and touchUp skips the release if that
 * already happened. The actor is cast to ActorEvent without a check, so it must implement it.
 */
package com.jalnolia.plague.listener;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.jalnolia.plague.actors.ActorEvent;

public class ButtonListener extends InputListener {
    public Actor btn;
    Action pressAction;//按下时的动画
    Action releaseAction;//松开时的动画
    /**
     * True while the pointer is over the button; touchDragged clears it on leaving and sets it
     * again on returning.
     */
    public boolean isTouched = true;
    public int value = -1;

    public ButtonListener() {
    }

    public ButtonListener(Actor actor, Action pressAction, Action releaseAction) {
        btn = actor;
        this.pressAction = pressAction;
        this.releaseAction = releaseAction;
    }

    public ButtonListener(Actor actor, int value) {
        this(actor, null, null);
        this.value = value;
    }

    public ButtonListener(Actor actor) {
        this(actor, null, null);
    }

    @Override
    public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
        if (btn != null) {
            ((ActorEvent) btn).touchDown();
            if (pressAction != null) {
                // Rewinding lets the same action instance run again after it has already finished
                // once.
                pressAction.reset();
                btn.addAction(pressAction);
            }
        }
        isTouched = true;
        // Returning true makes scene2d send the later drag and up events for this pointer to this
        // listener.
        return true;
    }

    @Override
    public void touchDragged(InputEvent event, float x, float y, int pointer) {
        super.touchDragged(event, x, y, pointer);
        if (btn != null) {
            // With touchable true, hit gives null once the point is outside btn, which is taken as
            // the pointer leaving.
            Actor hit = btn.hit(x, y, true);
            if (hit == null && isTouched) {
                    isTouched = false;
                    ((ActorEvent) btn).touchUp();
                    if (releaseAction != null) {
                        releaseAction.reset();
                        btn.addAction(releaseAction);
                    }
                    // Runs only after a drag-out release; in this class it does nothing.
                    reset();
            }else if (hit != null){
                isTouched = true;
            }
        }
    }

    /**
     * Empty hook; a subclass can override it to react when a press is cancelled by dragging off.
     */
    public void reset()
    {

    }

    @Override
    public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
        if(btn != null && isTouched){
            ((ActorEvent)btn).touchUp();
            if(releaseAction != null){
                releaseAction.reset();
                btn.addAction(releaseAction);
            }
        }
        // After a drag-out, isTouched is false, so neither the callback nor the release action
        // fires a second time.
        if(isTouched){
            super.touchUp(event, x, y, pointer, button);
        }
    }
}
