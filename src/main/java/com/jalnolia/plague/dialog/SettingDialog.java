/*
 * A modal settings panel with three on/off switches (sound, music, notification) and a Credits
 * button. Each switch flips its SetButton and writes the new state into Setting.settingData. The
 * music switch also calls update(), which starts or pauses music only when the setting differs
 * from the last value applied. close() removes the dialog, applies the music setting again and
 * notifies dialogListener if one is set. Credits swaps this dialog for a CreditsDialog in the same
 * parent group and stores it on the screen.
 */
package com.jalnolia.plague.dialog;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.Align;
import com.jalnolia.plague.PlagueIncGame;
import com.jalnolia.plague.actors.InfoLabel;
import com.jalnolia.plague.actors.TextButton;
import com.jalnolia.plague.actors.baseactor.BaseActor;
import com.jalnolia.plague.listener.ButtonListener;
import com.jalnolia.plague.resource.AudioProcess;
import com.jalnolia.plague.resource.Resource;
import com.jalnolia.plague.resource.Setting;
import com.jalnolia.plague.screen.BaseScreen;

public class SettingDialog extends BaseDialog{
    /**
     * Each switch is built from the value stored in Setting.settingData, so it matches the saved
     * setting when the dialog opens.
     */
    SetButton sound,music,notification;
    InfoLabel[] name;
    /**
     * The music setting last applied, first taken when the dialog is built. update() compares the
     * live setting against it, so music only starts or pauses when the value has changed.
     */
    boolean musicOn=Setting.settingData.musicOn;
    TextButton credits;
    BaseScreen screen;
    public SettingDialog(BaseScreen screen){
        super(Resource.common.getTextureAtlas().findRegion("dialog-setting-bg"),
                Resource.common.getTextureAtlas().findRegion("dialog-close"));
        this.screen=screen;
        needBlackLayer(0.9f);
        sound=new SetButton(Resource.menu.getTextureAtlas().findRegion("dialog-setting-btnbg"),
                Resource.menu.getTextureAtlas().findRegion("dialog-setting-btnbgred"),
                Resource.menu.getTextureAtlas().findRegion("dialog-setting-btn"),
                Setting.settingData.soundOn);
        music=new SetButton(Resource.menu.getTextureAtlas().findRegion("dialog-setting-btnbg"),
                Resource.menu.getTextureAtlas().findRegion("dialog-setting-btnbgred"),
                Resource.menu.getTextureAtlas().findRegion("dialog-setting-btn"),
                Setting.settingData.musicOn);
        notification=new SetButton(Resource.menu.getTextureAtlas().findRegion("dialog-setting-btnbg"),
                Resource.menu.getTextureAtlas().findRegion("dialog-setting-btnbgred"),
                Resource.menu.getTextureAtlas().findRegion("dialog-setting-btn"),
                Setting.settingData.notifactionOn);
        // SetButton only places its sprites inside setPosition, so this call is what moves them
        // off the origin. For a switch built as on, it also shifts the knob 50 px right.
        sound.setPosition(510,290);
        music.setPosition(510,235);
        notification.setPosition(510,178);
        close.setPosition(612,358);

        BaseActor[] itemBg=new BaseActor[3];
        for(int i=0;i<itemBg.length;i++){
            // Three row backgrounds, 56 px apart going down: y = 290, 234, 178. These line up with
            // the switches at 290, 235 and 178.
            itemBg[i]=new BaseActor(Resource.menu.getTextureAtlas().findRegion("dialog-setting-item-bg"),187,290-i*56);
            addActor(itemBg[i]);
        }
        sound.addListener(new ButtonListener(){
            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                super.touchUp(event, x, y, pointer, button);
                // The switch flips only when isTouched is true after the base touchUp has run.
                if(isTouched){
                    // SetButton.update() toggles the switch and returns its new state, and that
                    // return value becomes the stored setting.
                    Setting.settingData.soundOn=sound.update();
                }
            }
        });
        music.addListener(new ButtonListener(){
            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                super.touchUp(event, x, y, pointer, button);
                if(isTouched){
                    Setting.settingData.musicOn=music.update();
                    // This is the dialog's own update(), not the switch's. It starts or pauses
                    // music at once instead of waiting for close().
                    update();
                }
            }
        });
        notification.addListener(new ButtonListener(){
            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                super.touchUp(event, x, y, pointer, button);
                if(isTouched){
                    Setting.settingData.notifactionOn=notification.update();
                }
            }
        });
        addActor(sound);
        addActor(music);
        addActor(notification);
        name=new InfoLabel[3];
        for(int i=0;i<name.length;i++){
            name[i]=new InfoLabel();
            name[i].setSize(240,30);
            // left-aligned
            name[i].setAlignment(Align.left);
            name[i].setColor(Color.WHITE);
            // Labels sit at y = 294, 238, 182, which is 4 px above each row background.
            name[i].setPosition(190,294-i*56);
            name[i].setFontScale(1.2f);
            addActor(name[i]);
        }
        name[0].setText("SOUND");
        name[1].setText("MUSIC");
        name[2].setText("Notification");
        credits=new TextButton("Credits",Resource.snowStyle.getStyle(),Resource.common.getTextureAtlas().findRegion("button-bg-big"));
        addActor(credits);
        credits.setPosition(450,100);
        credits.addListener(new ButtonListener(credits){
            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                super.touchUp(event, x, y, pointer, button);
                if(isTouched){
                    // The parent is captured before remove(), because a removed scene2d actor no
                    // longer has a parent to add the credits dialog to.
                    Group parent=getParent();
                    remove();
                    AudioProcess.playSound("audio/UI_beep.ogg",1);
                    // Storing the new dialog on screen.dialog keeps the screen's reference
                    // pointing at whichever dialog is now showing.
                    SettingDialog.this.screen.dialog=new CreditsDialog();
                    parent.addActor(SettingDialog.this.screen.dialog);
                }
            }
        });
    }

    @Override
    public void close() {
        super.close();
        remove();
        // If the music switch already applied its change, musicOn equals the setting here and
        // update() does nothing.
        update();
        if(dialogListener!=null){
            dialogListener.close();
        }
    }

    /**
     * Starts music only if it was off when last applied and is on now. Pauses only in the
     * opposite case, and does nothing if the setting is unchanged.
     */
    private void update(){
        if(Setting.settingData.musicOn){
            if(!musicOn){
                PlagueIncGame.playMusic();
            }
        }else{
            if(musicOn){
                PlagueIncGame.pauseAllMusic();
            }
        }
        musicOn=Setting.settingData.musicOn;
    }

    @Override
    public void show() {
        super.show();
    }

    /**
     * A two-state switch drawn from three sprites. open == true means on, which shows the red
     * background and puts the knob on the right.
     */
    class SetButton extends Actor{
        Sprite bg,redBg,btn;
        boolean open=false;
        public SetButton(TextureRegion bgRegion,TextureRegion redBgRegion,TextureRegion btnRegion,boolean on){
            bg=new Sprite(bgRegion);
            redBg=new Sprite(redBgRegion);
            btn=new Sprite(btnRegion);
            open=on;
            // The actor's bounds, which scene2d uses for hit testing, are twice the background
            // region's width.
            setSize(bgRegion.getRegionWidth()*2,bgRegion.getRegionHeight());
        }

        @Override
        public void draw(SpriteBatch batch, float parentAlpha) {
            batch.setColor(getColor());
            bg.draw(batch);
            // The red background is drawn over the plain one only when on. The knob is drawn last,
            // so it is always on top.
            if(open){
                redBg.draw(batch);
            }
            btn.draw(batch);
        }

        public boolean update(){
            // Knob x is actor x + 50 when on and actor x when off. For example, the sound switch
            // at x 510 puts its knob at 560 when on and 510 when off.
            open=!open;
            if(open){
                btn.setX(getX()+50);
            }else{
                btn.setX(getX());
            }
            return open;
        }

        @Override
        public void setPosition(float x, float y) {
            super.setPosition(x, y);
            // The backgrounds are drawn 4 px right of the actor, and the knob 5 px below it.
            bg.setPosition(x+4,y);
            redBg.setPosition(x+4,y);
            btn.setPosition(x,y-5);
            // btn.setPosition has just put the knob at the off position, so the on offset must be
            // applied again.
            if(open){
                btn.setX(getX()+50);
            }
        }
    }
}
