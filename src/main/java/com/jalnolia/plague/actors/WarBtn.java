/*
 * Builds a "War" icon from three atlas parts with the group dimmed to alpha 0.6. play() makes it
 * opaque and starts an endless blink on the outer ring.
 */
package com.jalnolia.plague.actors;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.jalnolia.plague.actors.baseactor.BaseActor;
import com.jalnolia.plague.resource.Resource;

public class WarBtn extends Group {
    private final String PIC_PRE="overall-war-";

    BaseActor[] actors;

    public WarBtn() {
            setBounds(510,10,100,120);
            actors=new BaseActor[3];
            actors[0]=new BaseActor(Resource.game.getTextureAtlas().findRegion(PIC_PRE+"center"),10,43);
            actors[1]=new BaseActor(Resource.game.getTextureAtlas().findRegion(PIC_PRE+"leida"),10,61);
            actors[2]=new BaseActor(Resource.game.getTextureAtlas().findRegion(PIC_PRE+"out"),17,48);
            for(BaseActor actor : actors){
                addActor(actor);
                // Disabling touch on the parts sends hits to the group itself.
                actor.setTouchable(Touchable.disabled);
            }

            this.setColor(1,1,1,0.6f);


            InfoLabel text=new InfoLabel("War");
            text.setFontScale(0.56f);
            text.setPosition(30,-5);
            addActor(text);
    }

    public void play(){
        // One cycle lasts 0.7 s: fade in for 0.1 s with the fade curve, hold for 0.4 s, fade out
        // for 0.1 s, then wait 0.1 s.
        actors[2].addAction(Actions.forever(Actions.sequence(Actions.fadeIn(0.1f, Interpolation.fade),Actions.delay(0.4f),Actions.fadeOut(0.1f),Actions.delay(0.1f))));
        this.setColor(1,1,1,1);
    }
}
