/*
 * Draws a horizontal progress bar whose nine-patch is stretched to a fraction of the actor's
 * width, with an optional fixed label texture on top. Callers set the fraction through setPercent,
 * and draw reads it every frame, tinting the batch with the actor color times the parent alpha.
 */
package com.jalnolia.plague.actors;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.jalnolia.plague.utils.MyNinePatch;

/**
 * 进度条控件
 *
 */
public class PrograssBarActor extends NinePatchActor {
    /**
     * 进度条的百分比
     */
    float percent=0;
    TextureRegion labelRegion;

    /**
     * 初始化
     * @param patch
     */
    public PrograssBarActor(MyNinePatch patch) {
        super(patch);
    }

    public PrograssBarActor(MyNinePatch patch,TextureRegion region){
        super(patch);
        this.labelRegion=region;
    }

    @Override
    public void draw(SpriteBatch batch, float parentAlpha) {
        Color c = getColor();
        batch.setColor(c.r, c.g, c.b, c.a * parentAlpha);
        // The width is truncated to an int and the height stays full, so a percent of 0.5 on a
        // 201-wide bar draws 100 pixels.
        patch.draw(batch, this.getX(), this.getY(), (int)(this.getWidth()*percent), (int)this.getHeight());
        // The label is drawn after the bar so it sits on top; it uses its own region size and the
        // actor's position, scale and rotation.
        if(labelRegion!=null)
        batch.draw(labelRegion, getX(), getY(), getOriginX(), getOriginY(), labelRegion.getRegionWidth(), labelRegion.getRegionHeight(), getScaleX(), getScaleY(), getRotation());
    }

    /**
     * 设置百分比
     *
     * @param percent 百分比，0～1
     */
    public void setPercent(float percent) {
        // Only the upper bound is clamped, so 1.3 becomes 1; negative values are stored as given.
        this.percent=percent;
        if(percent>1){
            this.percent=1;
        }
    }
}
