/*
 * A shot flash that plays a five-frame atlas animation at 0.05 s per frame, once at x and once
 * mirrored 400 units to the right. act advances statetime and detaches the actor when the
 * animation ends. shoted() starts a recoil that draw applies one step per drawn frame rather than
 * per elapsed time.
 */
package com.jalnolia.plague.shot;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.jalnolia.plague.resource.Resource;

/**
 * 射击特效
 */
public class Bullet extends Actor {
	TextureRegion region;
	TextureRegion regionRight;
	float statetime = 0;
	Animation aniLeft;
	Animation aniRight;
	boolean shoted = false;
	float recoilY = -10;
	int recoilStatus = 0;
	int backtime = 0;

	public Bullet() {
		TextureRegion[] regions = new TextureRegion[5];
		TextureRegion[] regionsRight = new TextureRegion[5];
		for (int i = 0; i < regions.length; i++) {
			regions[i] = Resource.shotAsset.getTextureAtlas().findRegion(
					"shoot-effect-" + (i + 1));
			// Flipping a copy leaves the atlas region used by the left animation unflipped.
			regionsRight[i] = new TextureRegion(regions[i]);
			regionsRight[i].flip(true, false);
		}
		setSize(regions[0].getRegionWidth(), regions[0].getRegionHeight());
		aniLeft = new Animation(0.05f, regions);
		aniLeft.setPlayMode(Animation.NORMAL);
		aniRight = new Animation(0.05f, regionsRight);
		aniRight.setPlayMode(Animation.NORMAL);
	}

	@Override
	public void act(float delta) {
		super.act(delta);
		statetime += delta;

		// Both animations last 5 × 0.05 = 0.25 s, so checking the left one is enough; statetime is
		// reset so a re-added actor plays from the start.
		if (aniLeft.isAnimationFinished(statetime)) {
			statetime = 0;
			remove();
			region = null;
			regionRight = null;
		}
	}

	public void shoot() {
		// Restarts the animation from its first frame.
		statetime = 0;
	}

	public void shoted() {
		shoted = true;
		recoilStatus = 0;
		backtime = 0;
		recoilY = -8;
		// Recoil starts from the parent's origin.
		setPosition(0, 0);
	}
	
	private void recoil(){
		// Starting at -8 and adding 1.5, the down phase moves by -8, -6.5, -5, -3.5, -2 and -0.5,
		// 25.5 in six frames. The back phase then moves up 0.5 per frame for 60 frames.
		if(recoilStatus==0){
			setPositionOffset(0, recoilY);
			recoilY += 1.5f;
			if(recoilY >= 0)
				recoilStatus =1;
		}else{
			backtime++;
			setPositionOffset(0, 0.5f);
			if(backtime >= 60){
				shoted = false;
			}
		}
	}
	
	private void setPositionOffset(float x, float y){
		setPosition(getX()+x, getY()+y);
	}
	
	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		super.draw(batch, parentAlpha);
		batch.setColor(getColor());
		region = aniLeft.getKeyFrame(statetime);
		regionRight = aniRight.getKeyFrame(statetime);
		if (region != null) {
			batch.draw(region, getX(), getY(), getOriginX(), getOriginY(),
					getWidth(), getHeight(), getScaleX(), getScaleY(),
					getRotation());
			// The mirrored frame shares the same size, origin, scale and rotation.
			batch.draw(regionRight, getX() + 400, getY(), getOriginX(), getOriginY(),
					getWidth(), getHeight(), getScaleX(), getScaleY(),
					getRotation());
		}
		if(shoted){
			recoil();
		}
	}

}
