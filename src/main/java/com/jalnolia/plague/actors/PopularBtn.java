/*
 * A situation badge made of a background with five blinking overlays and a "Popular" caption. It
 * starts dimmed at 60% alpha, and play brings it to full alpha and starts endless, staggered blink
 * loops on the overlays.
 */
package com.jalnolia.plague.actors;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.jalnolia.plague.actors.baseactor.BaseActor;
import com.jalnolia.plague.resource.Resource;

public class PopularBtn extends Group{
    private final String PIC_PRE="overall-popular-";
    BaseActor[] actors;
    public PopularBtn()
    {
        // Placed in the coordinates of its parent group, the overview panel.
        setBounds(433,15,100,120);
        actors=new BaseActor[6];
        actors[0]=new BaseActor(Resource.game.getTextureAtlas().findRegion(PIC_PRE+"bg"),10,42);
        actors[1]=new BaseActor(Resource.game.getTextureAtlas().findRegion(PIC_PRE+"light"),10,61);
        actors[2]=new BaseActor(Resource.game.getTextureAtlas().findRegion(PIC_PRE+"light"),26,70);
        actors[3]=new BaseActor(Resource.game.getTextureAtlas().findRegion(PIC_PRE+"dark"),25,88);
        actors[4]=new BaseActor(Resource.game.getTextureAtlas().findRegion(PIC_PRE+"dark"),25,52);
        actors[5]=new BaseActor(Resource.game.getTextureAtlas().findRegion(PIC_PRE+"dark"),41,61);
        // Disabling touch on the images lets touches fall through to the group.
        for(BaseActor actor:actors)
        {
            addActor(actor);
            actor.setTouchable(Touchable.disabled);
        }
        setColor(1,1,1,0.6f);
        InfoLabel text=new InfoLabel("Popular");
        text.setFontScale(0.56f);
        // A negative y puts the caption just below the group's bounds.
        text.setPosition(10,-10);
        addActor(text);
    }
    /**
     * Each overlay waits a different delay, then repeats fade in 0.2 s, hold, fade out 0.2 s,
     * pause; the cycles last 2.4, 3.4, 4.5, 3.2 and 4.4 s, so the blinks drift apart. The
     * background is not animated, and each call adds another set of actions.
     */
    public void play()
    {
        actors[1].addAction(Actions.sequence(Actions.delay(0.3f), Actions.forever(Actions.sequence(Actions.fadeIn(0.2f, Interpolation.fade), Actions.delay(1.5f), Actions.fadeOut(0.2f), Actions.delay(0.5f)))));
        actors[2].addAction(Actions.sequence(Actions.delay(1f), Actions.forever(Actions.sequence(Actions.fadeIn(0.2f, Interpolation.fade), Actions.delay(2.3f), Actions.fadeOut(0.2f), Actions.delay(0.7f)))));
        actors[3].addAction(Actions.sequence(Actions.delay(1.4f), Actions.forever(Actions.sequence(Actions.fadeIn(0.2f, Interpolation.fade), Actions.delay(3.1f), Actions.fadeOut(0.2f), Actions.delay(1f)))));
        actors[4].addAction(Actions.sequence(Actions.delay(0.8f), Actions.forever(Actions.sequence(Actions.fadeIn(0.2f, Interpolation.fade), Actions.delay(1.9f), Actions.fadeOut(0.2f), Actions.delay(0.9f)))));
        actors[5].addAction(Actions.sequence(Actions.delay(2f), Actions.forever(Actions.sequence(Actions.fadeIn(0.2f, Interpolation.fade), Actions.delay(2.8f), Actions.fadeOut(0.2f), Actions.delay(1.2f)))));
        setColor(1,1,1,1);
    }
}
