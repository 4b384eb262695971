/*
 * Builds the main menu: a drifting background, a light sweeping along a line, the new-game,
 * more-games and settings buttons, the logo, and a bonus button. The bonus button appears only
 * during the first day after first login, and only while that offer is unclaimed. Touch listeners
 * open dialogs through the owning MenuScreen's shared dialog field, or replace this group with
 * level selection. back picks between closing an open dialog, closing a full-screen ad, and
 * opening the exit dialog, in that order.
 */
package com.jalnolia.plague.screen;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.jalnolia.plague.PlagueIncGame;
import com.jalnolia.plague.actors.BonusButton;
import com.jalnolia.plague.actors.MainScreenBtn;
import com.jalnolia.plague.actors.baseactor.BaseActor;
import com.jalnolia.plague.actors.baseactor.BaseGroup;
import com.jalnolia.plague.dialog.ExitDialog;
import com.jalnolia.plague.dialog.LimitSaleDialog;
import com.jalnolia.plague.dialog.SettingDialog;
import com.jalnolia.plague.listener.ButtonListener;
import com.jalnolia.plague.resource.AudioProcess;
import com.jalnolia.plague.resource.Resource;
import com.jalnolia.plague.resource.Setting;

public class StartGroup extends BaseGroup {
    BaseActor bg;
    BaseActor settingBtn;
    MainScreenBtn newGame;
    MainScreenBtn moreGame;
    BaseActor logo;
    /**
     * Stays null when the bonus offer is not shown.
     */
    public BonusButton btnBonus;

    public StartGroup(MenuScreen screen) {
        super(screen);
        initUi();
    }

    private void initUi() {
        bg = new BaseActor(Resource.menu.getTextureAtlas().findRegion("mainscreen-bg"));
        // The 900x675 background is larger than the view. The endless loop pans it around the
        // corners of a 100 by 60 rectangle, 5 s per side, for a 20 s cycle.
        bg.setSize(900, 675);
        bg.addAction(Actions.forever(Actions.sequence(
                Actions.moveTo(-100, 0, 5),
                Actions.moveTo(-100, -60, 5),
                Actions.moveTo(0, -60, 5),
                Actions.moveTo(0, 0, 5)
        )));
        addActor(bg);
        addbrid();
        BaseActor line = new BaseActor(Resource.menu.getTextureAtlas().findRegion("mainscreen-line"));
        line.setPosition(160, 240);
        addActor(line);

        BaseActor lineLight = new BaseActor(Resource.menu.getTextureAtlas().findRegion("mainscreen-line-small"), 160, 240);
        Color color = lineLight.getColor();
        // Starts fully transparent so the light is invisible until its first fade-in.
        lineLight.setColor(color.r, color.g, color.b, 0);
        // Each 5 s cycle waits 2 s and snaps back to (160, 240) invisible. It then slides to x 500
        // over 3 s, fading in for 1 s, holding for 1 s and fading out for 1 s.
        lineLight.addAction(Actions.forever(Actions.sequence(
                Actions.delay(2),
                Actions.moveTo(160, 240),
                Actions.alpha(0),
                Actions.parallel(
                        Actions.sequence(
                                Actions.alpha(1, 1),
                                Actions.delay(1),
                                Actions.alpha(0, 1)
                        ),
                        Actions.moveTo(500, 240, 3)

                )
        )));
        addActor(lineLight);

        newGame = new MainScreenBtn(0, Resource.snowStyle.getStyle());
        newGame.setPosition(235, 160);
        addActor(newGame);
        moreGame = new MainScreenBtn(1, Resource.snowStyle.getStyle());
        moreGame.setPosition(235, 60);
        addActor(moreGame);
        settingBtn = new BaseActor(Resource.menu.getTextureAtlas().findRegion("button-setting"), 13, 415);
        addActor(settingBtn);

        logo = new BaseActor(Resource.menu.getTextureAtlas().findRegion("logo"), 140, 270);
        addActor(logo);
        // Disabled so touches on the logo, which is added after the buttons and sits above them,
        // fall through.
        logo.setTouchable(Touchable.disabled);

        BaseActor last = new BaseActor(Resource.common.getTextureAtlas().findRegion("white"), -200, -100);
        addActor(last);

        // seconds left of the one-day offer since the first login
        long timeInterval = 86400L - (System.currentTimeMillis() / 1000 - Setting.settingData.firstLoginTime);
        // Example: 1000 s after first login the interval is 85400, so the button is shown; during
        // the last 10 s of the day, or any time later, it is not.
        if (!Setting.settingData.limitSaleGet && timeInterval > 10) {
            btnBonus = new BonusButton();
            btnBonus.setPosition(717, 400);
            btnBonus.addListener(new ButtonListener(btnBonus) {
                @Override
                public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                    super.touchUp(event, x, y, pointer, button);
                    if (isTouched) {
                        AudioProcess.playSound("audio/UI_beep.ogg", 1);
                        // The new dialog overwrites whatever the shared dialog field held and is
                        // attached to this group.
                        menuscreen.dialog = new LimitSaleDialog(StartGroup.this);
                        addActor(menuscreen.dialog);
                    }
                }
            });
            addActor(btnBonus);
        }
        addListeners();
    }

    private void addListeners() {
        settingBtn.addListener(new ButtonListener(settingBtn) {
            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                super.touchUp(event, x, y, pointer, button);
                // A settings dialog opens only when no dialog is stored or the stored one has been
                // detached, so repeated taps do not stack dialogs.
                if (isTouched && (menuscreen.dialog == null || menuscreen.dialog.getParent() == null)) {
                    menuscreen.dialog = new SettingDialog(menuscreen);
                    addActor(menuscreen.dialog);
                    AudioProcess.playSound("audio/UI_beep.ogg", 1);
                }
            }
        });
        moreGame.addListener(new ButtonListener(moreGame) {
            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                super.touchUp(event, x, y, pointer, button);
                if (isTouched) {
                    PlagueIncGame.showMoreGames();
                    AudioProcess.playSound("audio/UI_beep.ogg", 1);
                }
            }
        });
        newGame.addListener(new ButtonListener(newGame) {
            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                super.touchUp(event, x, y, pointer, button);
                if (isTouched) {
                    // Swapping in the level group happens before the sound call, so the beep plays
                    // after the menu has already switched.
                    newGame();
                    AudioProcess.playSound("audio/UI_beep.ogg", 1);
                }
            }
        });
    }

    public void newGame() {
        menuscreen.setGroup(new LevelGroup(menuscreen));
    }

    @Override
    public boolean back() {
        // Returns true only when the exit dialog was opened; closing an open dialog or a
        // full-screen ad returns false.
        boolean res = false;
        if (menuscreen.dialog != null && menuscreen.dialog.getParent() != null) {
            menuscreen.dialog.close();
        } else if (PlagueIncGame.isFullScreenAdShow()) {
            PlagueIncGame.closeFullScreenAdExit();
        } else {
            menuscreen.dialog = new ExitDialog(menuscreen);
            addActor(menuscreen.dialog);
            res = true;
        }
        return res;
    }

    @Override
    public void setStatus(int status) {
        this.status = status;
    }

    public void pauseMusic() {
        menuscreen.pauseMusic();
    }

    public void playMusic() {
        menuscreen.playMusic();
    }
}
