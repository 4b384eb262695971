/*
 * Holds one AI attribute's stats, cost, unlock ids, level, direction and layout positions.
 * getDescription fills placeholders in the stored description from Setting before returning it.
 */
package com.jalnolia.plague.data;

import com.jalnolia.plague.resource.Setting;

public class AIAttributeData {
	
	private int ID;
	private StringBuilder Name;
	
	/** 自主性*/
	private float autonomy;
	/** 破坏性*/
	private float destructiveness;
	/** 侵入性*/
	private float intrusive;
	
	private int cost;
	
	private int[] unLockId;
	
	/** AI属性类型*/
	private int type; 
	public static int INVASION = 0;
	public static int DESTRUCT = 1;
	public static int AUTONOMY = 2;
	
	private StringBuilder description;
	/**
	 * Starts empty, and setDescriptionC appends to it, so two calls leave the two texts joined.
	 */
	private StringBuilder descriptionC = new StringBuilder();
	
	//AI方向
	private int objectType = 0;
	//AI等级
	private int LevelType = 0;
	/**AI位置*/
	public int[][] position = new int[3][];
	public int timeMachineValue;
	
	//是否对目标有影响
	private int[] effectTargets;

	public int getID() {
		return ID;
	}

	public void setID(int iD) {
		ID = iD;
	}

	public StringBuilder getName() {
		return Name;
	}

	public void setName(StringBuilder name) {
		Name = name;
	}

	public float getAutonomy() {
		return autonomy;
	}

	public void setAutonomy(float autonomy) {
		this.autonomy = autonomy;
	}

	public float getDestructiveness() {
		return destructiveness;
	}

	public void setDestructiveness(float destructiveness) {
		this.destructiveness = destructiveness;
	}

	public float getIntrusive() {
		return intrusive;
	}

	public void setIntrusive(float intrusive) {
		this.intrusive = intrusive;
	}
	
	public void setType(int type){
		this.type = type;
	}
	
	public int getType(){
		return type;
	}
	
	public int getCost(){
		return cost;
	}
	
	public void setCost(int val){
		cost = val;
	}
	
	public int[] getUnLockId() {
		return unLockId;
	}

	public void setUnLockId(int[] unLockId) {
		this.unLockId = unLockId;
	}
	
	public int[] getEffectTargets(){
		return effectTargets;
	}
	
	public void setEffectTargets(int[] directionType){
		this.effectTargets = directionType;
	}

	public String getDescription() {
		// setDescription must be called first, since description starts null.
		String str = description.toString();
		String newStr;
		// Placeholders are replaced in turn, each at every occurrence: with robotName "Rex",
		// "#name# in #country#" becomes "Rex in " followed by the string form of birthPlace.
		if(str.contains("#name#")){
			newStr = str.replace("#name#", Setting.robotName);
		}else{
			newStr = str;
		}
		String newStr2;
		if(newStr.contains("#country#")){
			newStr2 = newStr.replace("#country#", Setting.birthPlace.toString());
		}else{
			newStr2 = newStr;
		}
		return newStr2;
	}

	public void setDescription(StringBuilder description) {
		this.description = description;
	}

	public StringBuilder getDescriptionC() {
		return descriptionC;
	}

	public void setDescriptionC(String desc) {
		// Appends rather than replaces the existing text.
		this.descriptionC.append(desc);
	}
	
	/** AI的等级*/
	public void setLevelType(int levelType){
		this.LevelType = levelType;
	}
	public int getLevelType(){
		return LevelType;
	}
	
	/** 设置AI的方向*/
	public void setObjectType(int objectType){
		this.objectType = objectType;
	}
	public int getObjectType(){
		return objectType;
	}

}
