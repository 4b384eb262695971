/*
 * Runtime wrapper that pairs a BaseData with a SpreadData built from its population. Its getters
 * delegate, passing on the data's fixed facts and the spread counts.
 */
package com.jalnolia.plague.data;

public abstract class BaseHandle {
	protected BaseData data;
	protected SpreadData spreadData;
	public int days;

	public BaseHandle(BaseData data) {
		loadData(data);
	}
	/**
	 * Leaves data and spreadData null, so loadData must run before any getter.
	 */
	public BaseHandle(){
		
	}

	public void loadData(BaseData data) {
		this.data = data;
		// Each load builds a new SpreadData, discarding the counts held by any earlier one.
		this.spreadData = new SpreadData(data.getPopulation());
	}
	public long getPopulation() {
		return data.getPopulation();
	}
	public String getName(){
		return data.getName();
	}
	public int getID(){
		return data.getID();
	}
	public float getInfectDegree(){
		return spreadData.getInfectDegree();
	}
	public float getDeathDegree(){
		return spreadData.getDeathDegree();
	}
	public int getArea(){
		return data.getArea();
	}
	public int getDays(){
		return days;
	}
	public long getInfectNum(){
		return spreadData.getInfectNum();
	}
	public long getDeath(){
		return spreadData.getDeath();
	}
	public long getInfectRestNum(){
		return spreadData.getInfectRestNum();
	}
	public long getInfectDeathNum(){
		return spreadData.getInfectDeathNum();
	}
	public void addOtherDeath(int offset){
		spreadData.addOtherDeath(offset);
	}
	public long getOtherDeathNum(){
		return spreadData.getOtherDeathNum();
	}
}
