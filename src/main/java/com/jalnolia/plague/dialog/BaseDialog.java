/*
 * Base scene2d group for the game's dialogs: it holds an optional background, close button and
 * dimming layer, stacks them in a fixed order, and ties opening and closing to a DialogListener
 * and to GameHandle pause and resume. The two- and three-argument constructors build the
 * background and close button, add them, then call show(), which pauses the game; the no-argument
 * constructor does none of this and leaves setup to the subclass. Subclasses that override show()
 * or close() replace those pause, resume and listener calls.
 */
package com.jalnolia.plague.dialog;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.jalnolia.plague.actors.baseactor.BaseActor;
import com.jalnolia.plague.global.Constant;
import com.jalnolia.plague.handlers.GameHandle;
import com.jalnolia.plague.listener.ButtonListener;
import com.jalnolia.plague.resource.Resource;
import com.jalnolia.plague.screen.GameUIStage;

public class BaseDialog extends Group {
	protected BaseActor bg;
	protected BaseActor close;
	protected GameUIStage.DialogListener dialogListener;
	protected BaseDialog childDialog;
	protected BaseActor blackLayer;

	public BaseDialog() {

	}

	public BaseDialog(TextureRegion bgRegion, TextureRegion closeRegion) {
		setBg(bgRegion);
		setClose(closeRegion);
		bindActors();
		show();
	}

	/**
	 * show() runs inside this(...) before dialogListener is assigned, so this listener does not
	 * receive that first show call.
	 */
	public BaseDialog(TextureRegion bgRegion, TextureRegion closeRegion,
			GameUIStage.DialogListener listener) {
		this(bgRegion, closeRegion);
		dialogListener = listener;
	}

	protected void setClose(TextureRegion closeRegion) {
		setClose(closeRegion, 0, 0);
	}

	/**
	 * The button is made at (0, 0) and moved to x, y after its listener is attached. Any touch-up
	 * on it calls close(), which subclasses may override.
	 */
	protected void setClose(TextureRegion closeRegion, float x, float y) {
		if (closeRegion != null) {
			close = new BaseActor(closeRegion, 0, 0);
			close.addListener(new ButtonListener(close) {
				@Override
				public void touchUp(InputEvent event, float x, float y,
						int pointer, int button) {
					super.touchUp(event, x, y, pointer, button);
					close();
				}
			});
			close.setPosition(x, y);
		}
	}

	protected void setBg(TextureRegion bgRegion) {
		setBounds(0, 0, Constant.WIDTH, Constant.HEIGHT);
		setOrigin(getWidth() / 2, getHeight() / 2);
		// Centres the background on an 800 by 480 area using int division, e.g. a 601-wide region
		// gives (800 - 601) / 2 = 99; setBgSize below divides a float and would give 99.5.
		float baseX = (800 - bgRegion.getRegionWidth()) / 2;
		float baseY = (480 - bgRegion.getRegionHeight()) / 2;
		bg = new BaseActor(bgRegion, baseX, baseY);
	}

	public void setBgSize(int width, int height) {
		bg.setSize(width, height);
		float baseX = (800 - bg.getWidth()) / 2;
		float baseY = (480 - bg.getHeight()) / 2;
		bg.setPosition(baseX, baseY);
	}

	/**
	 * Adding an actor that is already a child moves it to the end of the child list, so each call
	 * restacks layer, background and close button in that order above existing children.
	 */
	protected void bindActors() {
		if (blackLayer != null) {
			addActor(blackLayer);
		}

		if (bg != null) {
			addActor(bg);
		}

		if (close != null) {
			addActor(close);
		}
	}

	// need show a blacklayer
	public void needBlackLayer(float alpha) {
		blackLayer = new BaseActor(Resource.common.getTextureAtlas()
				.findRegion("blacklayer"));
		blackLayer.setColor(1, 1, 1, alpha);
		// Reaches 5 units past each edge of the 800 by 480 area, so no edge of the screen is left
		// undimmed.
		blackLayer.setBounds(-5, -5, 810, 490);
		addActor(blackLayer);
		blackLayer.constantSize = true;
		// Restacks so the layer sits beneath bg and close when they already exist, as when a
		// subclass calls this after the two-argument constructor.
		bindActors();
	}

	public void show() {
		if (dialogListener != null)
			dialogListener.show();
		GameHandle.gamePause();
	}

	public void setDialogListener(GameUIStage.DialogListener dialogListener) {
		this.dialogListener = dialogListener;
	}

	public void close() {
		if (dialogListener != null)
			dialogListener.close();
		GameHandle.gameResume();
	}

}
