/*
 * Runs one tutorial step at a time on a stage, showing a dark overlay, a pointer sprite and a hint
 * box while the game is paused. init must be called first to build these actors. setParent or
 * setParent_arrow starts a step and records its target; update lifts the target onto the stage at
 * its on-screen place; autoRemove makes the overlay tappable; and a tap calls tutorialEnd, which
 * puts the target back and resumes play. update, autoRemove and tutorialEnd act only when their id
 * matches the current step.
 */
package com.jalnolia.plague.utils;

import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.utils.Align;
import com.jalnolia.plague.actors.InfoLabel;
import com.jalnolia.plague.actors.baseactor.BaseActor;
import com.jalnolia.plague.handlers.GameHandle;
import com.jalnolia.plague.listener.ButtonListener;
import com.jalnolia.plague.resource.Resource;
import com.jalnolia.plague.resource.Setting;

/**
 * 新手入门教程
 */
public class TutorialUtils {

	Stage stage;

	private int id;

	private boolean tutoring = false;

	/**
	 * Step ids, used as indexes into desc, positions and Setting.tutorial.
	 */
	public static int SELECT_COUNTRY = 0;

	public static int PRESS_START_BUTTON = 1;

	public static int CLICK_OK_BUTTON = 2;

	public static int MOVE_FINGER = 3;

	public static int PRESS_SHOT_BUTTON = 4;

	public static int EVOLUTION_BTN = 5;

	public static int POINT_LABEL = 6;

	public static int INFECT_LABEL = 7;

	public static int EVO_ELEMENT_TOUCH = 8;

	public static int EVO_BUTTON_TOUCH = 9;

	public static int PROP_BUTTON = 10;

	public static int SHOT_EVENT = 11;

	public static int PRESS_SPEED_UP = 12;

	public static int EVOLUTION_BTN_Dest = 13;

	public static int EVOLUTION_RIGHT_BTN = 14;

	public static int EVOLUTION_DEST_SHOW = 15;

	public BaseActor hand;

	public Group oldParent;

	public Actor target;

	public float targetOldX, targetOldY, targetOldScale;

	public BaseActor textBg;

	public InfoLabel text;

	/**
	 * An empty hint makes setParent remove the text box, so only the pointer and the overlay are
	 * shown.
	 */
	public String[] desc = new String[] {
			
			"First, you need choose where your robot will begin to invade. Touch here to select the starting country.", // SELECT_COUNTRY 0
			
			"Now tap on the bubble to control first human and start the game.", // PRESS_START_BUTTON 1
			
			"Click on the OK to enter the battle.", // CLICK_OK_BUTTON 2
			
			"Move your finger on the screen. Try to find your target.", // MOVE_FINGER 3
			
			"Aim and shot when you are ready!", // PRESS_SHOT_BUTTON	4
			
			"It's time to evolve your Robot to make it stronger !", // EVOLUTION_BTN 5
			
			"See how many Information points you have here!", // POINT_LABEL	6
			
			"Your robot has been unleashed ! Below you can see how many people are coutroled with your Robot.", // INFECT_LABEL 7
			
			"Use information points to upgrade robot's new functions.", // EVO_ELEMENT_TOUCH	8
			
			"It will cost 4 Information points .", // EVO_BUTTON_TOUCH 9
			
			"You can also use the props to accelerate the invasion of the robot!", // PROP_BUTTON 10
			
			"Click on the map of the various icons have different effects!", // SHOT_EVENT 11
			
			"You can press the button to speed up.", // PRESS_SPEED_UP 	12
			
			"Now that human beings are under your control, you can upgrade robot’s destructiveness to eliminate them.", // EVOLUTION_BTN_Dest 13
			
			"Tap this button to switch to the destruction page, and upgrade the skills with info points to kill human beings.", // EVOLUTION_RIGHT_BTN	14
			
			"" // EVOLUTION_DEST_SHOW 	15
	};
	
	/**
	 * For each step, row 0 holds the pointer's x,y and row 1 holds the text box's x,y; the text
	 * itself sits 10 units inside the box.
	 */
	public int[][][] positions = {
			{{400,210},{170,50}},
			{{380,215},{170,50}},
			{{570,50},{20,150}},
			{{400,70},{200,240}},
			{{700,-10},{160,10}},
			{{60,-30},{20,120}},
			{{60,160},{20,220}},
			{{470,70},{220,160}},
			{{160,200},{20,50}},
			{{700,-30},{270,100}},
			{{730,270},{240,180}},
			{{430,200},{200,70}},
			{{40,270},{160,150}},
			{{60,-30},{20,120}},
			{{60,-30},{220,160}},
	};

	/**
	 * 教程背景
	 */
	public BaseActor layer;

	public void init(Stage stage) {
		this.stage = stage;
		hand = new BaseActor(Resource.common.getTextureAtlas().findRegion("hand"));
		layer = new BaseActor(Resource.common.getTextureAtlas().findRegion("white"));
		// Sixty percent black over an 820 by 500 area dims everything behind the highlighted
		// target.
		layer.setColor(0, 0, 0, 0.6f);
		layer.setBounds(0, 0, 820, 500);

		textBg = new BaseActor(Resource.common.getTextureAtlas().findRegion("dialog-bg-red"));
		
		text = new InfoLabel();

		text.setSize(440, 120);
		text.setFontScale(0.7f);
		text.setAlignment(Align.center, Align.left);
		
		hand.constantSize = true;
		layer.constantSize = true;
		textBg.constantSize = true;
	}

	public boolean isTutoring() {
		return tutoring;
	}

	public boolean isTutoring(int id) {
		return id == this.id && tutoring;
	}

	public void update(int id) {
		update(id, false, 0, 0);
	}

	/**
	 * Touch is turned off on the pointer and the text so touches pass through them. Setting
	 * z-index to Integer.MAX_VALUE moves each actor last among its siblings, so it draws on top.
	 */
	public void update(int id, boolean setPosition, int x, int y) {
		if (this.id == id) {
			hand.setTouchable(Touchable.disabled);
			textBg.setTouchable(Touchable.disabled);
			text.setTouchable(Touchable.disabled);

			hand.setZIndex(Integer.MAX_VALUE);
			layer.setZIndex(Integer.MAX_VALUE);
			textBg.setZIndex(Integer.MAX_VALUE);
			text.setZIndex(Integer.MAX_VALUE);

			if (target != null) {
				target.setZIndex(Integer.MAX_VALUE);

				// targetPosition also saves the target's local position and scale, which
				// tutorialEnd restores, so this must run before the step ends.
				Vector3 v3 = targetPosition(target);

				target.setPosition(v3.x, v3.y);

				if (id == SELECT_COUNTRY) {
					target.setPosition(296, 215);
				}

				target.setScale(v3.z);

				// Adding the target to the stage takes it out of its old parent. The hand is added
				// after it so the pointer draws above the target. When setPosition is true, x and
				// y offset the pointer from the target's new corner.
				stage.addActor(target);
				stage.addActor(hand);

				if (setPosition) {
					hand.setPosition(target.getX() + x, target.getY() + y);
				}

			}
		}
	}

	public void setParent(Group group, Actor target, int id) {
		// While a step is running, a new one is ignored until tutorialEnd clears the flag.
		if (tutoring) {
			return;
		}
		this.id = id;
		GameHandle.gamePause();
		hand.setRegion(Resource.common.getTextureAtlas().findRegion("hand"));
		tutoring = true;

		this.target = target;
		// Remembered so that tutorialEnd can return the target to the parent it came from.
		oldParent = target.getParent();

		stage.addActor(layer);
		stage.addActor(textBg);
		stage.addActor(text);
		setPosition(id);

		if (!desc[id].equals("")) {
			text.setText(desc[id]);
		} else {
			text.remove();
			textBg.remove();
		}

	}

	/**
	 * Turns touch on for the overlay pieces and attaches one shared listener to all four, so a
	 * completed tap on any of them ends the step and resumes the game.
	 */
	public void autoRemove(int id) {
		if (id == this.id) {
			hand.setTouchable(Touchable.enabled);
			layer.setTouchable(Touchable.enabled);
			textBg.setTouchable(Touchable.enabled);
			text.setTouchable(Touchable.enabled);

			ButtonListener listener = new ButtonListener() {

				public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
					super.touchUp(event, x, y, pointer, button);
					if (isTouched) {
						tutorialEnd(id);
						GameHandle.gameResume();
					}
				}

			};
			hand.addListener(listener);
			layer.addListener(listener);
			textBg.addListener(listener);
			text.addListener(listener);
		}
	}

	public void setParent_arrow(Group group, Actor target, int id) {
		if (tutoring) {
			return;
		}
		GameHandle.gamePause();
		this.id = id;
		tutoring = true;
		hand.setRegion(Resource.common.getTextureAtlas().findRegion("arrow"));

		this.target = target;

		oldParent = target.getParent();

		stage.addActor(layer);
		stage.addActor(textBg);
		stage.addActor(text);

		setPosition(id);
		// The inverse of the group's X scale. For example, a group at 0.5 doubles the text.
		text.setScale(1 / group.getScaleX());
		if (!desc[id].equals("")) {
			text.setText(desc[id]);
		} else {
			text.remove();
			textBg.remove();
		}

	}

	public void tutorialEnd(int id) {
		if (this.id == id && tutoring) {
			// Marks the step done, then undoes what update changed. Listeners and actions are
			// cleared so the autoRemove listener does not stay on these reused actors in later
			// steps.
			Setting.tutorial[id] = true;
			target.setPosition(targetOldX, targetOldY);
			target.setScale(targetOldScale);

			oldParent.addActor(target);

			tutoring = false;
			hand.remove();
			layer.remove();
			text.remove();
			textBg.remove();
			hand.getActions().clear();
			hand.getListeners().clear();
			layer.getListeners().clear();
			text.getListeners().clear();
			textBg.getListeners().clear();
		}
	}

	/**
	 * Walks up the parents, adding each x,y offset and multiplying the x scale. An actor at 10,20
	 * with scale 1 inside a group at 100,50 with scale 0.5 gives 110,70 and scale 0.5. Offsets are
	 * added as they are, without applying the ancestors' scale.
	 */
	private Vector3 targetPosition(Actor actor) {
		targetOldX = actor.getX();
		targetOldY = actor.getY();

		targetOldScale = actor.getScaleX();

		Vector3 v3 = new Vector3();

		v3.x = actor.getX();
		v3.y = actor.getY();

		v3.z = actor.getScaleX();
		Group parent = actor.getParent();
		while (parent != null) {
			v3.x += parent.getX();
			v3.y += parent.getY();
			v3.z *= parent.getScaleX();
			parent = parent.getParent();
		}
		return v3;
	}
	
	

	private void setPosition(int id) {
		hand.setPosition(positions[id][0][0], positions[id][0][1]);
		textBg.setPosition(positions[id][1][0], positions[id][1][1]);
		text.setPosition(textBg.getX() + 10, textBg.getY() + 10);
	}

	public void setStage(Stage stage) {
		this.stage = stage;
	}

}
