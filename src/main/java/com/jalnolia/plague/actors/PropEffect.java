/*
 * Wraps a full progress bar in a group sized to the nine-patch, with a centred origin so scale
 * actions pivot on the middle. Color changes on the group are also passed to the inner bar, whose
 * draw tints the batch with its own color.
 */
package com.jalnolia.plague.actors;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.jalnolia.plague.utils.MyNinePatch;

public class PropEffect extends Group {
    PrograssBarActor actor;

    public PropEffect(MyNinePatch prograss) {
        actor= new PrograssBarActor(prograss);
        // The bar is fixed at 820 wide while the group takes the patch's width; percent 1 makes
        // the patch fill all 820.
        actor.setWidth(820);
        actor.setPercent(1);
        setSize(prograss.getWidth(),prograss.getHeight());
        setOrigin(getWidth()/2,getHeight()/2);
        addActor(actor);
    }

    @Override
    public void setColor(Color color) {
        super.setColor(color);

        actor.setColor(color);
    }

    @Override
    public void setColor(float r, float g, float b, float a) {
        super.setColor(r, g, b, a);

        actor.setColor(r,g,b,a);
    }

}
