/*
 * A level-complete dialog. The constructor checks the level's conditions, logs a level_success
 * event, and builds the background, stars, condition lines and buttons. show() grows the dialog
 * from 0.3 scale with a swing-out ease, then shows the full-screen ad and the feature view. Each
 * button calls close(), then hands off to the EndDialogListener's next, menu or retry. close()
 * plays a beep, detaches the nested dialog if it is attached, and closes the feature view.
 */
package com.jalnolia.plague.dialog;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.jalnolia.plague.MyFlurry;
import com.jalnolia.plague.PlagueIncGame;
import com.jalnolia.plague.actors.InfoLabel;
import com.jalnolia.plague.actors.NinePatchActor;
import com.jalnolia.plague.actors.baseactor.BaseActor;
import com.jalnolia.plague.handlers.GameHandle;
import com.jalnolia.plague.listener.ButtonListener;
import com.jalnolia.plague.resource.AudioProcess;
import com.jalnolia.plague.resource.Resource;
import com.jalnolia.plague.resource.Setting;
import com.jalnolia.plague.screen.GameUIStage;
import com.jalnolia.plague.utils.MyNinePatch;

public class SuccessDialog extends BaseDialog{
    BaseDialog dialog;
    GameUIStage.EndDialogListener listener;
    public SuccessDialog(GameUIStage.EndDialogListener listener){
        super(Resource.common.getTextureAtlas().findRegion("dialog-enddown-bg"),null);
        setBgSize(512,288);
        this.listener=listener;
        needBlackLayer(0.9f);
        // This runs before initUi(), and initStars() reads levelHandle.starNum and stars[] from
        // the same handle.
        GameHandle.levelHandle.checkConditions();
        // The logged level number is 1-based: level id 0 is logged as "1".
        MyFlurry.flurryLog_level("level_success",""+(GameHandle.levelHandle.data.getLevelId()+1));
        initUi();
    }

    @Override
    public void show() {
        setScale(0.3f);
        // The ad and feature view appear only after the 0.3 s scale-up has finished.
        addAction(Actions.sequence(Actions.scaleTo(1,1,0.3f, Interpolation.swingOut),Actions.run(new Runnable() {
            @Override
            public void run() {
                PlagueIncGame.showFullScreenAd();
                PlagueIncGame.showFeatureView();
            }
        })));
    }

    private void initUi(){
        initBg();
        initStars();
        initInfos();
        initBtns();
    }

    private void initStars(){
        BaseActor[] starDarks=new BaseActor[3];
        BaseActor[] starLights=new BaseActor[3];
        for(int i=0;i<starDarks.length;i++){
            // Big stars sit at x 230, 350 and 470, with the middle one raised 20 px. Each lit star
            // is drawn 10 px left of and 10 px below its dark one.
            starDarks[i]=new BaseActor(Resource.common.getTextureAtlas().findRegion("star-dark-big"),230+i*120,364);
            starLights[i]=new BaseActor(Resource.common.getTextureAtlas().findRegion("star-light-big"),220+i*120,354);
            if(i==1){
                starDarks[i].setY(starDarks[i].getY()+20);
                starLights[i].setY(starLights[i].getY()+20);
            }
            addActor(starDarks[i]);
            // The first starNum stars are lit. For example, starNum 2 lights the left and middle
            // stars.
            if(i<GameHandle.levelHandle.starNum) {
                addActor(starLights[i]);
            }
        }

        BaseActor[] starDarks_mark=new BaseActor[3];
        BaseActor[] starLights_mark=new BaseActor[3];
        for(int i=0;i<starDarks_mark.length;i++){
            // Small star marks sit beside the condition lines, at y 263, 218, 173 against the
            // labels at 273, 228, 183.
            starDarks_mark[i]=new BaseActor(Resource.common.getTextureAtlas().findRegion("star-dark-big"),173,263-i*45);
            starLights_mark[i]=new BaseActor(Resource.common.getTextureAtlas().findRegion("star-light-big"),170,260-i*45);
            starDarks_mark[i].setOrigin(0,0);
            starLights_mark[i].setOrigin(0,0);
            starDarks_mark[i].setScale(0.36f);
            starLights_mark[i].setScale(0.36f);
            addActor(starDarks_mark[i]);
            // Each small mark is lit from its own stars[i] flag, independent of starNum.
            if(GameHandle.levelHandle.stars[i]){
                addActor(starLights_mark[i]);
            }
        }

    }

    private void initBg(){
        bg.setY(bg.getY()-70);
        BaseActor top=new BaseActor(Resource.common.getTextureAtlas().findRegion("dialog-success-top"),
                bg.getX()-4,276);
        addActor(top);
        MyNinePatch patch=new MyNinePatch(Resource.common.getTextureAtlas().findRegion("dialog-success-textbg"),3,3,0,20);
        patch.setAnchor(0,0);
        NinePatchActor textBg=new NinePatchActor(patch);
        textBg.setWidth(491);
        addActor(textBg);
        textBg.setPosition(155.5f,150);
    }

    private void initInfos(){
        InfoLabel[] infos=new InfoLabel[3];
        for(int i=0;i<infos.length;i++){
            infos[i]=new InfoLabel();
            infos[i].setFontScale(0.75f);
            infos[i].setSize(440,40);
            infos[i].setPosition(213,273-i*45);
            infos[i].setColor(0.9137255f,0.1882353f,0.19607843f,1);
            addActor(infos[i]);
        }
        infos[0].setText("Destroy "+GameHandle.levelHandle.data.name);
        if(GameHandle.levelHandle.data.timeLimit!=-1) {
            infos[1].setText("Time spent less than " + GameHandle.levelHandle.data.timeLimit + " days");
            if(GameHandle.levelHandle.data.timemachineLimit!=-1) {
                infos[2].setText("Time machine development less than " + GameHandle.levelHandle.data.timemachineLimit + "%");
            }else{
                infos[2].setText("Get aggregated "+GameHandle.levelHandle.data.informationPoints+" information points");
            }
        }else{
            infos[1].setText("Time machine progress less than " + GameHandle.levelHandle.data.timemachineLimit + "%");
            infos[2].setText("Get aggregated "+GameHandle.levelHandle.data.informationPoints+" information points");
        }
    }

    private void initBtns(){
        BaseActor menu=new BaseActor(Resource.common.getTextureAtlas().findRegion("button-menu"),175,27);
        BaseActor retry=new BaseActor(Resource.common.getTextureAtlas().findRegion("button-retry"),335,27);
        BaseActor next=new BaseActor(Resource.common.getTextureAtlas().findRegion("button-next"),496,27);
        addActor(menu);addActor(retry);addActor(next);
        next.addListener(new ButtonListener(next){
            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                super.touchUp(event, x, y, pointer, button);
                if(isTouched){
                    close();
                    // When Setting.levelFinish() returns false, the next button leads to the menu
                    // instead of the next level.
                    if(Setting.levelFinish()){
                        listener.next();
                    }else{
                        listener.menu();
                    }
                }
            }
        });
        menu.addListener(new ButtonListener(menu){
            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                super.touchUp(event, x, y, pointer, button);
                if(isTouched){
                    close();
                    listener.menu();
                }
            }
        });
        retry.addListener(new ButtonListener(retry){
            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                super.touchUp(event, x, y, pointer, button);
                if(isTouched){
                    close();
                    listener.retry();
                }
            }
        });
        // the last level has no next button
        if(GameHandle.levelHandle.data.getLevelId()==29){
            next.remove();
            // Level id 29 has only two buttons, so they are spread out to x 245 and 436.
            menu.setPosition(245,27);
            retry.setPosition(436,27);
        }
    }

    @Override
    public void close() {
        AudioProcess.playSound("audio/UI_beep.ogg",1);
        // Every button handler calls this first, so each exit plays the beep and detaches the
        // nested dialog only if it exists and is attached.
        if(dialog!=null&&dialog.getParent()!=null)dialog.remove();
        PlagueIncGame.closeFeatureView();
    }
}
