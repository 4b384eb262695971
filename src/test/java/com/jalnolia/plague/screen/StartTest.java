/*
 * Launches the game under Robolectric through GameHost and checks each step of the start. It
 * checks the load screen with the settings and data tables filled, a started notification service,
 * and the login time set once the main looper idles. It then checks the menu after loading has run
 * its course, and that a second launch counts a second start.
 */
package com.jalnolia.plague.screen;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.backends.android.GameHost;
import com.doodlemobile.gamecenter.Platform;
import com.doodlemobile.gamecenter.cache.DGlobalPrefences;
import com.jalnolia.plague.NotificationUtil;
import com.jalnolia.plague.data.WorldMapData;
import com.jalnolia.plague.handlers.GameHandle;
import com.jalnolia.plague.resource.AudioProcess;
import com.jalnolia.plague.resource.MusicAsset;
import com.jalnolia.plague.resource.Resource;
import com.jalnolia.plague.resource.Setting;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The start: MainActivity creates the game, LoadScreen loads it, MenuScreen shows the start page. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

	static Music music(String name) throws Exception {
		// Reads the private music field of the MusicAsset at the name's position in music_names,
		// so musicAssets and music_names must list the same names in the same order.
		Field field = MusicAsset.class.getDeclaredField("music");
		field.setAccessible(true);
		return (Music) field.get(AudioProcess.musicAssets.get(AudioProcess.music_names.indexOf(name)));
	}

	@Test
	public void theGameLoadsAndShowsTheMainMenu() throws Exception {
		// Cleared first, so the request checked at the end comes from this launch.
		Platform.requests.clear();
		GameHost host = new GameHost().start();

		assertTrue(host.game().getCurrScreen() instanceof LoadScreen);
		assertEquals(1, Setting.settingData.startGameNum);
		assertEquals(78, Resource.aiData.length);
		assertNotNull(Resource.aiData[77]);
		assertNotNull(Resource.levelData[29]);
		assertEquals(29, GameHandle.robotHandle.data.size());
		assertEquals(14, GameHandle.achievementHandle.achievementsMap.size());
		assertEquals(61, WorldMapData.instance.mapDataMap.size());
		Intent service = shadowOf((Application) RuntimeEnvironment.getApplication()).getNextStartedService();
		assertEquals(NotificationUtil.class.getName(), service.getComponent().getClassName());

		// Lets the main looper run 600 ms of posted work, after which the game is online and has
		// recorded the login time.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
		assertTrue(Setting.onLine);
		long now = System.currentTimeMillis() / 1000;
		// lastLoginTime is in seconds and must lie within 5 s of now.
		assertTrue(now - Setting.settingData.lastLoginTime < 5);
		assertEquals(DGlobalPrefences.GetTimeZoneOffsetSecond() + Setting.settingData.lastLoginTime,
				DGlobalPrefences.serverTime);

		// Still loading after 4.5 s of game time, but on the menu 3 s later.
		host.run(4.5f);
		assertTrue(host.game().getCurrScreen() instanceof LoadScreen);
		host.run(3);
		MenuScreen menu = (MenuScreen) host.game().getCurrScreen();
		StartGroup start = (StartGroup) menu.currentGroup;
		assertTrue(start.newGame.getParent() == start && start.moreGame.getParent() == start);
		assertTrue(start.settingBtn.getParent() == start);
		assertTrue(Resource.common.getTextureAtlas() != null && Resource.snowStyle.getStyle().font != null);
		assertTrue(music("audio/menu.ogg").isPlaying());
		assertTrue(Platform.requests.contains(9));

		// A second launch raises the start count from 1 to 2.
		GameHost second = new GameHost().start();
		assertEquals(2, Setting.settingData.startGameNum);
		second.run(0.1f);
	}
}
