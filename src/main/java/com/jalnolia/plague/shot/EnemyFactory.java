/*
 * Holds only a private static file name and has no behaviour.
 */
package com.jalnolia.plague.shot;

public class EnemyFactory {

	private static String fileName;
	
}
