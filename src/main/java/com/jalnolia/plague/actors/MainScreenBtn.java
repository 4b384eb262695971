/*
 * Renders a main-menu button as label text over a background panel and an icon, with an optional
 * red dot on the second button. The id picks the caption, the icon and its placement, and whether
 * the dot may show. Touch callbacks shrink the button while it is held and hide the dot on
 * release.
 */
package com.jalnolia.plague.actors;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.Align;
import com.jalnolia.plague.resource.Resource;
import com.jalnolia.plague.resource.Setting;

public class MainScreenBtn extends MyLabel implements ActorEvent {
    TextureRegion bgRegion,iconRegion,redDot;
    public static final String[] StartBtnName = {"     New Game           ","     More Game           "};
    private int id = 0;
    private boolean drawRedDot;
    /**
     * id must be 0 or 1, since it indexes StartBtnName.
     */
    public MainScreenBtn(int id, Label.LabelStyle style){
        super(StartBtnName[id], style);
        drawRedDot = false;
        this.id = id;
        setTouchable(Touchable.enabled);
        initUi();
        // The dot appears only on button 1, and only when the settings' isMoreGame flag is off,
        // startGameNum is above 1 and Setting.onLine is true.
        if(id == 1){
                if(!Setting.settingData.isMoreGame && Setting.settingData.startGameNum > 1){
                    if(Setting.onLine){
                        redDot = Resource.common.getTextureAtlas().findRegion("redDot");
                        drawRedDot = true;
                    }
                }
        }
    }

    private void initUi(){
        bgRegion = Resource.menu.getTextureAtlas().findRegion("button-bg-start");
        setSize(329,68);
        // A centred origin makes the 0.97 press scale shrink the button about its middle.
        setOrigin(getWidth() / 2f, getHeight() / 2f);
        if(id == 0){
            iconRegion = Resource.common.getTextureAtlas().findRegion("icom-computer");
        }else{
            iconRegion = Resource.common.getTextureAtlas().findRegion("icon-game");
        }
        setFontSize(40);
        setAlignment(Align.center);
    }

    @Override
    public void draw(SpriteBatch batch, float parentAlpha) {
        Color color = getColor();
        batch.setColor(color.r,color.g,color.b,color.a * parentAlpha);

        // The background sits 2 below the actor. super.draw runs last, so the label text stays on
        // top of the background, icon and dot.
        batch.draw(bgRegion, getX(), getY() - 2, getOriginX(), getOriginY(), getWidth(), getHeight(), getScaleX(), getScaleY(), getRotation());
        if(id == 0){
            batch.draw(iconRegion, getX() + 250, getY() + 5, 0, 26, 46, 52, getScaleX(), getScaleY(), getRotation());
        }else{
            batch.draw(iconRegion, getX() + 242, getY() + 7, 0, 23, 59, 46, getScaleX(), getScaleY(), getRotation());
        }

        if(drawRedDot){
            batch.draw(redDot, getX() + 315, getY() + 53,0,0,redDot.getRegionWidth(),
                    redDot.getRegionHeight(), getScaleX(), getScaleY(), getRotation());
        }
        super.draw(batch, parentAlpha);
    }

    @Override
    public void touchDown() {
        setScale(0.97f);
    }

    @Override
    public void touchUp() {
        setScale(1f);
        // Once the button is released, the dot stays hidden for the rest of this button's life.
        drawRedDot = false;
    }
}
