/*
 * Wraps one news or shot event: each poll rolls against its probability and tests a typed
 * condition against the global game state. Once fired, it blocks further news of its kind through
 * static flags and hands itself to the listener; when the player answers, eventEnd releases the
 * flag and applies the chosen outcome to countries, DNA points or a chained event. An event whose
 * roll fails often enough marks itself Deleted.
 */
package com.jalnolia.plague.handlers;

import com.badlogic.gdx.utils.Array;
import com.jalnolia.plague.data.CountryHandle;
import com.jalnolia.plague.data.EventData;
import com.jalnolia.plague.data.NewsEventData;
import com.jalnolia.plague.evolution.EvolutHandle;
import com.jalnolia.plague.shot.ShotEventData;
import com.jalnolia.plague.utils.MyLog;
import com.jalnolia.plague.utils.MyRandom;

public class EventDataHandle {

	private final byte USER = 1;
	private final byte EVOLUTION = 2;
	private final byte DAY = 3;
	private final byte AUTONOMY = 4;
	private final byte PERPLE = 5;
	private final byte INVASIVEDESC = 6;
	private final byte INFECTCOUNUM = 7;
	private final byte EVOLUTIONX = 8;
	private final byte DEATHNUM = 9;
	private final byte DESTRUCT = 10;
	private final byte TIMEMACHINE = 11;

	private final byte NOINFLUENCE = 3;
	private final byte INFLUENCE = 2;
	private final byte SELECTINFLUENCE = 1;

	private final byte WAR = 1;
	private final byte INVASIVESPEED = 2;
	private final byte ACCEPTDEGREE = 3;
	private final byte DEATH = 4;
	private final byte AUTONOMY_I = 5;
	private final byte DNANUM = 6;
	private final byte DESTRUCTIVE = 7;
	private final byte EVENT = 8;

	/**
	 * Shared by all handles: Scroll is cleared by a type 3 event and Event by any other type, and
	 * only Event is set back to true in this class.
	 */
	public static boolean AddNews_Scroll = true;
	public static boolean AddNews_Event = true;

	public enum NewsState {
		unAchieved, Achived, Deleted
	}

	/**
	 * Counts failed probability rolls only; a roll that passes but misses its condition is not
	 * counted.
	 */
	int polledTimes;

	public NewsState state = NewsState.unAchieved;
	public EventData data;
	public boolean auto = false;

	private NewsDataHandleListener listener;

	public EventDataHandle(EventData data, NewsDataHandleListener listener) {
		this.data = data;
		this.listener = listener;
	}

	public boolean checkNewsCondition() {
		boolean flag = false;
		// prop acts as a percent chance: nextInt(100) yields 0 to 99, so prop 30 passes on 30 of
		// 100 values and prop 100 always passes.
		if (MyRandom.getInstance().nextInt(100) < data.getProp()) {
			switch (data.getCondType()) {
			// Bounds in these cases are inclusive at both ends.
			case USER:
				// Needs the infected count at least cond1 and destructiveness inside the cond2
				// range.
				if (GameHandle.worldHandler.getInfectNum() >= data.getCond1Value1())
					if (GameHandle.evolutHandle.destructivesValue >= data.getCond2Value1())
						if (GameHandle.evolutHandle.destructivesValue <= data.getCond2Value2())
							flag = true;
				break;
			case EVOLUTION:
				EvolutHandle.ElementHandle handle = GameHandle.evolutHandle.data
						.get((int) data.getCond1Value1());
				if (handle != null && handle.status == 1)// 判断是否有此进化
					if (GameHandle.evolutHandle.destructivesValue <= data
							.getCond2Value2())
						flag = true;
				break;
			case DAY:
				if (GameHandle.worldHandler.days >= data.getCond1Value1())
					if(GameHandle.worldHandler.days <= data.getCond1Value2())
						flag = true;
				break;
			case AUTONOMY:
				if (GameHandle.evolutHandle.autonomyValue >= data
						.getCond1Value1())
					if (GameHandle.evolutHandle.autonomyValue <= data
							.getCond1Value2())
						flag = true;
				break;
			case PERPLE:
				// Living population, total minus deaths, must lie in the cond1 range.
				if (GameHandle.worldHandler.getPopulation()-GameHandle.worldHandler.getDeath() >= data.getCond1Value1())
					if (GameHandle.worldHandler.getPopulation()-GameHandle.worldHandler.getDeath() <= data.getCond1Value2())
						flag = true;
				break;
			case INVASIVEDESC:
				float invasive = GameHandle.evolutHandle.invasiveValue;
				float destructive = GameHandle.evolutHandle.destructivesValue;
				if (invasive >= data.getCond1Value1())
					if (invasive <= data.getCond1Value2())
						if (destructive >= data.getCond2Value1())
							if (destructive <= data.getCond2Value2())
								flag = true;
				break;
			case INFECTCOUNUM:
				// Counts both infected and fully dead countries.
				int countryNum= GameHandle.worldHandler.data.infectedCounList.size+GameHandle.worldHandler.data.deathCounList.size;
				float destructiveValue=GameHandle.evolutHandle.destructivesValue;
				if(countryNum>=data.getCond1Value1())
						if(destructiveValue>=data.getCond2Value1())
							if(destructiveValue<=data.getCond2Value2())
				flag = true;
				break;
			case EVOLUTIONX:
				EvolutHandle.ElementHandle element = GameHandle.evolutHandle.data
						.get((int) data.getCond1Value1());
				if (element != null && element.status == 1)
					if (GameHandle.worldHandler.getPopulation()
							- GameHandle.worldHandler.getDeath() >= data
								.getCond2Value1())
						if (GameHandle.worldHandler.getPopulation()
								- GameHandle.worldHandler.getDeath() <= data
									.getCond2Value2())
							flag = true;
				break;
			case DEATHNUM:
				if(GameHandle.worldHandler.getDeath()>=data.getCond1Value1())
					if(GameHandle.worldHandler.getDeath()<=data.getCond1Value2())
						if(GameHandle.evolutHandle.destructivesValue>0)
							flag=true;
				break;
			case DESTRUCT:
				if(GameHandle.evolutHandle.destructivesValue>=data.getCond1Value1())
					if(GameHandle.evolutHandle.destructivesValue<=data.getCond1Value2())
						flag=true;
				break;
			case TIMEMACHINE:
				// Cure progress is scaled to 0 to 100, so progress 0.45 meets a threshold of 45.
				if(GameHandle.cureHandle.getPercent()*100>=data.getCond1Value1())
					flag = true;
				break;
			case 14:
				// Strictly greater, unlike the other thresholds.
				if(GameHandle.evolutHandle.getAiPoints()>data.getCond1Value1())
					flag=true;
				break;
			case 15:
				if(GameHandle.evolutHandle.evoluted)
					flag=true;
				break;
			case 16:
				if(CountryHandle.infectCompleted)
					flag=true;
			default:
				break;
			}
		} else {
			polledTimes++;
			// Example: pollingTimes 3 marks the event Deleted on its third failed roll.
			if (polledTimes >= data.getPollingTimes())
				state = NewsState.Deleted;
			flag = false;
		}
		return flag;
	}

	public void newsAchieved() {
		if (MyLog.ON)
			MyLog.log("NEWS", "ID: " + data.getID() + "  Type:  "
					+ data.getEventType() + "   " + data.getDescriptionCn());
		state = NewsState.Achived;
		// Type 3 items block only scroll news; every other type blocks event news until eventEnd.
		switch (data.getEventType()) {
		case 3:
			AddNews_Scroll = false;
			break;
		default:
			AddNews_Event = false;
			break;
		}
		// A type 4 shot event is queued only if the level accepts it; otherwise the event flag is
		// released at once.
		if (data.getEventType() == 4) {
			if (GameHandle.levelHandle.checkShotEvent(data.getID()))
				listener.addNews(this);
			else
				AddNews_Event = true;
		} else
			listener.addNews(this);
	}

	public void eventEnd(boolean yes) {
		AddNews_Event = true;
		// data must be a ShotEventData for type 4 and a NewsEventData otherwise, or the cast
		// throws ClassCastException.
		if (data.getEventType() == 4)
			shotInfluence((ShotEventData) data, yes);
		else
			newsInfluence((NewsEventData) data, yes);
	}

	/**
	 * 新闻事件影响处理
	 */
	private void newsInfluence(NewsEventData data, boolean yes) {
		Array<CountryHandle> scopeObjectArray = new Array<CountryHandle>();
		int[] scopeObjects;
		float scopeValue;
		byte scopeType;

		// The _No fields give the outcome used when the player declines.
		if (yes) {// 如果是正面的事件影响
			scopeObjects = data.getScopeObjects();
			scopeValue = data.getScopeValue();
			scopeType = data.getScopeType();
		} else {
			scopeObjects = data.getScopeObjects_No();
			scopeType = data.getScopeType_No();
			scopeValue = data.getScopeValue_No();
		}

		// Only a single scope entry selects countries; a null or longer array leaves the list
		// empty, so per-country effects do nothing while DNA and chained-event effects still
		// apply.
		if (scopeObjects != null && scopeObjects.length == 1) {
			if (scopeObjects[0] == -1) {// 全球
				for (CountryHandle temp : GameHandle.worldHandler.data.countryList
						.values()) {
					scopeObjectArray.add(temp);
				}
			} else if (scopeObjects[0] == -2) {// 发达国家
				for (CountryHandle temp : GameHandle.worldHandler.data.countryList
						.values()) {
					if (temp.isRich())
						scopeObjectArray.add(temp);
				}
			} else if (scopeObjects[0] == -3) {

			} else if (scopeObjects[0] == -4) {// 当前感染的国家
				// infectedCounList holds country IDs, each looked up in countryList.
				for (int i = 0; i < GameHandle.worldHandler.data.infectedCounList.size; i++) {
					CountryHandle temp = GameHandle.worldHandler.data.countryList
							.get(GameHandle.worldHandler.data.infectedCounList
									.get(i));

					scopeObjectArray.add(temp);
				}
			} else if (scopeObjects[0] >= 0) {// 具体国家
				// The entry is used directly as the countryList key.
				CountryHandle temp = GameHandle.worldHandler.data.countryList
						.get(scopeObjects[0]);
				scopeObjectArray.add(temp);
			}
		}

		// scopeValue is cast to int for deaths, DNA points and the event ID, so 2.7 becomes 2.
		switch (scopeType) {
		case WAR:// 爆发战争危机
			for (CountryHandle temp : scopeObjectArray)
				temp.setWar(true);
			break;
		case INVASIVESPEED:
			for (CountryHandle temp : scopeObjectArray)
				temp.updateEvolution(scopeValue, 0, 0);
			break;
		case ACCEPTDEGREE:
			for (CountryHandle temp : scopeObjectArray)
				temp.addAcceptDegree(scopeValue);
			break;
		case DEATH:
			for (CountryHandle temp : scopeObjectArray)
				temp.addOtherDeath((int) scopeValue);
			break;
		case AUTONOMY_I:
			for (CountryHandle temp : scopeObjectArray)
				temp.updateEvolution(0, scopeValue, 0);
			break;
		case DNANUM:
			GameHandle.evolutHandle.addDnaPoints((int) scopeValue);
			break;
		case DESTRUCTIVE:
			break;
		case EVENT:
			// scopeValue here is the ID of the next event to trigger.
			GameHandle.newsHandler.trigger((int) scopeValue, false);
			break;
		default:
			break;
		}
	}

	private void shotInfluence(ShotEventData data, boolean yes) {

		// A declined shot event has no effect; an accepted one moves to the shot screen through
		// the listener.
		if (yes)
			listener.toShotScreen(data);
	}

	/**
	 * addNews receives each fired event and toShotScreen each accepted shot event.
	 */
	public interface NewsDataHandleListener {
		public void addNews(EventDataHandle handle);

		public void toShotScreen(ShotEventData data);
	}
}
