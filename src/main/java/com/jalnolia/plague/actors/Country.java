/*
 * Draws one country of the world map as an actor that fades in, takes touches through an outline
 * polygon and scatters infection markers over its shape. The constructor places the actor from the
 * map data for its ID and loads its atlas region. Each update() call grows the marker list toward
 * the infected share of the country's area, and draw() renders the region and then every marker.
 * Marker spots come from getRandomPoint, which samples random points and keeps one that lands on
 * an opaque pixel of a shared pixmap, or inside the polygon when Setting.isPoor is set.
 */
package com.jalnolia.plague.actors;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Polygon;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.Array;
import com.jalnolia.plague.data.CountryHandle;
import com.jalnolia.plague.data.WorldMapData;
import com.jalnolia.plague.global.Constant;
import com.jalnolia.plague.handlers.GameHandle;
import com.jalnolia.plague.resource.Resource;
import com.jalnolia.plague.resource.Setting;
import com.jalnolia.plague.utils.MyRandom;

public class Country extends BaseArea {

    public interface AreaListener{

        void countrySelect(BaseArea country, float centerX, float centerY);

        void countryLongPressed(BaseArea country);
    }



    /**
     * Static, so it is read from the texture of whichever country runs init first and is then
     * shared by every instance; getRandomPoint indexes it with each region's own atlas offsets.
     */
    public static Pixmap pixmap;

 public  static  boolean country_touchable =  true;
    TextureRegion countryRegion;
    Action fade;
    Sprite infectDot;
    int regionX,regionY;
    CountryHandle data;
    //点击区域的轮廓
    Polygon touchArea;
    /**
     * Centers of the infection markers, in the same coordinates as getX and getY; update only
     * appends to it, and draw centers the marker sprite on each entry.
     */
    Array<Vector2> redSprites;
    /**
     * Scratch color reused for every pixel sample, so the search loop allocates nothing per try.
     */
    Color pixColor;
    public Country(int id) {
        ID = id;
        data = ((CountryHandle) GameHandle.worldHandler.getData(id));
        WorldMapData.CountryMapData mapData = WorldMapData.instance.mapDataMap.get(Constant.COUNTRIES[id]) ;
        setX(mapData.getX()+6);
        setY(mapData.getY()+3.5f);

        touchArea = new Polygon(mapData.getVectors());
        setName(mapData.getRextureRegionName());
        redSprites = new Array<>();
        pixColor = new Color();
        init();
        setColor(1, 1, 1, 0.6f);
    }
    /**
     * Re-reads the country and marker regions from the current atlas; size, regionX, regionY and
     * the shared pixmap keep the values init gave them.
     */
    public void reload(){
        countryRegion =Resource.country.getTextureAtlas().findRegion("country-" + Constant.COUNTRIES[ID]);
        infectDot.setRegion(Resource.country.getTextureAtlas().findRegion("infectmark"));
    }
    private void init() {

        countryRegion = Resource.country.getTextureAtlas().findRegion("country-" + Constant.COUNTRIES[ID]);
this.setWidth(countryRegion.getRegionWidth());
this.setHeight(countryRegion.getRegionHeight());
        //感染点图像
        infectDot = new Sprite(Resource.country.getTextureAtlas().findRegion("infectmark"));

        //用于获取所touch图像的像素,取得像素建议为一个pixmap
        if (pixmap == null) {
            // Texture data must be prepared before consumePixmap can hand back its pixels.
            countryRegion.getTexture().getTextureData().prepare();
            pixmap = countryRegion.getTexture().getTextureData().consumePixmap();
        }
        regionX =countryRegion.getRegionX();
        regionY =countryRegion.getRegionY();
    }



    @Override
    public Actor hit(float x, float y, boolean touchable) {

        // The polygon alone decides the hit, with x and y in the actor's local coordinates; the
        // touchable argument is not consulted.
        if (touchArea.contains(x, y)) {
            return this;
        }

        return null;
    }

    @Override
    public void draw(SpriteBatch batch, float parentAlpha) {
        super.draw(batch, parentAlpha);
        batch.setColor(getColor());
        batch.draw(countryRegion, getX(), getY(), getOriginX(), getOriginY(), getWidth(), getHeight(), getScaleX(), getScaleY(), getRotation());

        batch.setColor(infectDot.getColor());
        for (int k = 0; k < redSprites.size; k++) {
            infectDot.setPosition(redSprites.get(k).x, redSprites.get(k).y);
            batch.draw(infectDot, infectDot.getX() - infectDot.getWidth() / 2, infectDot.getY() - infectDot.getHeight() / 2);
        }
    }

    @Override
    public void setDrawable(boolean drawable) {
        // Every area except the map background restarts from alpha 0 through a new fade action.
        if(!getName().equals("map-bg")){
            getColor().a = 0;
            // Dropping the previous fade first keeps two alpha actions from acting on the same
            // color; the new one brings alpha from 0 back to 0.6 over half a second.
            removeAction(fade);
            fade = Actions.alpha(0.6f, 0.5f);
            fade.restart();
            addAction(fade);
        }
        this.drawable = drawable;
    }



    public void update() {
        if (data.getStatus() == CountryHandle.CountryStatus.INFECTING || data.getStatus() == CountryHandle.CountryStatus.INFECT_DEATHING) {
            long offset;
            // The target count is the area scaled by the infected share and truncated. Area 200 at
            // degree 0.25 gives 50, so with 47 markers offset is 3 and three points are added. A
            // negative offset adds nothing.
            long num = ((long) (data.getArea() * data.getInfectDegree()));
            offset = num - redSprites.size;
            if (offset == 0 || num == 0) {
                //感染过多后，会取不到新点，因此不再获取感染点,只有当感染点小于现有感染数目时，才添加
                if (redSprites.size <= data.getInfectNum()) {
                    offset = 1;
                }
            }
            for (int i = 0; i < offset; i++) {

                int[] position = getRandomPoint();
                Vector2 vec = new Vector2(position[0], position[1]);
                redSprites.add(vec);
            }
        }
    }

    public   int[] getRandomPoint() {
        int[] position  = new int[2];

        boolean searching = true;
        int x = 0;
        int y = 0;
        int j = 0;
        while (searching) {
            // x and y are local offsets in [0, width) and [0, height); j counts tries and ends the
            // loop once it passes 100.
            x = MyRandom.getInstance().nextInt((int) getWidth());
            y = MyRandom.getInstance().nextInt((int) getHeight());
            j++;
            if(j>100){
                searching = false;
            }

            if(Setting.isPoor){
                if(touchArea.contains(x, y)){
                    searching = false;
                }
            }else{
            // Pixmap rows run top-down while actor y runs bottom-up, so y is flipped inside the
            // region: y 0 samples the region's last row. A transparent pixel means the spot is
            // outside the country.
            pixColor.set(pixmap.getPixel(regionX + x, regionY + (int) (getHeight() - 1 - y)));
            if (pixColor.a != 0) {
                searching = false;
                }
            }
        }

        // A spot found on the hundredth or a later try is treated like a failed search and falls
        // back to the region's center; the result is shifted by getX and getY into the coordinates
        // draw uses.
        if(j< 100){
            position[0] = (int) (getX() + x);
            position[1] = (int) (getY() + y);
        }else{
            position[0] = (int) (getX() +getWidth()/2);
            position[1] = (int) (getY() + getHeight()/2);
        }
        return position;
    }




}
