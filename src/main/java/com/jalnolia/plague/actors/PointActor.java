/*
 * A floating collectible worth a fixed number of points that reports its value to an optional
 * listener and plays a pickup sound when touched. While the game is running, act times it: it may
 * auto-collect after 0.8 s, starts fading after 5 s, and removes itself once mostly transparent.
 */
package com.jalnolia.plague.actors;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.jalnolia.plague.handlers.GameHandle;
import com.jalnolia.plague.resource.AudioProcess;

public class PointActor extends FloatButton {
    /**
     * Static, so turning it on makes every point on screen collect itself.
     */
    public static boolean pointAutoGet=false;
    PointActorListener listener;
    int value;
    float time;
    /**
     * 0 means the point is still waiting; 1 means it has been auto-collected or has started
     * fading, which stops both timed branches from firing again.
     */
    int status=0;
    public PointActor(TextureRegion region,float x,float y,int value) {
        super(region,x,y);
        this.value=value;
        addListener(new FloatButtonListener(this) {
            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                // Collection is triggered on release, after the parent listener's own touch-up
                // handling.
                super.touchUp(event, x, y, pointer, button);
                PointActor.this.buttonTouched();
            }
        });
    }

    @Override
    protected void buttonTouched() {
        super.buttonTouched();
        if(listener!=null)
            listener.pointGeted(getValue());
        AudioProcess.playSound("audio/clickGetEnergy.ogg",1f);
    }
    public void act(float delta)
    {
        super.act(delta);
        // The timer advances only in the gaming state, so pausing freezes both the auto-collect
        // delay and the fade-out delay.
        if(GameHandle.getStatus()== GameHandle.GameStatus.gaming)
        {
            time+=delta;
            if(pointAutoGet&&time>0.8f&&status==0)
            {
                buttonTouched();
                status=1;
            }
            if(time>5&&status==0)
            {
                status=1;
                addAction(Actions.fadeOut(2));
            }
            // Removal waits for alpha to fall below 0.3; starting from full opacity, the 2-second
            // fade-out reaches that about 1.4 s in.
            if(status==1&&getColor().a<0.3f)
                remove();
        }
    }
    public void setListener(PointActorListener listener)
    {
        this.listener=listener;
    }
    public int getValue()
    {
        return this.value;
    }
    public interface PointActorListener
    {
        void pointGeted(int value);
    }
}
