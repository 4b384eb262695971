/*
 * Game calendar that starts at the current system time; each handle call moves it forward 24 hours
 * and then notifies the listener, if one is set.
 */
package com.jalnolia.plague.utils;

import java.util.Calendar;

public class WorldDate {

	public interface WorldDateListener {

		public void dayUp();

	}

	Calendar calenda = Calendar.getInstance();
	WorldDateListener listener;

	public WorldDate() {

	}

	public int getDay() {
		return calenda.get(Calendar.DAY_OF_MONTH);
	}

	public int getMonth() {
		// Calendar months start at 0, so one is added to report 1 to 12.
		return calenda.get(Calendar.MONTH) + 1;
	}

	public int getYear() {
		return calenda.get(Calendar.YEAR);
	}

	public void handle() {
		calenda.setTimeInMillis(calenda.getTimeInMillis() + 3600 * 24 * 1000);
		if (listener != null) {
			listener.dayUp();
		}
	}

	public void setListener(WorldDateListener listener) {
		this.listener = listener;
	}

	@Override
	public String toString() {
		return getDay() + ":" + getMonth() + ":" + getYear();
	}


}
