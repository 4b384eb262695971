package com.jalnolia.plague.action;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.actions.TemporalAction;

/**
 * Reveals a region from left to right over the duration, keeping the actor's width in step. Each
 * run starts again from the full region given to setRegion.
 */
public class AppearAction extends TemporalAction {
	TextureRegion region;
	float u, u2;
	int width;

	public void setRegion(TextureRegion region) {
		this.region = region;
		u = region.getU();
		u2 = region.getU2();
		width = region.getRegionWidth();
	}

	@Override
	protected void update(float percent) {
		region.setU2(u + (u2 - u) * percent);
		actor.setWidth(width * percent);
	}

	@Override
	public void reset() {
		super.reset();
		region = null;
	}
}
