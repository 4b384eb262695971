/*
 * Holds one level's configuration as public fields: country ids, time limit, time-machine limit,
 * mission ids, information points, attribute type and name. Getters and setters exist only for the
 * id, the country ids and the two limits; the rest are read and written directly.
 */
package com.jalnolia.plague.data;

public class LevelData {
	public  int levelId;
	// 国家Id数组
	public  int[] countryId;
	// 时间限制
	public  int timeLimit;
	// 时光机限制次数
	public  int timemachineLimit;
	//第一个任务ID
	public int firstMissionId;
	//任务ID列表
	public int[] missionID;
	//情报点
	public int informationPoints;
	//属性类型
	public int attributeType=0;
	//关卡名称
	public String name;
	/*
	 * getter && setter
	 */
	public int getLevelId() {
		return levelId;
	}

	public void setLevelId(int levelId) {
		this.levelId = levelId;
	}

	public int[] getCountryId() {
		return countryId;
	}

	public void setCountryId(int[] countryId) {
		this.countryId = countryId;
	}

	public int getTimeLimit() {
		return timeLimit;
	}

	public void setTimeLimit(int timeLimit) {
		this.timeLimit = timeLimit;
	}

	public int getTimemachineLimit() {
		return timemachineLimit;
	}

	public void setTimemachineLimit(int timemachineLimit) {
		this.timemachineLimit = timemachineLimit;
	}

}
