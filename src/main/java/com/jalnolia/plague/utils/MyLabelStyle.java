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
	 * Builds one style per font, in argument order: micro_black, bpmonobold, then snowstorm. Each
	 * style keeps a reference to the font it is given.
	 */
	public MyLabelStyle(BitmapFont microBlackFont,BitmapFont bpMonoBoldFont,BitmapFont snowstormFont) {
		micro_black.font = microBlackFont;
		bpmonobold = new Label.LabelStyle();
		bpmonobold.font = bpMonoBoldFont;
		snowstorm = new Label.LabelStyle();
		snowstorm.font = snowstormFont;
	}

}
