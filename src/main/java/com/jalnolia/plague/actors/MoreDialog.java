/*
 * Full-screen info dialog with a back button and three tab buttons down the left edge, each
 * showing one of three content groups. Only the current tab's group is a child of the dialog, and
 * change swaps both the group and the pressed highlight. Closing first closes any open child
 * dialog; with none open, it closes this one, removes it from its parent and notifies the
 * listener. The listener is also notified on show.
 */
package com.jalnolia.plague.actors;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.jalnolia.plague.actors.baseactor.BaseActor;
import com.jalnolia.plague.data.WorldHandle;
import com.jalnolia.plague.dialog.BaseDialog;
import com.jalnolia.plague.evolution.EvolutHandle;
import com.jalnolia.plague.global.Constant;
import com.jalnolia.plague.listener.ButtonListener;
import com.jalnolia.plague.resource.AudioProcess;
import com.jalnolia.plague.resource.Resource;

public class MoreDialog extends BaseDialog{//游戏信息
    MoreButton[] infos;
    /**
     * Each name is used as the actor's name and as an atlas key. "dialog-more-" plus the name
     * gives the normal icon, and adding "-pressed" gives the highlighted one.
     */
    String[] infoNames = {"overall","worldinfo","stat"};
    Group[] infoGroups;
    int currentInfoIndex;
    BaseActor back;

    public MoreDialog(final WorldHandle data,EvolutHandle evoHandle){
        super(Resource.game.getTextureAtlas().findRegion("dialog-more-bg"), null);
        setBgSize(Constant.WIDTH, Constant.HEIGHT);
        needBlackLayer(1);
        infos = new MoreButton[3];
        infoGroups = new Group[3];
        infoGroups[0] = new OverallGroup();
        infoGroups[1] = new WorldInfoGroup();
        infoGroups[2] = new StatGroup();
        // infos, infoGroups and infoNames are parallel arrays, and currentInfoIndex indexes all
        // three.
        currentInfoIndex = 0;//first

        for(int i = 0;i < infos.length;i++){
            infos[i] = new MoreButton(Resource.common.getTextureAtlas().findRegion("dialog-more-" + infoNames[i]),
                    Resource.common.getTextureAtlas().findRegion("dialog-more-" + infoNames[i] + "-pressed"),
                    Resource.common.getTextureAtlas().findRegion("dialog-more-pressed"));

            infos[i].addListener(new ButtonListener(infos[i]){
                @Override
                public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                    // The tab switches on touch down, before the beep and before the base
                    // listener's own handling.
                    change((MoreButton)btn);
                    AudioProcess.playSound("audio/UI_beep.ogg", 1f);
                    return super.touchDown(event, x, y, pointer, button);
                }
            });
            infos[i].setName(infoNames[i]);
            addActor(infos[i]);
        }

        infos[0].setPosition(6,270);
        infos[1].setPosition(6, 140);
        infos[2].setPosition(6,10);

        infos[currentInfoIndex].isPressed = true;//show current info
        addActor(infoGroups[currentInfoIndex]);

        addActor(new BaseActor(Resource.common.getTextureAtlas().findRegion("dialog-more-backbg"),12,405));
        back = new BaseActor(Resource.common.getTextureAtlas().findRegion("back"), 30, 415);
        addActor(back);
        back.addListener(new ButtonListener(back){
            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                super.touchUp(event, x, y, pointer, button);
                // The dialog closes only if the listener's isTouched flag is still set after its
                // own touchUp handling.
                if (isTouched) {
                    close();
                }
            }
        });
    }

    @Override
    public void close() {
        // While a child dialog is open, back closes only that child and this dialog stays.
        if(childDialog != null){
            childDialog.close();
        }else{
            super.close();
            remove();
            if(dialogListener != null){
                dialogListener.close();
            }
        }

    }

    private void change(MoreButton selected){
        // Touching the already selected tab does nothing, so its group is not removed and added
        // again.
        if(selected == infos[currentInfoIndex]){//只显示当前选中的通知
            return;
        }

        infos[currentInfoIndex].isPressed = false;
        infoGroups[currentInfoIndex].remove();

        // The index is found by identity in infos. The new group is added last, so it draws over
        // the dialog's earlier children.
        for(int i = 0;i < infos.length;i++){
            if(infos[i] == selected){
                currentInfoIndex = i;
                break;
            }
        }

        selected.isPressed = true;
        addActor(infoGroups[currentInfoIndex]);
    }

    public class MoreButton extends Actor implements ActorEvent{
        public boolean isPressed = false;
        Sprite normal,bg,pressed;

        public MoreButton(TextureRegion normalRegion,TextureRegion pressedRegion,TextureRegion bgRegion){
            normal = new Sprite(normalRegion);
            bg = new Sprite(bgRegion);
            pressed = new Sprite(pressedRegion);
            setSize(bg.getWidth(), bg.getHeight());
        }

        @Override
        public void touchDown() {
            // touchUp leaves the highlight on, so a tab stays pressed until change clears it when
            // another tab is chosen.
            isPressed = true;
        }

        @Override
        public void touchUp() {

        }

        @Override
        public void draw(SpriteBatch batch, float parentAlpha) {
            super.draw(batch, parentAlpha);
            // When pressed, the shared highlight background is drawn under the pressed icon;
            // otherwise only the normal icon is drawn.
            if(isPressed){
                bg.draw(batch);
                pressed.draw(batch);
            }else{
                normal.draw(batch);
            }
        }

        @Override
        public void setPosition(float x, float y) {
            // The sprites keep their own positions, so the actor must be placed through this
            // method for them to follow.
            super.setPosition(x, y);
            bg.setPosition(x, y);
            normal.setPosition(x, y);
            pressed.setPosition(x, y);
        }
    }

    @Override
    public void show() {
        super.show();
        if(dialogListener != null){
            dialogListener.show();
        }
    }
}
