package com.jalnolia.plague.shot;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.jalnolia.plague.resource.Resource;

/**
 * The background of a shooting scene: one region of the shot atlas at its own size.
 */
public class ShotMapBg extends Actor {
	TextureRegion region;

	public ShotMapBg(String name) {
		region = Resource.shotAsset.getTextureAtlas().findRegion(name);
		setSize(region.getRegionWidth(), region.getRegionHeight());
	}

	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		Color c = getColor();
		batch.setColor(c.r, c.g, c.b, c.a * parentAlpha);
		batch.draw(region, getX(), getY(), getWidth(), getHeight());
	}
}
