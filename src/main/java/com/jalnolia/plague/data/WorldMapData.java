/*
 * Reads the map layout from the internal file data/map.json, an array of groups whose entries
 * carry a name, x, y and a vertices array, and stores one CountryMapData per name in the shared
 * instance's map. init also clears the static Country.pixmap, and it must run before the map is
 * read.
 */
package com.jalnolia.plague.data;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.JsonReader;
import com.badlogic.gdx.utils.JsonValue;
import com.jalnolia.plague.actors.Country;
import com.jalnolia.plague.global.Constant;

import java.util.HashMap;

public class WorldMapData {
    public HashMap<String,CountryMapData> mapDataMap = new HashMap<>();

    public static WorldMapData instance = new WorldMapData();

    public void init(){
        Country.pixmap = null;
        JsonReader reader = new JsonReader();
        JsonValue value = reader.parse(Gdx.files.internal("data/map.json"));
        JsonValue group;
        JsonValue entry;
        JsonValue vertices;
        for (int i=0;i<value.size;i++){
            group = value.get(i);
            for (int j = 0;j<group.size;j++){
                entry = group.get(j);
                String str = entry.getString("name");
                CountryMapData countryMapData = new CountryMapData();
                countryMapData.setRextureRegionName(entry.getString("name"));
                countryMapData.setX(entry.getInt("x"));
                // The stored y is the file value plus 120, so 300 becomes 420.
                countryMapData.setY(entry.getInt("y")+120);
                vertices = entry.get("vertices");
                // Vertices are copied in file order into a flat float array.
                float[] points = new float[vertices.size];
                for (int k =0;k<vertices.size;k++){
                    points[k] = vertices.getFloat(k);
                }
                countryMapData.setVectors(points);
                // A repeated name replaces the earlier entry.
                mapDataMap.put(str,countryMapData);
            }

        }

    }

    public static class CountryMapData{
        public int getX() {
            return x;
        }

        public void setX(int x) {
            this.x = x;
        }

        public int getY() {
            return y;
        }

        public void setY(int y) {
            this.y = y;
        }

        public int getID() {
            return ID;
        }

        public String getRextureRegionName() {
            return rextureRegionName;
        }

        public void setRextureRegionName(String rextureRegionName) {
             this.rextureRegionName = rextureRegionName;
             /**
              * 根据名字查询ID
              */
            for (int i = 0;i<Constant.COUNTRNUM;i++){
                if (Constant.COUNTRIES[i].equals(rextureRegionName)){
                    this.ID = i;
                    break;
                }
            }

        }

        public float[] getVectors() {
            return vectors;
        }

        public void setVectors(float[] vectors) {
            this.vectors = vectors;
        }

        int ID = -1;
        int x;
        int y;
        float []vectors;
        String rextureRegionName;
    }
}
