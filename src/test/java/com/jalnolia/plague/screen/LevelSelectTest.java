/*
 * Drives the launched game through level select, the achievement dialog and robot setup by
 * tapping, dragging and pressing back through the host. It then checks widget state, read by
 * reflection with field, and the shared Setting data. Each test starts with toMenu and seeds
 * Setting.settingData directly where it needs stars, coins or achievements. It reaches later
 * screens in order: toLevelSelect, then toRobotSetup on the group that returns. Stored results are
 * checked through saved(), apart from the in-memory settingData.
 */
package com.jalnolia.plague.screen;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.jalnolia.plague.actors.InfoLabel;
import com.jalnolia.plague.actors.TextButton;
import com.jalnolia.plague.dialog.AchievementDialog;
import com.jalnolia.plague.dialog.StoreCoinDialog;
import com.jalnolia.plague.handlers.AchievementDataHandle;
import com.jalnolia.plague.handlers.GameHandle;
import com.jalnolia.plague.keyboard.KeyBoardPanel;
import com.jalnolia.plague.keyboard.TextBar;
import com.jalnolia.plague.resource.Resource;
import com.jalnolia.plague.resource.Setting;

import org.junit.Test;

import static com.badlogic.gdx.backends.android.GameHost.field;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/** Level select, achievements and robot setup, from the launched game's menu. */
public class LevelSelectTest extends GameTest {

	/** The key of the on-screen keyboard that shows this label. */
	Actor key(KeyBoardPanel panel, String label) throws Exception {
		// Scans only the panel's direct children for a group whose second child is a Label with
		// exactly this text. The size check skips groups with fewer than two children, and the
		// cast assumes that second child is a Label.
		for (Actor key : panel.getChildren())
			if (key instanceof Group && ((Group) key).getChildren().size > 1
					&& label.contentEquals(((Label) ((Group) key).getChildren().get(1)).getText()))
				return key;
		// With no match the test fails, and the label is the message, so the error names the
		// missing key.
		throw new AssertionError(label);
	}

	@Test
	public void pickALevelSeeItsObjectivesAndGoOn() throws Exception {
		toMenu(true);
		// Gives level 1 two stars and sets its first and third level-star flags before the screen
		// is built, so its mark must report starsNum 2.
		Setting.settingData.stars[1] = 2;
		Setting.settingData.levelStars[1][0] = Setting.settingData.levelStars[1][2] = true;
		LevelGroup levels = toLevelSelect();
		LevelGroup.LevelBtn[] marks = levels.levelWidge.marks;
		assertEquals(1, levels.levelId);
		assertEquals(2, (int) (Integer) field(marks[1], "starsNum"));

		// Tapping mark 2 leaves the selection on 1, while mark 0 switches to it and opens the info
		// panel with level 0's objectives.
		host.tap(marks[2], 0, 0);
		assertEquals(1, levels.levelId);
		host.tap(marks[0], 0, 0);
		assertEquals(0, levels.levelId);
		assertTrue(levels.infoPanel.open);
		InfoLabel[] infos = field(levels.infoPanel, "infos");
		assertEquals("Destroy " + Resource.levelData[0].name, words(infos[0]));

		// A tap at 200,450 outside the panel closes it. A 200-pixel leftward drag then scrolls the
		// level strip, seen as a negative x.
		host.tap(200, 450);
		assertFalse(levels.infoPanel.open);
		host.drag(400, 300, -200, 0);
		assertTrue(levels.levelWidge.getX() < 0);

		host.tap(marks[1], 0, 0);
		// Back closes the panel, and 0.2 seconds of game time pass before and after it is reopened
		// on level 1.
		host.back();
		assertFalse(levels.infoPanel.open);
		host.run(0.2f);
		host.tap(marks[1], 0, 0);
		host.run(0.2f);
		// Going on from level 1's panel reaches robot setup with Setting.level set to 1.
		toRobotSetup(levels);
		assertEquals(1, Setting.level);

		// Each back press unwinds one step: robot setup returns to level select with the panel
		// still open, the next press closes the panel, and the last returns to the start page.
		host.back();
		levels = showing(LevelGroup.class);
		assertTrue(levels.infoPanel.open);
		host.back();
		assertFalse(levels.infoPanel.open);
		host.back();
		showing(StartGroup.class);
	}

	@Test
	public void achievementsShowWhatWasAchieved() throws Exception {
		toMenu(true);
		// Marks achievement 2 and saves it, then calls toMenu again, so the dialog is built after
		// the save.
		Setting.settingData.achieves[2] = true;
		Setting.saveData();
		toMenu(true);
		LevelGroup levels = toLevelSelect();
		host.tap((Actor) field(levels, "achieveBtn"));
		AchievementDialog dialog = (AchievementDialog) menu.dialog;
		Group table = null;
		// The item table is the widget of the dialog's ScrollPane child. If there were none, table
		// would stay null and the size check would throw.
		for (Actor child : dialog.getChildren())
			if (child instanceof ScrollPane)
				table = (Group) ((ScrollPane) child).getWidget();
		assertEquals(14, table.getChildren().size);
		// Of the fourteen rows, only row 2 is achieved, and only its name is drawn with a red
		// channel above 0.9.
		for (int i = 0; i < 14; i++) {
			AchievementDialog.InfoItem item = (AchievementDialog.InfoItem) table.getChildren().get(i);
			assertEquals(i == 2, ((AchievementDataHandle) field(item, "data")).achieved);
			assertEquals(i == 2, ((InfoLabel) field(item, "name")).getColor().r > 0.9f);
		}
		host.back();
		assertNull(dialog.getParent());
	}

	@Test
	public void nameTheRobotWithTheKeyboard() throws Exception {
		toMenu(true);
		RobotGroup robot = toRobotSetup(toLevelSelect());
		TextBar bar = field(robot, "bar");
		// The bar starts out holding Alpha.
		assertEquals("Alpha", bar.getText());
		host.tap(bar);
		KeyBoardPanel panel = field(robot, "keyBoardPanel");

		// SPACE as the first key leaves the bar empty rather than holding a space. The panel's btn
		// then keeps the keyboard on the robot group while the name is empty.
		host.tap(key(panel, "SPACE"));
		assertEquals("", bar.getText());
		host.tap((Actor) field(panel, "btn"));
		assertSame(robot, panel.getParent());

		// R, O, B, O, then BACK removes the last letter, which leaves Rob.
		for (String letter : new String[] { "R", "O", "B", "O" })
			host.tap(key(panel, letter));
		host.tap(key(panel, "BACK"));
		assertEquals("Rob", bar.getText());
		// Forty more W taps pass the length cap. The bar ends between 4 and 42 characters long,
		// and one further W changes nothing.
		for (int i = 0; i < 40; i++)
			host.tap(key(panel, "W"));
		String full = bar.getText();
		assertTrue(full.length() > 3 && full.length() < 43);
		host.tap(key(panel, "W"));
		assertEquals(full, bar.getText());

		// btn with a non-empty name stores it in Setting.robotName and detaches the keyboard.
		host.tap((Actor) field(panel, "btn"));
		assertEquals(full, Setting.robotName);
		assertNull(panel.getParent());
	}

	@Test
	public void buyAndEquipARobotPart() throws Exception {
		toMenu(true);
		RobotGroup robot = toRobotSetup(toLevelSelect());
		Actor[] slots = field(robot, "btns");
		// Slot 1 opens the part dialog, and a 60-pixel leftward drag from 300,240 moves its
		// carousel to centerID 8.
		host.tap(slots[1]);
		Group dialog = menu.dialog;
		host.drag(300, 240, -60, 0);
		assertEquals(8, (int) (Integer) field(dialog, "centerID"));
		TextButton button = field(dialog, "button");
		// With no coins, the buy button opens the coin store instead of buying.
		host.tap(button);
		assertTrue(menu.dialog instanceof StoreCoinDialog);

		host.back();
		// After backing out, 100 coins are granted and the same steps repeat. This time part 8's
		// price is taken and robots[8] is saved.
		Setting.settingData.addCoins(100);
		host.tap(slots[1]);
		dialog = menu.dialog;
		host.drag(300, 240, -60, 0);
		button = field(dialog, "button");
		host.tap(button);
		int price = GameHandle.robotHandle.data.get(8).price;
		assertEquals(100 - price, Setting.settingData.getCoins());
		assertTrue(saved().robots[8]);
		assertEquals("Equip", button.getText().toString().trim());

		// The button now reads Equip. Tapping it puts 8 in slot 1's robot_id, closes the dialog,
		// copies part 8's damage into robotHandle, and switches the slot's picture to the armWar
		// region, compared by its x.
		host.tap(button);
		assertEquals(8, Setting.settingData.robot_id[1]);
		assertNull(dialog.getParent());
		assertEquals(GameHandle.robotHandle.data.get(8).damage, GameHandle.robotHandle.damage, 0);
		assertEquals(Resource.common.getTextureAtlas().findRegion("armWar").getRegionX(),
				((com.jalnolia.plague.actors.baseactor.BaseActor) slots[1]).getRegion().getRegionX());
	}

	@Test
	public void buyPropsWithCoins() throws Exception {
		toMenu(true);
		RobotGroup robot = toRobotSetup(toLevelSelect());
		RobotGroup.PropActor[] props = { field(robot, "actor"), field(robot, "actor1"), field(robot, "actor2") };
		// Sixty coins buy prop 0 and prop 2 and leave 5, so the two buys cost 55 together. The
		// counts of 2 and 1, the label and the coins all show in the saved copy too.
		Setting.settingData.addCoins(60);
		host.tap(props[0].buyButton);
		host.tap(props[2].buyButton);
		assertEquals(2, Setting.settingData.getProp(0));
		assertEquals(1, Setting.settingData.getProp(2));
		assertEquals(5, Setting.settingData.getCoins());
		assertEquals("2", props[0].numLabel.getText().toString());
		assertEquals(2, saved().getProp(0));
		assertEquals(5, saved().getCoins());

		// With 5 coins, prop 1 stays at 0 and the coin store opens instead.
		host.tap(props[1].buyButton);
		assertEquals(0, Setting.settingData.getProp(1));
		assertTrue(menu.dialog instanceof StoreCoinDialog);
	}
}
