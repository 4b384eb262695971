package com.jalnolia.plague.listener;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.jalnolia.plague.actors.ActorEvent;

/**
 * Plays press and release animations on btn. btn must implement ActorEvent, because touchDown and
 * touchUp cast it to that type.
 */
public class ButtonListener extends InputListener {
    public Actor btn;
    Action action1;//按下时的动画
    Action action2;//松开时的动画
    public boolean isTouched = true;
    public int value = -1;

    public ButtonListener() {
    }

    public ButtonListener(Actor actor, Action action1, Action action2) {
        btn = actor;
        this.action1 = action1;
        this.action2 = action2;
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
            if (action1 != null) {
                // Resetting first lets the same Action instance replay from its start on every
                // press.
                action1.reset();
                btn.addAction(action1);
            }
        }
        isTouched = true;
        // Returning true claims the touch, so this listener also receives touchDragged and
        // touchUp.
        return true;
    }

    @Override
    public void touchDragged(InputEvent event, float x, float y, int pointer) {
        super.touchDragged(event, x, y, pointer);
        if (btn != null) {
            Actor a = btn.hit(x, y, true);
            // A null hit means the pointer has left the button. The button is then released early
            // and isTouched is cleared.
            if (a == null && isTouched) {
                    isTouched = false;
                    ((ActorEvent) btn).touchUp();
                    if (action2 != null) {
                        action2.reset();
                        btn.addAction(action2);
                    }
                    reset();
            }else if (a != null){
                isTouched = true;
            }
        }
    }

    public void reset()
    {

    }

    @Override
    public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
        if(btn != null && isTouched){
            ((ActorEvent)btn).touchUp();
            if(action2 != null){
                action2.reset();
                btn.addAction(action2);
            }
        }
        // The base touchUp only runs if the pointer was still over the button when it was
        // released.
        if(isTouched){
            super.touchUp(event, x, y, pointer, button);
        }
    }
}
