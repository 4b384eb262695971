/*
 * Per-country record extending BaseData with finances, wealth, density, neighbour ids, border
 * points and flags for setting type, wealth, education, technology, war and climate. Every value
 * is stored and returned through plain setters and getters, without checks or copies.
 */
package com.jalnolia.plague.data;

import com.badlogic.gdx.math.Vector2;

public class CountryData extends BaseData {
	/**财政*/
	private int funds;
	/** 关键阀值点*/
	private int criticalPoint;
	private float infoDegree;
	/**财富浓度   */
	private float richDegree;
	/** 人口密度*/
	private float populationDensity;
	/** 标记*/
	private String tag;
	/** 是否为城市*/
	private boolean isCity;
	
	//外出概率
	float outProbability;
	
	private byte neighbourCountryNum;
	/**
	 * Neighbour ids are single bytes, so each lies in -128..127; the count is kept in
	 * neighbourCountryNum, not taken from the array length.
	 */
	private byte[] neighbourCountries;
	/** 接受程度*/
	private float acceptDegree;
	/** 首领*/
	private String leader = "Human";
	/** 多边形边框像素点*/
	private Vector2[] points;
	/** 是否为乡村*/
	private boolean isCountryside;
	/** 是否为富裕地区*/
	private boolean isRich; 
	/** 是否为较低教育层次*/
	private boolean isLowEducation;
	/** 是否为低科技*/
	private boolean isLowtechnology;
	/** 是否为征战国家*/
	private boolean isWar;
	/**
	 * The two climate flags start false and are independent, so both can be true at once.
	 */
	private boolean isWet = false;
	private boolean ifDry = false;
	
	@Override
	public void setPopulation(long population) {
		// Writes the population field declared in BaseData.
		this.population = population;
	}
	public CountryData(byte Id){
		super(Id);
	}
	public CountryData(){
		
	}
	@Override
	public String toString() {
		return name + "  population:" + population + "     AIUser :  " +population;
	}
	public float getInfoDegree() {
		return infoDegree;
	}
	public void setInfoDegree(float infoDegree) {
		this.infoDegree = infoDegree;
	}
	public float getRichDegree() {
		return richDegree;
	}
	public void setRichDegree(float richDegree) {
		this.richDegree = richDegree;
	}
	public float getPopulationDensity() {
		return populationDensity;
	}
	public void setPopulationDensity(float populationDensity) {
		this.populationDensity = populationDensity;
	}
	public void setTag(String tag){
		this.tag = tag;
	}
	public String getTag(){
		return this.tag;
	}
	public boolean isCity() {
		return isCity;
	}
	public void setCity(boolean isCity) {
		this.isCity = isCity;
	}
	public float getOutProbability() {
		return outProbability;
	}
	public void setOutProbability(float outProbability) {
		this.outProbability = outProbability;
	}
	public int getNeighbourCountryNum() {
		// The stored byte is widened to int on return.
		return neighbourCountryNum;
	}
	public void setNeighbourCountryNum(byte neighbourCountryNum) {
		// Takes a byte, so counts above 127 cannot be passed in.
		this.neighbourCountryNum = neighbourCountryNum;
	}
	public byte[] getNeighbourCountries() {
		return neighbourCountries;
	}
	public void setNeighbourCountries(byte[] neighbourCountries) {
		// Stores the caller's array itself, so later changes to it show through
		// getNeighbourCountries.
		this.neighbourCountries = neighbourCountries;
	}
	public float getAcceptDegree() {
		return acceptDegree;
	}
	public void setAcceptDegree(float acceptDegree) {
		this.acceptDegree = acceptDegree;
	}
	public String getLeader() {
		return leader;
	}
	public void setLeader(String leader) {
		this.leader = leader;
	}
	public void setPoints(Vector2[] points) {
		// The array is kept by reference, not copied, and getPoints returns that same array.
		this.points = points;
	}
	public Vector2[] getPoints() {
		return points;
	}
	public boolean isCountryside() {
		return isCountryside;
	}
	public void setCountryside(boolean isCountryside) {
		this.isCountryside = isCountryside;
	}
	public boolean isRich() {
		return isRich;
	}
	public void setRich(boolean isRich) {
		this.isRich = isRich;
	}
	public boolean isLowEducation() {
		return isLowEducation;
	}
	public void setLowEducation(boolean isLowEducation) {
		this.isLowEducation = isLowEducation;
	}
	public boolean isLowtechnology() {
		return isLowtechnology;
	}
	public void setLowtechnology(boolean isLowtechnology) {
		this.isLowtechnology = isLowtechnology;
	}
	public boolean isWar() {
		return isWar;
	}
	public void setWar(boolean isWar) {
		this.isWar = isWar;
	}
	public void setFunds(int funds) {
		// Any int is stored as given, negatives included.
		this.funds = funds;
	}
	public int getFunds() {
		return funds;
	}
	public void setCriticalPoint(int criticalPoint) {
		this.criticalPoint = criticalPoint;
	}
	public int getCriticalPoint() {
		return criticalPoint;
	}
	public boolean isIfDry() {
		return ifDry;
	}
	public boolean isWet() {
		return isWet;
	}
	public void setWet(boolean isWet) {
		this.isWet = isWet;
	}
	public void setIfDry(boolean ifDry) {
		this.ifDry = ifDry;
	}
	
	
}
