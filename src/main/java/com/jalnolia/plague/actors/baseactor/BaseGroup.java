/*
 * Full-screen scene2d group, sized to Constant.WIDTH by Constant.HEIGHT, that keeps a menu screen
 * reference and a status number. It has helpers that add a tinted black overlay or a bird picture,
 * and pause/resume switch its touch input off and on.
 */
package com.jalnolia.plague.actors.baseactor;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.jalnolia.plague.global.Constant;
import com.jalnolia.plague.resource.Resource;
import com.jalnolia.plague.screen.MenuScreen;

/**
 * Group类
 */
public class BaseGroup extends Group {

     BaseActor outLayer;
     public MenuScreen menuscreen;
     /**菜单状态*/
     protected int status = 1;

     public BaseGroup(MenuScreen screen){
          menuscreen = screen;
          setBounds(0,0,Constant.WIDTH,Constant.HEIGHT);
          // Without transform, children are drawn offset by the group's position but are not
          // scaled or rotated with it.
          setTransform(false);
          status = 1;
     }
     public void setStatus(int val){
          status = val;
     }
     
     protected void blacklayer(float alpha){
          BaseActor layer = new BaseActor(
                    Resource.common.getTextureAtlas().findRegion("blacklayer"),-5, -5);
          // Placed at -5,-5 and sized 810x490, the layer reaches 5 px past each edge of an 800x480
          // area; alpha sets how dark it looks.
          layer.setSize(810, 490);
          layer.setColor(1, 1, 1, alpha);
          // Added after earlier children, so it draws over them; anything added later draws on top
          // of it.
          this.addActor(layer);
     }
     
     //添加鸟
     protected void addbrid(){
          BaseActor brid = new BaseActor(
                    Resource.menu.getTextureAtlas().findRegion("brid-big"));
          brid.setSize(800, 417);
          brid.setPosition(0, 0);
          this.addActor(brid);
     }
     protected void update(){

     }
     public boolean back(){
          return false;
     }
     
     
     public void show(){

     }
     /**暂停*/
     public void pause(){
          // With touch disabled, the group and its children ignore touches until resume is called.
          this.setTouchable(Touchable.disabled);
     }
     public void resume(){
          this.setTouchable(Touchable.enabled);
     }
	

}
