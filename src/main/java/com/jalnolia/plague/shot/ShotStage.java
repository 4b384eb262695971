/*
 * Runs one shooting game as a libgdx Stage: it builds a Scene from the event data, puts a Player
 * on it, gives the scene the player's gun and adds a pause button. Game state lives in the static
 * GAMESTATUS, which every ShotStage shares and which the listeners and the pan handler read. The
 * scene's success and the player's gameover each set a result state and, one second later, open a
 * MissionDialog of type 1 or 2. That dialog's continue restarts play, and its cancel reports to
 * the ShotMenuListener.
 */
package com.jalnolia.plague.shot;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.utils.ActorGestureListener;
import com.jalnolia.plague.actors.baseactor.BaseActor;
import com.jalnolia.plague.dialog.BaseDialog;
import com.jalnolia.plague.global.Constant;
import com.jalnolia.plague.handlers.GameHandle;
import com.jalnolia.plague.listener.ButtonListener;
import com.jalnolia.plague.resource.Resource;
import com.jalnolia.plague.resource.Setting;
import com.jalnolia.plague.utils.TutorialUtils;

public class ShotStage extends Stage {
    /**
     * Because this is static, its value carries over from one stage to the next.
     */
    public static GamesStatus GAMESTATUS = GamesStatus.Unstart;
    ShotMenuListener listener;

    ShotEventData event;
    int status=0;
    float shootInterval=1;

    BaseActor pauseBtn;
    BaseDialog dialog;
    ShotButton shootButton;
    Player player;
    Scene scene;

    /**
     * setListener must run before any dialog can be cancelled, because cancel calls this listener
     * directly.
     */
    public interface ShotMenuListener {
        void cancel(boolean success);
    }

    public enum GamesStatus{
        Unstart,Gaming,Success,Faliure,Pause
    }

    public ShotStage(ShotEventData event) {
        super(Constant.WIDTH, Constant.HEIGHT, false);

        //设置游戏事件参数
        this.event = event;


        //初始化
        scene = new Scene(event);
        addActor(scene);
        player = new Player(event.getTime(),scene);
        player.setListener(new Player.PlayerListener() {
            @Override
            public void gameover() {
                // The Gaming check stops a gameover from opening a result dialog once the game has
                // ended or is paused.
                if(GAMESTATUS==GamesStatus.Gaming){
                    GAMESTATUS=GamesStatus.Faliure;
                    addAction(Actions.sequence(Actions.delay(1), Actions.run(new Runnable() {
                        @Override
                        public void run() {
                            showMissionDialog(2);
                        }
                    })));
                }
            }
        });
        addActor(player);
        player.addListener(new MapEventListener());


        scene.setSceneListener(new Scene.SceneListener() {
            @Override
            public void shoted() {
                player.shoted();
            }

            @Override
            public void success() {
                GAMESTATUS=GamesStatus.Success;
                addAction(Actions.sequence(Actions.delay(1), Actions.run(new Runnable() {
                    @Override
                    public void run() {
                        showMissionDialog(1);
                    }
                })));
            }
        });
        // This has to run after the Player is built, because the scene takes the player's gun.
        scene.setGun(player.gun);

        pauseBtn=new BaseActor(Resource.common.getTextureAtlas().findRegion("button-pause"),748,429);
        addActor(pauseBtn);
        pauseBtn.addListener(new ButtonListener(pauseBtn) {
            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                super.touchUp(event, x, y, pointer, button);
                if(isTouched){
                    showMissionDialog(0);
                }
            }
        });


        // Gaming must be set before the call below, because type 0 returns at once unless the
        // state is Gaming. The opening dialog therefore leaves the game in Pause until continue is
        // pressed.
        GAMESTATUS = GamesStatus.Gaming;
        showMissionDialog(0);
    }



    private void showMissionDialog(int type) {
        // Only a running game pauses: in the second before a result dialog, pause does nothing.
        if (type == 0) {
            if (GAMESTATUS != GamesStatus.Gaming) return;
            GAMESTATUS=GamesStatus.Pause;
        }

        // Each call builds a new dialog and replaces the field, so keyback and start always act on
        // the latest one.
        dialog = new MissionDialog(event, type);
        ((MissionDialog) dialog).setListener(new MissionDialog.MissionDialogListener() {
            @Override
            public void continueX() {
                start();
            }

            @Override
            public void cancel() {
                // The reward goes to GameHandle.evolutHandle.addDnaPoints only when the game ended
                // in Success. Cancelling from a pause or after a failure reports false.
                if(ShotStage.GAMESTATUS==GamesStatus.Success) {
                    GameHandle.evolutHandle.addDnaPoints(event.getReward());
                    listener.cancel(true);
                }else{
                    listener.cancel(false);
                }
            }
        });
        addActor(dialog);
        dialog.show();
    }

    /**
     * Restarts the player, removes the current dialog and returns to Gaming. The dialog's continue
     * and keyback both use this.
     */
    private void start() {
        player.start();
        dialog.remove();
        GAMESTATUS = GamesStatus.Gaming;
    }


    @Override
    public void act(float delta) {
        super.act(delta);
    }

    public void setListener(ShotMenuListener listener) {
        this.listener = listener;
    }

    @Override
    public void draw(){
        super.draw();
    }

    public void keyback() {
        // With no dialog on screen, back pauses. With a dialog showing during a pause, back
        // resumes as the dialog's continue does. In other states with a dialog showing it does
        // nothing.
        if (dialog == null || dialog.getParent() == null) {
            showMissionDialog(0);
        } else if (GAMESTATUS == GamesStatus.Pause) {
            start();
        } else if (GAMESTATUS == GamesStatus.Unstart) {
            dialog.remove();
            start();
        }
    }

    class MapEventListener extends ActorGestureListener {
        @Override
        public void pan(InputEvent event, float x, float y, float deltaX, float deltaY) {
            // Drags move the scene by the negated delta, and only while Gaming, so a paused or
            // finished game ignores them.
            if(GAMESTATUS==GamesStatus.Gaming){
                super.pan(event, x, y, deltaX, deltaY);
                scene.setPositionOffset(-deltaX,-deltaY);
                // During the tutorial, the first pan closes the move-finger step and resumes the
                // game.
                if(Setting.settingData.isTutorial&&!Setting.tutorial[TutorialUtils.MOVE_FINGER]){
                    GameHandle.tutorialUtils.tutorialEnd(TutorialUtils.MOVE_FINGER);
                    GameHandle.gameResume();
                }
            }
        }

        @Override
        public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
            super.touchUp(event, x, y, pointer, button);
            // While the shot-button tutorial step is still open, every touch release adds the shot
            // tutorial again.
            if(Setting.settingData.isTutorial&&!Setting.tutorial[TutorialUtils.PRESS_SHOT_BUTTON]){
                player.addShotTutorial();
            }
        }
    }
}
