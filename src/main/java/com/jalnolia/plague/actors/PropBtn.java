/*
 * Shows a prop icon with a count label beside it inside a 70x56 group, reading the count from the
 * saved settings by prop id. Call update again whenever that count changes. touchDown and touchUp
 * shrink the group to 95% and back as press feedback.
 */
package com.jalnolia.plague.actors;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.utils.Align;
import com.jalnolia.plague.resource.Setting;
import com.jalnolia.plague.screen.RobotGroup;

public class PropBtn extends Group implements ActorEvent{
    RobotGroup.PropMark mark;
    InfoLabel numLabel;
    int id;

    public PropBtn(int id){
        this.id=id;
        this.setBounds(0,0,70,56);
        mark=new RobotGroup.PropMark(id);
        mark.baseScale=0.71f;
        mark.setScale(1);
        this.addActor(mark);

        numLabel=new InfoLabel();
        numLabel.setAlignment(Align.left);
        // The label starts at x 56, to the right of the icon, and extends past the group's
        // 70-pixel width.
        numLabel.setBounds(56,-1,100,30);
        numLabel.setColor(1, 0.7450980392156863f, 0.7450980392156863f,1);
        numLabel.setFontScale(0.75f);
        this.addActor(numLabel);

        update();

        // The origin is set after the bounds, so press scaling pivots on the centre (35, 28).
        setOrigin(getWidth()/2,getHeight()/2);
    }

    public void update(){
        numLabel.setText(""+ Setting.settingData.getProp(id));
    }

    @Override
    public void touchDown() {
        this.setScale(0.95f);
    }

    @Override
    public void touchUp() {
        this.setScale(1);
    }
}
