/*
 * Builds one handle per loaded achievement record, keyed by ID, and on each check unlocks at most
 * one new achievement, saving the settings straight after it.
 */
package com.jalnolia.plague.handlers;

import com.jalnolia.plague.data.AchievementData;
import com.jalnolia.plague.resource.Resource;
import com.jalnolia.plague.resource.Setting;

import java.util.HashMap;

public class AchievementHandle {

	public HashMap<Integer, AchievementDataHandle> achievementsMap;

	public AchievementHandle(){
		init();
	}
	
	private void init() {
		achievementsMap = new HashMap<Integer, AchievementDataHandle>();
		AchievementData[] data=Resource.getAchievementData();
		for (int i = 0; i < data.length; i++) {
			AchievementDataHandle tempHandle=new AchievementDataHandle(data[i]);
			// A repeated ID replaces the earlier handle in the map.
			achievementsMap.put(tempHandle.ID, tempHandle);
		}
	}
	
	public boolean check(){
		for(AchievementDataHandle temp: achievementsMap.values()){
			if(temp.achieved)
				continue;
			if(temp.check()){
				Setting.saveData();
				// Returning at the first unlock leaves any later achievements for the next call.
				return true;
			}
		}
		return false;
	}
}
