/*
 * A textured actor that passes its region to BaseActor and adds no behaviour of its own.
 */
package com.jalnolia.plague.actors;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.jalnolia.plague.actors.baseactor.BaseActor;

public class ScanningLine extends BaseActor{
    public ScanningLine(TextureRegion region) {
        super(region);
    }
}
