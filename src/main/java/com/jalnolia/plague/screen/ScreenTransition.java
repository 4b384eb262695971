/*
 * Contract for a timed switch between two screens: its duration, per-frame drawing from screen
 * images or screen objects, and a completion flag.
 */
package com.jalnolia.plague.screen;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

public interface ScreenTransition {
	public float getDuration();

	public void render(SpriteBatch batch, TextureRegion currScreen,
			TextureRegion nextScreen, float alpha);

	public void render(SpriteBatch batch, BaseScreen currentScreen, BaseScreen nextScreen);

	public boolean isFinished();
}
