/*
 * A scene2d group that stacks two atlas images, an outer ring and an inner aim mark, both pivoting
 * about the same point. Touch down shrinks the whole group to 95% about its centre. Touch up
 * restores the scale and flips the aimed flag.
 */
package com.jalnolia.plague.shot;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.jalnolia.plague.actors.ActorEvent;
import com.jalnolia.plague.actors.baseactor.BaseActor;
import com.jalnolia.plague.resource.Resource;

/**
 * 瞄准圈
 */
public class AimButton extends Group implements ActorEvent {
	boolean aimed = false;
	BaseActor circleOut = new BaseActor(Resource.shotAsset.getTextureAtlas()
			.findRegion("anniubiankuang"));
	BaseActor circleIn;

	public AimButton() {
		setBounds(65, 34, circleOut.getWidth(), circleOut.getHeight());
		circleOut.setOrigin(49.3f, 49);
		addActor(circleOut);
		circleIn = new BaseActor(Resource.shotAsset.getTextureAtlas()
				.findRegion("miaozhun"), 0, 0);
		circleIn.setOrigin(49.3f, 49);
		addActor(circleIn);
		// This replaces the size from setBounds and keeps only the (65, 34) position, so the group
		// takes the inner image's size; the centre origin on the next line must come after it.
		setSize(circleIn.getWidth(), circleIn.getHeight());
		setOrigin(getWidth() / 2, getHeight() / 2);
	}

	@Override
	public void touchDown() {
		setScale(0.95f);
	}

	@Override
	public void touchUp() {
		setScale(1);
		if (aimed) {
			aimed = false;
			removeActions();

		} else {
			aimed = true;
			setActions();

		}

	}

	private void setActions() {

	}

	private void removeActions() {

	}

}
