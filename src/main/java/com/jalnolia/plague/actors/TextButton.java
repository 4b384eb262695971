/*
 * Label-based button that draws a background region under its text, shrinks to 97% while pressed,
 * and wraps its text at spaces to fit the background's width. Its size comes from the region and
 * its origin is the centre, so scaling stays centred. touchDown and touchUp come from ActorEvent.
 */
package com.jalnolia.plague.actors;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.Align;

/**
 * 按钮
 */

public class TextButton extends MyLabel implements ActorEvent{
    boolean pressed;
    TextureRegion bg;//backgound
    boolean touchScale = true;//按下后是否有按下效果

    public TextButton(CharSequence text, Label.LabelStyle style, TextureRegion bg) {
        super(text, style);
        this.bg = bg;
        // The width set here is the width the overridden setText wraps against.
        this.setSize(bg.getRegionWidth(),bg.getRegionHeight());
        setOrigin(getWidth()/2,getHeight()/2);
        this.setAlignment(Align.center);
        this.setTouchable(Touchable.enabled);
        // Wraps again now that the width is known; any wrapping done during the super constructor
        // used the earlier width.
        setText(text);
    }

    @Override
    public void draw(SpriteBatch batch, float parentAlpha) {
        Color c = getColor();
        batch.setColor(c.r,c.g,c.b,c.a*parentAlpha);
        // Background drawn 2 units below the label, with the actor colour and parentAlpha applied.
        batch.draw(bg,getX(),getY()-2,getOriginX(),getOriginY(),getWidth(),getHeight(),getScaleX(),getScaleY(),getRotation());
        super.draw(batch,parentAlpha);
    }

    @Override
    public void touchDown() {//按下后缩小按钮和字体，记录原字体尺寸以便恢复
        pressed = true;
        if(touchScale) {
            // Stores the inherited fontScale before shrinking it, so touchUp can restore the exact
            // size.
            fontScale = getFontScaleX();
            setScale(0.97f);
            this.setFontScale(fontScale * 0.97f);
        }
    }
    @Override
    public void touchUp(){
        pressed = false;
        if(touchScale) {
            setScale(1);
            this.setFontScale(fontScale);
        }
    }

    @Override
    public void setText(CharSequence text) {
        // Each word is appended with a leading space, so the result starts with a space; a newline
        // goes before a word once the measured width has grown by at least the button width since
        // the last break.
        String strs[] = text.toString().split(" ");
        int line=1;
        StringBuilder tex=new StringBuilder();
        BitmapFont font = this.getStyle().font;
        float oldLength=0;//实际宽度 * 缩放倍数
        for(int i=0;i<strs.length;i++){
            float nowLength=font.getBounds(tex+" "+strs[i]).width*this.getFontScaleX();//实际宽度*缩放倍数
            if( nowLength-oldLength >= this.getWidth()){
                tex.append('\n');
                oldLength =font.getBounds(tex.toString()).width*this.getFontScaleX();
                line++;
            }
            tex.append(" "+strs[i]);
        }
        super.setText(tex.toString());
    }
}
