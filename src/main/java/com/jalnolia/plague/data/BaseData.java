package com.jalnolia.plague.data;

/**
 * What a country and the world have in common: an id, a name, a population and an area.
 */
public abstract class BaseData {
	protected byte ID;
	protected String name;
	protected long population;
	protected short area;

	public BaseData() {
	}

	public BaseData(byte id) {
		ID = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public long getPopulation() {
		return population;
	}

	public abstract void setPopulation(long population);

	public byte getID() {
		return ID;
	}

	public short getArea() {
		return area;
	}

	public void setArea(short area) {
		this.area = area;
	}
}
