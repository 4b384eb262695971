/*
 * Gathers the asset paths, which are relative strings: four texture atlases for the shot, main,
 * game and load screens, three CSV data tables, three bitmap fonts, and one JSON record file.
 */
package com.jalnolia.plague.global;

public class Path {
	/**存储所有的路径*/
	public final static String PIC_SHOT = "pic/screen-shot.atlas";
	public final static String PIC_SCREEN_MAIN = "pic/screen-main.atlas";
	public final static String PIC_SCREEN_GAME = "pic/screen-game.atlas";
	public final static String PIC_SCREEN_LOAD = "pic/screen-load.atlas";

	/**
	 * The CSV tables hold the country, AI attribute and news data.
	 */
	public final static String COUNTRY = "data/countries.csv";
	public final static String AIATTRIBUTE = "data/aiattributes.csv";
	public final static String NEWS = "data/news.csv";
	public final static String FONT_SNOWSTORM = "font/Snowstorm.fnt";
	public final static String FONT_MICROBLACK = "font/micro-black.fnt";
	public final static String FONT_BPMONOBOLD = "font/BPmonoBold.fnt";
	public final static String MAPDATA_JSON = "data/record.json";
}
