/*
 * Holds the settings of a shooting event on top of the shared event fields: reward, time, a target
 * description, special target text, a layout string and a target count, each with a getter and
 * setter. The constructor starts description, descriptionCn and targetDescription as empty
 * builders and sets the event type to 4, while specialTarget stays null until set.
 */
package com.jalnolia.plague.shot;

import com.jalnolia.plague.data.BaseEventData;

public class ShotEvent extends BaseEventData {
    private int reward;
    private StringBuilder targetDescription;
    private int time;
    StringBuilder specialTarget;
    String layout;
    int targetNum;

    public ShotEvent() {
        super();
        description = new StringBuilder();
        descriptionCn = new StringBuilder();
        targetDescription = new StringBuilder();
        eventType = 4;
    }

    /**
     * condType is inherited, and these overrides read and write it unchanged.
     */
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

    public StringBuilder getTargetDescription() {
        return targetDescription;
    }

    /**
     * Stores the given builder itself rather than a copy, so edits made through the caller's
     * reference show up here too.
     */
    public void setTargetDescription(StringBuilder targetDescription) {
        this.targetDescription = targetDescription;
    }

    public int getTime() {
        return time;
    }

    public void setTime(int time) {
        this.time = time;
    }

    public StringBuilder getSpecialTarget() {
        return specialTarget;
    }

    public void setSpecialTarget(StringBuilder specialTarget) {
        this.specialTarget = specialTarget;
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
