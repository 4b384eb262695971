/*
 * A short-lived bullet effect appears at a random spot (x 100 to 599, y 60 to 459) at a random
 * angle. It plays three frames at 0.2 s each, drawn three times larger, then removes itself after
 * 0.6 s.
 */
package com.jalnolia.plague.shot;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.jalnolia.plague.resource.Resource;
import com.jalnolia.plague.utils.MyRandom;

public class EnemyBullet extends Actor {
	TextureRegion[] regions;
	
	Animation fire;
	
	float stateTime;
	
	int id;
	
	TextureRegion currentFireRegion;
	
	public EnemyBullet(){
		regions = new TextureRegion[3];
		for(int i = 0 ; i < 3 ;++i){
			regions[i] = Resource.shotAsset.getTextureAtlas().findRegion("enemy-bullet-"+i);
		}
		
		fire = new Animation(0.2f,regions);
		
		setX(MyRandom.getInstance().nextInt(500)+100);
		setY(MyRandom.getInstance().nextInt(400)+60);
		setRotation(MyRandom.getInstance().nextInt(360));
		setOrigin(54, 58);
	}
	
	@Override
	public void act(float delta) {
		super.act(delta);
		stateTime+=delta;
		// draw reads this index, so the last frame stays shown until removal takes effect.
		id = fire.getKeyFrameIndex(stateTime);
		if(fire.isAnimationFinished(stateTime)){
			remove();
		}
	}
	
	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		super.draw(batch, parentAlpha);
		batch.setColor(getColor());
		batch.draw(regions[id],getX(), getY(), getOriginX(), getOriginY(), regions[id].getRegionWidth()*3, regions[id].getRegionHeight()*3, 1, 1, getRotation());
	}
	
}
