/*
 * Static holder for saved progress and settings, backed by a libGDX Preferences store named
 * "aidata". init must run before any method that touches mPreferences. loadData then fills
 * settingData from the JSON stored under "settingData", and saveData writes it back and flushes.
 * levelFinish and getMaxLevel read and update the per-level star tables in settingData together
 * with the current level index.
 */
package com.jalnolia.plague.resource;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.utils.Json;
import com.jalnolia.plague.handlers.GameHandle;

public class Setting {
	public static Preferences mPreferences;
	public static StringBuilder birthDay;
	public static StringBuilder birthPlace;
	public static int level;
	public static boolean[] tutorial;
	
	public static long avaliableMem = 1024;
	public static String robotName = "Alpha";
	
	public static boolean onLine = false;
	public static boolean isPoor = false;
	public static boolean veryPoor = false;
	
	public static SettingData settingData;
	
	public static void createSettingData() {
		if (settingData == null)
			settingData = new SettingData();
	}

	public static void init() {
		mPreferences = Gdx.app.getPreferences("aidata");
		mPreferences.flush();

		birthDay = new StringBuilder();
		birthPlace = new StringBuilder();

	}

	public static void reset() {
		birthDay = new StringBuilder();
		birthPlace = new StringBuilder();
	}

	/**
	 * If no stored string is found, a SettingData with default values is created. checkLevelNum
	 * then makes sure stars exists and has at least allLevelNum entries. Each call counts as one
	 * more game start.
	 */
	public static void loadData() {
		String settingDataStr = mPreferences.getString("settingData", "");
		Json json = new Json();
		if (settingDataStr != "")
			settingData = json.fromJson(SettingData.class, settingDataStr);
		else
			createSettingData();
		settingData.checkLevelNum();
			if (settingData.isTutorial)
				tutorial = new boolean[20];
			settingData.startGameNum++;
	}
	
	/**
	 * Recounts the star total of the current level from its levelStars flags, overwriting the old
	 * count: flags {true,false,true} give 2. It then advances level unless level is already the
	 * last index, allLevelNum-1. It returns whether level moved. Nothing is saved here.
	 */
	public static boolean levelFinish() {
		boolean advanced = false;
		settingData.stars[GameHandle.levelHandle.data.getLevelId()] = 0;
		for(int i=0;i<settingData.levelStars[GameHandle.levelHandle.data.getLevelId()].length;i++){
			if (settingData.levelStars[GameHandle.levelHandle.data.getLevelId()][i]) {
				settingData.stars[GameHandle.levelHandle.data.getLevelId()]++;
			}
		}
		if(Setting.level < Setting.settingData.allLevelNum-1){
			Setting.level++;
			advanced = true;
		}
		return advanced;
	}
	
	/**
	 * Returns the last index in the unbroken run from level 0 whose stars are above -1. A fresh
	 * save has stars {0,-1,-1,...}, which gives 0; the loop stops at the first -1.
	 */
	public static int getMaxLevel() {
		int maxLevel = 0;
		for(int i=0;i<Setting.settingData.allLevelNum;i++){
			if(Setting.settingData.stars[i]>-1){
				maxLevel = i;
			}else{
				break;
			}
		}
		return maxLevel;
	}

	public static void saveData() {
		// Does nothing until loadData or createSettingData has set settingData.
		if (settingData != null) {
			String settingDataStr = settingData.toJsonString();
			mPreferences.putString("settingData", settingDataStr);
			mPreferences.flush();
		}
	}
	
	public static String getRobotData() {return mPreferences.getString("robotData", ""); }
	/**
	 * Nothing is flushed here, so the value reaches storage only at a later flush such as saveData
	 * or finish.
	 */
	public static void saveRobotData(String str) {mPreferences.putString("robotData", str);}
	
	
	
	public static void finish() {
		mPreferences.flush();
	};

	/**
	 * For a missing key, libGDX Preferences returns 0. Like saveRobotData, putLong does not flush.
	 */
	public static Long getLong(String key) {
		return mPreferences.getLong(key);
	}

	public static void putLong(String key, Long val) {
		mPreferences.putLong(key, val);
	};
}
