/*
 * Draws a texture region as a bar one unit high, stretched from one point to another and rotated
 * to match. The constructor computes the length, angle and position once. setOffset then shortens
 * the bar at both ends and moves its start along that angle, and draw applies the move.
 */
package com.jalnolia.plague.actors;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.jalnolia.plague.utils.MyMath;

public class Line extends Actor {
    private TextureRegion region;
    private float offsetXStart, offsetYStart;
    private Vector2 from;
    private Vector2 to;
    private float distance;
    public Line(TextureRegion region,Vector2 from,Vector2 to){
        this.region = region;
        this.from = from;
        this.to = to;
        setHeight(1);
        load();
    }

    /**
     * Rotation is read in degrees, so this must run after the constructor's load. Each call
     * shortens the bar further. Example: a 50-long bar at 53.13 degrees with setOffset(5, 5)
     * becomes 40 wide and starts about (3, 4) further along.
     */
    public void setOffset(float offsetStart,float offsetEnd){
        offsetXStart = (float)(offsetStart * Math.cos(getRotation() / 180f * Math.PI));
        offsetYStart = (float)(offsetStart * Math.sin(getRotation() / 180f * Math.PI));
        distance -= (offsetStart + offsetEnd);
        setWidth(distance);
    }

    private void load(){
        distance = (float) MyMath.distance(from.x, from.y, to.x, to.y);
        setRotation(MyMath.angle(from.x, from.y, to.x, to.y));
        setWidth(distance);
        setPosition(from.x, from.y);
    }

    @Override
    public void draw(SpriteBatch batch, float parentAlpha) {
        Color color = getColor();
        batch.setColor(color.r, color.g, color.b, color.a * parentAlpha);
        batch.draw(region,getX() - getOriginX() + offsetXStart,getY() - getOriginY() + offsetYStart,getOriginX(),getOriginY(),getWidth(),getHeight(),getScaleX(),getScaleY(),getRotation());
    }
}
