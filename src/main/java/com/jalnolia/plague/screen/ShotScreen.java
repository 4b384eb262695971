/*
 * Hosts a shot event. loading queues its assets, loadFinish is polled until the asset manager is
 * done, and only then does init build the stage. When shown, a black overlay fades out before
 * input and music start. When the stage reports cancel, control returns to the stored game screen
 * through a LoadScreen, and a failed invasion is flagged on that screen.
 */
package com.jalnolia.plague.screen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.jalnolia.plague.PlagueIncGame;
import com.jalnolia.plague.actors.baseactor.BaseActor;
import com.jalnolia.plague.handlers.GameHandle;
import com.jalnolia.plague.resource.AudioProcess;
import com.jalnolia.plague.resource.Resource;
import com.jalnolia.plague.resource.Setting;
import com.jalnolia.plague.shot.ShotEventData;
import com.jalnolia.plague.shot.ShotStage;

public class ShotScreen extends BaseScreen {
    ShotStage shotStage;
    ShotEventData event;
    BaseScreen gameScreen;

    public ShotScreen(PlagueIncGame game, BaseScreen gameScreen, ShotEventData event) {
        super(game);
        this.event = event;
        this.gameScreen = gameScreen;
    }

    @Override
    protected void init() {
        // The init flag makes the stage, its listener and the tutorial hookup get created only
        // once, even if loadFinish succeeds again.
        if (!init) {
            init = true;
            shotStage = new ShotStage(event);
            shotStage.setListener(new ShotStage.ShotMenuListener() {
                @Override
                public void cancel(boolean success) {
                    backToMainGame(success);
                }
            });
            multiplexer.addProcessor(shotStage);
            // In tutorial mode, the tutorial helper is pointed at this stage so it can work on the
            // shot scene.
            if (Setting.settingData.isTutorial)
                GameHandle.tutorialUtils.setStage(shotStage);
        }
    }

    @Override
    public void show() {
        super.show();
        // Status stays -1 while the overlay fades; input is not routed to the multiplexer until
        // start runs after 0.6 s.
        status = -1;
        outLayer = new BaseActor(Resource.common.getTextureAtlas().findRegion("white"));
        outLayer.setColor(0, 0, 0, 1);
        // The overlay spans x -10 to 810 and y -10 to 490, overshooting the drawn area on every
        // side.
        outLayer.setBounds(-10, -10, 820, 500);
        shotStage.addActor(outLayer);
        outLayer.addAction(Actions.sequence(
                Actions.alpha(0, 0.6f),
                Actions.run(new Runnable() {
                    @Override
                    public void run() {
                        start();
                        outLayer.remove();
                    }
                })
        ));
    }

    private void start() {
        status = 0;
        playMusic();
        Gdx.input.setInputProcessor(multiplexer);
    }

    @Override
    public void render(float delta) {
        // Nothing is drawn before init has built the stage, so a render during loading does
        // nothing.
        if (init) {
            super.render(delta);
            shotStage.act();
            shotStage.draw();
        }
    }

    @Override
    public void resume() {
        super.resume();
        playMusic();
    }

    @Override
    protected void keyback() {
        if (init)
            shotStage.keyback();
    }

    private void backToMainGame(boolean success) {
        // Only a failed invasion event marks the game screen; a success or a non-invasion event
        // leaves it untouched.
        if (event.invade && !success) {
            gameScreen.faliure = true;
        }
        game.setScreen(new LoadScreen(game, this, gameScreen));
        // Input is cleared so touches during the transition reach neither this stage nor the game
        // screen.
        Gdx.input.setInputProcessor(null);
        PlagueIncGame.pauseAllMusic();
        PlagueIncGame.playGameMusic();
    }

    @Override
    public void playMusic() {
        // The sixth character of the layout string is read as a digit. A layout with '2' at index
        // 5 gives sceneId 2 and the enemy track. Any digit other than 1 or 2, or any non-digit,
        // falls to the last branch. A layout shorter than six characters throws
        // StringIndexOutOfBoundsException.
        int sceneId = event.getLayout().charAt(5) - '0';
        if (sceneId == 1) {
            AudioProcess.playMusicLoop("audio/playerfactory.ogg");
        } else if (sceneId == 2) {
            AudioProcess.playMusicLoop("audio/bgenemy.ogg");
        } else {
            AudioProcess.playMusicLoop("audio/bgbuildingtop.ogg");
        }
    }


    @Override
    public void pauseMusic() {

    }

    @Override
    public boolean loadFinish() {
        // Polled repeatedly; each call advances loading by one step and returns false until
        // everything queued by loading has finished.
        if (game.assetmanager.update()) {
            Resource.shotAsset.finished(game.assetmanager);
            init();
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void dispose() {
        super.dispose();
        Resource.shotAsset.dispose(game.assetmanager);
    }

    @Override
    public void resize(int width, int height) {
        super.resize(width, height);
        // resize can arrive before init has created the stage, hence the null check.
        if (shotStage != null)
            shotStage.setViewport(width, height);
    }

    @Override
    public void loading() {
        Resource.shotAsset.loading(game.assetmanager);
    }
}
