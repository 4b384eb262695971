package com.jalnolia.plague.utils;

import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

/**
 * Nine-patch drawn around an anchor point. The anchor is a fraction of the drawn size: the default
 * (0.5, 0.5) centres the patch on the given position, (0, 0) puts its bottom-left corner there.
 */
public class MyNinePatch extends NinePatch {
	float anchorX = 0.5f, anchorY = 0.5f;

	public MyNinePatch(TextureRegion region, int left, int right, int top, int bottom) {
		super(region, left, right, top, bottom);
	}

	public void setAnchorX(float anchorX) {
		this.anchorX = anchorX;
	}

	public void setAnchorY(float anchorY) {
		this.anchorY = anchorY;
	}

	public void setAnchor(float anchorX, float anchorY) {
		this.anchorX = anchorX;
		this.anchorY = anchorY;
	}

	public float getWidth() {
		return getTotalWidth();
	}

	public float getHeight() {
		return getTotalHeight();
	}

	@Override
	public void draw(SpriteBatch batch, float x, float y, float width, float height) {
		super.draw(batch, x - anchorX * width, y - anchorY * height, width, height);
	}
}
