/*
 * Static helpers that turn game events into Flurry events carrying a single parameter. The
 * `flurryLog` family logs only when `Gdx.app` reports Android, using a category constant as the
 * event name. The `logWithParam` family logs under fixed event names ("Level", "Buy", "Upgrade",
 * "TimeLimitSale", "Rate", "Sound") with the event detail formatted into the value. For example,
 * `onLevelEnter(2, 5)` logs event "Level" with "LevelEnter" = "lv2 - 5".
 */
package com.jalnolia.plague;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.flurry.android.FlurryAgent;

import java.util.HashMap;
import java.util.Map;

/**
 * 客户端的数据收集放在这里 目的是为了分成多个参数传值 方便多种数据收集
 * 
 */
public class MyFlurry {
	public static Map<String, String> map;
	public static String Level="Level";
	public static String Robot="Robot";
	public static String Money="Money";
	public static String Pack="Pack";
	public static String Rate="Rate";
	/**
	 * Reads `Gdx.app`, so it needs the libGDX application initialized; on any non-Android backend
	 * nothing is logged.
	 */
	public static void flurryLog(String Statistics) {
		if (Gdx.app.getType() == Application.ApplicationType.Android)
			FlurryAgent.logEvent(Statistics);
	}

	/**
	 * Builds a fresh one-entry map for each call; this local shadows the static `map` field, which
	 * is left untouched.
	 */
	public static void flurryLog(String Statistics, String paraName,
			String paraValue) {
		Map<String, String> map = new HashMap<String, String>();
		map.put(paraName, paraValue);
		flurryLog(Statistics, map);
	}

	private static void flurryLog(String Statistics, Map<String, String> map) {
		if (Gdx.app.getType() == Application.ApplicationType.Android) {
			FlurryAgent.logEvent(Statistics, map);

		}
	}
	/**
	 * The category constant becomes the event name and `Statistics` the parameter name, so
	 * `flurryLog_level("win", "3")` logs event "Level" with {win: 3}.
	 */
	public static void flurryLog_level(String Statistics,String param)
	{
		flurryLog(Level, Statistics, param);
	}
	public static void flurryLog_Robot(String Statistics,String param)
	{
		flurryLog(Robot, Statistics, param);
	}
	public static void flurryLog_Money(String Statistics,String param)
	{
		flurryLog(Money, Statistics, param);
	}
	public static void flurryLog_Pack(String Statistics,String param)
	{
		flurryLog(Pack, Statistics, param);
	}
	public static void flurryLog_Rate(String Statistics,String param)
	{
		flurryLog(Rate, Statistics, param);
	}

	/**
	 * The event name is the last argument; the helpers below fix it and pass only the parameter
	 * name and value.
	 */
	public static void logWithParam(String param, String value, String eventName) {
		Map<String, String> map = new HashMap<String, String>(1);
		map.put(param, value);

		FlurryAgent.logEvent(eventName, map);
	}


	public static void logLevel(String param, String value) {
		logWithParam(param, value, "Level");
	}

	private static void logBuy(String param, String value) {
		logWithParam(param, value, "Buy");
	}

	private static void logUpgrade(String param, String value) {
		logWithParam(param, value, "Upgrade");
	}

	private static void logTimeLimitSale(String param, String value) {
		logWithParam(param, value, "TimeLimitSale");
	}

	/**
	 * Takes only one index, so the value is "lv" plus it, e.g. "lv4".
	 */
	public static void onShowPlay(int p_dds_index)
	{
		logLevel("LevelShowPlay", "lv" + p_dds_index);
	}

	public static void onLevelEnter(int p_wave_type, int p_dds_index)
	{
		logLevel("LevelEnter", "lv" + p_wave_type + " - " + p_dds_index);
	}
	public static void onLevelSuccess(int p_wave_type, int p_dds_index)
	{
		logLevel("LevelSuccess",  "lv" + p_wave_type + " - " + p_dds_index);
	}
	public static void onLevelSuccessRetry(int p_wave_type, int p_dds_index)
	{
		logLevel("LevelSuccessRetry", "lv" + p_wave_type + " - " + p_dds_index);
	}
	public static void onLevelFailed(int p_wave_type, int p_dds_index)
	{
		logLevel("LevelFailed", "lv" + p_wave_type + " - " + p_dds_index);
	}
	/**
	 * A `money_type` of 0 labels the amount as coins, and any other value as diamonds; (1, 3, 0,
	 * 50) gives "lv1 - 3  conin: 50".
	 */
	public static void onLevelFailedSaveme(int p_wave_type, int p_dds_index,  int money_type, int money_value)
	{
		if(money_type==0)
			//Coins
			logLevel("LevelFailedSaveme", "lv" + p_wave_type + " - " + p_dds_index + "  conin: " + money_value);
		else
			logLevel("LevelFailedSaveme", "lv" + p_wave_type + " - " + p_dds_index + "  diamon: " + money_value);
	}
	public static void onLevelFailedRetry(int p_wave_type, int p_dds_index)
	{
		logLevel("LevelFailedRetry", "lv" + p_wave_type + " - " + p_dds_index);
	}

	public static void onLevelPausedRetry(int p_wave_type, int p_dds_index)
	{
		logLevel("LevelPausedRetry", "lv" + p_wave_type + " - " + p_dds_index);
	}

	public static void onLevelPause(int p_wave_type, int p_dds_index)
	{
		logLevel("LevelPause", "lv" + p_wave_type + " - " + p_dds_index);
	}

	public static void onLevelPauseExit(int p_wave_type, int p_dds_index)
	{
		logLevel("LevelPauseExit", "lv" + p_wave_type + " - " + p_dds_index);
	}

	public static void onLevelHint(int p_wave_type, int p_dds_index)
	{
		logLevel("LevelHint", "lv" + p_wave_type + " - " + p_dds_index);
	}


	public static void onLevelTop(int p_wave_type, int p_dds_index)
	{
		logLevel("LevelTop", "lv" + p_wave_type + " - " + p_dds_index);
	}

	/**
	 * Appends the wave count after a colon, e.g. (1, 2, 7) → "lv1 - 2 : 7".
	 */
	public static void onLevelEndlessWave(int p_wave_type, int p_dds_index, int p_wave)
	{
		logLevel("LevelEndlessWaves", "lv" + p_wave_type + " - " + p_dds_index + " : " + p_wave);
	}

	/**
	 * Formats the IAP id and amount together, e.g. (4, 100) → "D4 :100".
	 */
	public static void onBuyDiamond(int save_iap_id, int money_diamond)
	{
		logBuy("DiamondClickBuy", "D" + save_iap_id + " :" + money_diamond);
	}

	public static void onBuyDiamondSuccess(int diamond)
	{
		logBuy("DiamondSuccess", "D" + diamond);
	}

	public static void onBuyCoinSuccess(int coin)
	{
		logBuy("CoinSuccess", "C" + coin);
	}

	public static void onBuyHealth(int money)
	{
		logBuy("Health", "H" + money);
	}

	public static void onBuyCoin(int iap_id,int money)
	{
		logBuy("Coin", "C" + iap_id +" :" + money);
	}

	public static void onBallUpgrade(int type, int level)
	{
		logUpgrade("Ball", "B" + type + " :" + level);
	}

	public static void onDragonUpgrade(int type, int level)
	{
		logUpgrade("Dragon", "D" + type + " :" + level);
	}

	/**
	 * Both time-limited-sale events log the constant value "ok"; only the parameter name tells
	 * show from buy apart.
	 */
	public static void onShowTimeLimitSale()
	{
		logTimeLimitSale("Show", "ok");
	}

	public static void onBuyTimeLimitSale()
	{
		logTimeLimitSale("Buy", "ok");
	}

	public static void onRate()
	{
		logWithParam("Rate", "ok", "Rate");
	}

	/**
	 * Music and effects both log under event "Sound" and are told apart by parameter name.
	 */
	public static void onCloseMusic()
	{
		logWithParam("MusicOff", "off", "Sound");
	}

	public static void onCloseEffect()
	{
		logWithParam("SoundOff", "off", "Sound");
	}
}
