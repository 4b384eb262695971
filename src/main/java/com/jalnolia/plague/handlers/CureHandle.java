/*
 * Runs the cure race: joining countries sum their funding into a day limit, and each handle call
 * adds a day and raises a progress fraction until it nears 1 or the days run out, then marks the
 * cure done and calls the listener. handle does nothing until startCure has run.
 */
package com.jalnolia.plague.handlers;

import com.badlogic.gdx.utils.Array;
import com.jalnolia.plague.data.CountryHandle;
import com.jalnolia.plague.utils.MyLog;

public class CureHandle {

	int value=1395250;
	
	public int days;
	public int limitTime;
	public float currentFunc=0;
	public Array<CountryHandle> joinedCountry;
	public float totalFunc;
	public CureState status;
	public int evoValue;

	private float percent;
	private float GENERAL_PERCENT;
	public CureHandle(float totalFunc){
		joinedCountry=new Array<>();
		limitTime=Integer.MAX_VALUE;
		status=CureState.UNCURE;
		evoValue=0;
		this.totalFunc=totalFunc;
		status=CureState.UNCURE;
	}
	
	public void startCure(){
		if(status==CureState.UNCURE){
			if(MyLog.ON)
				MyLog.log("CURE", "Start Cure");
			status=CureState.CURING;
			updateLimitTime();//在update limit time中设置currentFunc
		}
	}

	public void handle() {
		// Nothing advances without at least one joined country and a positive funding total.
		if (status == CureState.CURING&& joinedCountry.size > 0 && currentFunc > 0) {
			days++;
			// Progress aims at days/limitTime but rises at most 0.05 per call: days 40, limit 80
			// and percent 0.3 give 0.35, not 0.5.
			float temp = (float)days/limitTime;
			if (percent < temp) {
				if(temp-percent>0.05f){
					percent +=0.05f;
				}else
					percent =temp;
			}
			if (getPercent() >= 0.999f || days > limitTime) {
				status = CureState.CURED;
				listener.failure();
			}
		}
	}
	
	public interface CureListener{
		void failure();
	}

	public void setListener(CureListener listener) {
		this.listener=listener;
	}

	public CureListener listener;

	public void addCountry(CountryHandle cou) {
		joinedCountry.add(cou);
		updateLimitTime();
		if(MyLog.ON)
			MyLog.log("CURE", cou.getName()+" joined Cure.");
	}
	
	public void updateLimitTime(){
		int total =0;
		for(int i=0;i<joinedCountry.size;i++){
			total+=joinedCountry.get(i).getCurrentFun();
		}
		// Example: totalFunc 1000 and funding 400 give (int)(32*1000/400) = 80 days; a zero total
		// keeps the previous limit.
		if(total>0)
			limitTime=(int)(32*totalFunc/ total);
		currentFunc=total;
		if(MyLog.ON)
			MyLog.log("CURE", "Update Limit time :  "+limitTime+" days.");
	}
	
	public void addEvoValue(int offset){
		evoValue+=offset;
	}
	
	public enum CureState{
		UNCURE, CURING, CURED
	}

	public float getPercent() {
		return percent+GENERAL_PERCENT;
	}

	public void setGENERAL_PERCENT(float gENERAL_PERCENT) {
		// Adds the offset rather than replacing, then clamps so getPercent stays at least 0.01:
		// percent 0.2 with offset -0.5 ends at -0.19.
		GENERAL_PERCENT += gENERAL_PERCENT;
		if(GENERAL_PERCENT+percent<0.01f)
			GENERAL_PERCENT=0.01f-percent;
	}
	
	public float getGENERAL_PERCENT() {
		return GENERAL_PERCENT;
	}

}
