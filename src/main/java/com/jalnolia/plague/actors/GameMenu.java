/*
 * Builds the 800 by 80 bottom bar of the game screen. It shows the evolution points with a pop-up
 * digit for each gain, the selected region's name and date, and the controlled and dead counts
 * with a two-part progress bar. Once a cure starts, it also shows an elimination bar. update(id)
 * loads region data from GameHandle.worldHandler, with -1 for the whole world, and update()
 * refreshes the labels; updatePoint refreshes only the point count. Taps are forwarded to the
 * GameMenuListener, which must be set through setListener first, and tutorial steps fire from the
 * updates while tutorial mode is on and their flags are unset.
 */
package com.jalnolia.plague.actors;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.utils.Align;
import com.jalnolia.plague.actors.baseactor.BaseActor;
import com.jalnolia.plague.data.BaseHandle;
import com.jalnolia.plague.data.WorldHandle;
import com.jalnolia.plague.evolution.EvolutionDialog;
import com.jalnolia.plague.handlers.CureHandle.CureState;
import com.jalnolia.plague.handlers.GameHandle;
import com.jalnolia.plague.handlers.GameHandle.GameStatus;
import com.jalnolia.plague.listener.ButtonListener;
import com.jalnolia.plague.resource.AudioProcess;
import com.jalnolia.plague.resource.Resource;
import com.jalnolia.plague.resource.Setting;
import com.jalnolia.plague.utils.MyNinePatch;
import com.jalnolia.plague.utils.TutorialUtils;

public class GameMenu extends Group {
	InfoLabel cureLabel;
	PrograssBarActor cureProgarssBar;
	public TextButton evolution;
	GameMenuListener listener;
	TextButton more;
	/**
	 * Guards startCure so the elimination label and bars are created and added only once.
	 */
	boolean cureInit = false;
	/**
	 * Region id last passed to update(int); while it is -1, tapping the region panel opens
	 * nothing.
	 */
	int currentId = -1;
	TextureRegion bgRegion;
	MyLabel labelPoint;
	/**
	 * Digit image for gained points; it is a child only while its animation runs, so a null parent
	 * means no animation is in progress.
	 */
	BaseActor pointAdd;
	BaseActor showCountryInfo;
	MyLabel labelCountryName;
	MyLabel labelInfectNum ;
	MyLabel labelDeathNum ;
	CouInfoPrograssbar prograssbar;
	DateLabel date;
	BaseHandle data;
	public GameMenu(WorldHandle handle) {
		setBounds(0, 0, 800, 80);
		bgRegion = Resource.common.getTextureAtlas().findRegion("menubarBg");
		labelPoint = new MyLabel("" + GameHandle.evolutHandle.getAiPoints(),Resource.snowStyle.getStyle());
		labelPoint.setBounds(56, 120, 100, 30);
		labelPoint.setFontSize(28);
		labelPoint.setAlignment(Align.center);
		pointAdd = new BaseActor(Resource.game.getTextureAtlas().findRegion(
				"num-" + 0), 90, 127);
		addActor(labelPoint);
		showCountryInfo = new BaseActor();
		// Serves only as the tap area over the region name; its listener is attached at the end of
		// the constructor.
		showCountryInfo.setBounds(214, 5, 130, 70);

		labelCountryName = new MyLabel("World", Resource.snowStyle.getStyle());
		labelCountryName.setFontSize(28);
		labelCountryName.setAlignment(Align.center);
		labelCountryName.setBounds(214, 54, 130, 50);
		
		
		labelInfectNum = new MyLabel("0", Resource.snowStyle.getStyle());
		labelInfectNum.setAlignment(Align.right);
		labelInfectNum.setBounds(380, 10, 122, 30);
		labelInfectNum.setColor(Color.RED);
		labelInfectNum.setFontSize(22);
		labelDeathNum = new MyLabel("0",Resource.snowStyle.getStyle());
		labelDeathNum.setAlignment(Align.right);
		labelDeathNum.setBounds(523, 10, 122, 30);
		labelDeathNum.setColor(0.60784316f, 0.60784316f, 0.60784316f, 1);
		labelDeathNum.setFontSize(22);
		addActor(labelCountryName);
		addActor(labelInfectNum);
		addActor(labelDeathNum);
		
		prograssbar = new CouInfoPrograssbar(Resource.common.getTextureAtlas()
				.findRegion("prograss-bar-bg"), Resource.common
				.getTextureAtlas().findRegion("prograss-bar-infect"), Resource
				.common.getTextureAtlas().findRegion("prograss-bar-death"));
		prograssbar.setPosition(196.7F, 21);
		prograssbar.setParent(this);
		initBtn();
		// Children are drawn without pushing this group's transform, so any scale or rotation on
		// the group is not applied to them.
		setTransform(false);
		
		date = new DateLabel(handle.date);
		date.setPosition(214, 38);
		addActor(date);
		// Starts on the world data (id -1), so update() has data before any region is selected.
		data = GameHandle.worldHandler.getData(-1);
		InfoLabel controlledLabel=new InfoLabel("Controlled");
		controlledLabel.setFontScale(0.72f);
		controlledLabel.setColor(labelInfectNum.getColor());
		controlledLabel.setPosition(412, 34);
		addActor(controlledLabel);
		
		InfoLabel deadLabel=new InfoLabel("Dead");
		deadLabel.setFontScale(0.8f);
		deadLabel.setColor(labelDeathNum.getColor());
		deadLabel.setPosition(600, 34);
		addActor(deadLabel);
		

		addActor(showCountryInfo);
	
		showCountryInfo.addListener(new ButtonListener(){
			@Override
			public void touchUp(InputEvent event, float x, float y,
					int pointer, int button) {
				super.touchUp(event, x, y, pointer, button);
				// Opens the info dialog with the current region's data, but only after a release
				// inside the panel and once a region has been chosen.
				if(isTouched&&currentId!=-1){
					listener.openDialog(CountryInfoDialog.class,data);
					AudioProcess.playSound("audio/UI_beep.ogg", 1.0f);
				}
			}
		});
	}

	public void startCure() {
		// The fill bar is 6 narrower than its 161-wide background and shifted right by 3 (634 + 3
		// = 637), which leaves a 3-unit frame on each side.
		if (!cureInit) {
			cureInit = true;
			cureLabel = new InfoLabel();
			cureLabel.setBounds( 493, 100,150, 20);
			cureLabel.setFontScale(0.8f);
			cureLabel.setText("Elimination:");
			addActor(cureLabel);

			MyNinePatch patchBg = new MyNinePatch(Resource.common
					.getTextureAtlas().findRegion("prograssbar-bg"), 7, 7, 7, 7);
			patchBg.setAnchorX(0);
			PrograssBarActor cureBg = new PrograssBarActor(patchBg);
			// The background is always full; only cureProgarssBar follows the cure percent.
			cureBg.setPercent(1);
			cureBg.setWidth(161);
			cureBg.setHeight(25);
			cureBg.setPosition(634, 107);
			addActor(cureBg);
			MyNinePatch patchBar = new MyNinePatch(Resource.common
					.getTextureAtlas().findRegion("prograss-bar-bg"), 7, 7, 7, 7);
			patchBar.setAnchorX(0);
			cureProgarssBar = new PrograssBarActor(patchBar);
			cureProgarssBar.setWidth(155);
			cureProgarssBar.setPosition(637, 107);
			cureProgarssBar.setPercent(GameHandle.cureHandle.getPercent());
			addActor(cureProgarssBar);
		}
	}

	private void initBtn() {
		evolution = new TextButton("Evolution", Resource.snowStyle.getStyle(),
				Resource.game.getTextureAtlas().findRegion("button-bg-red"));
		evolution.addListener(new ButtonListener(evolution){
			@Override
			public void touchUp(InputEvent event, float x, float y,
					int pointer, int button) {
				super.touchUp(event, x, y, pointer, button);
				if(isTouched){
					// Tapping Evolution completes whichever of the two evolution-button tutorial
					// steps is still pending before the dialog opens.
					if(Setting.settingData.isTutorial&&!Setting.tutorial[TutorialUtils.EVOLUTION_BTN]){
						GameHandle.tutorialUtils.tutorialEnd(TutorialUtils.EVOLUTION_BTN);
					}
					if(Setting.settingData.isTutorial&&!Setting.tutorial[TutorialUtils.EVOLUTION_BTN_Dest]){
						GameHandle.tutorialUtils.tutorialEnd(TutorialUtils.EVOLUTION_BTN_Dest);
					}
					listener.openDialog(EvolutionDialog.class,-1);
					AudioProcess.playSound("audio/UI_beep.ogg", 1.0f);
				}
			}
		});
		evolution.setPosition(24, 14);

		more = new TextButton("World", Resource.snowStyle.getStyle(), Resource
				.common.getTextureAtlas().findRegion("button-bg-middle"));
		more.addListener(new ButtonListener(more){
			@Override
			public void touchUp(InputEvent event, float x, float y,
					int pointer, int button) {
				super.touchUp(event, x, y, pointer, button);
				if(isTouched){
					listener.openDialog(MoreDialog.class,-1);
					AudioProcess.playSound("audio/UI_beep.ogg", 1.0f);
				}
			}
		});

		more.setPosition(662, 6);

		addActor(evolution);
		addActor(more);
	}

	public void draw(SpriteBatch batch, float parentAlpha) {
		Color color = getColor();
		batch.setColor(color.r, color.g, color.b, color.a * parentAlpha);
		// The background is stretched to the full 800 width at the region's native height and
		// drawn before the children, so the labels sit on top.
		batch.draw(bgRegion, 0, 0, 0, 0, 800, bgRegion.getRegionHeight(), 1, 1, 0);
		super.draw(batch, parentAlpha);
	}
  
	/**
	 * Offsets above 9 change nothing, since the gain digit comes from a num-N image; an offset of
	 * 0 or less only refreshes the count. With offset 3, num-3 resets to full size and opacity,
	 * grows to three times over one second while fading, then removes itself.
	 */
	public void updatePoint(int offset){
		if(offset<=9){
			labelPoint.setText(""+GameHandle.evolutHandle.getAiPoints());
			if(offset>0){
			// While an earlier digit is still animating, no new one starts and the tutorial checks
			// below are skipped as well.
			if (pointAdd.getParent() == null) {
				TextureRegion region = Resource.game.getTextureAtlas().findRegion(
						"num-" + offset);
				// A missing num-N image skips the animation, but the tutorial checks still run.
				if (region != null) {
					pointAdd.setRegion(Resource.game.getTextureAtlas().findRegion(
							"num-" + offset));
					// pop the gained-points digit up and fade it out
					pointAdd.addAction(Actions.sequence(Actions.scaleTo(1, 1),Actions.alpha(1),
							Actions.parallel(Actions.scaleTo(3.0f, 3.0f, 1.0f), Actions.alpha(0, 1)),
							Actions.run(new Runnable() {
								
								@Override
								public void run() {
									pointAdd.remove();
								}
							})));
					addActor(pointAdd);
				}
				// The point-label arrow appears during play once points exceed 1 and removes
				// itself; the evolution-button hint appears at 4 points and stays until the button
				// is tapped.
				if(GameHandle.getStatus()==GameStatus.gaming&&Setting.settingData.isTutorial&&!Setting.tutorial[TutorialUtils.POINT_LABEL]&&GameHandle.evolutHandle.getAiPoints()>1){
					GameHandle.tutorialUtils.setParent_arrow(this, labelPoint, TutorialUtils.POINT_LABEL);
					GameHandle.tutorialUtils.update(TutorialUtils.POINT_LABEL);
					GameHandle.tutorialUtils.autoRemove(TutorialUtils.POINT_LABEL);
				}
				if(GameHandle.getStatus()==GameStatus.gaming&&Setting.settingData.isTutorial&&!Setting.tutorial[TutorialUtils.EVOLUTION_BTN]&&GameHandle.evolutHandle.getAiPoints()>=4){
					GameHandle.tutorialUtils.setParent(this, evolution, TutorialUtils.EVOLUTION_BTN);
					GameHandle.tutorialUtils.update(TutorialUtils.EVOLUTION_BTN);
				}
				
			}
			}
		}
	}
	/**
	 * Stores the region id (-1 for the world) and its data, then refreshes every label.
	 */
	public void update(int id){
		currentId=id;
		data=GameHandle.worldHandler.getData(id);
		update();
	}
	public void update(){
		// The cure bar is built the first time the cure is curing or cured, and after that its
		// fill follows the cure percent on each update.
		if (GameHandle.cureHandle.status == CureState.CURING
				|| GameHandle.cureHandle.status == CureState.CURED) {
			if (!cureInit) {
				startCure();
			}
			cureProgarssBar.setPercent(GameHandle.cureHandle.getPercent());
		}
		labelPoint.setText(""+GameHandle.evolutHandle.getAiPoints());
		labelCountryName.setText(data.getName());
		labelDeathNum.setText("" + data.getDeath());
		labelInfectNum.setText("" + data.getInfectRestNum());
		prograssbar.update(data.getInfectDegree(), data.getDeathDegree());
		// The infected-count tutorial triggers once the world infect number exceeds 20.
		if(GameHandle.getStatus()==GameStatus.gaming&&Setting.settingData.isTutorial&&!Setting.tutorial[TutorialUtils.INFECT_LABEL]&&GameHandle.worldHandler.getInfectNum()>20){
			GameHandle.tutorialUtils.setParent_arrow(this, labelInfectNum, TutorialUtils.INFECT_LABEL);
			GameHandle.tutorialUtils.update(TutorialUtils.INFECT_LABEL);
			GameHandle.tutorialUtils.autoRemove(TutorialUtils.INFECT_LABEL);
		}
		// The hint triggers only when the world infect degree is exactly 1 and destructivesValue
		// is still 0.
		if(GameHandle.getStatus()==GameStatus.gaming&&Setting.settingData.isTutorial&&!Setting.tutorial[TutorialUtils.EVOLUTION_BTN_Dest]&&GameHandle.worldHandler.getInfectDegree()==1&&GameHandle.evolutHandle.destructivesValue==0){
			GameHandle.tutorialUtils.setParent(this, evolution, TutorialUtils.EVOLUTION_BTN_Dest);
			GameHandle.tutorialUtils.update(TutorialUtils.EVOLUTION_BTN_Dest);
		}
	}
	public void setListener(GameMenuListener listener) {
		this.listener = listener;
	}

	/**
	 * Receives the dialog class and its payload: region data for the info dialog, and -1 for the
	 * evolution and world dialogs.
	 */
	public static interface GameMenuListener {
		public <T> void openDialog(Class<T> dlg,Object data);
	}
}
