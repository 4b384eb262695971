/*
 * Builds the gear decoration of the evolution dialog from a texture atlas: an outer ring, an inner
 * ring that carries an endless rotation, and a top layer, each placed at fixed coordinates.
 * setParent adds them in that order, so the layer draws over both rings. addAction sends an action
 * to the outer ring only.
 */
package com.jalnolia.plague.evolution;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.jalnolia.plague.actors.baseactor.BaseActor;

/**
 * 机械齿轮部分
 *
 */
public class Gear{
	String PIC_PRE = "dialog-evolution-";
	BaseActor circleOut;
	BaseActor circleIn;
	BaseActor layer;
	public Gear(TextureAtlas atlas){
		circleOut = new BaseActor(atlas.findRegion(PIC_PRE+"circleout"),249,-16);
		circleIn = new BaseActor(atlas.findRegion(PIC_PRE+"circlein"),273.5f,9.5f);
		// The rotation targets 360 degrees over 6 seconds and is wrapped in forever, so it is set
		// up once when the gear is built.
		circleIn.addAction(Actions.forever(Actions.rotateTo(360, 6)));
		layer = new BaseActor(atlas.findRegion(PIC_PRE+"layer"), 236, 0);
	}
	void setParent(Group parent){
		parent.addActor(circleOut);
		parent.addActor(circleIn);
		parent.addActor(layer);
	}
	void addAction(Action action){
		circleOut.addAction(action);
	}
}
