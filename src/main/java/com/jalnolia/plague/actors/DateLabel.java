/*
 * Shows a WorldDate as day, month and year in three labels side by side, joined by dots. It
 * registers itself as the date's listener, so each dayUp rewrites the text.
 */
package com.jalnolia.plague.actors;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.Align;
import com.jalnolia.plague.resource.Resource;
import com.jalnolia.plague.utils.WorldDate;

public class DateLabel extends Group {
    MyLabel day;
    MyLabel month;
    MyLabel year;
    WorldDate date;

    /**
     * Field initializers run before the constructor body, so the listener exists when it is handed
     * to the date.
     */
    WorldDate.WorldDateListener listener = new WorldDate.WorldDateListener() {
        @Override
        public void dayUp() {
            DateLabel.this.setTime();
        }
    };

    public DateLabel(WorldDate date){
        this.date = date;
        date.setListener(listener);
        initChild();
        // Fills the text once at construction, since the listener only fires on the next day
        // change.
        setTime();
    }

    private  void initChild(){
        Label.LabelStyle style = Resource.snowStyle.getStyle();
        day = new MyLabel("",style);
        month =new MyLabel("",style);
        year = new MyLabel("",style);
        day.setSize(40,30);
        month.setSize(40,30);
        year.setSize(60,30);
        day.setAlignment(Align.right);
        month.setPosition(39,0);
        year.setPosition(76,0);
        year.setAlignment(Align.left);
        // Must follow label creation, as it sets the font size on all three labels.
        setFontSize(26);
        addActor(day);
        addActor(month);
        addActor(year);
    }

    private void setTime(){
        int num = date.getDay();
        day.setText(check(num)+".");
        num = date.getMonth();
        month.setText(check(num)+".");
        num = date.getYear();
        year.setText(check(num) );
    }


    private String check(int num){
        // Pads single digits with a leading zero, so 7 gives "07" and 12 stays "12".
        return num<10?"0"+num:""+num;
    }
    private void setFontSize(float size){
        day.setFontSize(size);
        month.setFontSize(size);
        year.setFontSize(size);
    }
}
