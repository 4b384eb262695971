/*
 * Carries the runtime numbers of a shooting event: reward, time, layout, hit rate, hp, damage,
 * target count and an invade flag. The constructor sets event type 4 and starts both description
 * builders empty. reward, hitRate, hp, damage and invade are public, so callers may set them
 * directly as well as through the accessors.
 */
package com.jalnolia.plague.shot;

import com.jalnolia.plague.data.EventData;

public class ShotEventData extends EventData {
    public int reward;
    private int time;
    String layout;
    public float hitRate;
    public int hp;
    public int damage;
    int targetNum;
    public boolean invade=false;

    public ShotEventData() {
        super();
        description = new StringBuilder();
        descriptionCn = new StringBuilder();
        eventType = 4;
    }

    @Override
    public byte getCondType() {
        return condType;
    }

    @Override
    public void setCondType(byte condType) {
        this.condType = condType;
    }

    public int getReward() {
        return reward;
    }

    public void setReward(int reward) {
        this.reward = reward;
    }

    public int getTime() {
        return time;
    }

    public void setTime(int time) {
        this.time = time;
    }

    public String getLayout() {
        return layout;
    }

    public void setLayout(String layout) {
        this.layout = layout;
    }

    public int getTargetNum() {
        return targetNum;
    }

    public void setTargetNum(int targetNum) {
        this.targetNum = targetNum;
    }
}
