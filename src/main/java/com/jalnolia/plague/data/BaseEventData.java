/*
 * Base record for game events: an id, a condition type with two conditions of two long values
 * each, description builders, ids of mutually exclusive events, a trigger country and an event
 * type, all filled through setters.
 */
package com.jalnolia.plague.data;

public class BaseEventData {
	protected int ID;
	protected byte condType;
	protected StringBuilder description;
	protected StringBuilder descriptionCn;
	protected long cond1Value1;
	protected long cond1Value2;
	protected long cond2Value1;
	protected long cond2Value2;
	/**互斥的事件id*/
	private int[] mutexID;
	/**
	 * Defaults to -100 until setTriggerCountry is called.
	 */
	protected int triggerCountry = -100;
	private boolean needManual = false;
	
	protected byte eventType;
	
	public BaseEventData(){
		
	}
	
	public void setMutexID(int[] mutexID){
		this.mutexID = mutexID;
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
	
	public byte getCondType() {
		return condType;
	}
	public void setCondType(byte type) {
		this.condType = type;
	}
	public StringBuilder getDescription() {
		return description;
	}
	public void setDescription(String str) {
		// Appends to description, which this class leaves null, so a StringBuilder must be
		// assigned to it first; repeated calls concatenate.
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
	public void setID(int iD) {
		ID = iD;
	}
	public StringBuilder getDescriptionCn() {
		return descriptionCn;
	}
	public void setDescriptionCn(String descr) {
		// Follows the same rule as setDescription: it appends, and descriptionCn must already hold
		// a builder.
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

}
