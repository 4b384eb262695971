/*
 * News message data on top of BaseEventData: a polling period with a count of polls so far, a
 * property byte, and two parallel scope sets of object IDs, type and value, one plain and one
 * suffixed _No. The constructor creates the inherited description builders, and the StringBuilder
 * setters swap in a caller's builder instead.
 */
package com.jalnolia.plague.data;

/**
 * 新闻消息类
 */
public class NewsData extends BaseEventData {

	/**
	 * Starts at 0 and only grows, one per addPolledTime call; pollingTimes is set separately and
	 * not compared with it here.
	 */
	private int polledTimes;
	private int pollingTimes;

	/* 事件属性（正、负、中立） */
	private byte prop;
	/* 影响的国家对象ID组 */
	private int[] scopeObjects;
	/* 影响国家对象的类型（国家-多个 省份-多个 人口阶层-多个）*/
	private byte scopeType;
	/* 影响值（全局参数） */
	private float scopeValue;
	/* 影响的国家对象ID组No */
	private int[] scopeObjects_No;
	/* 影响国家对象的类型（国家-多个 省份-多个 人口阶层-多个）*/
	private byte scopeType_No;
	/* 影响值（全局参数） */
	private float scopeValue_No;

	public NewsData(){
		this.description = new StringBuilder();
		descriptionCn = new StringBuilder();
	}

	public byte getProp() {
		return prop;
	}
	
	public void setProp(byte prop) {
		this.prop = prop;
	}

	public int[] getScopeObjects() {
		return scopeObjects;
	}

	public void setScopeObjects(int[] scopeObjects) {
		this.scopeObjects = scopeObjects;
	}

	public byte getScopeType() {
		return scopeType;
	}

	public void setScopeType(byte scopeType) {
		this.scopeType = scopeType;
	}

	public float getScopeValue() {
		return scopeValue;
	}

	public void setScopeValue(float scopeValue) {
		this.scopeValue = scopeValue;
	}
	
	public int[] getScopeObjects_No() {
		return scopeObjects_No;
	}

	public void setScopeObjects_No(int[] scopeObjects_No) {
		this.scopeObjects_No = scopeObjects_No;
	}

	public byte getScopeType_No() {
		return scopeType_No;
	}

	public void setScopeType_No(byte scopeType_No) {
		this.scopeType_No = scopeType_No;
	}

	public float getScopeValue_No() {
		return scopeValue_No;
	}

	public void setScopeValue_No(float scopeValue_No) {
		this.scopeValue_No = scopeValue_No;
	}

	/**
	 * Stores the caller's builder itself, so later edits by the caller show in this news.
	 */
	public void setDescription(StringBuilder description) {
		this.description = description;
	}
	public void setDescriptionCn(StringBuilder descriptionCn) {
		this.descriptionCn = descriptionCn;
	}

	public void setPollingTimes(int pollingTimes) {
		this.pollingTimes = pollingTimes;
	}

	public int getPollingTimes() {
		return pollingTimes;
	}

	public void addPolledTime() {
		polledTimes++;
	}

	public int getPolledTimes() {
		return polledTimes;
	}
}
