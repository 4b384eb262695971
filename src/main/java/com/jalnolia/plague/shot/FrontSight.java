/*
 * Builds a sight overlay from shot-atlas regions. One frame piece sits at (160, 70) and a
 * horizontally flipped copy of it at (600, 70). A centre frame sits at (331, 110), with a circle
 * at the same spot whose rotation runs inside a forever action.
 */
package com.jalnolia.plague.shot;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.jalnolia.plague.actors.baseactor.BaseActor;
import com.jalnolia.plague.resource.Resource;

public class FrontSight extends Group {
    public FrontSight() {
        TextureRegion leftRegion = Resource.shotAsset.getTextureAtlas().findRegion("fangdabiankuang");
        TextureRegion rightRegin = new TextureRegion(leftRegion);
        // The copy is flipped so the left piece keeps its orientation while the right one mirrors
        // it.
        rightRegin.flip(true, false);
        BaseActor left = new BaseActor(leftRegion, 160, 70);
        BaseActor right = new BaseActor(rightRegin, 600, 70);
        addActor(left);
        addActor(right);
        BaseActor center = new BaseActor(Resource.shotAsset.getTextureAtlas().findRegion("fangdawaibiankuang"), 331, 110);
        addActor(center);
        BaseActor circle = new BaseActor(Resource.shotAsset.getTextureAtlas().findRegion("fangdatexiao"), 331, 110);
        circle.addAction(Actions.forever(Actions.rotateTo(360, 1)));
        // Pivot for the circle's rotation, in the circle's own coordinates.
        circle.setOrigin(70, 113);
        addActor(circle);
    }
}
