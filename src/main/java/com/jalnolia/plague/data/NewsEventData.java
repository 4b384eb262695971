/*
 * EventData subclass adding two parallel scope sets, plain and _No, each with object IDs, type and
 * value.
 */
package com.jalnolia.plague.data;

/**
 * 新闻事件类
 */
public class NewsEventData extends EventData {
	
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

	/**
	 * Creating both builders here lets getDescription and EventData's append-style String setters
	 * work on a new instance.
	 */
	public NewsEventData(){
		this.description = new StringBuilder();
		descriptionCn = new StringBuilder();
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
	 * This overload replaces the builder with the caller's own, while setDescription(String) from
	 * EventData appends to the current one.
	 */
	public void setDescription(StringBuilder description) {
		this.description = description;
	}
	public void setDescriptionCn(StringBuilder descriptionCn) {
		this.descriptionCn = descriptionCn;
	}

	
}
