/*
 * Holds string tags for log categories and a static helper that forwards a tag and a message
 * straight to the libGDX application logger.
 */
package com.jalnolia.plague.utils;

import com.badlogic.gdx.Gdx;

public class MyLog {
	
	public static final String NEWS = "NEWS";
	public static final String TIMEMACHINE = "CURE";
	public static final String SPREAD = "SPREAD";
	public static final String EVOLUTION = "EVOLUTION";
	public static final String AIPOINT = "AIPOINT";
	
	public static boolean ON = false;
	
	public static void log(String TAG,String info) {
		Gdx.app.log(TAG, info);
	}

}
