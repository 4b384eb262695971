package com.jalnolia.plague.data;

/**
 * Plain public-field holder; numbers default to 0 and strings to null until assigned.
 */
public class RobotData {

	
	/**
	 * 伤害值
	 */
	public int damage;
	
	/**
	 * 护甲
	 */
	public int shield;
	
	/**
	 * HP
	 */
	public int HP;
	
	/**
	 * 弹匣容量
	 */
	public int magazine;
	
	
	/**
	 * 装备描述文本
	 */
	public String Description;
	
	/**
	 * ID
	 */
	public int ID;
	
	/**
	 * 装备显示名字
	 */
	public String displayName;
	
	
	/**
	 * 装备种类
	 */
	public int type;
	
	/**
	 * 价格
	 */
	public int price;
	
	//品质
	public int quality;
	public String equipmentName;
	
	public float reloadTime;
	
	
	
}
