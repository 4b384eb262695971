/*
 * Abstract base for screens. render clears to opaque black each frame. Back and escape key-ups
 * reach the subclass's keyback through backAdapter, which sits first in the multiplexer that
 * subclasses hand to Gdx.input. out builds a black overlay that fades to opaque and then switches
 * the game to the next screen. Subclasses add their stages to the multiplexer and must put
 * outLayer into a stage for the fade to draw and run.
 */
package com.jalnolia.plague.screen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.InputAdapter;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.ScreenAdapter;
import com.badlogic.gdx.graphics.GL10;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.jalnolia.plague.PlagueIncGame;
import com.jalnolia.plague.actors.baseactor.BaseActor;
import com.jalnolia.plague.dialog.BaseDialog;
import com.jalnolia.plague.resource.Resource;

/**
 * 应用中所有Screen都能进行的基本操作：
 * <p>
 * 初始化{@code init()}；画面过渡{@code out()}；处理返回键{@code keyback()}；<br>
 * 加载状态处理{@code loadFinish()}<br>
 * 音乐播放处理{@code playMusic()}
 */
public abstract class BaseScreen extends ScreenAdapter {
	protected PlagueIncGame game;
	protected boolean init;
	BaseActor outLayer;
	public BaseDialog dialog;
	protected InputMultiplexer multiplexer;
	public boolean faliure = false;

	public BaseScreen(PlagueIncGame game) {
		this.game = game;
		init = false;
		multiplexer = new InputMultiplexer();
		// backAdapter is set by its field initializer before this body runs. Because it is added
		// first, it sees key events before any processor a subclass adds later.
		multiplexer.addProcessor(backAdapter);
		status = 0;
		// Makes the Android back key arrive as a key event for keyUp.
		Gdx.input.setCatchBackKey(true);
	}

	/**
	 * 0 in normal use; -1 while a fade transition runs, which GameScreen uses to ignore keyback.
	 */
	int status = 0;
	/** 监听输入 */
	protected InputAdapter backAdapter = new InputAdapter() {
		public boolean keyUp(int keycode) {
			if (keycode == Keys.BACK) {
				keyback();
			}
			if (keycode == Keys.ESCAPE) {
				keyback();
			}
			// Only back and escape are consumed; other key-ups go on to the later processors.
			return keycode == Keys.BACK || keycode == Keys.ESCAPE;
		}
	};

	@Override
	public void show() {
		super.show();
	}

	/**
	 * 子类实现返回键处理
	 */
	protected abstract void keyback();

	/** 初始化Screen数据及模型实例 */
	protected void init() {
	};

	/** 播放本Screen关联的音乐 */
	public abstract void playMusic();

	/** 暂停本Screen关联的音乐 */
	public abstract void pauseMusic();

	@Override
	public void pause() {
		super.pause();
	}

	@Override
	public void resume() {
		super.resume();
	}

	@Override
	public void render(float delta) {
		// clear screen
		Gdx.gl10.glClearColor(0, 0, 0, 1);
		Gdx.gl10.glClear(GL10.GL_COLOR_BUFFER_BIT);
		super.render(delta);
	}

	public InputMultiplexer getInputProcessor() {
		return multiplexer;
	}

	@Override
	public void dispose() {
		super.dispose();
	}

	/**
	 * 返回该screen是否完成初始化操作
	 */
	public boolean loadFinish() {
		// The default reports not finished; GameScreen overrides it to poll its own loading.
		return false;
	}
	
	/**
	 * 加载本场景所需模型
	 */
	public void loading() {
	}

	protected void out(final BaseScreen nextScreen, float duration) {				// 画面从当前界面过渡到下一个界面
		// The "white" region tinted fully transparent black, so alpha alone controls the fade.
		outLayer = new BaseActor(Resource.common.getTextureAtlas().findRegion("white"));
		outLayer.setColor(0, 0, 0, 0);
		// Spans -10..810 by -10..490 in stage units, 10 units past an 800 by 480 area on every
		// side.
		outLayer.setBounds(-10, -10, 820, 500);
		// The actions run only after a subclass adds outLayer to a stage, as GameScreen.out does.
		outLayer.addAction(Actions.sequence(Actions.alpha(1, duration), Actions.run(new Runnable() {
			@Override
			public void run() {
				game.setScreen(nextScreen);
			}
		})));
		status = -1;
	}
	}
