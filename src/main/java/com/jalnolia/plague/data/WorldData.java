/*
 * Aggregate region named World; addCountry grows its population by each added country's
 * population.
 */
package com.jalnolia.plague.data;

public class WorldData extends BaseData{


    public WorldData(byte Id) {
        super(Id);
    }

    public void addCountry(CountryData country){
        population += country.getPopulation();
    }

    @Override
    public String getName() {
        return "World";
    }

    @Override
    public void setPopulation(long population) {
        this.population = population;
    }


}
