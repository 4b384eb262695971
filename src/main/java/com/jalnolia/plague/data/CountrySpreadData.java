package com.jalnolia.plague.data;

/** 国家的疾病传播相关数据 */
public class CountrySpreadData {

}
