/*
 * Plain record of one achievement's id, texts and linked event.
 */
package com.jalnolia.plague.data;

/**
 * 成就
 */
public class AchievementData {
	
	public int id;
	/** 显示字符*/
	public String name;
	public String chinese;
	/** 描述*/
	public String description;
	/** 附带的事件*/
	public int eventID;

}
