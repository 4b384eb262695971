/*
 * Toggle button that switches the game between normal and sped-up time. touchDown flips
 * GameScreen's speed, and update() then re-reads GameScreen.isSpeedUp() to set the region and the
 * blinking, so the visuals follow the screen's state rather than the local flag. While the
 * tutorial is on and its PRESS_SPEED_UP step is not done, a press ends that step and resumes the
 * game. touchUp restores the scale and plays a beep.
 */
package com.jalnolia.plague.actors;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.jalnolia.plague.actors.baseactor.BaseActor;
import com.jalnolia.plague.handlers.GameHandle;
import com.jalnolia.plague.listener.ButtonListener;
import com.jalnolia.plague.resource.AudioProcess;
import com.jalnolia.plague.resource.Resource;
import com.jalnolia.plague.resource.Setting;
import com.jalnolia.plague.screen.GameScreen;
import com.jalnolia.plague.utils.TutorialUtils;

/**
 * 加速按钮
 */
public class TimeControl extends BaseActor{
    TimeControlListener listener;//暂停跟加速的监听器
    boolean speedUp=false;
    TextureRegion normalRegion,speedUpRegion;
    BaseActor button;

    public TimeControl() {
        super(Resource.game.getTextureAtlas().findRegion("button-speedUp-1"),50,6);
        normalRegion =Resource.game.getTextureAtlas().findRegion("button-speedUp-1");
        speedUpRegion =Resource.game.getTextureAtlas().findRegion("button-speedUp-2");
        setOrigin(getWidth()/2,getHeight()/2);
        addListener(new ButtonListener(this));
        expandTouchArea=true;
        // Called here so a button created while the game is already sped up shows the fast region
        // and blinks.
        update();
    }
    public void setListener(TimeControlListener listener){
        this.listener=listener;
    }
    @Override
    public void touchDown(){
            if(speedUp) {
                speedUp=false;
                GameScreen.speedDown();
                // Resets the alpha, which the blink action may have left part-way down when it was
                // cleared.
                this.setColor(1,1,1,1);
            }
            else {
                speedUp=true;
                GameScreen.speedUp();
            }

        if(Setting.settingData.isTutorial) {
            // A false entry means this tutorial step has not been completed yet.
            if (!Setting.tutorial[TutorialUtils.PRESS_SPEED_UP]) {
                GameHandle.tutorialUtils.tutorialEnd(TutorialUtils.PRESS_SPEED_UP);
                GameHandle.gameResume();
            }
        }
            update();
            // Press feedback; touchUp sets the scale back to 1.
            setScale(0.95f);
    }
    private void  update(){
        if(GameScreen.isSpeedUp()){
            speedUp=true;
            this.setRegion(speedUpRegion);
            // Fades to 0 over 0.5 s and back to 1 over 0.2 s, repeating.
            addAction(Actions.forever(Actions.sequence(Actions.alpha(0,0.5f),Actions.alpha(1,0.2f))));
        }
        else {
            speedUp=false;
            this.setRegion(normalRegion);
            // Clearing all actions stops the blink, and it also removes any other action queued on
            // this actor.
            getActions().clear();
        }

    }

    @Override
    public void touchUp(){
        setScale(1);
        AudioProcess.playSound("audio/UI_beep.ogg",1);
    }

    public interface TimeControlListener{//时间调控监听器
        boolean pauseTouched();//暂停触摸
        boolean rapidTouched();//快速运行触摸
        boolean normalTouched();//常规运行触摸
    }
}
