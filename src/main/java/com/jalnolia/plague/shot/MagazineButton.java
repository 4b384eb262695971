/*
 * A round button made of an outer ring scaled to 60% and an inner region at its corner. Through
 * the ActorEvent callbacks it shrinks to 95% while pressed and returns to full size on release.
 */
package com.jalnolia.plague.shot;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.jalnolia.plague.actors.ActorEvent;
import com.jalnolia.plague.actors.baseactor.BaseActor;
import com.jalnolia.plague.resource.Resource;

public class MagazineButton extends Group implements ActorEvent {
    BaseActor circleOut = new BaseActor(Resource.shotAsset.getTextureAtlas().findRegion("anniubiankuang"));
    BaseActor circleIn;

    public MagazineButton() {
        circleOut.setSize(circleOut.getWidth() * 0.6f, circleOut.getHeight() * 0.6f);
        // The position comes from the scaled ring, but the group's size is then replaced by the
        // inner region's size.
        setBounds(710, 150, circleOut.getWidth(), circleOut.getHeight());
        circleOut.setOrigin(49.3f, 49);
        addActor(circleOut);
        circleIn = new BaseActor(Resource.shotAsset.getTextureAtlas().findRegion("miaozhun"), 0, 0);
        addActor(circleIn);
        setSize(circleIn.getWidth(), circleIn.getHeight());
        // A centre origin makes the press scaling shrink the button toward its middle.
        setOrigin(getWidth() / 2, getHeight() / 2);
    }

    @Override
    public Actor hit(float x, float y, boolean touchable) {
        return super.hit(x, y, touchable);
    }

    @Override
    public void touchDown() {
        setScale(0.95f);
    }

    @Override
    public void act(float delta) {
        super.act(delta);
    }

    @Override
    public void touchUp() {
        setScale(1);
    }

}
