/*
 * Builds one 276-pixel-wide news row: an optional background stretched over the row and tinted
 * dark teal at 0.6 alpha, and, when event data is given, a wrapped description label. Without data
 * the row stays 40 high and shows only its background, if any.
 */
package com.jalnolia.plague.actors;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.WidgetGroup;
import com.badlogic.gdx.scenes.scene2d.utils.Align;
import com.jalnolia.plague.actors.baseactor.BaseActor;
import com.jalnolia.plague.data.EventData;

public class CountryNewsInfoItem extends WidgetGroup {
    byte maxWorldNum = 45;
    BaseActor bg;
    StringBuilder newsContent;
    InfoLabel labels;

    /*
    * icon 可以为 null
    * data 可以为 null
    * bgRegion 可以为 null
     */
    public CountryNewsInfoItem(TextureRegion icon, EventData data, TextureRegion bgRegion, byte maxWordNum) {
        setBounds(0, 0, 276, 40);
        maxWorldNum = maxWordNum;

        if(bgRegion!=null){
            bg = new BaseActor(bgRegion,0,0);
            bg.setColor(13/255f,46/255f,51/255f,0.6f);
            bg.setSize(getWidth(),getHeight());
            addActor(bg);
        }
        if (data != null)
            init(data);
    }

    private void init(EventData data) {
        labels = new InfoLabel();
        labels.setWidth(260);
        labels.setFontScale(0.6f);
        labels.setAlignment(Align.left);
        labels.setText(data.getDescription());
        // Height is 25 per value of labels.line, read after the width and text are set; a value of
        // 3 gives 75. The background was sized to 40 in the constructor, so it is stretched again
        // to match.
        setHeight(labels.line * 25);
        if (bg != null) {
            bg.setHeight(getHeight());
        }
        // The label is 10 shorter than the row and offset by 5, leaving a 5-pixel margin above and
        // below.
        labels.setHeight(getHeight() - 10);
        labels.setPosition(10, 5);
        labels.setColor(63/255f,138/255f,153/255f,1);
        addActor(labels);

    }

    public void draw(SpriteBatch batch, float parentAlpha) {
        super.draw(batch, parentAlpha);


    }

    public void setText(String text) {

    }
}
