package com.jalnolia.plague.screen;

import com.badlogic.gdx.backends.android.GameHost;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.doodlemobile.gamecenter.Platform;
import com.doodlemobile.gamecenter.cache.DGlobalPrefences;

import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertTrue;

/** Launches the game from MainActivity under the test host and runs it to the main menu's start page. */
@RunWith(RobolectricTestRunner.class)
public abstract class GameTest {
	GameHost host;
	MenuScreen menu;

	/** With bonusClaimed, today's daily bonus was taken before, so no bonus dialog opens. */
	void toMenu(boolean bonusClaimed) throws Exception {
		Platform.requests.clear();
		host = new GameHost();
		if (bonusClaimed)
			DGlobalPrefences.SetBonusDay(DGlobalPrefences.GetTimeZoneOffsetSecond() + System.currentTimeMillis() / 1000);
		host.start();
		assertTrue(host.runUntil(() -> host.game().getCurrScreen() instanceof MenuScreen
				&& ((MenuScreen) host.game().getCurrScreen()).status == 0, 10));
		menu = (MenuScreen) host.game().getCurrScreen();
	}

	StartGroup start() {
		return (StartGroup) menu.currentGroup;
	}

	/** New Game: the start page slides to level select. */
	LevelGroup toLevelSelect() {
		host.tap(start().newGame);
		assertTrue(host.runUntil(() -> menu.currentGroup instanceof LevelGroup
				&& menu.currentGroup.getTouchable() == Touchable.enabled, 3));
		return (LevelGroup) menu.currentGroup;
	}
}
