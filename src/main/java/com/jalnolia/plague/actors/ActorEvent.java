/*
 * Press and release callbacks; BonusButton uses them to shrink to 0.95 and return to full scale.
 */
package com.jalnolia.plague.actors;

public interface ActorEvent {
	public void touchDown();
	public void touchUp();


}
