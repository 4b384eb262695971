package test;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.jalnolia.plague.listener.SpreadLightListener;

/**
 * A light streak between two countries. It draws its own copy of the region from its position
 * along its rotation; LightMoveAction moves it and rewrites the copy's U/U2. When it is removed,
 * its listener hears that it is finished.
 */
public class SpreadLight extends Actor {
	TextureRegion region;
	SpreadLightListener listener;

	public SpreadLight(TextureRegion region, SpreadLightListener listener) {
		this.region = new TextureRegion(region);
		this.listener = listener;
	}

	public TextureRegion getRegion() {
		return region;
	}

	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		Color c = getColor();
		batch.setColor(c.r, c.g, c.b, c.a * parentAlpha);
		float h = region.getRegionHeight();
		batch.draw(region, getX(), getY() - h / 2, 0, h / 2, region.getRegionWidth(), h, 1, 1, getRotation());
	}

	@Override
	public boolean remove() {
		boolean removed = super.remove();
		if (listener != null) {
			listener.finish(this);
		}
		return removed;
	}
}
