/*
 * Tracks the evolution state for the current level. It builds a map of ElementHandle entries from
 * Resource.aiData, keeping only elements that have a position for the level's attribute type. It
 * unlocks elements whose prerequisites have evolved and keeps the spendable point balance. It
 * upgrades or degrades elements, summing their invasive, autonomy and destructive values. Every
 * upgrade or degrade is reported to a listener that is shared by all instances.
 */
package com.jalnolia.plague.evolution;

import com.badlogic.gdx.utils.DelayedRemovalArray;
import com.jalnolia.plague.data.AIAttributeData;
import com.jalnolia.plague.handlers.EvoElementHandle;
import com.jalnolia.plague.resource.Resource;
import com.jalnolia.plague.resource.Setting;

import java.util.HashMap;

public class EvolutHandle {
    public interface EvolutHandleListener {
        void evoluted(ElementHandle handle, boolean upgrade);
    }

    /**
     * Static, so the last setListener call on any instance applies to all; upgrade and degrade
     * call it without a null check, so it must be set first.
     */
    static EvolutHandleListener listener;

    /**
     * Day counter advanced once per handle call.
     */
    public int days;

    /**
     * Points refunded when an element is degraded, indexed by element type.
     */
    public int[] DEGRADATION_DNA = new int[]{2, 2, 2};//降级AI所获得的分

    boolean init = false;

    public boolean ROBOT_HEAD_NEWS_MORE = false;
    public int ROBOT_HEAD_RANDOM_MORE = 1;
    public int ROBOT_CHESTINVASIVE = 0;//进化成功后点数修改
    public int ROBOT_CHESTDESTRUCTION = 0;//进化成功后点数修改
    public float VARIATION_DEGREE = 0.01f;
    public boolean ROBOT_HEAD_BEGIN_MORE = false;
    public int SPREAD_TO_NEWCOUNTRY = 1;
    public int type;
    public int currentGroup = 0;
    int pointDayInterval = 10;
    public float invasiveValue = 0, autonomyValue = 0, destructivesValue;
    public boolean evoluted;
    /**
     * aiPoints is the spendable balance; totalAIPoints counts points gained, and degrade refunds
     * cancel out in it.
     */
    private int aiPoints = 0;
    private int totalAIPoints = 0;
    /**
     * Evolved element count per type; each one raises the cost of the next evolution of that type
     * by 1.
     */
    public int[] evolutedNums = new int[3];
    public HashMap<Integer, ElementHandle> data = new HashMap<Integer, ElementHandle>();
    DelayedRemovalArray<DataDeal> delayList = new DelayedRemovalArray<DataDeal>();

    public EvolutHandle() {
        init();

    }

    private void init() {
        aiPoints = 0;
        invasiveValue = 0;
        autonomyValue = 0;
        destructivesValue = 0;
        currentGroup = 0;
        totalAIPoints = 0;
        evolutedNums = new int[3];// evolutions per type; raises the cost of the next evolution of that type
        type = Resource.levelData[Setting.level].attributeType;
        AIAttributeData[] temp = Resource.aiData;
        for (int i = 0; i < temp.length; i++) {
            if (temp[i].position[type] != null) {
                ElementHandle handle = new ElementHandle(temp[i]);
                data.put(handle.id, handle);//容纳当前关卡可进化的元素信息
            }
        }
        // With every element starting locked, this first pass unlocks the elements that have no
        // unlock IDs and leaves the rest locked.
        checkElements();
    }

    /**
     * With ROBOT_HEAD_BEGIN_MORE set, each even day grants 2 points.
     */
    public void handle() {
        days++;
        if (ROBOT_HEAD_BEGIN_MORE) {
            add2DnaPointsEvery2Day();
        }
    }

    private void add2DnaPointsEvery2Day() {
        if (days % 2 == 0) {
            addDnaPoints(2);
        }
    }

    /**
     * UI calls this method to evolute or degrade
     *
     * @param isVariation is Variation Environment
     * @return 1 upgraded, 0 not enough points, 2 degraded, -1 unable to evolute
     */
    public int evolute(ElementHandle handle, boolean isVariation) {
        int result = 1;
        if (handle.status == 0) {//upgrade
            if (upgrade(handle, isVariation)) {
                // Upgrade rechecks unlocks so dependents of the new element open. Degrading also
                // rechecks, but enable only moves -1 to 0, so a degrade never locks an element
                // again.
                checkElements();
                dealData(handle, true);
            } else {
                result = 0;
            }
        } else if (handle.status == 1) {//degrade
            degrade(handle);
            dealData(handle, false);
            checkElements();
            result = 2;
        } else {//Unable to evoluted
            result = -1;
        }
        return result;
    }

    /**
     * Adds an element's attributes on upgrade and subtracts them on degrade; the evoluted flag is
     * set here but never cleared.
     */
    private void dealData(ElementHandle handle, boolean upgrade) {
        if (upgrade) {
            invasiveValue += handle.data.getIntrusive();
            autonomyValue += handle.data.getAutonomy();
            destructivesValue += handle.data.getDestructiveness();
            evoluted = true;

        } else {
            invasiveValue -= handle.data.getIntrusive();
            autonomyValue -= handle.data.getAutonomy();
            destructivesValue -= handle.data.getDestructiveness();
        }

    }

    /**
     * unlock each element that has no unlock ids or whose unlock element has evoluted
     */
    public void checkElements() {
        // An element unlocks when any one of its unlock IDs has status 1; every unlock ID must be
        // a key in data, because the lookup result is used without a null check.
        for (ElementHandle temp : data.values()) {
            int[] cons = temp.data.getUnLockId();
            if (cons == null) {
                enable(temp);
            } else {
                for (int j = 0; j < cons.length; j++) {
                    ElementHandle checkData = data.get(cons[j]);
                    if (checkData.status == 1) {
                        enable(temp);
                        break;
                    }
                }
            }
        }

    }

    private void enable(ElementHandle handle) {
        if (handle.status == -1) {
            handle.status = 0;
        }
    }

    private boolean upgrade(ElementHandle handle, boolean isVariation) {
        boolean success = true;
        // A variation upgrade is free: no cost check and no points spent.
        if (isVariation) {
            handle.status = 1;
            evolutedNums[handle.data.getType()]++;
            listener.evoluted(handle, true);
        } else {
            // Example: base cost 3 with two elements of the same type already evolved gives 5; for
            // an invasion element with ROBOT_CHESTINVASIVE 1 it becomes 6, and the upgrade needs
            // aiPoints of at least 6.
            int cost = getCost(handle);

            if (handle.data.getType() == AIAttributeData.INVASION) {
                cost += ROBOT_CHESTINVASIVE;
            } else if (handle.data.getType() == AIAttributeData.DESTRUCT) {
                cost += ROBOT_CHESTDESTRUCTION;
            }
            if (aiPoints >= cost) {
                // Spending goes through addDnaPoints with a negative value, which leaves
                // totalAIPoints unchanged.
                addDnaPoints(-cost);
                handle.status = 1;
                evolutedNums[handle.data.getType()]++;
                listener.evoluted(handle, true);
            } else {
                success = false;
            }
        }

        return success;

    }

    private void degrade(ElementHandle handle) {
        handle.status = 0;
        // The refund raises both counters through addDnaPoints, and the next line takes it back
        // off the total. A refund of 2 adds 2 to aiPoints and leaves totalAIPoints unchanged.
        addDnaPoints(DEGRADATION_DNA[handle.data.getType()]);//降级AI所获得得分
        totalAIPoints -= DEGRADATION_DNA[handle.data.getType()];
        evolutedNums[handle.data.getType()]--;
        listener.evoluted(handle, false);
    }

    public void setListener(EvolutHandleListener listener) {
        EvolutHandle.listener = listener;
    }

    /**
     * Base cost plus the number already evolved of that type; the ROBOT_CHEST extra costs are not
     * included.
     */
    public int getCost(ElementHandle handle) {
        return handle.data.getCost() + evolutedNums[handle.data.getType()];

    }

    /**
     * Only positive amounts add to totalAIPoints, so spending lowers only aiPoints.
     */
    public void addDnaPoints(int points) {
        aiPoints += points;
        if (points > 0) {
            totalAIPoints += points;
        }
    }

    public void spread2NewCountry() {
        addDnaPoints(SPREAD_TO_NEWCOUNTRY);
    }

    public void newsDialogShowed() {
        if (ROBOT_HEAD_NEWS_MORE) {
            addDnaPoints(2);
        }
    }

    public int getAiPoints() {
        return aiPoints;
    }

    public int getTotalAIPoints() {
        return totalAIPoints;
    }

    /**
     * Inner class. It starts locked, with id copied from the data, and checkElements uses that id
     * as the map key.
     */
    public class ElementHandle {
        public AIAttributeData data;
        /**
         * -1 locked, 0 unlocked, 1 evoluted
         */
        public int status;
        public int id;

        public ElementHandle(AIAttributeData data) {
            super();
            this.data = data;
            this.id = data.getID();
            this.status = -1;
        }

    }

    /**
     * Pairs an EvoElementHandle with a day count that dayUp raises by one.
     */
    class DataDeal {
        public EvoElementHandle data;
        public int dayPassed;

        public DataDeal(EvoElementHandle data) {
            super();
            this.data = data;
        }

        public void dayUp() {
            dayPassed++;
        }

    }
}
