/*
 * Static geometry helpers: Euclidean distance between two points, polygon triangulation through
 * one shared triangulator, and the direction from one point to another in degrees.
 */
package com.jalnolia.plague.utils;

import com.badlogic.gdx.math.EarClippingTriangulator;
import com.badlogic.gdx.utils.ShortArray;

public class MyMath {

	private static EarClippingTriangulator triangulator;

	public static double distance(double x1, double y1, double x2, double y2) {
		return Math.sqrt((x2 - x1) * (x2 - x1) + (y2 - y1) * (y2 - y1));
	}

	/**
	 * The triangulator is created on the first call and reused after that; vertices come as flat
	 * x,y pairs, and the result lists vertex indices, three per triangle.
	 */
	public static ShortArray computeTriangles(float[] vertices) {
		if (triangulator == null) {
			triangulator = new EarClippingTriangulator();
		}
		return triangulator.computeTriangles(vertices);
	}
	
	/**
	 * For segments that are not vertical, the quadrant fixes give 0 to 360 degrees;
	 * angle(0,0,100,-100) has atan(-1) = -π/4, plus 2π gives 315. A vertical segment returns 90
	 * when y2 > y1 and -90 otherwise.
	 */
	public static float angle(float x1,float y1,float x2,float y2) {
		double angle;
		if (x2 == x1) {
			if (y2 - y1 > 0) {
				angle = Math.PI/2d;
			}else {
				angle = -Math.PI/2d;
			}
		}else {
			angle = Math.atan((y2 - y1)/(x2 - x1));
			if (x2 - x1 > 0 &&  y2 - y1 >0) {
				
			}else if (x2 - x1 < 0 &&  y2 - y1 >0) {
				angle += Math.PI;
			}else if (x2 - x1 < 0 &&  y2 - y1 <0) {
				angle += Math.PI;
			}else if (x2 - x1 > 0 &&  y2 - y1 < 0) {
				angle += 2 *Math.PI;
			}else if (y2 == y1) {
				if (x2 > x1) {
					angle = 0;
				}else {
					angle = Math.PI;
				}
			}
		}
		return (float) (angle/Math.PI*180);
	}
	
	public static void main(String[] args) {
		System.out.println(angle(0, 0, 100, -100));
		
	}



}
