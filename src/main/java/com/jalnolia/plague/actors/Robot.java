/*
 * Builds a robot figure from five part sprites taken from the common atlas. Each slot picks its
 * region through the equipped id stored in settings at the same index. Parts are placed by offsets
 * from a head anchor, and setConpontent swaps one slot's region when the equipment changes.
 */
package com.jalnolia.plague.actors;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.jalnolia.plague.actors.baseactor.BaseActor;
import com.jalnolia.plague.handlers.RobotHandle;
import com.jalnolia.plague.resource.Resource;
import com.jalnolia.plague.resource.Setting;

public class Robot extends Group{
    RobotCompontent[] compontents;

    float headX=235;
    float headY=385;

    public Robot(){
        this.setBounds(0,0,400,400);

        initRobot();
    }

    private void initRobot() {
        // The array index is the part slot and matches the robot_id index; the add order fixes the
        // draw order, so slot 4 is drawn last.
        compontents=new RobotCompontent[5];

        for(int i=0;i<5;i++){
            compontents[i]=new RobotCompontent(Resource.common.getTextureAtlas().findRegion(RobotHandle.RobotComPonentName[Setting.settingData.robot_id[i]]),0,0);
            addActor(compontents[i]);
        }

        // Offsets are relative to the anchor (235, 385): slot 2, for example, lands at (234, 247),
        // and slots 0 and 1 share the anchor itself.
        compontents[0].setPosition(headX,headY);

        compontents[3].setPosition(headX,headY-22);

        compontents[2].setPosition(headX-1,headY-138);

        compontents[4].setPosition(headX,headY-107);

        compontents[1].setPosition(headX,headY);
    }

    public class RobotCompontent extends BaseActor{
        public RobotCompontent(TextureRegion region, float x, float y) {
            super(region, x, y);
            setTouchable(Touchable.disabled);
        }

        @Override
        public void draw(SpriteBatch batch, float parentAlpha) {
            Color color = getColor();
            batch.setColor(color.r, color.g, color.b, color.a);
            mydraw(batch);
        }

        public void mydraw(SpriteBatch batch){
            // x is centred and y is the top edge, so a 40x60 part at (235, 385) covers x 215 to
            // 255 and y 325 to 385. The parent alpha is not applied.
            batch.draw(this.region, getX()-getWidth()/2, getY()-getHeight(), getOriginX(), getOriginY(), getWidth(), getHeight(), getScaleX(), getScaleY(), getRotation());

        }
    }

    /**
     * type is the slot index 0 to 4 and id indexes the name table; the slot's actor is kept and
     * only its region changes.
     */
    public void setConpontent(int type,int id){
        compontents[type].setRegion(Resource.common.getTextureAtlas().findRegion(RobotHandle.RobotComPonentName[id]));
    }
}
