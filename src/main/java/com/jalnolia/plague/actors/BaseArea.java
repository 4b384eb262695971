/*
 * Map area actor that forwards gestures to a Country.AreaListener set through setListener.
 * Touch-down sets the static Country.country_touchable flag and, while the select-country tutorial
 * step is open, ends that step and resumes the game. Touch-up, if a listener is set and the flag
 * is still true, plays a beep and reports the area with the touch point in parent coordinates. A
 * long press is passed on to the listener.
 */
package com.jalnolia.plague.actors;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ActorGestureListener;
import com.jalnolia.plague.handlers.GameHandle;
import com.jalnolia.plague.resource.AudioProcess;
import com.jalnolia.plague.resource.Setting;
import com.jalnolia.plague.utils.TutorialUtils;

public class BaseArea extends Actor {
	int ID;
	protected boolean drawable;
	Country.AreaListener listener;

	public BaseArea() {
		addListener(new BaseAreaListener());
	}

	

	/**
	 * @param listener
	 *            the listener to set
	 */
	public void setListener(Country.AreaListener listener) {
		this.listener = listener;

	}

	/**
	 * @return the iD
	 */
	public int getID() {
		return ID;
	}

	/**
	 * @param drawable
	 *            the drawable to set
	 */
	public void setDrawable(boolean drawable) {
		this.drawable = drawable;
	}

	class BaseAreaListener extends ActorGestureListener {
		@Override
		public void touchDown(InputEvent event, float x, float y, int pointer, int button) {

			Country.country_touchable = true;
			if (Setting.settingData.isTutorial && !Setting.tutorial[TutorialUtils.SELECT_COUNTRY]) {
				GameHandle.tutorialUtils.tutorialEnd(TutorialUtils.SELECT_COUNTRY);
				GameHandle.gameResume();
			}
			
		}

		@Override
		public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
			if (listener != null && Country.country_touchable) {
				AudioProcess.playSound("audio/beepCountry.ogg", 1);
				// Adding the actor's position turns the local touch point into parent coordinates:
				// a touch at 5,5 on an area placed at 100,200 reports 105,205.
				listener.countrySelect(BaseArea.this, x + getX(), y + getY());
			}

			super.touchUp(event, x, y, pointer, button);
		}

		@Override
		public boolean longPress(Actor actor, float x, float y) {

			listener.countryLongPressed(BaseArea.this);

			return super.longPress(actor, x, y);
		}

	}

}
