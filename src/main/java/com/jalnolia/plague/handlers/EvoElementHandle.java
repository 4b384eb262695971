/*
 * Holds the unlock state of one evolution element on top of its attribute record: an element with
 * no unlock IDs starts Enable, others start Disable until finishConditions, and evolute then
 * toggles between Enable and Geted. Attribute getters pass straight through to the record.
 */
package com.jalnolia.plague.handlers;

import com.jalnolia.plague.data.AIAttributeData;

public class EvoElementHandle {

	public enum EvoElementGetable {
		Disable, Enable, Geted
	}

	EvoElementGetable getable = EvoElementGetable.Disable;
	AIAttributeData data;
	/**
	 * One flag per unlock ID, in the same order; null when the element has no unlock IDs.
	 */
	boolean[] reachCons;
	public EvoElementHandle(AIAttributeData data,int state) {
		this.data=data;
		if(data.getUnLockId()==null)
			getable = EvoElementGetable.Enable;
		if (data.getUnLockId() != null) {
			reachCons = new boolean[data.getUnLockId().length];
			for (int i = 0; i < reachCons.length; i++) {
				reachCons[i] = false;
			}
		} 
	}
	public EvoElementGetable getGetable() {
		return getable;
	}

	public int getId(){
		return data.getID();
	}
	/**
	 * 进化，在可获取与已获取状态之间切换
	 */
	public void evolute() {
		// Disable is left unchanged, so an element must be enabled before it can be evolved.
		if(getable==EvoElementGetable.Geted)
			getable=EvoElementGetable.Enable;
		else if(getable==EvoElementGetable.Enable)
			getable=EvoElementGetable.Geted;
	}

	/**
	 * 完成条件所需
	 */
	public void finishConditions() {
		if(getable==EvoElementGetable.Disable)
			getable=EvoElementGetable.Enable;
	}

	/**
	 * 将可获取状态重置为不可获取
	 */
	public void unfinishConditions() {
		// Only an enabled element drops back; a Geted one keeps its state.
		if(getable==EvoElementGetable.Enable)
			getable=EvoElementGetable.Disable;
	}
	public int[] getConditions(){
		return data.getUnLockId();
	}
	
	public boolean isGeted(){
		return getable==EvoElementGetable.Geted;
	}
	public boolean isReady(){
		return getable==EvoElementGetable.Enable;
	}

	public void reachCondition(int id) {
		// id is a position in the unlock ID list, not an element ID, and needs an element that has
		// unlock IDs.
		reachCons[id]=true;
	}
	public boolean isReachedCondition(int id){
		return reachCons[id];
	}

	public int getType() {
		return data.getType();
	}

	public float getDestructiveness() {
		return data.getDestructiveness();
	}

	public float getIntrusive() {
		return data.getIntrusive();
	}

	public float getAutonomy() {
		return data.getAutonomy();
	}

	public int getCost() {
		return data.getCost();
	}
	
	public int[] getEffectTargets(){
		return data.getEffectTargets();
	}

	public StringBuilder getName() {
		return data.getName();
	}

	public String getDescriptoin() {
		return data.getDescription();
	}

	public StringBuilder getDescriptionC() {
		return data.getDescriptionC();
	}
	public void setGetable(EvoElementGetable getable){
		this.getable=getable;
	}
}
