/*
 * Scene actor that shows an integer as a row of digit sprites, using one atlas region named
 * black-num- plus each character. init builds the sprites and sizes the actor, draw lays them out
 * around the actor's position, and setValue rebuilds them.
 */
package com.jalnolia.plague.utils;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.jalnolia.plague.resource.Resource;

public class MyNum extends Actor {

	int value;
	Sprite[] sprites;
	char[] figures;

	public MyNum(int value) {
		this.value = value;
		setTouchable(Touchable.disabled);
		init();
	}

	private void init() {
		figures = (value + "").toCharArray();
		sprites = new Sprite[figures.length];
		float width = 0;
		for (int i = 0; i < sprites.length; i++) {
			sprites[i] = new Sprite(
					Resource.common.getTextureAtlas().findRegion("black-num-" + figures[i]));
			width += sprites[i].getWidth();
		}
		// Width is the sum of the digit widths and height is that of the first digit; for example,
		// 305 gives three sprites side by side.
		this.setSize(width, sprites[0].getHeight());
	}

	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		super.draw(batch, parentAlpha);
		Color color = getColor();
		batch.setColor(color.r, color.g, color.b, color.a * parentAlpha);
		// The actor's x,y is treated as the centre: the first digit starts half the width to the
		// left and half the height below it, and each next digit starts at the previous one's
		// right edge.
		sprites[0].setPosition(getX() - getWidth() / 2, getY() - getHeight() / 2);
		for (int i = 1; i < sprites.length; i++) {
			sprites[i].setPosition(sprites[i - 1].getX() + sprites[i - 1].getWidth(),
					getY() - getHeight() / 2);
		}

		for (int i = 0; i < sprites.length; i++) {
			sprites[i].draw(batch);
		}
	}

	public void setValue(int value) {
		this.value = value;
		init();
	}
	
	

}
