package com.jalnolia.plague.actors;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.jalnolia.plague.utils.MyNinePatch;

/**
 * Actor that draws a nine-patch over its bounds, tinted by its colour. It starts at the patch's own
 * size.
 */
public class NinePatchActor extends Actor {
	protected MyNinePatch patch;

	public NinePatchActor(MyNinePatch patch) {
		this.patch = patch;
		setSize(patch.getWidth(), patch.getHeight());
	}

	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		Color c = getColor();
		batch.setColor(c.r, c.g, c.b, c.a * parentAlpha);
		patch.draw(batch, getX(), getY(), getWidth(), getHeight());
	}
}
