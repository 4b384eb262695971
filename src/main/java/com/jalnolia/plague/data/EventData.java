/*
 * Holds one event's data: id, type, property byte, name and description templates, trigger
 * country, a condition type with two conditions of two long values each, a polling period,
 * mutual-exclusion IDs and a manual-trigger flag. The two description builders are never created
 * here, so getDescription and the append-style setters need a subclass such as NewsEventData to
 * create them first. Names and descriptions are kept as templates, and the getters replace the
 * #name# and #country# placeholders with values from Setting on each call.
 */
package com.jalnolia.plague.data;

import com.jalnolia.plague.resource.Setting;

/**
 * 根节点事件类
 */
public class EventData {
	protected int ID;
	
	/** 事件分类类型  */
	protected byte eventType;
	/* 事件属性（正、负、中立） */
	private byte prop;
	/** 事件名称 */
	protected String name = "";
	/* 事件描述 */
	protected StringBuilder description;
	/** 中文描述 */
	protected StringBuilder descriptionCn;
	/*事件触发国家*/
	protected int triggerCountry = -100;
	/* 条件类型*/
	protected byte condType;
	/* 条件1的Value1*/
	protected long cond1Value1;
	/* 条件1的Value2*/
	protected long cond1Value2;
	/* 条件2的Value1*/
	protected long cond2Value1;
	/* 条件2的Value2*/
	protected long cond2Value2;
	/** 事件的触发轮询周期（以天数为单位） */
	private int pollingTimes;
	/**
	 * 互斥的事件ID（同一世代中，若其中一个成功触发，则其余的会被移除出事件池）注意互斥的事件ID要写齐，如互斥事件仅ID为1和2，那么会导致ID为1时也可能触发ID为2的事件
	 */
	private int[] mutexID;
	/**
	 * 是否需要手动触发
	 */
	private boolean needManual = false;

	public void setMutexID(int[] muTexID){
		this.mutexID = muTexID;
	}

	public int[] getMutexID(){
		return mutexID;
	}

	public boolean isNeedManual() {
		return needManual;
	}

	public void setNeedManual(boolean needManual) {
		this.needManual = needManual;
	}

	public byte getProp() {
		return prop;
	}

	public void setProp(byte prop) {
		this.prop = prop;
	}

	public byte getCondType() {
		return condType;
	}
	
	public void setCondType(byte type) {
		this.condType = type;
	}
	
	/**
	 * Fills in #name# from Setting.robotName and #country# from Setting.birthPlace, word for word.
	 */
	public String getDescription() {
		String str = description.toString();
		String newStr = str;
		if (str.contains("#name#")) {
			newStr = str.replace("#name#", Setting.robotName);
		}
		newStr = newStr.contains("#country#")?  newStr.replace("#country#", Setting.birthPlace.toString()) : newStr;
		return newStr;
	}

	/**
	 * Only #name# is replaced in names; #country# stays as written.
	 */
	public String getName() {
		String newStr = name;
		if(name.contains("#name#")) {
			newStr = name.replace("#name#", Setting.robotName);
		}
		return newStr;
	}

	public void setName(String name) {
		this.name = name;
	}
	
	/**
	 * Appends rather than replaces, so a second call adds to the text; throws NullPointerException
	 * if no builder exists yet.
	 */
	public void setDescription(String str) {
		description.append(str);
	}

	public long getCond1Value1() {
		return cond1Value1;
	}

	public void setCond1Value1(long cond1Value1) {
		this.cond1Value1 = cond1Value1;
	}

	public long getCond1Value2() {
		return cond1Value2;
	}

	public void setCond1Value2(long cond1Value2) {
		this.cond1Value2 = cond1Value2;
	}

	public long getCond2Value1() {
		return cond2Value1;
	}

	public void setCond2Value1(long cond2Value1) {
		this.cond2Value1 = cond2Value1;
	}

	public long getCond2Value2() {
		return cond2Value2;
	}

	public void setCond2Value2(long cond2Value2) {
		this.cond2Value2 = cond2Value2;
	}

	public int getID() {
		return ID;
	}

	public void setID(int ID) {
		this.ID = ID;
	}

	/**
	 * Returns the builder itself, with no placeholder replacement.
	 */
	public StringBuilder getDescriptionCn() {
		return descriptionCn;
	}

	/**
	 * Also appends to the existing builder.
	 */
	public void setDescriptionCn(String descr) {
		this.descriptionCn.append(descr);
	}

	public int getTriggerCountry() {
		return triggerCountry;
	}

	public void setTriggerCountry(int triggerCountry) {
		this.triggerCountry = triggerCountry;
	}

	public byte getEventType() {
		return eventType;
	}

	public void setEventType(byte eventType) {
		this.eventType = eventType;
	}

	public void setPollingTimes(int pollingTimes) {
		this.pollingTimes = pollingTimes;
	}

	public int getPollingTimes() {
		return pollingTimes;
	}
}
