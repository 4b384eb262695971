/*
 * Draws one evolution node, made of a background, an outer ring and a factor icon, coloured from
 * its handle's status: -1 hidden, 0 orange with a white icon, 1 blue with a black icon. It caches
 * that status in state. update copies the handle's status into the visuals only when the two
 * differ, while upgrade, degrade and disable set both visuals and state without touching the
 * handle. A press enlarges the node and spins the ring until the dialog calls reset.
 */
package com.jalnolia.plague.evolution;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.jalnolia.plague.actors.ActorEvent;
import com.jalnolia.plague.actors.baseactor.BaseActor;
import com.jalnolia.plague.global.MyColor;
import com.jalnolia.plague.resource.Resource;
import com.jalnolia.plague.resource.Setting;
import com.jalnolia.plague.utils.MyRandom;

public class EvolutionElement extends Group implements ActorEvent {
    BaseActor bg,circle;
    /**
     * Cached status (-1, 0 or 1) compared against handle.status in update.
     */
    int state=-1;
    EvolutHandle.ElementHandle handle;
    int ID;
    TextureRegion bgRegionBlue,bgRegionOrange,circleRegionBlue,circleRegionOrange;
    BaseActor mark;
    public EvolutionElement(EvolutHandle.ElementHandle data){
        super();
        handle=data;
        ID=handle.data.getID();
        state=handle.status;
        bgRegionBlue=Resource.common.getTextureAtlas().findRegion(EvolutionDialog.PIC_PRE+"markbg-blue");
        // Position comes from the element's position table row for the current level's attribute
        // type, as x then y.
        setPosition();
        bgRegionOrange=Resource.common.getTextureAtlas().findRegion(EvolutionDialog.PIC_PRE+"markbg-orange");
        circleRegionBlue=Resource.common.getTextureAtlas().findRegion(EvolutionDialog.PIC_PRE+"markbg-blue-out");
        circleRegionOrange=Resource.common.getTextureAtlas().findRegion(EvolutionDialog.PIC_PRE+"markbg-orange-out");
        // The origin is centred so the press scale grows around the middle.
        setSize(bgRegionBlue.getRegionWidth(),bgRegionBlue.getRegionHeight());
        setOrigin(getWidth()/2,getHeight()/2);
        // Created before initActors, which tints it black for state 1.
        mark=new BaseActor(Resource.game.getTextureAtlas().findRegion("evolution-factor-"+handle.data.getID()),4,5);
        initActors();
        // Ring first, icon last, so the ring sits behind the background and the icon on top.
        addActor(circle);
        addActor(bg);
        addActor(mark);
    }

    /**
     * States 0 and -1 both start orange, and -1 also hides the node; the icon keeps its default
     * colour unless the state is 1.
     */
    private void initActors(){
        if(state==1){
            bg=new BaseActor(bgRegionBlue,0,0);
            mark.setColor(MyColor.BLACK);
            circle=new BaseActor(circleRegionBlue,0,0);
        }else{
            bg=new BaseActor(bgRegionOrange,0,0);
            circle=new BaseActor(circleRegionOrange,0,0);
        }
        if(state==-1){
            setVisible(false);
        }
    }

    @Override
    public void touchDown() {
        // The scale check stops a second press from stacking another endless rotation.
        // nextInt(1000)/800 is integer division, giving 0 or 1 for values 0 to 999, so one turn
        // takes 1.5 or 2.5 seconds.
        if(getScaleX()==1&&state!=-1) {
            addAction(Actions.scaleTo(1.1f, 1.1f, 0.1f));
            circle.addAction(Actions.forever(Actions.rotateBy(360, MyRandom.getInstance().nextInt(1000)/800+1.5f)));
        }
    }

    @Override
    public void touchUp() {

    }

    /**
     * Stops the spin by clearing the ring's actions; the ring keeps whatever angle it had reached.
     */
    public void reset(){
        setScale(1);
        circle.getActions().clear();
    }

    /**
     * Does nothing when the cached state already matches the handle, so calling it on every
     * element is cheap.
     */
    public void update(){
        if(handle.status==state){
            return;
        }
        if(handle.status==-1){
            setVisible(false);
        }else if(handle.status==0){
            mark.setColor(MyColor.WHITE);
            bg.setRegion(bgRegionOrange);
            circle.setRegion(circleRegionOrange);
            setVisible(true);
        }else if(handle.status==1){
            mark.setColor(MyColor.BLACK);
            bg.setRegion(bgRegionBlue);
            circle.setRegion(circleRegionBlue);
            setVisible(true);
        }
        state=handle.status;
    }

    private void setPosition(){
        setPosition(handle.data.position[Resource.levelData[ Setting.level].attributeType][0],
                handle.data.position[Resource.levelData[ Setting.level].attributeType][1]);
    }

    public int getID() {
        return ID;
    }

    /**
     * Centre in the parent page's coordinates, used as a line end point.
     */
    public Vector2 getCenterPosition(){
        return new Vector2(getX()+getWidth()/2,getY()+getHeight()/2);
    }

    public void upgrade(){
        mark.setColor(MyColor.BLACK);
        bg.setRegion(bgRegionBlue);
        circle.setRegion(circleRegionBlue);
        state=1;
    }

    public void degrade(){
        mark.setColor(MyColor.WHITE);
        bg.setRegion(bgRegionOrange);
        circle.setRegion(circleRegionOrange);
        state=0;
    }

    public void disable(){
        mark.setColor(MyColor.WHITE);
        bg.setRegion(bgRegionOrange);
        circle.setRegion(circleRegionOrange);
        state=-1;
        setVisible(false);
    }
}
