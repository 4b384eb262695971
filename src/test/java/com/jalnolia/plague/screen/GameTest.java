package com.jalnolia.plague.screen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.android.GameHost;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Json;
import com.doodlemobile.gamecenter.Platform;
import com.doodlemobile.gamecenter.cache.DGlobalPrefences;
import com.jalnolia.plague.actors.Country;
import com.jalnolia.plague.actors.TextButton;
import com.jalnolia.plague.actors.WorldMap;
import com.jalnolia.plague.evolution.EvolutionDialog;
import com.jalnolia.plague.handlers.GameHandle;
import com.jalnolia.plague.resource.Setting;
import com.jalnolia.plague.resource.SettingData;

import org.junit.runner.RunWith;

import java.util.Map;
import org.robolectric.RobolectricTestRunner;

import static com.badlogic.gdx.backends.android.GameHost.field;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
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

	/** A label's words, without the line breaks the game's labels wrap them with. */
	static String words(Object label) {
		return ((Label) label).getText().toString().replaceAll("\\s+", " ").trim();
	}

	/** Evolution's button, then each element in its group and Evolve; the back key closes the dialog. */
	void evolve(GameUIStage ui, int... ids) throws Exception {
		host.tap(ui.gameMenu.evolution);
		EvolutionDialog dialog = (EvolutionDialog) ui.dialog;
		Map<Integer, Actor> elements = field(dialog, "elements");
		for (int id : ids) {
			Actor element = elements.get(id);
			while (element.getParent().getParent() != dialog)
				host.tap((Actor) field(dialog, "btnRight"));
			host.tap(element);
			host.tap((Actor) field(dialog, "evolueBtn"));
			assertEquals(1, GameHandle.evolutHandle.data.get(id).status);
		}
		host.back();
		assertNull(dialog.getParent());
	}

	/** The settings as last saved to Preferences. */
	SettingData saved() {
		return new Json().fromJson(SettingData.class, Gdx.app.getPreferences("aidata").getString("settingData"));
	}

	StartGroup start() {
		return (StartGroup) menu.currentGroup;
	}

	/** New Game: the start page slides to level select. */
	LevelGroup toLevelSelect() {
		host.tap(start().newGame);
		return showing(LevelGroup.class);
	}

	/** A level's Next in the info panel: level select slides to robot setup. */
	RobotGroup toRobotSetup(LevelGroup levels) {
		host.tap(levels.infoPanel.select);
		return showing(RobotGroup.class);
	}

	/** Robot setup's Fight: the chosen level loads and its world shows, taking touches. */
	GameScreen toWorld(RobotGroup robot) {
		for (Actor child : robot.getChildren())
			if (child instanceof TextButton && "Fight".equals(((TextButton) child).getText().toString().trim()))
				host.tap(child);
		assertTrue(host.runUntil(() -> host.game().getCurrScreen() instanceof GameScreen
				&& ((GameScreen) host.game().getCurrScreen()).status == 0, 10));
		return (GameScreen) host.game().getCurrScreen();
	}

	/** Launches the game past its tutorial and fights the first level. */
	GameScreen fight() throws Exception {
		toMenu(true);
		Setting.settingData.isTutorial = false;
		return toWorld(toRobotSetup(toLevelSelect()));
	}

	/** A tap closes the objective panel; taps on the countries and on the start bubble start the spread in the last. */
	Country startSpread(GameScreen game, int... countryIds) throws Exception {
		host.tap(400, 240);
		WorldMap map = field(game.uiStage, "worldMap");
		Country tapped = null;
		for (int id : countryIds)
			for (Country country : (Country[]) field(map, "country"))
				if (country.getID() == id) {
					host.tap(country, country.getWidth() / 2, country.getHeight() / 2);
					host.run(0.5f);
					tapped = country;
				}
		host.tap((Actor) field(map, "startBtn"));
		assertEquals(GameHandle.GameStatus.gaming, GameHandle.status);
		return tapped;
	}

	/** Waits until the menu has slid to a page of this kind and its black overlay is gone. */
	<T> T showing(Class<T> page) {
		assertTrue(host.runUntil(() -> page.isInstance(menu.currentGroup) && menu.outLayer.getParent() == null, 3));
		return page.cast(menu.currentGroup);
	}
}
