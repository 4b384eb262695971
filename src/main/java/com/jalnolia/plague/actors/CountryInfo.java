/*
 * Shows a name, a remaining-infection count and a death count for one area in three labels at
 * fixed positions. The constructor builds the labels and an Information holder from a BaseHandle.
 * setParent puts the labels into a group, and each update() call reformats the numbers through the
 * holder and copies all three strings into the labels.
 */
package com.jalnolia.plague.actors;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.utils.Align;
import com.jalnolia.plague.data.BaseHandle;
import com.jalnolia.plague.global.MyColor;
import com.jalnolia.plague.utils.MyLabelStyle;

import java.text.DecimalFormat;
import java.text.NumberFormat;

public class CountryInfo {



    public class Information {
        String name = "World";
        String user;
        String death;
        /**
         * Default-locale number format, so counts get grouping separators, for example 1234567 as
         * 1,234,567 in an English locale.
         */
        NumberFormat format = DecimalFormat.getInstance();


        public Information(String name, long user, long death) {

            this.name = name;
            format(user, death);
        }

        public String toString() {
            return name + "  " + ":" + ("  ") + user + "    " + death;
        }

        public void format(long user, long death) {
            this.user = format.format(user);
            this.death = format.format(death);
        }
    }


    final String TAG = "CountryInfo";

    Information info;
    MyLabel countryName;
    MyLabel userNum;
    MyLabel deathNum;


    public CountryInfo(BaseHandle handle
            , TextureRegion headFrame, TextureRegion infoFrameWhite, TextureRegion
              infoFrameRed, MyLabelStyle styles) {

        // The holder formats the counts at once, but the labels below start with raw numbers and
        // an empty name until setLabel runs.
        info = new Information(handle.getName(), handle.getInfectRestNum(), handle.getDeath());

        countryName = new MyLabel("", styles.snowstorm);
        countryName.setFontSize(15);

        countryName.setAlignment(Align.center);
        countryName.setBounds(318, 44, 130, 50);
        userNum = new MyLabel(handle.getInfectRestNum() + "", styles.bpmonobold);
        userNum.setAlignment(Align.right);
        userNum.setBounds(530, 34, 122, 30);
        userNum.setFontSize(13);
        userNum.setColor(MyColor.BLUE);
        deathNum = new MyLabel(handle.getDeath() + "", styles.bpmonobold);
        deathNum.setAlignment(Align.right);
        deathNum.setBounds(530, 6, 122, 30);
        deathNum.setFontSize(13);
        deathNum.setColor(MyColor.BLUE);
    }

    public void setParent(Group parent) {
        parent.addActor(countryName);
        parent.addActor(userNum);
        parent.addActor(deathNum);
    }


    /**
     * Stores the new name, reformats both counts into the holder, then pushes all three strings to
     * the labels.
     */
    public void update(String name, long restUser, long death, float infectDegree, float deathDegree) {

        info.name = name;
        info.format(restUser, death);
        setLabel();
    }

    private void setLabel() {
        countryName.setText(info.name);
        userNum.setText("" + info.user);
        deathNum.setText(info.death + "");
    }
}
