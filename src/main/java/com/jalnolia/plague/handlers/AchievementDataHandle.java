/*
 * Tracks whether one achievement is unlocked, mirroring the saved settings flag at index ID-1, and
 * unlocks it once its event ID appears in the news achievement list.
 */
package com.jalnolia.plague.handlers;

import com.jalnolia.plague.data.AchievementData;
import com.jalnolia.plague.resource.Setting;

public class AchievementDataHandle {
	public boolean achieved=false;
	public AchievementData data;
	public int ID;
	public AchievementDataHandle(AchievementData data){
		this.data=data;
		ID=data.id;
		achieved=Setting.settingData.achieves[ID-1];
	}
	
	public  boolean check(){
		boolean result=false;
		// Returns true only on the call that unlocks it; an already unlocked handle skips the
		// scan.
		if(!achieved){
			for (EventDataHandle newData:GameHandle.newsHandler.newsAchiList) {
				if(data.eventID==newData.data.getID()){
					achieved=true;
					Setting.settingData.achieves[ID-1]=true;
					result=true;
					break;
				}
			}
		}
		return result;
	}
}
