/*
 * Draws the round fire button as a ring with a bullet icon over it, and shrinks it to 0.95 while
 * pressed and back to 1 on release. The final size is the bullet icon's, with the origin at its
 * center, so the press scales around the middle.
 */
package com.jalnolia.plague.shot;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.jalnolia.plague.actors.ActorEvent;
import com.jalnolia.plague.actors.baseactor.BaseActor;
import com.jalnolia.plague.resource.Resource;

public class ShotButton extends Group implements ActorEvent {

	public ShotButton() {
		BaseActor circleOut = new BaseActor(Resource.shotAsset.getTextureAtlas().findRegion("anniubiankuang"));
		setBounds(520 + 105, 14, circleOut.getWidth(), circleOut.getHeight());
		circleOut.setOrigin(49.3f, 49);
		addActor(circleOut);// 添加外圈

		BaseActor bullet = new BaseActor(Resource.shotAsset.getTextureAtlas().findRegion("kaiqiang"), -2, -2);
		addActor(bullet);// 添加子弹

		// Replaces the ring-sized bounds set above, so hit tests cover the bullet icon's area at
		// the position 625, 14.
		setSize(bullet.getWidth(), bullet.getHeight());
		setOrigin(getWidth() / 2, getHeight() / 2);
	}

	@Override
	public void touchDown() {
		setScale(0.95f);
	}

	@Override
	public void touchUp() {
		setScale(1);
	}

	@Override
	public Actor hit(float x, float y, boolean touchable) {
		return super.hit(x, y, touchable);
	}

}
