/*
 * Daily login bonus dialog with seven day tiles, of which only today's claimable tile is fully
 * opaque. DGlobalPrefences supplies dayNum, the claimable day index or -1, which the code treats
 * as nothing to claim, and dayNumAlreadyGet, which marks claimed tiles in that case. Touching any
 * tile or the claim button calls close(), which runs gain(): on the first call with a claimable
 * day it marks the tile, records the server time as the bonus day, grants that day's reward in
 * Setting.settingData, saves it, and shrinks the dialog before removing it.
 */
package com.jalnolia.plague.dialog;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.utils.Align;
import com.doodlemobile.gamecenter.cache.DGlobalPrefences;
import com.jalnolia.plague.PlagueIncGame;
import com.jalnolia.plague.actors.InfoLabel;
import com.jalnolia.plague.actors.baseactor.BaseActor;
import com.jalnolia.plague.global.Constant;
import com.jalnolia.plague.listener.ButtonListener;
import com.jalnolia.plague.resource.AudioProcess;
import com.jalnolia.plague.resource.Resource;
import com.jalnolia.plague.resource.Setting;
import com.jalnolia.plague.screen.LevelGroup;

public class DaliyBonusDialog extends BaseDialog {

	public class BonusData {
		int id;
		int rewardType;
		int rewardValue;
	}

	/**
	 * One day tile, drawn straight to the batch apart from its title label. It reads dayNum and
	 * dayNumAlreadyGet from the enclosing dialog, so both must be set before any tile is built.
	 */
	public class BonusActor extends Group {
		TextureRegion bgRegion;
		TextureRegion getRegion;
		TextureRegion markRegion;
		InfoLabel title;

		int id;
		boolean changePosition = false;
		BonusData data;

		/**
		 * 1 claimed, 0 claimable today, -1 not yet reached; set in the constructor and changed
		 * later only by gain().
		 */
		int status = -1;

		public BonusActor(int id) {
			this.id = id;
			// Example: dayNum 3 gives ids 0 to 2 status 1, id 3 status 0 and ids 4 to 6 status -1;
			// with dayNum -1 and dayNumAlreadyGet 2, ids 0 to 2 are 1 and the rest -1.
			if (dayNum == -1) {
				if (id <= dayNumAlreadyGet) {
					status = 1;
				} else
					status = -1;
			} else {
				if (id < dayNum) {
					status = 1;
				} else if (id == dayNum)
					status = 0;
				else
					status = -1;
			}
			init();

			// Set after init(), so only draw() uses it, to move the seventh tile's mark to (122,
			// 54).
			if (Setting.settingData.robots[8]) {
				changePosition = true;
			}
		}

		private void init() {
			// Tiles start at 0.4 alpha; only the status 0 tile is raised to full alpha below.
			setColor(1, 1, 1, 0.4f);
			getRegion = Resource.menu.getTextureAtlas()
					.findRegion("daliy-get");

			// Id 6 uses the wider "2" backgrounds; statuses 1, 0 and -1 each pick a region, which
			// setSize below needs.
			if (status == 1) {
				if (id == 6) {
					bgRegion = Resource.menu.getTextureAtlas().findRegion(
							"daliy-bg-get2");
				} else {
					bgRegion = Resource.menu.getTextureAtlas().findRegion(
							"daliy-bg-get1");
				}
			} else if (status == 0 || status == -1) {
				if (id == 6) {
					bgRegion = Resource.menu.getTextureAtlas().findRegion(
							"daliy-bg-normal2");
				} else {
					bgRegion = Resource.menu.getTextureAtlas().findRegion(
							"daliy-bg-normal1");
				}
			}

			if (status == 0) {
				setColor(1, 1, 1, 1);
			}

			setSize(bgRegion.getRegionWidth(), bgRegion.getRegionHeight());

			// Day ids 0 to 6 map to regions daliy-day1 to daliy-day7.
			markRegion = Resource.menu.getTextureAtlas().findRegion(
					"daliy-day" + (id + 1));

			title = new InfoLabel();
			title.setAlignment(Align.right);
			title.setWidth(getWidth());
			title.setPosition(getX() - 45, getY() + 161);
			title.setFontScale(0.7f);
			title.setText(daysStr[id]);
			addActor(title);
		}

		/**
		 * Changes only the tick drawn by draw(); the background region and alpha chosen in init()
		 * stay as they were.
		 */
		public void gain() {
			status = 1;
		}

		@Override
		public void draw(SpriteBatch batch, float parentAlpha) {
			super.draw(batch, parentAlpha);
			// Regions are drawn after the children, so they lie over the title label, and are
			// tinted with the tile colour, which carries its 0.4 or full alpha.
			batch.setColor(getColor());
			batch.draw(bgRegion, getX(), getY());

			// Mark offsets: ids 1, 3, 5 at (80, 60); ids 0, 2, 4 and a seventh tile without
			// changePosition at (48, 48).
			if (id == 1 || id == 3 || id == 5) {
				batch.draw(markRegion, getX() + 80, getY() + 60);
			} else if (id == 0 || id == 2 || id == 4) {
				batch.draw(markRegion, getX() + 48, getY() + 48);
			} else if (changePosition) {
				batch.draw(markRegion, getX() + 122, getY() + 54);
			} else {
				batch.draw(markRegion, getX() + 48, getY() + 48);
			}

			// Claimed tiles show the tick, placed further right on the wider seventh tile.
			if (status == 1) {
				if (id == 6) {
					batch.draw(getRegion, getX() + 118, getY() + 60);
				} else {
					batch.draw(getRegion, getX() + 68, getY() + 60);
				}

			}
		}

	}

	// hold 7 actor;
	BonusActor[] dayActors;
	TextureRegion title;
	BaseActor claimBtn;

	static String[] daysStr = { "1st Day", "2nd Day", "3rd Day", "4th Day",
			"5th Day", "6th Day", "7th Day" };
	/**
	 * Reward amounts indexed by day id and read by gain(): coins for days 0, 2 and 4, props for
	 * days 1, 3 and 5.
	 */
	public int[] awardNum = { 10, 1, 20, 1, 25, 1, 1 };

	int dayNum;
	int dayNumAlreadyGet;
	boolean gained = false;

	/**
	 * Shared by all seven tiles, so touching any tile, not only today's, closes the dialog and
	 * claims.
	 */
	ButtonListener dayListener = new ButtonListener() {
		@Override
		public void touchUp(InputEvent event, float x, float y, int pointer,
				int button) {
			super.touchUp(event, x, y, pointer, button);
			if (isTouched) {
				close();
				AudioProcess.playSound("audio/UI_beep.ogg", 1);
			}
		}
	};

	public DaliyBonusDialog() {
		dayNum = DGlobalPrefences.GetBonusDayCount(DGlobalPrefences.serverTime);
		// Keeps the last claimed day in the 0..6 range of day ids. For example, 9 gives 2.
		dayNumAlreadyGet = DGlobalPrefences.GetBonusAlreadyGet() % 7;

		// bg is assigned before needBlackLayer because that call runs bindActors, which is what
		// adds bg to the group, beneath the tiles added afterwards.
		bg = new BaseActor(
				Resource.common.getTextureAtlas().findRegion("white"));
		bg.setColor(0, 0, 0, 0.7f);
		bg.setSize(600, 400);
		bg.setPosition(100, 20);

		needBlackLayer(0.9f);

		// Centre of the 800 by 480 area, so the closing scaleTo shrinks the dialog toward the
		// middle.
		setOrigin(400, 240);

		title = Resource.menu.getTextureAtlas().findRegion("daliy-title");

		dayActors = new BonusActor[7];
		setBounds(0, 0, Constant.WIDTH, Constant.HEIGHT);
		for (int i = 0; i < 7; i++) {
			dayActors[i] = new BonusActor(i);
			addActor(dayActors[i]);
			dayActors[i].addListener(dayListener);
		}
		dayActors[0].setPosition(88, 176);
		dayActors[1].setPosition(226.6f, 176);
		dayActors[2].setPosition(365.2f, 176);
		dayActors[3].setPosition(505, 176);

		dayActors[4].setPosition(88, 38);
		dayActors[5].setPosition(226.6f, 38);
		dayActors[6].setPosition(365.2f, 38);

		// With robots[8] already set, the seventh tile shows coin3, matching the 20 coins gain()
		// grants for that day in that case.
		if (Setting.settingData.robots[8]) {
			dayActors[6].markRegion = Resource.common.getTextureAtlas()
					.findRegion("coin3");
		}

		claimBtn = new BaseActor(Resource.menu.getTextureAtlas().findRegion(
				"daliy-claim"));
		addActor(claimBtn);

		claimBtn.setPosition(590, 35);
		claimBtn.addListener(new ButtonListener(claimBtn) {
			@Override
			public void touchUp(InputEvent event, float x, float y,
					int pointer, int button) {
				super.touchUp(event, x, y, pointer, button);
				if (isTouched) {
					AudioProcess.playSound("audio/UI_beep.ogg", 1);
					close();
				}
			}
		});
	}

	public void gain() {
		// Claims once, when dayNum is not -1; a later call only removes the dialog.
		if (!gained && dayNum != -1) {
			gained = true;
			// dayNum indexes dayActors here, so when it is not -1 it must be 0 to 6.
			dayActors[dayNum].gain();
			DGlobalPrefences.SetBonusDay(DGlobalPrefences.serverTime);

			// Removal is deferred: half a second's delay, a 0.1 second shrink to 0.4 scale, then
			// remove(), leaving the new tick visible meanwhile.
			addAction(Actions.sequence(Actions.delay(0.5f),
					Actions.scaleTo(0.4f, 0.4f, 0.1f), Actions.run(new Runnable() {

						@Override
						public void run() {
							remove();
						}
					})));
			// Example: dayNum 2 adds awardNum[2] = 20 coins; dayNum 3 adds awardNum[3] = 1 of prop
			// 1.
			if (dayNum == 0 || dayNum == 2 || dayNum == 4) {
				Setting.settingData.addCoins(awardNum[dayNum]);
			} else if (dayNum == 1) {
				Setting.settingData.addProp(0, awardNum[dayNum]);
			} else if (dayNum == 3) {
				Setting.settingData.addProp(1, awardNum[dayNum]);
			} else if (dayNum == 5) {
				Setting.settingData.addProp(2, awardNum[dayNum]);
			} else if (dayNum == 6) {
				// The seventh day first sets robots[8]; once it is set, the same day gives 20
				// coins instead.
				if (Setting.settingData.robots[8]) {
					Setting.settingData.addCoins(20);
				} else {
					Setting.settingData.robots[8] = true;
				}
			}

			// Settings are saved only on a claim.
			Setting.saveData();
		} else {
			remove();
		}
	}

	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		super.draw(batch, parentAlpha);
		// Drawn after every child, so the title image lies over the layer and the tiles.
		batch.draw(title, 164, 360);
	}

	/**
	 * Unlike BaseDialog.close, this does not resume the game.
	 */
	@Override
	public void close() {
		if (dialogListener != null) {
			dialogListener.close();
		}
		gain();
		// On a claim the removal is still pending, so the parent is present here; when gain()
		// removes the dialog at once, getParent() is null and this branch is skipped.
		if (getParent() instanceof LevelGroup) {
			PlagueIncGame.showFeatureView();
		}
	}

	/**
	 * Empty, and the no-argument superclass constructor never calls it, so opening this dialog
	 * does not pause the game.
	 */
	@Override
	public void show() {

	}

}
