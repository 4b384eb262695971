/*
 * Shows the level-failure dialog over a 0.9 black layer. It lists the current level's goals and
 * offers menu and retry buttons that hand control back through the EndDialogListener. The
 * constructor logs a "level_fail" analytics event, then builds background, stars, goal labels and
 * buttons in that order, so later actors draw over earlier ones. show() grows the dialog from 0.3
 * scale with a swing-out tween, and only when the tween ends does it ask the game for a
 * full-screen ad and the feature view. All level details come from the shared
 * GameHandle.levelHandle.data, so that must be loaded before construction.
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
import com.jalnolia.plague.screen.GameUIStage;
import com.jalnolia.plague.utils.MyNinePatch;

public class FaliureDialog extends BaseDialog
{
    
    GameUIStage.EndDialogListener listener;

    public FaliureDialog(GameUIStage.EndDialogListener endListener)
    {
        super(Resource.common.getTextureAtlas().findRegion("dialog-enddown-bg"), null);
        setBgSize(512, 288);

        listener = endListener;
        // The level id is logged plus one, so an id of 4 is sent as the string "5".
        MyFlurry.flurryLog_level("level_fail", (GameHandle.levelHandle.data.getLevelId() + 1) + "");
        needBlackLayer(0.9f);
        initUi();
    }

    @Override
    public void show()
    {
        setScale(0.3f);
        // The sequence delays the ad and feature view until the 0.3 second scale tween has
        // finished, so they never appear over a half-grown dialog.
        addAction(Actions.sequence(Actions.scaleTo(1.0f, 1.0f, 0.3f, Interpolation.swingOut), Actions.run(new Runnable()
        {

            @Override
            public void run()
            {
                PlagueIncGame.showFullScreenAd();
                PlagueIncGame.showFeatureView();
            }
        })));
    }

    private void initUi()
    {
        // Order matters: each init adds actors, and actors added later draw on top of earlier
        // ones.
        initBg();
        initStars();
        initInfos();
        initBtns();

    }

    private void initBg()
    {
        // Lowers the inherited background by 70 units; the banner, text strip, stars and labels
        // that follow are placed at absolute coordinates, not relative to bg.
        bg.setY(bg.getY() - 70);
        BaseActor top = new BaseActor(Resource.common.getTextureAtlas().findRegion("dialog-faliure-top"),
            bg.getX() - 4, 276);
        addActor(top);
        MyNinePatch patch = new MyNinePatch(Resource.common.getTextureAtlas().findRegion("dialog-faliure-textbg"), 3,
            3, 0, 20);
        patch.setAnchor(0, 0);
        NinePatchActor textBg = new NinePatchActor(patch);
        textBg.setWidth(491);
        addActor(textBg);
        textBg.setPosition(155.5f, 150);
    }

    private void initStars()
    {
        // Three large dark stars sit at x 230, 350 and 470 at y 364, and the middle one is raised
        // 20 to y 384.
        BaseActor[] starDarks = new BaseActor[3];
        int i = 0;
        for (; i < starDarks.length; i++)
        {
            starDarks[i] = new BaseActor(Resource.common.getTextureAtlas().findRegion("star-dark-big"), 230 + i * 120,
                364);
            if (i == 1) starDarks[i].setY(starDarks[i].getY() + 20);
            addActor(starDarks[i]);
        }

        // Small markers, one per goal row, at y 263, 218 and 173; these are 10 below the labels at
        // 273, 228 and 183, and sit just left of the labels at x 213. The origin is set to 0,0 so
        // the 0.36 scale shrinks each star toward its lower-left corner rather than its centre.
        BaseActor[] starDarks_mark = new BaseActor[3];
        for (i = 0; i < starDarks_mark.length; i++)
        {
            starDarks_mark[i] = new BaseActor(Resource.common.getTextureAtlas().findRegion("star-dark-big"), 173,
                263 - i * 45);
            starDarks_mark[i].setOrigin(0, 0);
            starDarks_mark[i].setScale(0.36f);

            addActor(starDarks_mark[i]);
        }
    }

    private void initInfos()
    {
        InfoLabel[] infos = new InfoLabel[3];
        for (int i = 0; i < infos.length; i++)
        {
            infos[i] = new InfoLabel();
            infos[i].setFontScale(0.75f);
            infos[i].setSize(440, 40);
            infos[i].setPosition(213, 273 - i * 45);
            infos[i].setColor(0.35294119f, 0.35294119f, 0.35294119f, 1);
            addActor(infos[i]);
        }

        infos[0].setText("Destroy " + GameHandle.levelHandle.data.name);
        // A limit of -1 means that goal is absent. For example, timeLimit 30 with timemachineLimit
        // -1 gives row two "Time spent less than 30 days" and row three the information-points
        // goal. Without a time limit, row two always shows the time machine goal and row three the
        // information points.
        if (GameHandle.levelHandle.data.timeLimit != -1)
        {
            infos[1].setText("Time spent less than " + GameHandle.levelHandle.data.timeLimit + " days");
            if (GameHandle.levelHandle.data.timemachineLimit != -1)
            {
                infos[2].setText("Time machine development less than " + GameHandle.levelHandle.data.timemachineLimit
                    + "%");
            } else
            {
                infos[2].setText(
                    "Get aggregated " + GameHandle.levelHandle.data.informationPoints + " information points");
            }
        } else
        {
            infos[1].setText(
                "Time machine progress less than " + GameHandle.levelHandle.data.timemachineLimit + "%");

            infos[2].setText(
                "Get aggregated " + GameHandle.levelHandle.data.informationPoints + " information points");
        }
    }

    private void initBtns()
    {
        BaseActor menu = new BaseActor(Resource.common.getTextureAtlas().findRegion("button-menu"), 245, 27);
        BaseActor retry = new BaseActor(Resource.common.getTextureAtlas().findRegion("button-retry"), 436, 27);
        addActor(menu);
        addActor(retry);
        // Menu closes first and then notifies the listener; retry below notifies the listener,
        // logs "level_fail_retry", and only then closes.
        menu.addListener(new ButtonListener(menu)
        {
            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button)
            {
                super.touchUp(event, x, y, pointer, button);
                // isTouched is read after super.touchUp, which must run first so the
                // ButtonListener can update it.
                if (isTouched) {
                    close();
                    listener.menu();
                }
            }
        });
        
        retry.addListener(new ButtonListener(retry)
        {
            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button)
            {
                super.touchUp(event, x, y, pointer, button);
                if (isTouched) {
                    listener.retry();
                    MyFlurry.flurryLog_level("level_fail_retry", (GameHandle.levelHandle.data.getLevelId() + 1) + "");
                    close();
                }
            }
        });
    }

    @Override
    public void close()
    {
        // Only plays the UI beep and hides the feature view; this override calls neither
        // BaseDialog.close() nor remove().
        AudioProcess.playSound("audio/UI_beep.ogg", 1);
        PlagueIncGame.closeFeatureView();
    }

}
