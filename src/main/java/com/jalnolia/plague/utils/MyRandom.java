package com.jalnolia.plague.utils;

import java.util.Random;

/**
 * One random generator shared by the whole game.
 */
public class MyRandom extends Random {
	private static MyRandom instance;

	public static MyRandom getInstance() {
		if (instance == null) {
			instance = new MyRandom();
		}
		return instance;
	}
}
