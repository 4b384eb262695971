/*
 * Draws a four-part crosshair whose parts sit offset away from a centre point (above, right, below
 * and left). The spread grows on each fire and shrinks back every frame. fire widens the offset
 * and switches to the faster shrink rate, stop goes back to the slower rate, and aimed or unAimed
 * tint all four parts red or white.
 */
package com.jalnolia.plague.shot;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.jalnolia.plague.resource.Resource;

public class SniperScope extends Actor {
    public float offset=10f;
    public float maxOffset=40f;
    public float minOffset=10f;
    float x=397;
    float y=214;
    Sprite [] points;

    boolean fire=false;
    float actOffset=-0.3f;

    public SniperScope() {
        init();
        setPosition(x,y);
    }

    private void init() {
        points=new Sprite[4];
        for(int i=0;i<points.length;i++){
            points[i]=new Sprite(Resource.shotAsset.getTextureAtlas().findRegion("sniper-scope"));
        }
        // Part 1 is rotated 270 degrees, part 3 is rotated 90 degrees and part 2 is flipped
        // vertically, so a single atlas region serves all four sides.
        points[1].setRotation(270);
        points[2].flip(false,true);
        points[3].setRotation(90);
    }

    @Override
    public void setPosition(float x, float y) {
        super.setPosition(x, y);
        this.x = x;
        this.y = y;
        update();
    }

    public void update(){
        points[0].setPosition(x,y+offset);
        points[1].setPosition(x+offset,y);
        points[2].setPosition(x,y-offset);
        points[3].setPosition(x-offset,y);
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        if(fire)
            actOffset=-0.7f;
        else
            actOffset=-0.3f;
        // Each act shrinks offset by 0.3, or by 0.7 while firing, until it reaches minOffset. For
        // example, 11.0 becomes 10.7, 10.4, 10.1 and then 9.8; that value is drawn for one frame
        // before the next act snaps it back to 10.
        if(offset>minOffset) {
            offset += actOffset;
        }else
            offset=minOffset;
        update();
    }

    public void fire(){
        fire=true;
        // The check comes before adding 6, so offset can pass maxOffset: 38 becomes 44.
        if(offset<maxOffset) {
            offset += 6;
        }
        update();
    }

    public void stop(){
        fire=false;
    }

    public void aimed(){
        setColor(Color.RED);
    }

    public void unAimed(){
        setColor(Color.WHITE);
    }

    @Override
    public void setColor(Color color) {
        super.setColor(color);
        for(int i=0;i<points.length;i++){
            points[i].setColor(color);
        }
    }

    @Override
    public void draw(SpriteBatch batch, float parentAlpha) {
        super.draw(batch, parentAlpha);
        for(int i=0;i<points.length;i++){
            points[i].draw(batch);
        }
    }
}
