/*
 * Full-screen group that holds one content actor and lets the user pan it by dragging with one
 * pointer once it is zoomed in. touchDown records the start point, the content's position and its
 * scale, and touchDragged then moves the content within bounds that grow with the zoom. Any drag
 * beyond the dead zone sets Country.country_touchable to false. touchUp stops the event.
 */
package com.jalnolia.plague.actors;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.jalnolia.plague.global.Constant;

public class TouchLayer extends Group {
    String TAG="TouchLayer";
    Actor actor;//添加游戏内容
    public TouchLayer(Actor actor){
        // Covering the whole screen lets the layer receive touches anywhere.
        setBounds(0,0,Constant.WIDTH,Constant.HEIGHT);
        this.actor=actor;
        addActor(actor);
        addListener(dragListener);
    }
    InputListener dragListener=new InputListener(){
        float startX,startY,mapX,mapY,offsetX,offsetY,dis,limitX,limitY,scale;
        boolean dragable=true;
        private void init(){
            offsetX=offsetY=dis=limitX=limitY=0;
        }
        @Override
        public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
        if(!event.isStopped()) {
            init();
            startX = x;startY = y;//点击初始位置
            mapX=actor.getX();mapY=actor.getY();
            scale=actor.getScaleX();
            // Pointer 1 is a second finger; returning false means this listener gets no drag or up
            // events for that touch.
            if(pointer==1) {
                dragable = false;
            }
            else dragable=true;
            return dragable;
        }
        return false;
        }

        @Override
        public void touchDragged(InputEvent event, float x, float y, int pointer) {
           if(dragable) {
            offsetX = x - startX;offsetY = y - startY;//偏移量
            // Dead zone in content units: at scale 2 a move under 6 units on both axes is ignored.
            dis=12/scale;//点击冗余像素
            if((offsetX<dis && offsetX>-dis)&&(offsetY<dis && offsetY >-dis))
                return;
            // Half of the extra size gained by zooming. At scale 1.5 this gives limitX=200 and
            // limitY=120.
            limitX=(800*(actor.getScaleX()-1))/2;limitY=(480*(actor.getScaleX()-1))/2;//扣减像素，理论能移动的范围

            // At scale 1 limitX is 0, so no horizontal pan is possible; at scale 1.5 the new x
            // must stay within about ±133.3.
            if(mapX+offsetX < limitX/scale && mapX+offsetX > -limitX/scale){
                actor.setX(mapX + offsetX/scale);
                // Re-centres the origin on the screen centre (400,240) in the content's
                // coordinates, so later zooming scales around the middle of the screen after a
                // pan.
                actor.setOrigin(400-actor.getX(),240-actor.getY());
            }
            // Vertical panning also needs the scale above 1.01 and allows 120 extra units
            // downward.
            if(mapY+offsetY<limitY/scale && mapY+offsetY > -limitY/scale-120 && scale>1.01f){
                actor.setY(mapY + offsetY/scale);
                actor.setOrigin(400-actor.getX(),240-actor.getY());
            }
                Country.country_touchable = false;
            }
        }

        @Override
        public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
            if(!event.isStopped())
                event.stop();
        }
    };
}
