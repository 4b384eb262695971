/*
 * Draws a straight connector between two points by stretching the given region along the line
 * between them and rotating it. The direction angle is worked out once, at construction. The line
 * is trimmed 20 units at each end, so it stops short of both endpoints.
 */
package com.jalnolia.plague.evolution;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.jalnolia.plague.utils.MyMath;

public class DashLineActor extends Actor {

    TextureRegion region;
    Vector2 from;
    Vector2 to;
    Sprite line;
    Sprite[] lines;

    public DashLineActor(Vector2 from, Vector2 to, TextureRegion region) {
        this.from = from;
        this.to = to;
        this.region = region;
        init();
    }

    private void init() {
        float distance = (float) MyMath.distance(from.x, from.y, to.x, to.y);
        // atan only covers -90 to 90 degrees, so PI is added when the target lies to the left; the
        // vertical case below replaces whatever the division by zero produced.
        double angle = Math.atan((to.y - from.y) / (to.x - from.x));
        if (to.x - from.x < 0) {
            angle += Math.PI;
        }
        if (to.x == from.x) {
            if (to.y - from.y > 0) {
                angle = Math.PI / 2;
            } else {
                angle = -Math.PI / 2;
            }
        }
        // Offset of 20 along the direction. From (0,0) to (100,0) the angle is 0, the actor starts
        // at (20,0) and its width is 100 - 40 = 60.
        float tempX = (float) (20 * Math.cos(angle));
        float tempY = (float) (20 * Math.sin(angle));

        // The sprite is used only to read the region's height.
        line = new Sprite(region);
        setPosition(from.x + tempX, from.y + tempY);
        // Converts radians to degrees; the actor rotates about its origin, which is not changed
        // here.
        setRotation((float) (angle / Math.PI * 180));
        setSize(distance - 40, line.getHeight() + 1);
    }

    @Override
    public void draw(SpriteBatch batch, float parentAlpha) {
        super.draw(batch, parentAlpha);
        // Sets a fixed teal tint on the batch; only the alpha follows the actor colour and the
        // parent alpha.
        batch.setColor(0.023529412F, 0.38039216F, 0.40784314F, getColor().a * parentAlpha);
        batch.draw(region, getX(), getY(), getOriginX(), getOriginY(), getWidth(), getHeight(), getScaleX(), getScaleY(), getRotation());
    }

}
