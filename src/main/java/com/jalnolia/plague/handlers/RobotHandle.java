/*
 * Loads robot part records by ID and derives combat stats from the parts equipped in
 * Setting.settingData.robot_id. Part IDs 1 to 29 fall into five slots, described by parallel
 * arrays of first ID and part count. loadData must run before update, which reads one stat from
 * each slot.
 */
package com.jalnolia.plague.handlers;

import com.jalnolia.plague.data.RobotData;
import com.jalnolia.plague.resource.Resource;
import com.jalnolia.plague.resource.Setting;

import java.util.HashMap;

public class RobotHandle {
	// 机器人部件
	public int HP;
	public int magezine;
	public float reloadTime;
	public int shield;
	public int damage;
	/**
	 * Keyed by RobotData.ID; a repeated ID keeps the last record loaded.
	 */
	public HashMap<Integer,RobotData> data;
	/**
	 * These slot indexes are used for robot_id, ComponentNum and ComponentStartNum, which all
	 * share this order.
	 */
	public final static int HEAD=0,
			ARM=1,
			LEG=2,
			CHEST=3,
			WAIST=4;
	// head--0~5
	public final static int head=1,                 // 底座头 默认
                      headBeginMore=2,		 // +开局点数100---自动更新
	                       headAuto=3, 			  // +自身复原值+1% --自动更新
	                        headCountryMore=4,		 // +国家开局随机点数+50点（游戏开始前决定）--自动更新
	                        headRondomMore=5,		 // +随机事件点数随机再随机+50 --自动更新
							headNewsMore=6;          // +随机事件点数+50
	// arm--0~5
	public final static int arm=7,
			armWar=8,           				   // 军事改装
                     armIndustry=9,                    // 工业改装
					armEducation=10,                     // 教育改装
					armMedical=11,					// 医疗改装
					armCheap=12; 					// 减税改装
	public final static int leg=13,
			legMedical=14,                    // 医疗足底（减少近视伤害30%）
			legCity=15,                         // 城乡连接（边界删除）
			legWar=16,                       // 军事物流（海陆联运）
			legCheap=17,						// 物流（关税+1%）
			legCountryside=18;                       // 乡村足底（周边污染+1%）
	public final static int chest=19,            // 发电&净水
                    chestInvasive=20,             // 侵略强化（攻击+1%）
                    chestDestruction=21,				// 毁灭强化（远射攻击+3%）
                    chestBackInvasive=22,			// 铁壁（护盾+1%）
                    chestBackDestruction=23,			// 反应装甲 （生命+1%）
                    chestAll=24;                   // 外交平衡（亚美非+1%，攻击+3%）
	public final static int waist=25,
	                    waistEvolveUp=26,           // 腰补给（升级最佳进化器的速度+50%）
	                    waistEvolveDown=27,           // 下补给（降级始终无用进化器+5%）
	                    waistTimemachineUp=28,              // 上补给（时光机速度+10%）
						waistTimemachineUp2=29;             // 中补给（时光机速度+20%）
	
	// 按部件ID排列的部件名，下标0为空
	public static String[] RobotComPonentName={"",
		"head",
		"headBeginMore",
		"headAuto",
		"headCountryMore",
		"headRondomMore",
		"headNewsMore",
		"arm",
		"armWar",
		"armIndustry",
		"armEducation",
		"armMedical","armCheap",
		"leg",
		"legMedical",
		"legCity",
		"legWar",
		"legCheap",
		"legCountryside",
		"chest",
		"chestInvasive",
		"chestDestruction",
		"chestBackInvasive",
		"chestBackDestruction",
		"chestAll",
		"waist",
		"waistEvolveUp",
		"waistEvolveDown",
		"waistTimemachineUp","waistTimemachineUp2"
	};
	
	/**
	 * Slot g owns IDs ComponentStartNum[g] to ComponentStartNum[g]+ComponentNum[g]-1. For WAIST
	 * that is 25 to 29, five parts, while each other slot holds six.
	 */
	public static final int[] ComponentNum={6,6,6,6,5};//每个模块的零件个数
	public static final int[] ComponentStartNum={head,arm,leg,chest,waist};//每个模块的零件起始ID号
	int days;

	public RobotHandle(){
		days=0;
		this.data=new HashMap<>();
	}
	
	public void loadData(){
		RobotData[] datas=Resource.getRobotData();
		for(RobotData temp:datas){
			this.data.put(temp.ID, temp);
		}
		update();
	}

	public void init() {	
	}

	/**
	 * Each stat comes from one slot: reload time from leg, magazine from waist, HP from chest,
	 * shield from head and damage from arm. An equipped ID with no loaded record makes get return
	 * null, and the field read then throws NullPointerException.
	 */
	public void update() {
		reloadTime=data.get(Setting.settingData.robot_id[LEG]).reloadTime;// 与换弹时间
		magezine=data.get(Setting.settingData.robot_id[WAIST]).magazine;// 与弹夹数量
		HP=data.get(Setting.settingData.robot_id[CHEST]).HP;// 与生命值
		shield=data.get(Setting.settingData.robot_id[HEAD]).shield;
		damage=data.get(Setting.settingData.robot_id[ARM]).damage;
	}
}
