/*
 * Shows a count from 0 to 10 as a row of identical sprites, with the count set either from a
 * fraction or from a point total. Sprite positions follow the actor's position and are spaced by
 * an adjustable interval.
 */
package com.jalnolia.plague.actors;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.jalnolia.plague.actors.baseactor.BaseActor;

public class PointPrograssBar extends BaseActor {
    int num;
    float percent;
    int maxNum=10;
    /**
     * Horizontal gap between sprites; a change takes effect only at the next setPosition, which is
     * where sprites are laid out.
     */
    private float interval=6;
    /**
     * Ten sprites are always created, and num decides how many of them are drawn.
     */
    Sprite[] sprites=new Sprite[10];
    public PointPrograssBar(TextureRegion region,int points) {
        super();
        for(int i=0;i<sprites.length;i++)
            sprites[i]=new Sprite(region);
        setSize(100,20);
        setPoints(points);
    }
    public void setPosition(float x,float y)
    {
        super.setPosition(x, y);
        // Sprite i is placed at x + i·interval; with the default of 6, the tenth sprite starts 54
        // to the right.
        for(int i=0;i<sprites.length;i++)
            sprites[i].setPosition(getX()+i*interval,getY());
    }
    public void setInterval(float interval)
    {
        this.interval=interval;
    }
    @Override
    public void draw(SpriteBatch batch, float parentAlpha) {

        super.draw(batch, parentAlpha);
        Color color=getColor();
        batch.setColor(color.r,color.g,color.b,color.a*parentAlpha);
        // Only the first num sprites are drawn; a negative num draws none.
        for(int i=0;i<num;i++)
            sprites[i].draw(batch);
    }

    @Override
    public void setScale(float scale) {
        super.setScale(scale);
        for(int i=0;i<sprites.length;i++)
            sprites[i].setScale(scale);
    }

    public void setPercent(float percent)
    {
        this.percent=percent;
        // Truncates to whole tenths, capped at 10; for example, 0.37 gives 3 sprites and 1.5 gives
        // 10.
        this.num =(int)(10f*percent);
        if(num>10)
            num=10;
    }
    public void setPoints(int points)
    {
        // Each full 10 points adds one sprite, capped at 10; for example, 57 gives 5 and 150 gives
        // 10.
        this.num=points/10;
        if(num>10)
            num=10;
    }
}
