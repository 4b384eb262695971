/*
 * Holds the game's shared constants: screen and map sizes, the zoom limit, screen and world ids,
 * evolution amounts, country names, robot part indices, and labels for graph marks and props. Most
 * fields are final; LIGHTWEIGHT, INVASIVE_NUM and EVOGROUP_NUM are plain static fields that other
 * code can change.
 */
package com.jalnolia.plague.global;

public class Constant {
	/** 全局布置 */
	public static final int WIDTH = 800;
	public static final int HEIGHT = 480;
	public static final int WIDTH_MAP = 800;
	public static final int HEIGHT_MAP = 600;
	/**
	 * The javadoc after this declaration describes SCALE_MAX, the largest zoom factor.
	 */
	public static final float SCALE_MAX = 1.6f; 	/**最大缩放比例*/
	
	/** 世界数据 */
	public static final String WORLD = "map-bg";
	public static final byte WORLDID = -1;
	public static final int GAMESCREEN = 1;
	public static final int MAINSCREEN = 0;
	public static final int EVOLUTION_INVA = 18;
	public static final int EVOLUTION_DEST = 30;
	public static final int EVOLUTION_OTHER = 10;
	/**
	 * COUNTRNUM matches the length of COUNTRIES: the array holds 61 names.
	 */
	public static final int COUNTRNUM = 61;
	/**
	 * LIGHTWEIGHT starts equal to LIGHTWEIGHT_NORMAL; LIGHTWEIGHT_RAPID is the other named value
	 * beside it.
	 */
	public static int LIGHTWEIGHT = 10;
	public static final int LIGHTWEIGHT_NORMAL = 10;
	public static final int LIGHTWEIGHT_RAPID = 5;
	public static int INVASIVE_NUM = 19;
	public static int EVOGROUP_NUM = 3;
	
	/** 游戏参数 */
	public static final int AIDATANUM = 78;
	/**
	 * TIMESPEED_NORMAL and TIMESPEED_RAPID form a normal and rapid pair, just as the two
	 * LIGHTWEIGHT values do.
	 */
	public static final int TIMESPEED_NORMAL = 1667;
	public static final int TIMESPEED_RAPID = 400;
	
	/** 字体与名称 */
	public static final String Font_Snow = "font/Snowstorm.fnt";
	public static final String Font_Micro = "font/micro-black.fnt";
	public static final String Font_BP = "font/BPmonoBold.fnt";
	public static final String[] COUNTRIES = new String[]{
		      "America","Canada","Greenland","Mexico","Brazil",
		      "Argentina","Caribbean","CentralAmerica","Columbia",
		      "Bolivia","Peru",
		      "Iceland","Spain","England","France",
		      "Germany","Italy","Poland","Ukraine",
		      "Norseland","Sweden","Finland","Russia","Turkey","Balkan","Baltic",
		      "Madagascar","Egypt","EasternAfrica","WesternAfrica","CentralAfrica","Morocco","Libya","Sudan","SouthAfrica",
		      "Indonesia","NewZealand","Philippines","SoutheastAsia","Australia",
		      "China","India","Japan","Korea","GentralAsia","MiddleEast","Pakistan","Afghanistan","Iran",
		      "NewGuinea",
		      "GentralEurope","SaudiArabia","Kazakhstan","Iraq","Botswana","Zimbabwe","Angola","Algeria","Mongolia",
		      "Chile",
		      "Alaska(U.S)"
		  };
	/**
	 * These indices follow the order of Robot_Component; for example, CHEST is 3 and
	 * Robot_Component[3] is "chest".
	 */
	public static final int HEAD = 0;
	public static final int ARM = 1;
	public static final int LEG = 2;
	public static final int CHEST = 3;
	public static final int WAIST = 4;
	public static final String[] Robot_Component = new String[]{
		"head","arm","leg","chest","waist"
		};
	public static final String[] GRAPH_MARK = new String[]{"Normal Human","Under Control","Been Annihilatted"};
	public static final String[] PROP_NAME = new String[]{"Invasion","FatalCode","TurnBackClock"};
}
