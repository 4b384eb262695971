/*
 * A full-screen group that holds one child actor and lets the user drag it sideways within bounds,
 * calling actorMoved on each accepted move. dragable() flags the axes on which the child is larger
 * than the layer and runs again on setSize. The drag listener records the start point, the child's
 * x and the scale on touch down, then moves x by the drag offset divided by the scale.
 */
package com.jalnolia.plague.actors;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.jalnolia.plague.global.Constant;

public class LevelTouchLayer extends Group {
	String TAG="TouchLayer";
	Actor actor;
	boolean dragable_horizon=false;
	boolean dragable_vertical=false;
	LevelTouchLayerListener	listener;
	InputListener dragListener = new InputListener() {
		float startX,startY,offsetX,offsetY,dis,limitX,maxWidth=0,maxHeight=0;
		boolean dragable=true;
		float scale,mapX;
		private void init(){
			 offsetX=0;
			 offsetY=0;
			 dis=0;
			 limitX=0;
			 maxWidth=actor.getWidth();
			 maxHeight=actor.getHeight();
		}

		public boolean touchDown(InputEvent event, float x, float y,
				int pointer, int button) {
			if(!event.isStopped()){
				init();
				startX=x;
				startY=y;
				mapX=actor.getX();
				scale=actor.getScaleX();
				// Any pointer other than 1 claims the touch and sets both axis flags; pointer 1
				// claims it only if one of those flags is already set.
				if(pointer==1){
					dragable=false;
				}else{
					dragable=true;
				}
				if(dragable){
					dragable_horizon=true;
					dragable_vertical=true;
					return true;
				}else if(dragable_horizon||dragable_vertical){
					dragable=true;
					return true;
				}
			}
			return false;
		}
		public void touchDragged(InputEvent event, float x, float y,
				int pointer) {
			if(dragable)
			{
				offsetX=x-startX;
				offsetY=y-startY;
				// The dead zone is 5 units divided by the scale: at scale 2, moves under 2.5 on
				// both axes are ignored.
				dis=5/scale;
				// ignore small movements
				if(offsetX<dis&&offsetX>-dis&&offsetY<dis&&offsetY>-dis){
					
				}else{
					// Furthest leftward travel: at scale 1, an actor 1600 wide in an 800 layer
					// gives limitX 800, so x stays between -800 and 0.
					limitX= (maxWidth * (scale-1) / 2) + (maxWidth-getWidth()) * scale;
					// The move is applied only while the new x stays strictly between
					// -limitX/scale and 0; an overshooting drag leaves the actor where it is
					// rather than clamping it.
					if(mapX+ offsetX / scale<0
							&&mapX+ offsetX / scale>-limitX/ scale){
						actor.setX(mapX + offsetX / scale);
						listener.actorMoved();
					}
				}
			}
		}
		public void touchUp(InputEvent event, float x, float y, int pointer,
				int button) {
			if(!event.isStopped()){
				event.stop();
			}
		}
	};

	public LevelTouchLayer(Actor actor,LevelTouchLayerListener listener) {
		this.listener=listener;
		setBounds(0, 0, Constant.WIDTH, Constant.HEIGHT);
		this.actor=actor;
		addActor(actor);
		addListener(dragListener);
		dragable();
	}
	/**
	 * Flags an axis only when the child is larger than the layer on it, though touchDown later
	 * sets both flags to true.
	 */
	public void dragable(){
		if(actor.getWidth()>getWidth()){
			dragable_horizon=true;
		}else dragable_horizon=false;
		if(actor.getHeight()>getHeight()){
			dragable_vertical=true;
		}else dragable_vertical=false;
	}
	
	@Override
	public void setSize(float width, float height) {
		super.setSize(width, height);
		dragable();
	}

	public static interface LevelTouchLayerListener{
		public void actorMoved();
	}
	
}
