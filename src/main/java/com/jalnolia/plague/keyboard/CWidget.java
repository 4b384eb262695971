package com.jalnolia.plague.keyboard;

import com.badlogic.gdx.scenes.scene2d.Group;

/**
 * Base of the game's own widgets: it takes its bounds, then lets the widget build its parts and
 * set their first states.
 */
public abstract class CWidget extends Group {

	public CWidget(float x, float y, float width, float height) {
		setBounds(x, y, width, height);
		initUIs();
		initStates();
	}

	public abstract void initUIs();

	public abstract void initStates();
}
