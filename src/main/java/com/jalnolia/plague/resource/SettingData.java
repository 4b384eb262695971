/*
 * Save state converted to JSON by libGDX Json. It holds per-level star flags and counts, on/off
 * toggles, consumable props, coins, and owned robots and achievements. The constructor sets the
 * defaults for a new player. checkLevelNum grows stars after loading. addProp, useProp and
 * addCoins save right away through Setting.saveData, so Setting.init must have run first.
 */
package com.jalnolia.plague.resource;

import com.badlogic.gdx.utils.Json;

public class SettingData {
	public boolean[][] levelStars;
	public int[] stars;
	public float playTime =0;
	public boolean musicOn =true;
	public boolean soundOn = true;
	public boolean notifactionOn = true;
	public boolean adFree = false;
	public int startGameNum = 0;
	public boolean isRate = true;
	public boolean isTutorial = true;
	public long lastLoginTime=0;
	public long firstLoginTime;
	public boolean isBilling = false;
	public boolean isBillingFlurryLog = false;
	public boolean limitSaleGet = false;
	public boolean isMoreGame = false;
	public boolean isrobotUpdateHint = false;//机器人升级是否有提示
	public int allLevelNum = 30;//修改此数字即增加关卡数
	/**
	 * Four prop slots indexed by id; a new player starts with one of prop 0.
	 */
	private int[] props = new int[]{1,0,0,0};
	/**
	 * Four spans of 3600 each (60*60).
	 */
	public final long[] bounsTimeSpan = new long[]{60*60,60*60,60*60,60*60};
	private int coins = 0;
	public int[] robot_id = new int[5];
	public boolean[] achieves = new boolean[14];
	public boolean[] robots = new boolean[30];
	public SettingData(){
		initBooleans(achieves);
		initBooleans(robots);
		// Robots 1, 7, 13, 19 and 25 start as owned, and these same ids fill the five robot_id
		// slots.
		robots[7] = true;
		robots[13] = true;
		robots[19] = true;
		robots[1] = true;
		robots[25] = true;
		robot_id[0] = 1;
		robot_id[1] = 7;
		robot_id[2] = 13;
		robot_id[3] = 19;
		robot_id[4] = 25;
		// Recorded in whole seconds since the epoch.
		firstLoginTime = System.currentTimeMillis()/1000;
		levelStars = new boolean[allLevelNum][];
		for(int i=0;i<levelStars.length;i++){
			levelStars[i] = new boolean[3];
		}
	}
	/**
	 * A missing stars array becomes all -1 except level 0, which is 0, so getMaxLevel sees only
	 * the first level open. A shorter saved array keeps its values, and the new slots get 0, not
	 * -1. For example, 20 saved entries with allLevelNum 30 fill slots 20 to 29 with 0. levelStars
	 * is not resized here.
	 */
	public void checkLevelNum(){
		if(stars==null){
			stars = new int[allLevelNum];
			initInts(stars, -1);
			stars[0]=0;
		}
		else{
			if(stars.length<allLevelNum){
				int[] tmp = new int[allLevelNum];	
				initInts(tmp);
				for(int i=0;i<stars.length;i++){
					tmp[i] = stars[i];
				}
				stars = tmp;
			}
		}
	}
	/**
	 * The add happens only if the new total stays below 100. A count of 98 plus 5 is skipped
	 * entirely, not capped. The data is saved either way, and an id outside 0..3 throws.
	 */
	public void addProp(int id, int value){
		if(props[id]+value<100)
			props[id]+=value;
		Setting.saveData();
	}
	public int getProp(int id){
		return props[id];
	}
	/**
	 * Decrements and saves only when at least one is held; returns false and saves nothing at
	 * zero.
	 */
	public boolean useProp(int id){
		if(props[id]>0){
			props[id]--;
			Setting.saveData();
			return true;
		}else{
			return false;
		}
	}
	private void initInts(int[] datas){
		for(int i=0;i<datas.length;i++) datas[i] =0;
	}
	private void initInts(int[] datas, int val){
		for(int i=0;i<datas.length;i++) datas[i] = val;
	}
	private void initBooleans(boolean[] datas){
		for(int i=0;i<datas.length;i++) datas[i] = false;
	}
	public int getStarNum(int lvId){
		return stars[lvId];
	}
	/**
	 * A negative offset subtracts. The stored total is not capped, but getCoins reports at most
	 * 99999.
	 */
	public void addCoins(int offset){
		coins += offset;
		Setting.saveData();
	}
	public int getCoins(){
		if(coins<99999){
			return coins;
		}else{
			return 99999;
		}
	}
	/**
	 * Setting.saveData stores this pretty-printed JSON, and Setting.loadData parses it back into a
	 * SettingData.
	 */
	public String toJsonString() {
		Json json = new Json();
		
		return json.prettyPrint(this);
	}
	
}
