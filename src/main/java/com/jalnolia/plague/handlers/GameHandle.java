/*
 * Runs one game session. The constructor loads robot and map data, then init() builds fresh world,
 * news, cure and evolution handlers for Setting.level, and initListeners() wires their callbacks
 * to each other and to the UI stage. Handlers and status are static, so other classes such as
 * LevelHandler reach them through GameHandle. Each frame act() advances at most one game day,
 * stepping world, cure and news in that order. setUiStage must be called before any callback
 * fires, since the listeners dereference uiStage.
 */
package com.jalnolia.plague.handlers;

import com.badlogic.gdx.Gdx;
import com.jalnolia.plague.PlagueIncGame;
import com.jalnolia.plague.data.CountryHandle;
import com.jalnolia.plague.data.WorldHandle;
import com.jalnolia.plague.data.WorldMapData;
import com.jalnolia.plague.evolution.EvolutHandle;
import com.jalnolia.plague.resource.Resource;
import com.jalnolia.plague.resource.Setting;
import com.jalnolia.plague.screen.GameScreen;
import com.jalnolia.plague.screen.GameUIStage;
import com.jalnolia.plague.screen.LoadScreen;
import com.jalnolia.plague.screen.ShotScreen;
import com.jalnolia.plague.shot.ShotEventData;
import com.jalnolia.plague.utils.TutorialUtils;

public class GameHandle {
	GameUIStage uiStage;
	public static WorldHandle worldHandler;
	public static NewsHandler newsHandler;
	public static EvolutHandle evolutHandle;
	private long startTime, endTime;
	public static RobotHandle robotHandle;
	public static CureHandle cureHandle;
	// 关卡对象
	public static LevelHandler levelHandle;
	// 成就对象
	public static AchievementHandle achievementHandle;
	
	public static TutorialUtils tutorialUtils;
	
	/**
	 * ready turns to gaming through gameStart, start or startSpread, and gaming and pause swap
	 * through gamePause and gameResume. success and faliure are each entered once, and repeat
	 * reports are ignored.
	 */
	public enum GameStatus {
		ready, pause, gaming, faliure, success
	}

	public static GameStatus status;
	PlagueIncGame game;

	public GameHandle(PlagueIncGame g) {
		this.game = g;
		GameHandle.robotHandle = new RobotHandle();
		levelHandle = new LevelHandler();
		achievementHandle = new AchievementHandle();
		status = GameStatus.ready;
		this.loadData();
	}

	/**
	 * 主界面Screen之前加载
	 */
	public void loadData() {
		robotHandle.loadData();
		// 加载世界地图坐标数据
		WorldMapData.instance.init();
	}

	/**
	 * Must run before act(), because it replaces every per-game handler. CureHandle is built from
	 * worldHandler.getTotalFunc(), so the world has to exist first.
	 */
	public void init() {
		newsHandler = new NewsHandler();
		worldHandler = new WorldHandle();
		// 载入级别数据
		levelHandle.setData(Resource.levelData[Setting.level]);
		cureHandle = new CureHandle(worldHandler.getTotalFunc());
		evolutHandle = new EvolutHandle();
		// The day clock starts here, so time spent in ready counts toward the first day, which can
		// then end on the first gaming frame.
		startTime = System.nanoTime();
		this.initListeners();
		
		if(Setting.settingData.isTutorial){
			tutorialUtils = new TutorialUtils();
		}
		
		status = GameStatus.ready;
	}

	public void initListeners() {
		newsHandler.setListener(new NewsHandler.NewsHandlerListener() {

			@Override
			public boolean addNews(EventDataHandle data) {
				// Only news the stage accepts triggers the achievement check. The flag goes back
				// to NewsHandler, which drops rejected events from newsAchiList.
				boolean flag = uiStage.addNews(data);
				if (flag) {
					if (achievementHandle.check()) {
						uiStage.achieved();
					}
				}
				return flag;
			}

			@Override
			public void updateUi() {
				uiStage.update(false);
			}

			@Override
			public void toShotScreen(ShotEventData data) {
				// 暂停所有音乐
				PlagueIncGame.pauseAllMusic();
				// Input is detached so no screen handles touches during the switch. The ShotScreen
				// is wrapped in a LoadScreen, and both receive game.currScreen.
				Gdx.input.setInputProcessor(null);
				game.setScreen(new LoadScreen(game, game.currScreen, new ShotScreen(game, game.currScreen, data)));
			}
		});
		worldHandler.setWorldHandleListener(new WorldHandle.WorldhanListener() {

			@Override
			public void spread(CountryHandle from, CountryHandle to, boolean isInfected) {
				uiStage.spreadToCountry(from, to, isInfected);
			}

			@Override
			public void joinCure(CountryHandle cou) {
				cureHandle.addCountry(cou);
			}

			@Override
			public void startCure() {
				cureHandle.startCure();
			}

			@Override
			public void success() {
				GameHandle.success();
				uiStage.success();
			}

			@Override
			public void addDnaPointsFromCountry(CountryHandle cou, int val, int type, boolean needTouch) {
				if (cou != null) {
					uiStage.addPoint2Country(cou, val, type, needTouch);
				}
			}

			@Override
			public void updateCountryCurrentFuns() {
				cureHandle.updateLimitTime();
			}

			@Override
			public void faliure() {
				// A world failure reports type 1 and a cure failure reports type 0, and
				// uiStage.failure receives that type.
				GameHandle.this.faliure(1);
			}

		});
		evolutHandle.setListener(new EvolutHandle.EvolutHandleListener() {

			@Override
			public void evoluted(EvolutHandle.ElementHandle handle, boolean evolve) {
				// Types 0 and 1 change world evolution speed. Type 2 adds 0.1 to VARIATION_DEGREE.
				// Type 3 adds timeMachineValue to the cure. Type 4 hands setGENERAL_PERCENT -0.1,
				// which it adds, so the research falls by 0.1 per call, to 0.01 at the least.
				if (handle.data.getObjectType() == 0 || handle.data.getObjectType() == 1) {
					worldHandler.updateEvoluteSpeed(handle, evolve);
				} else if (handle.data.getObjectType() == 2) {
					evolutHandle.VARIATION_DEGREE += 0.1f;
				} else if (handle.data.getObjectType() == 3) {
					cureHandle.addEvoValue(handle.data.timeMachineValue);
				} else if (handle.data.getObjectType() == 4) {
					cureHandle.setGENERAL_PERCENT(-0.1f);
				}
			}

		});
		
		cureHandle.setListener(new CureHandle.CureListener(){

			@Override
			public void failure() {
				
				GameHandle.this.faliure(0);
			}
			
		});
	}

	/**
	 * Runs at most one game day per call. Example: a day lasts 1.667e9 ns, about 100 frames at 60
	 * fps, or 4e8 ns, about 24 frames, with SPEEDUP. startTime jumps to endTime rather than by one
	 * period, so any overshoot is dropped, not carried over.
	 */
	public void act() {
		if(status == GameStatus.gaming){
		endTime = System.nanoTime();
		// 计算上次时间到现在过了少时间
		float offsetTime = endTime - startTime;
		// 每个游戏日的时长（纳秒）
		float period;
		if(GameScreen.SPEEDUP)
			period = 4e8f;
		else
			period = 1.667e9f;
		if (period != 0) {
			if (offsetTime > period) {
				startTime = endTime;
				handle();
			}
		} else {
			startTime = endTime;
		}
		}
	}

	/**
	 * Status is re-read before each step because a step can end the game through a listener, and
	 * the later steps must then not run. The stage is refreshed either way, so the final state is
	 * drawn.
	 */
	private void handle() {
		if(status == GameStatus.gaming){
			worldHandler.handle();
		}
		if(status == GameStatus.gaming){
			cureHandle.handle();
		}
		if(status == GameStatus.gaming){
			newsHandler.handle();
		}
		uiStage.update(true);
	}

	public void startSpread(int ID) {
		status = GameStatus.gaming;
	}

	/**
	 * 返回进化控制器
	 * 
	 * @return evolutHandle
	 */
	public EvolutHandle getEvolutHandle() {
		return GameHandle.evolutHandle;
	}

	public NewsHandler getNewsHandler() {
		return GameHandle.newsHandler;
	}
	
	public CureHandle getCureHandle(){
		return GameHandle.cureHandle;
	}

	public void newsDialogShowed() {
		evolutHandle.newsDialogShowed();
	}

	public void setUiStage(GameUIStage ui) {
		this.uiStage = ui;
	}

	public static boolean gamePause() {
		if (status == GameStatus.gaming) {
			status = GameStatus.pause;
			return true;
		}
		return false;
	}

	public static void saveData() {
		Setting.saveData();
		Setting.finish();
	}

	/**
	 * Acts on the first success only. A finished tutorial clears isTutorial and saves at once, so
	 * init() no longer creates TutorialUtils.
	 */
	public static void success() {
		if(status != GameStatus.success){
		status = GameStatus.success;
		//是新手教程，则设置为已经破解
		if(Setting.settingData.isTutorial){
			Setting.settingData.isTutorial = false;
			Setting.saveData();
		}
		}
	}

	public void faliure(int type) {
		if(status!=GameStatus.faliure){
			status = GameStatus.faliure;
			uiStage.failure(type);
		}
	}

	/**
	 * Only a ready game starts; any other status returns false and changes nothing. By contrast,
	 * start() and startSpread() set gaming from any status.
	 */
	public static boolean gameStart() {
		if (status != GameStatus.ready) {
			return false;
		}
		status = GameStatus.gaming;
		return true;
	}

	public static boolean gameResume() {
		if (status == GameStatus.pause) {
			status = GameStatus.gaming;
			return true;
		} else
			return false;
	}

	public static GameStatus getStatus() {
		return status;
	}
	/**
	 * 直接调用，开始游戏。
	 */
	public static void start() {
		status = GameStatus.gaming;
	}

}
