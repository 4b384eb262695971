// Stand-in for the platform SDK's daily-bonus bookkeeping: the claim streak kept in the app's
// shared preferences. Times are time-zone corrected seconds; a day is time / 86400.
package com.doodlemobile.gamecenter.cache;

import java.util.TimeZone;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.doodlemobile.gamecenter.Platform;

public class DGlobalPrefences {
	private static final String PREFS = "dgp_bonus";
	private static final String KEY_LAST_DAY = "last_day";
	private static final String KEY_STREAK = "streak";
	private static final long NO_DAY = -1;
	private static final int DAYS = 7;
	private static final long DAY_SECONDS = 86400;

	/** Time-zone corrected server time in seconds; 0 while unknown. */
	public static long serverTime;

	public static long GetTimeZoneOffsetSecond() {
		return TimeZone.getDefault().getOffset(System.currentTimeMillis()) / 1000;
	}

	/** Today's streak day 0..6, or -1 when the time is unknown or today was already claimed. */
	public static int GetBonusDayCount(long time) {
		SharedPreferences p = prefs();
		if (time <= 0 || p == null) {
			return -1;
		}
		long day = time / DAY_SECONDS;
		if (day == p.getLong(KEY_LAST_DAY, NO_DAY)) {
			return -1;
		}
		return streakBefore(p, day);
	}

	/** Records the claim of the day of time; a second claim on the same day is ignored. */
	public static void SetBonusDay(long time) {
		SharedPreferences p = prefs();
		if (time <= 0 || p == null) {
			return;
		}
		long day = time / DAY_SECONDS;
		if (day == p.getLong(KEY_LAST_DAY, NO_DAY)) {
			return;
		}
		int n = streakBefore(p, day) + 1;
		p.edit().putLong(KEY_LAST_DAY, day).putInt(KEY_STREAK, n).commit();
	}

	/** The streak day 0..6 of the last claim in the streak still alive at serverTime, -1 when there is none. */
	public static int GetBonusAlreadyGet() {
		SharedPreferences p = prefs();
		if (serverTime <= 0 || p == null) {
			return -1;
		}
		long day = serverTime / DAY_SECONDS;
		if (day == p.getLong(KEY_LAST_DAY, NO_DAY)) {
			return p.getInt(KEY_STREAK, 0) - 1;
		}
		return streakBefore(p, day) - 1;
	}

	/** The claims a claim on day would follow: the stored streak if day goes on from it, else 0. */
	private static int streakBefore(SharedPreferences p, long day) {
		int n = p.getInt(KEY_STREAK, 0);
		if (day == p.getLong(KEY_LAST_DAY, NO_DAY) + 1 && n < DAYS) {
			return n;
		}
		return 0;
	}

	private static SharedPreferences prefs() {
		Activity a = Platform.getActivity();
		return a == null ? null : a.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
	}
}
