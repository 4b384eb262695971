/*
 * Exit confirmation for the menu screen, with yes, no and more-games buttons under a label. The
 * layout depends on whether a small full-screen ad is ready: if so the ad is shown, the buttons
 * sit at y 30 and the label at 400; otherwise the label drops to 300 and the buttons to y 140, and
 * the full-screen close callback switches to that second layout once the ad closes. Yes calls
 * MenuScreen.exit, no closes any showing ad and removes the dialog, and close() dismisses a
 * showing ad first and removes the dialog only on a later call.
 */
package com.jalnolia.plague.dialog;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.doodlemobile.gamecenter.Platform;
import com.doodlemobile.gamecenter.fullscreen.Resources;
import com.jalnolia.plague.PlagueIncGame;
import com.jalnolia.plague.actors.baseactor.BaseActor;
import com.jalnolia.plague.listener.ButtonListener;
import com.jalnolia.plague.resource.Resource;
import com.jalnolia.plague.screen.MenuScreen;

public class ExitDialog extends BaseDialog {
	BaseActor yesBtn;
	BaseActor noBtn;
	BaseActor moregamesBtn;

	BaseActor label;
	MenuScreen screen;
	public ExitDialog(MenuScreen screen) {
		this.screen = screen;
		init();
	}

	private void init() {
		needBlackLayer(0.9f);
		yesBtn = new BaseActor(Resource.menu.getTextureAtlas()
				.findRegion("button-yes"));
		noBtn = new BaseActor(Resource.menu.getTextureAtlas()
				.findRegion("button-no"));
		moregamesBtn = new BaseActor(Resource.menu.getTextureAtlas()
				.findRegion("button-moregame"));

		label = new BaseActor(Resource.menu.getTextureAtlas()
				.findRegion("label-exit"));
		// Centres the label on the 800-wide screen, shifted 10 to the right; only its y changes
		// between the two layouts.
		label.setPosition((800 - label.getWidth()) / 2 + 10, 400);

		if (PlagueIncGame.isFullScreenSmallReady()) {
			PlagueIncGame.showFullScreenAdExit();
			yesBtn.setPosition(145, 30);
			moregamesBtn.setPosition(300, 30);
			noBtn.setPosition(545, 30);
		} else {
			label.setPosition(label.getX(), 300);
			yesBtn.setPosition(145, 140);
			noBtn.setPosition(545, 140);
			moregamesBtn.setPosition(300, 140);
		}

		addActor(label);
		addActor(yesBtn);
		addActor(noBtn);
		addActor(moregamesBtn);

		initListener();
		
		// libGDX then keeps the back key from reaching the system; the no button sets it again
		// after removing the dialog.
		Gdx.input.setCatchBackKey(true);
		// Applies the same positions as the no-ad branch above, so the buttons move up once the ad
		// is closed.
		Platform.setFullScreenCloseListener(new Resources.FullScreenCloseListener() {
			
			@Override
			public void onFullSCreenClosed() {
				label.setPosition(label.getX(), 300);
				yesBtn.setPosition(145, 140);
				noBtn.setPosition(545, 140);
				moregamesBtn.setPosition(300, 140);
			}
		});
	}

	private void initListener() {
		yesBtn.addListener(new ButtonListener(yesBtn) {
			@Override
			public void touchUp(InputEvent event, float x, float y,
					int pointer, int button) {
				super.touchUp(event, x, y, pointer, button);
				if (isTouched) {
					screen.exit();
				}
			}
		});
		noBtn.addListener(new ButtonListener(noBtn) {
			@Override
			public void touchUp(InputEvent event, float x, float y,
					int pointer, int button) {
				super.touchUp(event, x, y, pointer, button);
				if (isTouched) {
					if (PlagueIncGame.isFullScreenAdShow()) {
						PlagueIncGame.closeFullScreenAd();
					}
					remove();
					Gdx.input.setCatchBackKey(true);
				}
			}
		});
		// Unlike yes and no, this does not check isTouched, so every touch-up opens more games,
		// before the base handling runs.
		moregamesBtn.addListener(new ButtonListener(moregamesBtn) {
			@Override
			public void touchUp(InputEvent event, float x, float y,
					int pointer, int button) {
				PlagueIncGame.showMoreGames();
				super.touchUp(event, x, y, pointer, button);
			}
		});
	}

	@Override
	public void act(float delta) {
		super.act(delta);
	}

	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		super.draw(batch, parentAlpha);
	}

	@Override
	public void show() {

	}

	/**
	 * Does not call BaseDialog.close, so no listener is told and the game is not resumed; while an
	 * ad is on screen it only closes the ad and the dialog stays.
	 */
	@Override
	public void close() {
		if (PlagueIncGame.isFullScreenAdShow()) {
			PlagueIncGame.closeFullScreenAd();
		} else {
			remove();
		}
	}

}
