package com.jalnolia.plague.data;

/**
 * 任务相关的参数
 */
public class MissionData {

}
