/*
 * Keeps the current level's data and scores a finished game into up to three stars, saving them in
 * Setting.settingData and unlocking the next level. checkConditions reads the static handlers on
 * GameHandle.
 */
package com.jalnolia.plague.handlers;

import com.jalnolia.plague.data.LevelData;
import com.jalnolia.plague.resource.Setting;

public class LevelHandler {
	public static final int LEVEL_NUM = 30; 
	public boolean[] stars;
	public LevelData data;
	public int starNum;
	
	public LevelHandler(){
		starNum=0;
		stars=new boolean[3];
	}
	
	/**
	 * Clears the stars so each game is scored fresh. Any level other than 0 also ends tutorial
	 * mode.
	 */
	public void setData(LevelData data){
		this.data=data;
		if(data.levelId!=0)
			Setting.settingData.isTutorial=false;
		for(int i=0;i<stars.length;i++)
			stars[i]=false;
		starNum = 0;
	}
	
	/**
	 * Star 0 is always given. Example without a time limit: a cure percent of 40 against a limit
	 * of 50, and 80 points against 100, give starNum 2. levelStars entries are only ever set true,
	 * so each keeps the best result.
	 */
	public void checkConditions(){
		starNum=1;
		stars[0]=true;
		Setting.settingData.levelStars[data.levelId][0] = true;
		if(data.timeLimit!=-1){
			if(GameHandle.worldHandler.days<=data.timeLimit){
				starNum++;
				stars[1]=true;
				Setting.settingData.levelStars[data.levelId][1] = true;
			}	
			if(data.timemachineLimit!=-1){
				if(GameHandle.cureHandle.getPercent()<=data.timemachineLimit){
					starNum++;
					stars[2]=true;
					Setting.settingData.levelStars[data.levelId][2] = true;
				}
			}else{
				if(GameHandle.evolutHandle.getTotalAIPoints()>=data.informationPoints){
					starNum++;
					stars[2]=true;
					Setting.settingData.levelStars[data.levelId][2] = true;
				}
			}
		}else{
			if(GameHandle.cureHandle.getPercent()<=data.getTimemachineLimit()){
				starNum++;
				stars[1]=true;
				Setting.settingData.levelStars[data.levelId][1] = true;
			}
			if(GameHandle.evolutHandle.getTotalAIPoints()>=data.informationPoints){
				starNum++;
				stars[2]=true;
				Setting.settingData.levelStars[data.levelId][2] = true;
			}
		}
		//提前解锁关卡,有一个星就可以解锁下一关
		if((data.getLevelId()+1)<LEVEL_NUM&&Setting.settingData.stars[data.getLevelId()+1]<0){
			Setting.settingData.stars[data.getLevelId()+1]=0;
		}
		//星级是根据条件计算的，和之前成绩无关
		Setting.settingData.stars[data.levelId]=starNum;
	}

	public boolean checkShotEvent(int id) {
		int mis[] = this.data.missionID;
		if(mis!=null){
			for(int i=0;i<mis.length;i++){
				if(mis[i]==id){
					return true;
				}
			}
		}
		return false;
	}
	
	
	
}
