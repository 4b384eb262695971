/*
 * Shows a loading caption followed by a row of up to six dots. The dots appear one at a time, then
 * clear, and the cycle repeats while the actor acts.
 */
package com.jalnolia.plague.actors;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.jalnolia.plague.resource.Resource;

//资源加载画面 加载效果显示
public class LoadActor extends Actor {
    int pointNum = 0;
    Sprite text;
    Sprite[] points;
    float t;
    public LoadActor(float x,float y){
        setSize(320, 40);
        text = new Sprite(Resource.loading.findRegion("loading-text"));
        text.setPosition(x, y);

        points = new Sprite[6];
        for(int i = 0;i < points.length;i++){
            points[i] = new Sprite(Resource.loading.findRegion("loading-point"));
            // The sprites are placed from the constructor's x and y, not the actor's position. The
            // dots start 210 right of x, sit 18 apart and are 11 above y.
            points[i].setPosition(x + 210 + i * 18, y + 11);
        }
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        // Each time more than 0.3 seconds has built up, one more dot shows. pointNum runs 0
        // through 6 and then wraps to 0, so the seven states take a little over 2.1 seconds.
        t += delta;
        if(t > 0.3f){
            t = 0;
            pointNum++;
            if(pointNum > 6){
                pointNum = 0;
            }
        }
    }

    @Override
    public void draw(SpriteBatch batch, float parentAlpha) {
        Color color = getColor();
        batch.setColor(color.r,color.g,color.b,color.a * parentAlpha);
        text.draw(batch);
        for(int i = 0;i < pointNum;i++){
            points[i].draw(batch);
        }
    }
}
