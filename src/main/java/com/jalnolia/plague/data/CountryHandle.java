/*
 * Simulates one country's outbreak a day at a time. handle() advances the inherited day counter
 * and, by status, runs infecting() and/or deathing(). Each computes a target count from an
 * exponential curve until a critical count is passed, then from a saturating curve counted from
 * the crossing day, and writes it to spreadData; a false return there moves the status on. Cure
 * joining, funds, DNA points and the end of deaths are reported through the listener, which must
 * be set before handle() or startSpread() runs, since neither checks it. The static day and
 * acceptance offsets are shared by every instance and are zeroed whenever any CountryHandle is
 * constructed. updateEvolution() moves the predicted days earlier, recomputes the critical counts
 * and can switch a country into a death state.
 */
package com.jalnolia.plague.data;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;
import com.jalnolia.plague.utils.MyLog;
import com.jalnolia.plague.utils.MyRandom;

public class CountryHandle extends BaseHandle {
	/**
	 * Degree thresholds for DNA point awards; each is paid once for infection and once for death,
	 * tracked at the same index in addPoints and addPoints_death.
	 */
	private static float checkPoints_degree[] = {0.05f, 0.3f, 0.7f};

	/**
	 * handle() does nothing for UNINFECTED, DEATHED and DISABLE; INFECTED_NODEATH still counts
	 * days and runs the cure checks but advances neither curve.
	 */
	public enum CountryStatus {
		UNINFECTED,// 未被感染型
		INFECTING,// 疾病只感染
		INFECT_DEATHING,// 疾病感染并且死亡
		INFECTED_NODEATH,// 已过了死亡期
		DEATHING,// 疾病只死亡
		DEATHED,//死亡结束
		DISABLE,//失能
	}

	/**
	 * 监听器：国家状态变化的回调函数
	 */
	public interface CountryHandleListener {
		/**
		 * over is true when deaths reached the population (DEATHED), false when deathing stopped
		 * short of it (DISABLE).
		 */
		public void deathFinish(int countryID, boolean over);

		/**
		 * Called with DNA_VALUE, type 2 and reverse false for each threshold crossing, and with 1,
		 * type 1 and reverse true when spread starts.
		 */
		public void addDnaPoints(CountryHandle country, int points, int type, boolean reverse);

		public void updateCurrentFun();

		public void joinCure(CountryHandle country);

		/**
		 * Called on every handled day once days exceed 90% of maxDay, not just once.
		 */
		public void startCure();
	}

	CountryData countryData;
	boolean isCure = false;
	/**
	 * These three statics are shared by all countries and zeroed by every constructor call, so
	 * changes made before the last country is built are lost.
	 */
	private static int general_preDay_infect = 0;// 预计的感染持续天数增量（影响所有国家），上一世代
	private static int general_preDay_death = 0;// 预计的死亡持续天数增量（影响所有国家），上一世代
	private static float gen_accept = 0;
	/**
	 * Multiplier on the invasive value when updateEvolution pulls predictDayInfect earlier.
	 */
	private int infectFactor = 2;
	public static boolean infectCompleted = false; // 是否完成了感染
	/**
	 * Points per threshold award: info degree times 3, truncated and clamped to 1..3.
	 */
	private int DNA_VALUE;
	private boolean addPoints[] = {false, false, false};
	private boolean addPoints_death[] = {false, false, false};
	/**
	 * Set once in the constructor to the initial predictDayInfect plus 32; later changes to
	 * predictDayInfect do not move it.
	 */
	private int maxDay = Integer.MAX_VALUE;

	long criticalNumInfect;// 预计的感染天数急剧上升的临界值（感染人数）
	long criticalNumDeath; // 预计的死亡天数急剧上升的临界值（死亡人数）
	int criticalDayInfect, criticalDayDeath;// 实际上的感染和死亡急剧上升的天数
	int predictDayInfect, predictDayDeath; // 预估的感染和死亡急剧上升的天数
	/**
	 * Counts the days on which deathing() got past the destructive-value check; it drives the
	 * death curves as days drives the infection curves.
	 */
	int daysDeath;

	/** 感染的偏移天数，即实际感染上升开始时刻与预估的差值  */
	float dayoffsetInfect; // 感染的偏移值,后一世代
	float dayoffsetDeath;

	CountryHandleListener listener;

	/**
	 * Events appended by addNews; getNews returns this same list.
	 */
	Array<EventData> news;

	/** 当前的资金保有量 */
	private float currentFun;

	private CountryStatus status = CountryStatus.UNINFECTED;

	public CountryHandle(CountryData countryData) {
		super(countryData);
		this.countryData = countryData;
		// Zeroing here resets the shared offsets for every existing country too.
		general_preDay_infect = 0;
		general_preDay_death = 0;
		gen_accept = 0;
		// Both predicted days start from the country's critical point; each critical count is then
		// its curve's second-phase value at day 1.
		predictDayInfect = countryData.getCriticalPoint();
		predictDayDeath = predictDayInfect;
		criticalNumInfect = calculateInfectFunc2(1);
		criticalNumDeath = calculateDeathFunc2(1);
		news = new Array<>();
		// Example: info degree 0.5 gives 1.5, truncated to 1; 0.7 gives 2; 0.2 gives 0 and is
		// raised to 1.
		int temp = (int) (getInfoDegree() * 3);
		DNA_VALUE = temp;
		if (temp < 1) {
			DNA_VALUE = 1;
		}
		if (temp > 3) {
			DNA_VALUE = 3;
		}
		infectCompleted = false;
		maxDay = predictDayInfect + 32;
	}

	public void handle() {
		if (status == CountryStatus.UNINFECTED || status == CountryStatus.DEATHED || status == CountryStatus.DISABLE) {
			return;
		}

		days++;
		// Example: predictDayInfect 100 gives maxDay 132 and a threshold of 118.8, so startCure
		// fires from day 119 on.
		if(days > maxDay * 0.9f) {
			listener.startCure();
		}
		if (status == CountryStatus.INFECTING) {
			infecting();
		} else if (status == CountryStatus.INFECT_DEATHING) {
			infecting();
			deathing();
		} else if (status == CountryStatus.DEATHING) {
			deathing();
		}
		// infecting() may already have joined the cure this day; isCure then reads true here and
		// funds are computed on that same day.
		if (!isCure) {
			checkIfJoinCure();
		} else {
			calculateCurrentFun();
			listener.updateCurrentFun();
		}
	}

	/**
	 * Joins when over 60% are infected or the death degree, other deaths included, exceeds 0.1. The
	 * share subtracted for other deaths is a whole-number division, so it is 0 until other deaths
	 * reach the population.
	 */
	private void checkIfJoinCure() {
		if (getInfectDegree() > 0.6f || getDeathDegree() - getOtherDeathNum() / getPopulation() > 0.1f) {
			isCure = true;
			listener.joinCure(this);
		}
	}

	private void infecting() {
		long infectNum = 0;
		// Below the critical count the exponential curve uses the absolute day; an overshoot is
		// cut to one above the critical count, so the next day takes the second branch, and
		// criticalDayInfect is left at the crossing day.
		if (spreadData.getInfectNum() < criticalNumInfect) {
			infectNum = calculateInfectFunc1(days);
			if (infectNum > criticalNumInfect) {
				infectNum = calculateInfectFunc2(1) + 1;
			}
			criticalDayInfect = days;
		} else {
			// The second phase counts days since the crossing, so the day after it evaluates
			// calculateInfectFunc2(1).
			infectNum = calculateInfectFunc2(days - criticalDayInfect);
		}
		// Counts never fall: when the curve is below the current count, the count grows 5%
		// instead, e.g. 1000 against a curve of 900 becomes 1050.
		if (spreadData.getInfectNum() > infectNum) {
			infectNum = (long) (spreadData.getInfectNum() * 1.05f);
		}
		// A false return from setInfectNum ends the infection phase, keeping deaths running if
		// they were already active.
		boolean flag = spreadData.setInfectNum(infectNum);
		if (!flag) {
			if (status == CountryStatus.INFECT_DEATHING) {
				status = CountryStatus.DEATHING;
			} else {
				status = CountryStatus.INFECTED_NODEATH;
			}
		}
		if (!isCure) {
			checkIfJoinCure();
		}
		// This is the only caller of checkAddDnaPoints, so death thresholds are awarded only while
		// infection is still running.
		checkAddDnaPoints();
	}

	/** 增加 AI 抗体点 */
	private void checkAddDnaPoints() {
		// Checks thresholds in ascending order, infection before death at each, and stops after
		// the first award; several thresholds crossed together are therefore paid one per call on
		// later days.
		for(int i = 0; i < 3; i++) {
			if (!addPoints[i] && getInfectDegree() >= checkPoints_degree[i]) {
				listener.addDnaPoints(this, DNA_VALUE, 2, false);
				addPoints[i] = true;
				if (MyLog.ON) {
					MyLog.log("AIPOINT", "add AIPoint: " + DNA_VALUE + ",   InfectDegree > " + checkPoints_degree[i]);
				}
				break;
			}
			if(!addPoints_death[i] && getDeathDegree() >= checkPoints_degree[i])  {
				listener.addDnaPoints(this, DNA_VALUE, 2, false);
				addPoints_death[i] = true;
				if (MyLog.ON) {
					MyLog.log("AIPOINT", "add AIPoint: " + DNA_VALUE + ",   DeathDegree > " + checkPoints_degree[i]);
				}
				break;
			}
		}
	}

	private void deathing() {
		// Without destructive value no deaths are computed and daysDeath does not advance.
		if (spreadData.getDestructiveValue() <= 0) {
			return;
		}
		long deathNum = 0;
		daysDeath++;
		// Same two-phase curve as infecting(), but on overshoot criticalDayDeath is set one day
		// back, e.g. overshoot on death day 10 gives critical day 9, so day 11 evaluates
		// calculateDeathFunc2(2).
		if (spreadData.getInfectDeathNum() < criticalNumDeath) {
			deathNum = calculateDeathFunc1(daysDeath);
			if (deathNum > criticalNumDeath) {
				deathNum = calculateDeathFunc2(1) + 1;
				criticalDayDeath = daysDeath - 1;
			} else {
				criticalDayDeath = daysDeath;
			}
		} else {
			deathNum = calculateDeathFunc2(daysDeath - criticalDayDeath);
		}
		// Deaths never fall; a lagging curve is replaced by 5% growth of the current count.
		if (spreadData.getInfectDeathNum() > deathNum) {
			deathNum = (long) (spreadData.getInfectDeathNum() * 1.05f);
		}
		boolean flag = spreadData.setInfectDeath(deathNum);
		// Deaths still below the population disable the country; otherwise it is dead and
		// reported as over once.
		if (!flag) {
			if (getDeath() < getPopulation()) {
				status = CountryStatus.DISABLE;
				listener.deathFinish(getID(), false);
			} else {
				status = CountryStatus.DEATHED;
				listener.deathFinish(getID(), true);
			}
		}
	}

	/** 计算当前的资金收入 */
	private void calculateCurrentFun() {
		// Income is funds times autonomy over 50, e.g. funds 100 and autonomy 5 give 10.
		float currentFun = getFunds() * getAutonomyValue() / 50f;
		// Above 0.5 death degree the factor falls linearly to 0 at 1.0, e.g. 0.75 gives 0.5; above
		// 1.0 it turns negative, which getCurrentFun reads as 0.
		currentFun *= (getDeathDegree() > 0.5) ? (1f - (getDeathDegree() - 0.5f) * 2f) : 1.0f; // 随死亡率上升，收入值急剧下降
		this.currentFun = currentFun;
	}

	/**
	 * 随感染天数增长的感染人数数学公式
	 * 
	 * @return 该天的总的感染人数
	 */
	private long calculateInfectFunc1(int d) {
		// A smaller effective predicted day means a larger base and faster growth, e.g. 100 gives
		// 1.5 + 101 * 0.017 = 3.217, and day 5 about 344.
		float base = 1.5f + (float) (201 - (predictDayInfect + general_preDay_infect)) * 0.85f / 50f; // 感染快慢
		return (long) Math.pow(base, d);
	}

	private long calculateInfectFunc2(int d) {
		// At d equal to the effective predicted day the power is 1 and the result is population /
		// 1.85; as d grows it rises toward population / 0.85, so it passes the population for
		// large d.
		return (long) (getPopulation() / (0.85f + Math.pow(1.0677499771118164f, ((predictDayInfect + general_preDay_infect)
				- (float) d) / 0.8f)));
	}

	/**
	 * 死亡人数变化函数
	 */
	private long calculateDeathFunc1(int d) {
		float base = 1.5f + (float) (201 - (predictDayDeath + general_preDay_death)) * 0.85f / 50f; // 死亡快慢
		return (long) Math.pow(base, d);
	}

	private long calculateDeathFunc2(int d) {
		// Same curve driven by the death predictions; criticalNumDeath is its value at d = 1.
		return (long) (getPopulation() / (0.85f + Math.pow(1.0677499771118164f, ((predictDayDeath + general_preDay_death)
				- (float) d) / 0.8f)));
	}

	public boolean isInfected() {
		return status != CountryStatus.UNINFECTED;
	}

	/**
	 * 尝试传染本国
	 * 
	 * @return 是否传染开始
	 */
	public boolean countryInfected() {
		boolean result = false;
		// The chance in percent is (acceptDegree + gen_accept) * 100 against nextInt(100), e.g.
		// 0.25 + 0.05 gives 30, and rolls below 30 start spreading.
		float d = countryData.getAcceptDegree() + gen_accept;
		float n = d * 100f;
		if (MyRandom.getInstance().nextInt(100) < n) { // 传染成功
			result = true;
			startSpread();
		}
		return result;
	}

	public void startSpread() {
		// Seeds one infection and awards 1 point with type 1 and reverse true.
		status = CountryStatus.INFECTING;
		listener.addDnaPoints(this, 1, 1, true);
		spreadData.setInfectNum(1);
		if (MyLog.ON) {
			MyLog.log("SPREAD", "country be infected:  " + getName());
		}
		if (MyLog.ON) {
			MyLog.log("AIPOINT", "add AIPoint: " + DNA_VALUE + ",   StartSpread ");
		}
	}

	/**
	 * 计算是否传播AI抗体
	 */
	public boolean isCarryAIVirus() {
		float temp = 0;
		// Infection degree picks a band bonus added to outProbability; degrees above 1.0 match no
		// band and add 0.
		float x = spreadData.getInfectDegree();
		if (x <= 0.1f) {
			temp = 0.01f;
		} else if (x > 0.1f && x <= 0.3f) {
			temp = 0.2f;
		} else if (x > 0.3f && x <= 0.5f) {
			temp = 0.4f;
		} else if (x > 0.5f && x <= 0.7f) {
			temp = 0.6f;
		} else if (x > 0.7f && x <= 1.0f) {
			temp = 0.8f;
		}
		int points = MyRandom.getInstance().nextInt(10000);
		// Compared in units of 1/10000, e.g. degree 0.4 adds 0.4, and with outProbability 0.1 a
		// roll below 5000 carries.
		return points < (countryData.outProbability + temp) * 10000f;
	}

	public float getInfoDegree() {
		return countryData.getInfoDegree();
	}

	public int getNeighbourCountryNum() {
		return countryData.getNeighbourCountryNum();
	}

	public byte[] getNeighbourCountries() {
		return countryData.getNeighbourCountries();
	}

	public String getLeader() {
		return countryData.getLeader();
	}

	public float getRichDegree() {
		return countryData.getRichDegree();
	}

	public float getPopulationDensity() {
		return countryData.getPopulationDensity();
	}

	public Vector2[] getPoints() {
		return countryData.getPoints();
	}

	public void setListener(CountryHandleListener listener) {
		this.listener = listener;
	}

	// 是否是农村
	public boolean isCountryside() {
		return countryData.isCountryside();
	}

	// 是否是富有国家
	public boolean isRich() {
		return countryData.isRich();
	}

	public boolean isLowEducation() {
		return countryData.isLowEducation();
	}

	// 是否落后国家
	public boolean isLowtechnology() {
		return countryData.isLowtechnology();
	}

	public boolean isWar() {
		return countryData.isWar();
	}

	public boolean isCity() {
		return countryData.isCity();
	}

	/**
	 * 当玩家升级疾病时，拿到疾病消息，更新国家数据
	 */
	public void updateEvolution(float newInvasiveValue, float newAutonomyValue, float newDestructive) {

		// v1 is the effective predicted day before the change, used for both the floor test and
		// the offset.
		int v1 = predictDayInfect + general_preDay_infect;
		// Pulls the predicted day earlier by infectFactor times invasive value, truncated back to
		// int, but not below an effective 60; e.g. 100 with factor 2 and value 5 becomes 90, while
		// 65 becomes 60.
		if (v1 - infectFactor * newInvasiveValue >= 60) {
			predictDayInfect -= infectFactor * newInvasiveValue;
		} else {
			predictDayInfect = 60 - general_preDay_infect;
		}
		// The offset moves by half the change in effective day, e.g. 100 to 90 adds -5.
		dayoffsetInfect += (predictDayInfect + general_preDay_infect - v1) / 2f;
		if (dayoffsetInfect > days - criticalDayInfect - general_preDay_infect) {
			dayoffsetInfect = days - criticalDayInfect - general_preDay_infect - 1;
		}
		// An earlier predicted day shrinks the power term, so the critical count rises.
		criticalNumInfect = calculateInfectFunc2(1);

		v1 = predictDayDeath + general_preDay_death;
		// The death prediction moves earlier by 2.24 times destructive rounded up, e.g. 1 gives 3
		// days, also floored at an effective 60.
		if (predictDayDeath + general_preDay_death - 2.24f * newDestructive >= 60) {
			predictDayDeath -= Math.ceil(2.24f * newDestructive);
		} else {
			predictDayDeath = 60 - general_preDay_death;
		}
		dayoffsetDeath += (predictDayDeath + general_preDay_death - v1) / 2f;
		if (dayoffsetDeath > daysDeath - criticalDayDeath) {
			dayoffsetDeath = daysDeath - (criticalDayDeath + general_preDay_death) - 1;
		}
		criticalNumDeath = calculateDeathFunc2(1);

		// spreadData is updated only after both predictions have moved.
		spreadData.updateEvolution(newInvasiveValue, newAutonomyValue, newDestructive);
		if (newDestructive != 0) { // 致死性有变化时才需要重新判断状态
			if (status == CountryStatus.INFECTING) {
				status = CountryStatus.INFECT_DEATHING;
			} else if (status == CountryStatus.INFECTED_NODEATH) {
				status = CountryStatus.DEATHING;
			}
		}
	}

	public float getCurrentFun() {
		return currentFun < 0 ? 0 : currentFun;
	}

	public int getFunds() {
		return countryData.getFunds();
	}

	public CountryStatus getStatus() {
		return status;
	}

	public float getAutonomyValue() {
		return spreadData.getAutonomyValue();
	}

	public void setWar(boolean isWar){
		countryData.setWar(isWar);
	}

	public void addInvasiveValue(int inv){
		spreadData.addInvasiveValue(inv);
	}

	public Array<EventData> getNews() {
		return news;
	}

	public void addNews(EventData news) {
		this.news.add(news);
	}

	public void setInfectFactor(int i) {
		infectFactor = i;
	}

	public void addAutonomyValue(float x) {
		spreadData.addAutonomyValue(x);
	}

	public void addAcceptDegree(float value) {
		float acc = countryData.getAcceptDegree();
		// Raises are capped at 1.0; a change that would leave the degree below 0.05 is ignored,
		// e.g. 0.08 minus 0.05 keeps 0.08.
		if (acc + value >= 1) {
			countryData.setAcceptDegree(1.0f);
		} else if (acc + value >= 0.05f) {
			countryData.setAcceptDegree(acc + value);
		}
	}

	/**
	 * Adds value to the predicted day as given; the critical count is recomputed only by the
	 * constructor and updateEvolution.
	 */
	public void reducepredictDayInfect(int value) {
		predictDayInfect += value;
	}
	
	public void reducepredictDayDeath(int value) {
		predictDayDeath += value;
	}
	
	public boolean isIfDry() {
		return countryData.isIfDry();
	}

	public boolean isWet() {
		return countryData.isWet();
	}

	public CountryData getCountryData() {
		return countryData;
	}

	public void setCountryData(CountryData countryData) {
		this.countryData = countryData;
	}

	public boolean isCure() {
		return isCure;
	}

	public void setCure(boolean isCure) {
		this.isCure = isCure;
	}

	public long getCriticalNumInfect() {
		return criticalNumInfect;
	}

	public void setCriticalNumInfect(long criticalNumInfect) {
		this.criticalNumInfect = criticalNumInfect;
	}

	public long getCriticalNumDeath() {
		return criticalNumDeath;
	}

	public void setCriticalNumDeath(long criticalNumDeath) {
		this.criticalNumDeath = criticalNumDeath;
	}

	public int getCriticalDayInfect() {
		return criticalDayInfect;
	}

	public void setCriticalDayInfect(int criticalDayInfect) {
		this.criticalDayInfect = criticalDayInfect;
	}

	public int getCriticalDayDeath() {
		return criticalDayDeath;
	}

	public void setCriticalDayDeath(int criticalDayDeath) {
		this.criticalDayDeath = criticalDayDeath;
	}

	public int getPredictDayInfect() {
		return predictDayInfect;
	}

	public void setPredictDayInfect(int predictDayInfect) {
		this.predictDayInfect = predictDayInfect;
	}

	public int getPredictDayDeath() {
		return predictDayDeath;
	}

	public void setPredictDayDeath(int predictDayDeath) {
		this.predictDayDeath = predictDayDeath;
	}

	public int getDaysDeath() {
		return daysDeath;
	}

	public void setDaysDeath(int daysDeath) {
		this.daysDeath = daysDeath;
	}

	public boolean[] getAddPoints() {
		return addPoints;
	}

	/**
	 * checkAddDnaPoints reads indexes 0 to 2, so a replacement array needs at least three entries.
	 */
	public void setAddPoints(boolean[] addPoints) {
		this.addPoints = addPoints;
	}

	public int getDNA_VALUE() {
		return DNA_VALUE;
	}

	public void setDNA_VALUE(int dNA_VALUE) {
		DNA_VALUE = dNA_VALUE;
	}

	/**
	 * Shifts the effective predicted infection day of every country at once; the next constructor
	 * call zeroes it.
	 */
	public static void addGenPreDay_Infect(int days) {
		general_preDay_infect += days;
	}
	
	public static void addGenPreDay_Death(int days) {
		general_preDay_death += days;
	}
	
	public static boolean isInfectCompleted() {
		return infectCompleted;
	}

	public static void setInfectCompleted(boolean infectCompleted) {
		CountryHandle.infectCompleted = infectCompleted;
	}

	/**
	 * Added to each country's own accept degree in countryInfected, without clamping.
	 */
	public static void addGenAcc(float offset) {
		gen_accept += offset;
	}
	public CountryHandleListener getListener() {
		return listener;
	}

	public int getInfectFactor() {
		return infectFactor;
	}

	public void setStatus(CountryStatus status) {
		this.status = status;
	}

}
