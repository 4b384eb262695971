/*
 * A scene2d image actor that grows with a swing-out scale when created or reset, and becomes a tap
 * target once addFloatButtonListener is called. Pressing enlarges it, and dragging outside its hit
 * area cancels the press through the listener's isTouched flag. A release while still pressed
 * shrinks it to zero, removes it from its parent and notifies the listener passed to setListner.
 * draw recomputes the scale field, and buttonTouched restores that value before shrinking.
 */
package com.jalnolia.plague.actors;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.jalnolia.plague.actors.baseactor.BaseActor;
import com.jalnolia.plague.screen.GameScreen;

public class FloatButton extends BaseActor {

	String TAG="FloatButton";
	protected ButtonTouchedListener listner;
	float scale;
	/**
	 * Seconds for both the grow and the shrink animation; the constructor shortens it to 0.12 when
	 * the game runs sped up.
	 */
	float actionTime=0.2f;
	public interface ButtonTouchedListener{
		public void buttonTouched();
	}
	public static class FloatButtonListener extends InputListener{
		float startX,startY;
		boolean isTouched=true;
		FloatButton actor;
		float scale;
		public FloatButtonListener(FloatButton but) {
			actor=but;
			// Scale read when addFloatButtonListener creates the listener; a press shows 1.2 times
			// it (1.1 becomes 1.32), and a drag off the button restores it.
			scale=actor.getScaleX();
		}
		public boolean touchDown(InputEvent event, float x, float y,
				int pointer, int button) {
			startX=x;
			startY=y;
			actor.setScale(scale*1.2f);
			isTouched=true;
			// Returning true lets this listener receive the drag and up events that follow for
			// this pointer.
			return true;
		}
		@Override
		public void touchDragged(InputEvent event, float x, float y, int pointer) {
			// dragging off the button cancels the press
			if(actor.hit(x, y,true)==null){
				isTouched=false;
				actor.setScale(scale);
			}else {
				isTouched=true;
			}
			super.touchDragged(event, x, y, pointer);
		}
		@Override
		public void touchUp(InputEvent event, float x, float y, int pointer,
				int button) {
			super.touchUp(event, x, y, pointer, button);
			if(!isTouched){
				
			}
		}
	}

	public FloatButton(TextureRegion region, float x, float y) {
		super(region, x, y);
		if(GameScreen.isSpeedUp()){
			actionTime=0.12f;
		}
		// The origin sits at the horizontal centre, 2 units up, so scaling grows from the base;
		// draw and hit both treat the actor's x as its horizontal centre.
		setOrigin(getWidth()/2, 2);
		addAction(Actions.scaleBy(0.1f, 0.1f,actionTime,Interpolation.swingOut));
	}
	public void reset(){
		setScale(1);
		addAction(Actions.scaleBy(0.1f, 0.1f,actionTime,Interpolation.swingOut));
	}
	/**
	 * With width 60 and origin 30, local x from -30 up to but not including 30 hits, and y must be
	 * in [0, height); scale is ignored.
	 */
	public Actor hit(float x, float y, boolean touchable) {
		return (touchable && getTouchable() != Touchable.enabled) ? null
				: x >= 0 - getOriginX()
						&& x < getWidth()-getOriginX()
						&& y >= 0
						&& y < getHeight() ? this : null;
	}
	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		// Requires a parent; actor scale 1.1 under a parent scaled 2 draws at 0.55, and
		// buttonTouched reuses this value.
		scale=getScaleX()/getParent().getScaleX();
		Color color = getColor();
		batch.setColor(color.r, color.g, color.b, color.a * parentAlpha);
		batch.draw(region, getX()-getOriginX(), getY()-getOriginY(),
					getOriginX(), getOriginY(), getWidth(),
					getHeight(), scale, scale, getRotation());
	}
	
	public void setListner(ButtonTouchedListener listner) {
		this.listner = listner;
	}
	public void addFloatButtonListener(){
		super.addListener(new FloatButtonListener(this){
			@Override
			public void touchUp(InputEvent event, float x, float y,
					int pointer, int button) {
				super.touchUp(event, x, y, pointer, button);
				// isTouched is false only after a drag ended outside the hit area, so only a
				// release still over the button fires.
				if(isTouched){
					buttonTouched();
				}
			}
		});
	}
	protected void buttonTouched(){
		// The listener is notified at once, before the shrink animation finishes and the actor is
		// removed.
		setScale(scale);
		addAction(Actions.sequence(Actions.scaleTo(0, 0,actionTime,Interpolation.swingOut),Actions.run(new Runnable() {
			public void run() {
				remove();
			}
		})));	
		if(listner!=null){
			listner.buttonTouched();
		}
	}
}
