/*
 * Callback whose one method receives the SpreadLight that has finished.
 */
package com.jalnolia.plague.listener;

import test.SpreadLight;

public interface SpreadLightListener {
	public void finish(SpreadLight light);
}
