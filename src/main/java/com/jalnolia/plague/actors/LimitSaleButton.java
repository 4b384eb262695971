/*
 * A LabelStyle subclass that adds three int fields, hour, minitue and seconds.
 */
package com.jalnolia.plague.actors;

import com.badlogic.gdx.scenes.scene2d.ui.Label;

public class LimitSaleButton extends Label.LabelStyle{

	int hour,minitue,seconds;

	private void initTime(){
	}
}
