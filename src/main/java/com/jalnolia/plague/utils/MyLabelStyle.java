package com.jalnolia.plague.utils;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

/**
 * 公用字体
 */
public class MyLabelStyle {

	public Label.LabelStyle micro_black = new Label.LabelStyle();
	public Label.LabelStyle bpmonobold;
	public Label.LabelStyle snowstorm;

	/**
	 * Builds one style per font, in argument order: bmf1 for micro_black, bmf2 for bpmonobold,
	 * bmf3 for snowstorm. Each style keeps a reference to the font it is given.
	 */
	public MyLabelStyle(BitmapFont bmf1,BitmapFont bmf2,BitmapFont bmf3) {
		micro_black.font = bmf1;
		bpmonobold = new Label.LabelStyle();
		bpmonobold.font = bmf2;
		snowstorm = new Label.LabelStyle();
		snowstorm.font = bmf3;
	}

}
