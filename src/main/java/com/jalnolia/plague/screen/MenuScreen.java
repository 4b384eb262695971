/*
 * Runs the menu stage. init builds either the start group or the level group, then adds a daily
 * bonus dialog above it when the bonus day count is not -1. loading queues the assets and
 * loadFinish polls for them, calling init once they are all loaded; render draws nothing until
 * init has run. show covers the stage with an opaque overlay that fades out over 0.4 s, and only
 * then does start set status to 0 and hand input to the multiplexer, so keyback ignores the back
 * key during the fade. setGroup swaps groups behind a fade to black.
 */
package com.jalnolia.plague.screen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.doodlemobile.gamecenter.cache.DGlobalPrefences;
import com.jalnolia.plague.PlagueIncGame;
import com.jalnolia.plague.actors.baseactor.BaseActor;
import com.jalnolia.plague.actors.baseactor.BaseGroup;
import com.jalnolia.plague.dialog.DaliyBonusDialog;
import com.jalnolia.plague.global.Constant;
import com.jalnolia.plague.resource.AudioProcess;
import com.jalnolia.plague.resource.Resource;

public class MenuScreen extends BaseScreen{
	Stage stage;
	boolean isStart;
	BaseGroup currentGroup;
	SpriteBatch batch;
	public MenuScreen(PlagueIncGame game,boolean isStart) {
		super(game);
		this.isStart=isStart;
		// The stage is sized Constant.WIDTH by HEIGHT, does not keep the aspect ratio and shares
		// the game's sprite batch. It joins the multiplexer here, but the multiplexer becomes the
		// input processor only in start.
		stage=new Stage(Constant.WIDTH, Constant.HEIGHT, false,PlagueIncGame.getSpriteBatch());
		multiplexer.addProcessor(stage);
	}	
	
	@Override
	protected void init() {
		// loadFinish calls init every time it polls after loading is complete, so this flag keeps
		// the UI from being built twice.
		if(init)
			return;
		init=true;
		initUi();		
		// This runs after initUi, so the bonus dialog is added later and is drawn above the
		// current group.
		initBonus();
		batch=PlagueIncGame.getSpriteBatch();
	}
	
	private void initUi(){
		if(isStart)
			currentGroup=new StartGroup(this);//最早的开始界面
		else
			currentGroup=new LevelGroup(this);//选择关卡界面
		currentGroup.show();
		stage.addActor(currentGroup);			
	}
	
	private void initBonus(){//每日登陆奖励
		if (DGlobalPrefences.GetBonusDayCount(DGlobalPrefences.serverTime) == -1){
			//没有可用的奖励
		}else
		{
			dialog=new DaliyBonusDialog();//每日登陆奖励
			stage.addActor(dialog);
		}
	}
	
	//初始化菜单界面
	@Override
	public void show() {// 游戏开始界面,等待模式
		super.show();
		// -1 marks the fade-in as still running, and keyback checks for it.
		status=-1;
		outLayer=new BaseActor(Resource.common.getTextureAtlas().findRegion("white"));
		outLayer.setColor(0, 0, 0, 1);
		outLayer.setBounds(-10, -10, 820, 500);
		stage.addActor(outLayer);
		outLayer.addAction(Actions.sequence(Actions.alpha(0,0.4f),Actions.run(new Runnable() {
			
			@Override
			public void run() {
				start();
				outLayer.remove();
			}
		})));
		
	}
	
	private void start(){//游戏开始，播放音乐
		status=0;
		playMusic();
		if(isStart)
			PlagueIncGame.showFullScreenAd();
		Gdx.input.setInputProcessor(multiplexer);
		
	}
	
	@Override
	public void playMusic() {
		PlagueIncGame.playMenuMusic();
	}

	@Override
	public void render(float delta) {
		if(init){
			super.render(delta);
			stage.act();
			stage.draw();			
		}		
	}

	@Override
	public void pauseMusic() {
		PlagueIncGame.pauseAllMusic();
	}
	@Override
	protected void keyback() {
		if(status!=-1&&init)
			currentGroup.back();
	}
	
	public void newGame(){
	}
	
	public void setGroup(BaseGroup group){//切换黑遮罩，OUTLAYER功能。切换事件界面
		if (currentGroup!=null) {
			currentGroup.pause();
		}
		outLayer=new BaseActor(Resource.common.getTextureAtlas().findRegion("white"));
		outLayer.setColor(0, 0, 0, 0);
		outLayer.setBounds(-10, -10, 820, 500);
		stage.addActor(outLayer);
		// The overlay fades to opaque in 0.3 s and the groups are swapped. The group then holds
		// for 0.4 s, because alpha is already 1, before the new group resumes and the overlay is
		// dropped. The new group is added after the overlay, so it is drawn above it during the
		// hold.
		outLayer.addAction(Actions.sequence(Actions.alpha(1,0.3f),Actions.run(new Runnable() {
			
			@Override
			public void run() {
				currentGroup.remove();
				currentGroup=group;
				currentGroup.show();
				stage.addActor(currentGroup);

			}
		}),Actions.alpha(1, 0.4f),Actions.run(new Runnable() {
			
			@Override
			public void run() {
				currentGroup.resume();
				outLayer.remove();
			}
		})));
	}
	
	public void robotSelect(){//start game
		startGame();
	}
	
	public void startGame(){//选择完机器人，开始游戏，加载界面
		// LoadScreen receives this menu and a new GameScreen.
		game.setScreen(new LoadScreen(game,this,new GameScreen(game)));
	}
	
	public void playSlideSound(){//播放切换音频
		AudioProcess.playSound("audio/UI_change.ogg",1.0f);
	}
	
	public void closeFullScreenAdExit(){
		
	}
	public void exit() {//游戏退出，回收资源
		game.dispose();
		System.exit(0);
	}

	@Override
	public void dispose() {
		super.dispose();
		Resource.menu.dispose(game.assetmanager);
	}

	@Override
	public boolean loadFinish() {
		boolean finish=false;		
		// update returns true only when every queued asset has loaded. Until then this method
		// returns false and the caller keeps polling.
		if (game.assetmanager.update()) {
			Resource.menu.finished(game.assetmanager);
			init();			
			finish=true;
		} 
		return finish;
	}

	@Override
	public void loading() {
		Resource.menu.loading(game.assetmanager);
	}

	@Override
	public void resize(int width, int height) {
		super.resize(width, height);
		if (stage!=null) {
			stage.setViewport(width, height);
		}
	}
	@Override
	public void resume() {
		super.resume();
		playMusic();
	}	
}
