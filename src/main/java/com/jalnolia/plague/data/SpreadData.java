/*
 * Tracks one region's plague figures: population, infected count, plague deaths and other deaths,
 * with infectDegree and deathDegree kept as shares of population, plus three evolution values
 * moved by offsets. setInfectNum, setInfectDeath and addOtherDeath cap counts at population or at
 * the infected count and return whether spreading or dying goes on, while the setWorld* setters
 * store summed totals unclamped.
 */
package com.jalnolia.plague.data;

/**
 * 传播中，包括政策，科技等外部因素对其的影响
 */
public class SpreadData {
    long population;//人口
    private long infectNum;//患病人数
    /**
     * Share of population infected, e.g. 250 of 1000 gives 0.25; setInfectNum snaps it to 1 once
     * it passes 0.98.
     */
    private float infectDegree;
    private long infectDeathNum;//因瘟疫死亡人数
    private float deathDegree;
    /**
     * Set to -1 by setInfectDeath once plague deaths have caught up with infections; after that
     * the method does nothing and returns false.
     */
    int status = 0;
    private float invasiveValue;//侵袭力
    private float destructiveValue;//破坏力
    private float autonomyValue;//扩散力
    private long otherDeathNum;//其他死亡人数


    public SpreadData() {
    }

    public SpreadData(long population) {
        this.population = population;
    }

    public long getInfectNum() {
        return infectNum;
    }

    public long getDeath() {
        return infectDeathNum + otherDeathNum;
    }

    public long getInfectDeathNum() {//带有瘟疫且已死亡的人数
        return infectDeathNum;
    }

    public float getInfectDegree() {
        return infectDegree;
    }

    /**
     * Offsets add up, so negated values undo an earlier update, as WorldHandle does when
     * downgrading.
     */
    public void updateEvolution(float invasiveOff, float autonomyOff, float destructiveOff) {
        this.invasiveValue += invasiveOff;
        this.autonomyValue += autonomyOff;
        this.destructiveValue += destructiveOff;
    }

    public float getDestructiveValue() {
        return destructiveValue;
    }

    /**
     * Only infection figures are cleared; other deaths, deathDegree, status and evolution values
     * keep their values.
     */
    public void reset() {
        infectNum = 0;
        infectDegree = 0;
        infectDeathNum = 0;
    }

    public float getDeathDegree() {
        return deathDegree;
    }

    public float getAutonomyValue() {
        return autonomyValue;
    }

    public void addInvasiveValue(float off) {
        invasiveValue += off;
    }

    public void addAutonomyValue(float off) {
        autonomyValue += off;
    }

    //返回是否继续传播
    boolean setInfectNum(long value) {
        // Returns true only while infection stays at or below 98%. With population 1000, value 500
        // stores 0.5 and returns true; 990 gives 0.99, so the count snaps to 1000 and it returns
        // false. The static CountryHandle.infectCompleted flag is raised on saturation.
        boolean isContinueSpread = false;
        if (value < population) {
            infectNum = value;
            infectDegree = (float) infectNum / population;
            if (infectDegree > 0.98f) {//感染度高于0.98即完全感染
                infectNum = population;
                infectDegree = 1;
                if (!CountryHandle.infectCompleted)
                    CountryHandle.infectCompleted = true;
            } else {
                isContinueSpread = true;
            }
        } else {
            infectNum = population;
            infectDegree = 1;
            CountryHandle.infectCompleted = true;
        }
        return isContinueSpread;
    }

    /**
     * No clamp to population here, since the world figure is a sum of country counts.
     */
    public void setWorldInfectNum(long value) {
        infectNum = value;
        infectNum = value;
        infectDegree = (float) infectNum / population;
    }

    public void setWorldInfectDeathNum(long value) {
        infectDeathNum = value;
        deathDegree = ((float) infectDeathNum + otherDeathNum) / population;
    }

    public void setWorldOtherDeathNum(long value) {
        otherDeathNum = value;
        deathDegree = ((float) infectDeathNum + otherDeathNum) / population;
    }

    /**
     * Returns true while all deaths stay below population. With population 1000, 300 plague
     * deaths, 600 other deaths and offset 200, the sum 1100 is too large, so other deaths become
     * 700 and deathDegree 1.
     */
    public boolean addOtherDeath(int offset) {
        boolean isDeathing = true;
        if (infectDeathNum + otherDeathNum + offset < population) {
            otherDeathNum += offset;
            deathDegree = ((float) infectDeathNum + otherDeathNum) / population;
            isDeathing = true;
        } else {
            otherDeathNum = population - infectDeathNum;
            deathDegree = 1;
            isDeathing = false;
        }
        return isDeathing;
    }

    /**
     * A value below infectNum is stored; if deaths then pass 98%, plague deaths fill the rest of
     * the population and the result is false. A value at or above infectNum caps deaths at
     * infectNum, and a later such call with deaths already equal sets status to -1.
     */
    public boolean setInfectDeath(long value) {
        boolean isDeath = false;
        if (status != -1) {
            if (value < infectNum) {
                infectDeathNum = value;
                deathDegree = ((float) infectDeathNum + otherDeathNum) / population;
                if (deathDegree > 0.98f) {//死亡度高于0.98即完全死亡
                    infectDeathNum = population - otherDeathNum;
                    // The dead of the plague were infected, so the infected count covers them.
                    infectNum = Math.max(infectNum, infectDeathNum);
                    infectDegree = (float) infectNum / population;
                    deathDegree = 1;
                } else {
                    isDeath = true;
                }
            } else {
                if (infectDeathNum == infectNum) {//完成
                    status = -1;
                    isDeath = true;
                } else {
                    infectDeathNum = infectNum;
                    deathDegree = (float) getDeath() / population;
                    isDeath = true;
                }

            }
        }
        return isDeath;
    }

    long getInfectRestNum() {
        return infectNum - infectDeathNum;
    }

    public long getOtherDeathNum() {
        return otherDeathNum;
    }

    public void setOtherDeathNum(long otherDeathNum) {
        this.otherDeathNum = otherDeathNum;
    }

    public float getInvasiveValue() {
        return invasiveValue;
    }

    public void setInvasiveValue(float invasiveValue) {
        this.invasiveValue = invasiveValue;
    }

    public long getPopulation() {
        return population;
    }

    /**
     * Degrees are not recomputed here; only the next count setter updates them.
     */
    public void setPopulation(long population) {
        this.population = population;
    }

    public void setInfectDegree(float infectDegree) {
        this.infectDegree = infectDegree;
    }

    public void setDeathDegree(float deathDegree) {
        this.deathDegree = deathDegree;
    }

    public void setAutonomyValue(float autonomyValue) {
        this.autonomyValue = autonomyValue;
    }

    public void setDestructiveValue(float destructiveValue) {
        this.destructiveValue = destructiveValue;
    }
}
