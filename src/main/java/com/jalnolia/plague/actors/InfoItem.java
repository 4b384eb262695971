/*
 * A 534 by 30 row of three centred, scaled-down labels over an optional background image. setText
 * fills the labels left to right, with the second tinted red and the third teal.
 */
package com.jalnolia.plague.actors;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.WidgetGroup;
import com.badlogic.gdx.scenes.scene2d.utils.Align;

public class InfoItem extends WidgetGroup{
	TextureRegion bg;
	InfoLabel[] labels;
	public InfoItem(TextureRegion region) {
		setBounds(0, 0, 534, 30);
		bg = region;
		labels = new InfoLabel[3];
		for(int i=0;i<labels.length;i++){
			labels[i]=new InfoLabel();
			labels[i].setSize(170, 30);
			labels[i].setAlignment(Align.center);
			labels[i].setFontScale(0.7f);
			addActor(labels[i]);
		}
		labels[0].setPosition(0,1);
		labels[1].setPosition(183,1);
		// The labels start at x 0, 183 and 361 and are each 170 wide, so the gaps between them are
		// 13 and 8.
		labels[2].setPosition(364-3,1);
		labels[1].setColor(220f/255, 57f/255, 57f/255, 1);
		labels[2].setColor(89/255f, 212/255f, 205/255f, 1);
		
	}
	public void draw(SpriteBatch batch, float parentAlpha) {
		if(bg!=null){
			// The background is drawn 2 units above the row's y, then super.draw puts the labels
			// over it.
			batch.draw(bg, getX(), 2
					+ getY(), getOriginX(), getOriginY(), getWidth(),
					getHeight(), getScaleX(), getScaleY(), getRotation());
		}
		super.draw(batch, parentAlpha);
	}
	public void setText(String text1,String text2,String text3){
		labels[0].setText(text1);
		labels[1].setText(text2);
		labels[2].setText(text3);
	}
}
