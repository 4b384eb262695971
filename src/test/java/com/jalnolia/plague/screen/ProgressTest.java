/*
 * Sets progress fields of the saved settings in a menu game, from stars, an owned robot and an
 * achievement to the sound switches and a sale flag, and adds props and coins. It then calls
 * toMenu(true) again and reads the results back through the start page, the settings dialog, the
 * level select and the robot page.
 */
package com.jalnolia.plague.screen;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.jalnolia.plague.actors.CoinLabel;
import com.jalnolia.plague.actors.MyLabel;
import com.jalnolia.plague.handlers.GameHandle;
import com.jalnolia.plague.resource.Resource;
import com.jalnolia.plague.resource.Setting;
import com.jalnolia.plague.resource.SettingData;

import org.junit.Test;

import static com.badlogic.gdx.backends.android.GameHost.field;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** What the player earned is saved where the game saves it, and a relaunched game shows it. */
public class ProgressTest extends GameTest {

	@Test
	public void aRelaunchedGameShowsWhatWasEarned() throws Exception {
		toMenu(true);
		SettingData data = Setting.settingData;
		data.stars[0] = 2;
		data.stars[1] = 0;
		data.levelStars[0][0] = data.levelStars[0][2] = true;
		data.robots[2] = true;
		data.robot_id[0] = 2;
		data.achieves[3] = true;
		data.soundOn = data.musicOn = data.notifactionOn = false;
		data.isTutorial = data.isRate = false;
		data.limitSaleGet = true;
		// The game saves all of it as coins and props are earned.
		data.addProp(1, 2);
		data.addCoins(75);

		// Everything below is read after this second toMenu(true), so each value set above must
		// survive it.
		toMenu(true);
		assertNull(start().btnBonus);
		// levelStars[0][1] is never set above, so it must stay false beside the [0][0] and [0][2]
		// that were set.
		assertFalse(Setting.settingData.isRate || Setting.settingData.levelStars[0][1]);
		assertTrue(Setting.settingData.levelStars[0][2]);
		// Achievement index 3 in the saved array shows up under key 4 of the achievement map.
		assertTrue(GameHandle.achievementHandle.achievementsMap.get(4).achieved);
		host.tap(start().settingBtn);
		for (String name : new String[] { "sound", "music", "notification" })
			assertFalse((Boolean) field(field(menu.dialog, name), "open"));
		host.tap((Actor) field(menu.dialog, "close"));

		LevelGroup levels = toLevelSelect();
		LevelGroup.LevelBtn[] marks = field(levels.levelWidge, "marks");
		// Stars of 2, 0 and the untouched third entry come back as a star count of 2, status 0 and
		// status -1 on the first three level marks.
		assertEquals(2, (int) (Integer) field(marks[0], "starsNum"));
		assertEquals(0, (int) (Integer) field(marks[1], "status"));
		assertEquals(-1, (int) (Integer) field(marks[2], "status"));
		assertNull(field(marks[0], "hand"));
		// The level selected on opening is 1, the level set to 0 stars above.
		assertEquals(1, levels.levelId);
		assertEquals("75", ((CoinLabel) field(levels, "coin")).getText().toString());

		host.run(0.5f);
		host.tap((Actor) field(levels.infoPanel, "select"));
		assertTrue(host.runUntil(() -> menu.currentGroup instanceof RobotGroup, 3));
		RobotGroup robot = (RobotGroup) menu.currentGroup;
		// Regions are compared by their u and v rather than by identity.
		TextureRegion head = field(robot.btns[0], "region"), part = Resource.common.getTextureAtlas().findRegion("headBeginMore");
		assertTrue(head.getU() == part.getU() && head.getV() == part.getV());
		assertEquals("2", ((MyLabel) field(robot.actor1, "numLabel")).getText().toString());
	}
}
