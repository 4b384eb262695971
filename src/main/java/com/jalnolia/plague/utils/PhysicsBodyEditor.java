/*
 * Loads polygon outlines from JSON laid out as rigidBodies, each with shapes made of x,y vertices,
 * and turns them into libGDX Polygons. init fills a static map keyed by body name, which
 * getPolygons then reads; initSceneBounds fills the single static scenePolygon array for one
 * numbered scene file. init must run before getPolygons.
 */
package com.jalnolia.plague.utils;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Polygon;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.JsonValue;

import java.util.HashMap;

public class PhysicsBodyEditor {

	public static HashMap<String, Polygon[]> polygonMap = new HashMap<String, Polygon[]>();

	public static Polygon[] scenePolygon;


	public static void init() {
		Json json = new Json();
		HashMap value = json.fromJson(HashMap.class, Gdx.files.internal("enemy/enemyPolygon.json"));
		Array<JsonValue> bodys = (Array<JsonValue>) value.get("rigidBodies");

		for (int i = 0; i < bodys.size; i++) {
			// 1个刚体
			JsonValue body = bodys.get(i);
			String name = body.getString("name");

			JsonValue shapes = body.get("shapes");
			Polygon[] polygons = new Polygon[shapes.size];
			for (int k = 0; k < shapes.size; k++) {
				// 1个形状
				JsonValue shape = shapes.get(k);
				JsonValue vertices = shape.get("vertices");
				// Vertices are flattened in order, with vertex j at 2j and 2j+1; three vertices
				// give six floats x0,y0,x1,y1,x2,y2.
				float[] vex = new float[vertices.size * 2];
				for (int j = 0; j < vertices.size; j++) {
					// 1个顶点
					JsonValue vertex = vertices.get(j);
					vex[j * 2] = vertex.getFloat("x");
					vex[j * 2 + 1] = vertex.getFloat("y");
				}
				polygons[k] = new Polygon(vex);
			}

			// A later body with the same name replaces the earlier entry.
			polygonMap.put(name, polygons);
		}
	}

	public static void initSceneBounds(int sceneIndex) {
		Json json = new Json();
		HashMap value = json.fromJson(HashMap.class,
				Gdx.files.internal("scenes/s" + sceneIndex + "_polygon.json"));
		Array<JsonValue> bodys = (Array<JsonValue>) value.get("rigidBodies");

		for (int i = 0; i < bodys.size; i++) {
			// 1个刚体
			JsonValue body = bodys.get(i);

			JsonValue shapes = body.get("shapes");
			// This is reassigned for every body, so after the loop only the shapes of the last
			// body in the file remain.
			scenePolygon = new Polygon[shapes.size];
			for (int k = 0; k < shapes.size; k++) {
				// 1个形状
				JsonValue shape = shapes.get(k);
				JsonValue vertices = shape.get("vertices");
				float[] vex = new float[vertices.size * 2];
				for (int j = 0; j < vertices.size; j++) {
					// 1个顶点
					JsonValue vertex = vertices.get(j);
					vex[j * 2] = vertex.getFloat("x");
					vex[j * 2 + 1] = vertex.getFloat("y");
				}
				scenePolygon[k] = new Polygon(vex);
			}

		}
	}

	/**
	 * The name must have been loaded by init; otherwise temp is null and temp.length throws. Each
	 * call builds new Polygon objects with origin 0,0, so callers can move or rotate them without
	 * changing the stored ones.
	 */
	public static Polygon[] getPolygons(String name) {
		Polygon[] temp = polygonMap.get(name);
		Polygon[] polygons = new Polygon[temp.length];
		for (int i = 0; i < polygons.length; i++) {
			polygons[i] = new Polygon(temp[i].getVertices());
			polygons[i].setOrigin(0, 0);
		}

		return polygons;
	}

}
