/*
 * Gameplay screen. The constructor resets the game handler and the per-run settings. loading
 * queues the game and country assets, and loadFinish is polled until they are ready, after which
 * init builds the GameUIStage. show fades in from black, and start then turns on input and music.
 * Each render frame advances the handler and then acts and draws the stage. The static SPEEDUP
 * flag switches Constant.LIGHTWEIGHT between its normal and rapid values.
 */
package com.jalnolia.plague.screen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.jalnolia.plague.PlagueIncGame;
import com.jalnolia.plague.actors.baseactor.BaseActor;
import com.jalnolia.plague.global.Constant;
import com.jalnolia.plague.handlers.GameHandle;
import com.jalnolia.plague.resource.Resource;
import com.jalnolia.plague.resource.Setting;

public class GameScreen extends BaseScreen {
	public GameUIStage uiStage;
	public static boolean SPEEDUP = false;
	GameHandle handler;
	/**
	 * Passes spread-start requests from the UI stage to the handler.
	 */
	GameUIStage.GameUIStageListener gameUIStageListener = new GameUIStage.GameUIStageListener(){
		@Override
		public void startSpread(int ID) {
			handler.startSpread(ID);
		}
	};
	
	public GameScreen(PlagueIncGame game) {
		super(game);
		handler = game.getHandler();

		handler.init();
		// SPEEDUP is static, so each new GameScreen clears a speed-up left over from an earlier
		// one.
		SPEEDUP = false;
		Setting.reset();
	}

	/**
	 * The first call builds the UI stage and adds it to the multiplexer after backAdapter. Later
	 * calls only point the tutorial helper at the existing stage, and only while the tutorial is
	 * on.
	 */
	public void init() {
		if(init){
			if(Setting.settingData.isTutorial){
				GameHandle.tutorialUtils.setStage(uiStage);
			}
		}else{
			uiStage = new GameUIStage(PlagueIncGame.getSpriteBatch(), handler, this);
			uiStage.setGameUIStageListener(gameUIStageListener);
			multiplexer.addProcessor(uiStage);
			init=true;
		}
	}
	@Override
	public void show() {
		super.show();
		// Input stays with the previous processor and keyback is ignored until the fade-in
		// finishes and start runs.
		status = -1;
		outLayer = new BaseActor(Resource.common.getTextureAtlas().findRegion("white"));
		outLayer.setColor(0, 0, 0, 1);
		outLayer.setBounds(-10, -10, 820, 500);
		// uiStage must already exist, so init (through loadFinish) has to complete before show.
		uiStage.addActor(outLayer);
		outLayer.addAction(Actions.sequence(Actions.alpha(0, 0.4f), Actions.run(new Runnable() {
			@Override
			public void run() {
				start();
				outLayer.remove();
			}
		})));
	}
	private void start(){
		status = 0;
		playMusic();
		Gdx.input.setInputProcessor(multiplexer);
	}

	@Override
	public void render(float delta) {
		// Before init, nothing is cleared or drawn.
		if(!init) return;
		super.render(delta);
		handler.act();
		uiStage.act();
		uiStage.draw();
	}

	@Override
	protected void keyback() {
		// Ignored during a fade or before the stage exists.
		if(status == -1 || !init)
			return;
		uiStage.keyback();
	}

	public void toMenuScreen() {
		// Detaches input so no events reach this screen while LoadScreen takes over.
		Gdx.input.setInputProcessor(null);
		MenuScreen screen = new MenuScreen(game, false) ;
		screen.loading();
		game.setScreen(new LoadScreen(game, this, new MenuScreen(game, false)));
	}

	@Override
	public void pauseMusic() {
		PlagueIncGame.pauseAllMusic();
	}

	@Override
	public void playMusic() {
			PlagueIncGame.playGameMusic();
	}
	public static boolean isSpeedUp() {
		return SPEEDUP;
	}

	/**
	 * Returns true only when the speed actually changed. For example, speedUp twice in a row gives
	 * true then false, and speedDown then restores the normal LIGHTWEIGHT.
	 */
	public static boolean speedDown() {
		boolean change = false;
		if (SPEEDUP) {
			SPEEDUP = false;
			Constant.LIGHTWEIGHT = Constant.LIGHTWEIGHT_NORMAL;
			change = true;
		}
		return change;
	}

	public static boolean speedUp() {
		boolean change = true;
		if (SPEEDUP) {
			change = false;
		} else {
			GameScreen.SPEEDUP = true;
			Constant.LIGHTWEIGHT = Constant.LIGHTWEIGHT_RAPID;
		}
		return change;
	}


	@Override
	public void loading() {
		Resource.game.loading(game.assetmanager);
		Resource.country.loading(game.assetmanager);
	}

	/**
	 * When already initialized, this re-fetches both assets, reloads the stage, renders one frame
	 * and returns true without polling the manager. Otherwise each call advances
	 * AssetManager.update. It returns false until every queued asset is loaded, then fetches both
	 * assets and runs init.
	 */
	public boolean loadFinish() {
		boolean finish = true;
		if(init){
			Resource.game.finished(game.assetmanager);
			Resource.country.finished(game.assetmanager);
			uiStage.reload();
			render(0);
		}else{
			if(game.assetmanager.update()){
				Resource.game.finished(game.assetmanager);
				Resource.country.finished(game.assetmanager);
				init();
			}else{
				finish = false;
			}
		}
				
		return finish;
	}

	@Override
	public void dispose() {
		super.dispose();
		Resource.game.dispose(game.assetmanager);
		Resource.country.dispose(game.assetmanager);
	}

	@Override
	public void pause() {
		super.pause();
		// The UI stage is paused only while a game is running.
		if(GameHandle.status ==  GameHandle.GameStatus.gaming)
			uiStage.pause();
	}
	@Override
	public void resume() {
		super.resume();
		// Game music restarts on every resume, whatever the status.
		playMusic();
	}

	@Override
	protected void out(BaseScreen nextScreen, float duration) {
		super.out(nextScreen, duration);
		// Adds the fade overlay to uiStage so it is drawn and its actions run.
		uiStage.addActor(outLayer);
	}

	@Override
	public void resize(int width, int height) {
		super.resize(width, height);
		// resize can be called before init has created uiStage.
		if(uiStage!=null)
			uiStage.setViewport(width, height);
	}
}
