/*
 * A hold-to-stop-breathing button that draws its own image and, to its right, up to five gauge
 * sprites, one for each whole second left. nobreath() toggles holding; while holding, act counts
 * stateTime down and leftTime follows it, so the gauge shrinks. Holding ends, calling
 * listener.breath(), either on the next nobreath() or when leftTime reaches -1; setListener must
 * be called first, as the listener is used without a null check.
 */
package com.jalnolia.plague.shot;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.jalnolia.plague.actors.ActorEvent;
import com.jalnolia.plague.resource.Resource;

/**
 * 呼吸控制
 */
public class BreathControl extends Actor implements ActorEvent {
	BreathControlListener listener;
	boolean nobreathing = false;
	float stateTime = 6f;
	private int leftTime = 5;
	TextureRegion region = Resource.shotAsset.getTextureAtlas().findRegion(
			"breathButton");
	Sprite[] sprites;

	public BreathControl(float x, float y) {
		setSize(110, 40);
		setPosition(x, y);
		setOrigin(getWidth() / 2, getHeight() / 2);
		sprites = new Sprite[5];
		TextureRegion tempRegion = Resource.shotAsset.getTextureAtlas()
				.findRegion("wendingcao");
		for (int i = 0; i < sprites.length; i++) {
			sprites[i] = new Sprite(tempRegion);
			// Sprites keep absolute positions taken from the constructor arguments, 32.6 apart
			// starting 113 to the right, so they do not follow later moves of the actor.
			sprites[i].setPosition(x + 113 + i * 32.6f, y + 5.2f);
		}
	}

	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		super.draw(batch, parentAlpha);
		batch.setColor(getColor());
		batch.draw(region, getX(), getY(), getOriginX(), getOriginY(),
				getWidth(), getHeight(), getScaleX(), getScaleY(), getRotation());
		// leftTime runs 5 down to -1, e.g. stateTime 3.4 gives three sprites, and -1 draws none.
		for (int i = 0; i < leftTime; i++) {
			sprites[i].draw(batch);
		}
	}

	public void setListener(BreathControlListener listener) {
		this.listener = listener;
	}

	public void nobreath() {
		// stateTime is never reset, so a released hold resumes where it stopped, and once leftTime
		// is -1 the button no longer toggles.
		if (leftTime >= 0) {
			if (nobreathing) {
				nobreathing = false;
				listener.breath();
			} else
				nobreathing = true;
		}

	}

	@Override
	public void act(float delta) {
		super.act(delta);
		if (nobreathing) {
			stateTime -= delta;
			leftTime = (int) stateTime;
			// Truncation toward zero makes stateTime -0.5 give 0, so -1 appears only when
			// stateTime has dropped to -1 or below, seven seconds after a full start.
			if (leftTime == -1) {
				nobreathing = false;
				listener.breath();
			}
		}
	}

	@Override
	public void touchDown() {
		if (leftTime >= 0)
			setScale(0.95f);
	}

	@Override
	public void touchUp() {
		setScale(1);
	}

	public interface BreathControlListener {
		public void breath();
	}
}
