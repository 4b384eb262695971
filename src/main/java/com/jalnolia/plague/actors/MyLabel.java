/*
 * Label that sizes its text by a target size over a base of 32 for the snow style and 16
 * otherwise. That ratio, times the x scale, becomes the font scale. Long text shrinks to fit the
 * width.
 */
package com.jalnolia.plague.actors;

import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.Align;
import com.jalnolia.plague.resource.Resource;

public class MyLabel extends Label {
    float size = 16;
    float autosize = 16;
    protected float fontScale;
    float PIC_SIZE;
    public MyLabel(CharSequence text, LabelStyle style) {
        super(text, style);
        PIC_SIZE = 32;
        fontScale = 1f;
        setSize(20, 10);
        setAlignment(Align.center);
        setTouchable(Touchable.disabled);

        if(getStyle() == Resource.snowStyle.getStyle()){
            PIC_SIZE = 32;
        }else{
            PIC_SIZE = 16;
        }

        setFontSize(PIC_SIZE);
    }

    /**
     * Example: setFontSize(40) with base 32 gives a fontScale of 1.25.
     */
    public void setFontSize(float size){
        fontScale = size / PIC_SIZE;
        setFontScale(fontScale * getScaleX());
        this.size = size;
        autosize = size;
    }

    @Override
    public void setSize(float width, float height) {
        super.setSize(width, height);
        setOrigin(getWidth() / 2, getHeight() / 2);
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        // Reapplies the scale while any action runs, so scale actions resize the text too.
        if(getActions().size > 0){//set scale
            setFontScale(fontScale * getScaleX());
        }
    }

    @Override
    public void setText(CharSequence newText) {
        //reset scale
        autosize = size;
        // Resets to the full size, without the x scale, so each new text is fitted from scratch.
        setFontScale(size / PIC_SIZE);
        super.setText(newText);
        invalidate();
        adjustFontSizeAuto(newText);
    }

    @Override
    public void setScale(float scale) {
        super.setScale(scale);
        setFontScale(fontScale * scale);
    }

    private void adjustFontSizeAuto(CharSequence newText){
        // Shrinks in steps of 0.2 and stops at 5. Example: text 400 wide at size 40 in a 329-wide
        // label ends near size 33.
        while(getTextBounds().width > getWidth() && autosize > 5){
            autosize -= 0.2f;
            setFontScale(autosize / PIC_SIZE);
        }
    }
}
