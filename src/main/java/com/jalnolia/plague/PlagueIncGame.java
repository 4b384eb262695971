/*
 * Runs the game's top level. create reads the GPU texture limit and the screen size to pick a
 * texture scale, loads settings, queues assets, then opens a loading screen that holds the menu
 * screen. setScreen shows a screen, records its kind in the static CurrentScreen and saves
 * settings; playMusic reads CurrentScreen to pick the menu or game track. Sounds passed to
 * ansyPlaySound are handed to one worker thread through soundLock. The batches, the camera and the
 * activity reference are static and shared across the program, and the static ad, store and rating
 * helpers forward to the activity.
 */
package com.jalnolia.plague;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.resolvers.InternalFileHandleResolver;
import com.badlogic.gdx.graphics.GL10;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.utils.BufferUtils;
import com.jalnolia.plague.global.Constant;
import com.jalnolia.plague.handlers.GameHandle;
import com.jalnolia.plague.loader.MTextureLoader;
import com.jalnolia.plague.resource.AudioProcess;
import com.jalnolia.plague.resource.Resource;
import com.jalnolia.plague.resource.Setting;
import com.jalnolia.plague.resource.SoundAsset;
import com.jalnolia.plague.screen.BaseScreen;
import com.jalnolia.plague.screen.GameScreen;
import com.jalnolia.plague.screen.LoadScreen;
import com.jalnolia.plague.screen.MenuScreen;
import com.jalnolia.plague.screen.ShotScreen;
import com.jalnolia.plague.utils.MyRandom;

import java.nio.IntBuffer;

public class PlagueIncGame extends Game {

	public enum PlagueIncScreen {
		LoadScreen, MenuScreen, GameScreen, ShotScreen
	}

	/**
	 * Cleared by loseFoucs; while it is false, every music-starting method here returns without
	 * playing.
	 */
	public static boolean hasFoucs = true;

	/**
	 * Written only by setScreen, from the screen's runtime type; for LoadScreen and ShotScreen,
	 * playMusic starts nothing.
	 */
	public static PlagueIncScreen CurrentScreen = PlagueIncScreen.LoadScreen;

	/**
	 * Static so every screen draws with the same batch; create builds it, and getSpriteBatch
	 * builds it on first use if it is still null.
	 */
	private static SpriteBatch batch;
	private static OrthographicCamera camera;
	private static PolygonSpriteBatch polygonBatch;
	public static MainActivity activity;
	public AssetManager assetmanager;
	public BaseScreen currScreen;
	GameHandle handler;

	MyThread myThread;

	/**
	 * Guards sa and isRun, the one-slot handoff between ansyPlaySound and the worker thread.
	 */
	final Object soundLock = new Object();
	SoundAsset sa;
	boolean isRun = false;

	public PlagueIncGame(MainActivity activity) {
		// Stored statically so the static ad, store and rating helpers can reach the activity.
		this.activity = activity;
		activity.setGame(this);
	}

	@Override
	public void create() {
		// This runs before loadResource, so Setting.isPoor and MTextureLoader.scale are already set while
		// resources load.
		checkMaxTextureSize();
		batch = new SpriteBatch();
		// Seeded from the clock, so random sequences differ between launches.
		MyRandom.getInstance().setSeed(System.currentTimeMillis());

		/**** resourse loading*********/
		assetmanager = new AssetManager();
		// Set before loadResource queues anything, so every texture goes through MTextureLoader
		// with the scale checkMaxTextureSize just chose.
		assetmanager.setLoader(Texture.class, new MTextureLoader(new InternalFileHandleResolver()));
		loadResource();

		handler = new GameHandle(this);
		// The menu screen is built now and handed to the load screen; setScreen also sets
		// CurrentScreen to LoadScreen.
		setScreen(new LoadScreen(this, null, new MenuScreen(this, true)));
		activity.startNotification();
	}

	public void loadingFinished() {
		Resource.loadingFinishedBaseResource(assetmanager);

	}


	public static void pauseSeneceMusic() {
		AudioProcess.pauseMusic("audio/game.ogg");

	}

	public static void pauseMenuMusic() {
		AudioProcess.pauseAllMusic();

	}

	public static void playMenuMusic() {
		if (hasFoucs) {
			pauseSeneceMusic();
			AudioProcess.playMusicLoop("audio/menu.ogg");
		}
	}

	/**
	 * Chooses the track from CurrentScreen, and each branch stops the other track first:
	 * playMenuMusic pauses the game track, and playGameMusic pauses all music.
	 */
	public static void playMusic() {
		if (hasFoucs) {
			if (CurrentScreen == PlagueIncScreen.MenuScreen) {
				playMenuMusic();
			} else if (CurrentScreen == PlagueIncScreen.GameScreen) {
				playGameMusic();
			}
		}
	}

	public static void playGameMusic() {
		if (hasFoucs) {
			pauseMenuMusic();
			AudioProcess.playMusicLoop("audio/game.ogg");
		}
	}

	public void loading(AssetManager manager) {
		Resource.loadingBaseResource(manager);
	}

	public void loadResource() {
		// Settings are initialised and loaded before assets are queued, so loading can read them.
		Setting.init();
		Setting.loadData();
		loading(assetmanager);

	}

	public void playSound(SoundAsset sa) {
		this.ansyPlaySound(sa);
	}

	public static void pauseAllMusic() {
		AudioProcess.pauseAllMusic();
	}

	public void loseFoucs() {
		hasFoucs = false;
	}

	public void ansyPlaySound(SoundAsset sa) {
		synchronized (this.soundLock) {
			// The worker is created and started once, on the first call.
			if (this.myThread == null) {

				this.myThread = new MyThread();
				this.myThread.start();
			}
			// A sound the worker has not yet taken is overwritten, so only the latest request
			// plays.
			this.sa = sa;
			this.isRun = true;
			this.soundLock.notify();
		}
	}

	/**
	 * Worker side of ansyPlaySound. The loop guards against spurious wakeups. play() runs while
	 * holding soundLock, so ansyPlaySound blocks until it returns.
	 */
	public void playSoundRun() throws InterruptedException {
		synchronized (this.soundLock) {
			while (!this.isRun) {
				this.soundLock.wait();
			}

			if (this.isRun) {
				if (this.sa != null)
					this.sa.play();
				// Cleared so that the next pass waits again until ansyPlaySound sets it.
				this.isRun = false;
			}
		}
	}

	@Override
	public void render() {
		// Delta is capped at 1/60 s, so a 0.1 s frame is passed as about 0.0167 s; slow frames
		// slow the game down rather than making it jump.
		float delta = Math.min(Gdx.graphics.getDeltaTime(), 1 / 60f);
		if (this.currScreen != null) {
			this.currScreen.render(delta);
		}
		AudioProcess.update(this);
	}

	public void setScreen(BaseScreen screen) {
		this.currScreen = screen;
		// The new screen is shown, resumed and rendered once with zero delta before its type is
		// recorded; the previous screen gets no call here.
		this.currScreen.show();
		this.currScreen.resume();
		this.currScreen.render(0);
		if (screen instanceof LoadScreen) {
			CurrentScreen = PlagueIncScreen.LoadScreen;

		} else if (screen instanceof MenuScreen) {
			CurrentScreen = PlagueIncScreen.MenuScreen;

		} else if (screen instanceof GameScreen) {
			CurrentScreen = PlagueIncScreen.GameScreen;
			// In tutorial mode the tutorial helper is pointed at the game screen's UI stage.
			if (Setting.settingData.isTutorial) {
				GameHandle.tutorialUtils.setStage(((GameScreen) screen).uiStage);
			}
		} else if (screen instanceof ShotScreen) {
			CurrentScreen = PlagueIncScreen.ShotScreen;

		}
		// Settings are written on every screen switch.
		Setting.saveData();

	}

	@Override
	public void dispose() {

		GameHandle.saveData();

		// Game state is saved first, then the process is ended.
		System.exit(0);

	}

	public static OrthographicCamera getCamera() {
		// Created on the first call at the design size Constant.WIDTH by Constant.HEIGHT, then
		// shared.
		if (camera == null) {
			camera = new OrthographicCamera(Constant.WIDTH, Constant.HEIGHT);
			camera.update();
		}
		return camera;
	}

	public static PolygonSpriteBatch getPolygonBatch() {
		if (polygonBatch == null) {
			polygonBatch = new PolygonSpriteBatch();
		}
		return polygonBatch;
	}

	public static SpriteBatch getSpriteBatch() {
		if (batch == null) {
			batch = new SpriteBatch();
		}
		return batch;
	}

	public GameHandle getHandler() {
		return this.handler;
	}

	public BaseScreen getCurrScreen() {
		return currScreen;
	}
	
	public static void showMoreGames(){
		activity.showMoreGames();
		// Also records in settings that the more-games view was opened.
		Setting.settingData.isMoreGame=true;
	}

	public static void showFeatureView() {
		// The ad-showing helpers do nothing when adFree is set; the close and query helpers
		// forward regardless.
		if(!Setting.settingData.adFree){
			activity.showFeatureView(100, 416, 700, 480);
		}
	}

	public static void closeFeatureView() {
		activity.closeFeatureView();
	}

	public static void showFullScreenAd() {
		if(!Setting.settingData.adFree){
			activity.showFullScreenAd();
		}
	}

	public static void showFullScreenAdExit() {
		if(!Setting.settingData.adFree){
			activity.showFullScreenAdExit();
		}
	}

	public static boolean isFullScreenAdShow() {
		return activity.isFullScreenAdShow();
	}
	
	public static void buy(int purchase){
		
		activity.buy(purchase);
		
	}

	public static void closeFullScreenAd() {
		activity.closeFullScreenAd();
	}

	public static void closeFullScreenAdExit() {
		activity.closeFullScreenAdExit();
	}

	public static boolean isFullScreenSmallReady() {
		return activity.isFullScreenSmallReady();
	}

	public static void rate() {
		activity.rate();
	}

	@Override
	public void pause() {
		super.pause();
		// All music is paused before the screen is paused, and resume does not restart it.
		PlagueIncGame.pauseAllMusic();
		if (currScreen != null) {
			currScreen.pause();
		}

	}

	@Override
	public void resume() {
		super.resume();
		if (currScreen != null) {
			currScreen.resume();
		}

	}

	/**
	 * Runs playSoundRun forever; an interrupt is printed and the loop goes back to waiting.
	 */
	public class MyThread extends Thread {

		public MyThread() {
		}

		@Override
		public void run() {
			while (true) {
				try {
					playSoundRun();
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}

	}

	/**
	 * Reads GL_MAX_TEXTURE_SIZE from the first buffer slot, and sets Setting.isPoor when the
	 * screen has fewer pixels than the design size. MTextureLoader.scale becomes 0.5 if either the
	 * limit is below 2048 or isPoor is set, and 1 otherwise. For example, a limit of 4096 on a
	 * screen smaller than the design area still gives 0.5.
	 */
	private void checkMaxTextureSize() {
		int MaxTextureSize = 0;
		final IntBuffer maxSizeBuffer = BufferUtils.newIntBuffer(16);
		Gdx.gl.glGetIntegerv(GL10.GL_MAX_TEXTURE_SIZE, maxSizeBuffer);
		MaxTextureSize = maxSizeBuffer.get(0);
		Setting.isPoor = (Gdx.graphics.getWidth() * Gdx.graphics.getHeight()) < Constant.WIDTH * Constant.HEIGHT;
		boolean needAjust = MaxTextureSize < 2048;
		MTextureLoader.scale = (needAjust | Setting.isPoor) ? 0.5f : 1;
	}

}
