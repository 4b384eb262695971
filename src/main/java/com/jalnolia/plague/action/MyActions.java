/*
 * Factories that take a pooled LightMoveAction or AppearAction from Actions.action and set its
 * region, duration and interpolation. The shorter overloads pass a null interpolation, which
 * leaves progress linear; the two-point lightmoveTo also passes a duration of 0.
 */
package com.jalnolia.plague.action;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;

public class MyActions extends Actions {
	public static LightMoveAction lightmoveTo(TextureRegion region, float x, float y, float duration,
			Interpolation interpolation) {
		LightMoveAction action = Actions.action(LightMoveAction.class);
		action.setPosition(x, y);
		action.setDuration(duration);
		action.setRegion(region);
		action.setInterpolation(interpolation);
		return action;
	};

	public static LightMoveAction lightmoveTo(TextureRegion region, float x, float y, float duration) {
		return lightmoveTo(region, x, y, duration, null);
	}

	public static LightMoveAction lightmoveTo(TextureRegion region, float x, float y) {
		return lightmoveTo(region, x, y, 0, null);
	}
	
	public static AppearAction appear(TextureRegion region,float duration ,Interpolation interpolation){
		AppearAction appearAction=Actions.action(AppearAction.class);
		appearAction.setDuration(duration);
		appearAction.setRegion(region);
		appearAction.setInterpolation(interpolation);
		return appearAction;
	}
	public static AppearAction appear(TextureRegion region,float duration){
		return appear(region, duration,null);
	}
	

}
