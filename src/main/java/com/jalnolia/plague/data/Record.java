/*
 * Keeps a static list of per-generation world totals. onCreate must run before recordWorldData,
 * which otherwise fails on the null list, and calling it again discards all earlier records.
 */
package com.jalnolia.plague.data;

import com.badlogic.gdx.utils.Array;

/** 存储跨世代信息 */
public class Record {
	/* 全局静态缓存区(用于记录跨世代信息) */
	private static Array<WorldRecord> worldRecord;

	
	public static void onCreate() {
		worldRecord = new Array<WorldRecord>();
	}
	
	/**
	 * 记录该世代的世界感染与死亡人数信息
	 */
	public static void recordWorldData(int days, long infectNums, long deathNum) {
		worldRecord.add(new WorldRecord(days, infectNums, deathNum));
	}
	
	public static Array<WorldRecord> getWorldRecord() {
		return worldRecord;
	}

	public static class WorldRecord {
		/**
		 * days has no getter and is readable only inside this package.
		 */
		int days;
		public long infectNum;
		public long deathNum;
		
		public WorldRecord(int days, long infectNums, long deathNums) {
			this.days = days;
			this.infectNum = infectNums;
			this.deathNum = deathNums;
		}
	}
}
