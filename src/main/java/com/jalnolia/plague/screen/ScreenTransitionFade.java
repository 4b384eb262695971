/*
 * Fades between two screen images through an overlay texture. During the first half of duration
 * the current screen is drawn under an overlay whose opacity rises toward 1; after that the next
 * screen is drawn under an overlay whose opacity falls. init must prepare the shared instance
 * before render is called each frame, with its alpha argument measured in the same units as
 * duration.
 */
package com.jalnolia.plague.screen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Interpolation;
import com.jalnolia.plague.global.Constant;

public class ScreenTransitionFade implements ScreenTransition {

	private Texture tex;
	/**
	 * The overlay opacity from the last frame; render reads it to decide when to change phase.
	 */
	float alpha;
	int status;// 0 is the scene close,1 is the scene open
	boolean finished;
	float tempT;
	/**
	 * One shared instance. init resets every field and replaces the pixmap and texture, disposing
	 * the old ones, so each call starts a fresh transition.
	 */
	private static final ScreenTransitionFade instance = new ScreenTransitionFade();
	private Pixmap pixmap;
	private float duration;

	public static ScreenTransitionFade init(float duration) {
		instance.duration = duration;
		if (instance.tex != null) { instance.tex.dispose(); instance.pixmap.dispose(); }
		instance.pixmap = new Pixmap(Constant.WIDTH, Constant.HEIGHT,
				Pixmap.Format.RGB888);
		instance.pixmap.setColor(Color.BLACK);
		instance.tex = new Texture(instance.pixmap);
		instance.alpha = 0;
		instance.status = 0;
		instance.finished = false;
		instance.tempT = 0;
		return instance;
	}

	@Override
	public boolean isFinished() {
		return finished;
	}

	@Override
	public float getDuration() {
		return duration;
	}

	@Override
	public void render(SpriteBatch batch, TextureRegion currScreen,
			TextureRegion nextScreen, float alpha) {
		Gdx.gl.glClearColor(0, 0, 0, 1);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		batch.setColor(1, 1, 1, 1);
		batch.begin();

		// Phase 0: with duration 1 and alpha 0.25, fade(0.5) gives 0.5. The test uses the previous
		// frame's opacity, so the switch to phase 1 comes one call after the opacity reaches 1.
		if (status == 0 && this.alpha < 1) {
			this.alpha = Interpolation.fade.apply(alpha / (duration / 2));
			batch.draw(currScreen, 0, 0, Constant.WIDTH, Constant.HEIGHT);
			batch.setColor(1, 1, 1, this.alpha);
		} else {
			// Setting status here lets the second block run in this same call.
			status = 1;
		}

		if (status == 1 && this.alpha >= 0) {
			// Phase 1 mirrors phase 0: with alpha 0.75 and duration 1, the opacity is 1 -
			// fade(0.5) = 0.5.
			this.alpha = 1 - Interpolation.fade.apply((alpha - duration / 2)
					/ (duration / 2));
			batch.draw(nextScreen, 0, 0, Constant.WIDTH, Constant.HEIGHT);
			batch.setColor(1, 1, 1, this.alpha);
		}
		// The overlay is drawn with the last batch color, so its opacity is this.alpha, while the
		// screen itself was drawn fully opaque.
		batch.draw(tex, 0, 0);
		batch.end();
	}

	@Override
	public void render(SpriteBatch batch, BaseScreen currentScreen,
			BaseScreen nextScreen) {
		
	}

}
