/*
 * Drives the world game of a launched game through GameTest helpers: fighting a level, starting
 * the spread, playing days at normal and sped-up rates, using props, evolving traits, pausing, and
 * reaching a win or a loss. The static helpers find a point bubble, a dialog button by its atlas
 * region, a showing dialog or fully infected countries. next() and useProp() wait on game time so
 * that screen fades and prop sweeps finish before checks. Some tests set private fields or call
 * private methods by reflection to reach states such as cure progress or infection counts.
 */
package com.jalnolia.plague.screen;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.EventListener;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.utils.ActorGestureListener;
import com.doodlemobile.gamecenter.Platform;
import com.jalnolia.plague.action.LightMoveAction;
import com.jalnolia.plague.actors.Country;
import com.jalnolia.plague.actors.GameMenu;
import com.jalnolia.plague.actors.PointActor;
import com.jalnolia.plague.actors.WorldMap;
import com.jalnolia.plague.actors.baseactor.BaseActor;
import com.jalnolia.plague.data.CountryHandle;
import com.jalnolia.plague.data.Record;
import com.jalnolia.plague.data.SpreadData;
import com.jalnolia.plague.data.WorldHandle;
import com.jalnolia.plague.dialog.FaliureDialog;
import com.jalnolia.plague.dialog.PauseDialog;
import com.jalnolia.plague.dialog.RateDialog;
import com.jalnolia.plague.dialog.StoreCoinDialog;
import com.jalnolia.plague.dialog.StorePropDialog;
import com.jalnolia.plague.dialog.SuccessDialog;
import com.jalnolia.plague.global.MyColor;
import com.jalnolia.plague.handlers.CureHandle;
import com.jalnolia.plague.handlers.GameHandle;
import com.jalnolia.plague.resource.Resource;
import com.jalnolia.plague.resource.Setting;

import org.junit.Test;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Map;


import static com.badlogic.gdx.backends.android.GameHost.field;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/** The world game, from robot setup's Fight in the launched game. */
public class WorldTest extends GameTest {

	@Test
	public void fightLoadsTheLevelAndATapStartsTheMap() throws Exception {
		GameScreen game = fight();
		assertEquals(0, Setting.level);
		WorldMap map = field(game.uiStage, "worldMap");
		Country[] countries = field(map, "country");
		assertEquals(Resource.levelData[0].countryId.length, countries.length);
		assertEquals(GameHandle.GameStatus.ready, GameHandle.status);

		// The start bubble starts the country selected last.
		Country start = startSpread(game, countries[0].getID(), countries[1].getID());
		assertEquals(start.getName(), Setting.birthPlace.toString());
		// The chosen country is the only entry in the infected list.
		assertEquals(start.getID(), (int) GameHandle.worldHandler.data.infectedCounList.peek());
		assertEquals(1, GameHandle.worldHandler.data.infectedCounList.size);
		assertEquals(start.getID(), (int) (Integer) field(field(game.uiStage, "gameMenu"), "currentId"));
		// After the start, a tap near the map's corner removes the start bubble.
		host.tap(5, 5);
		assertNull(field(map, "startBtn"));
	}

	@Test
	public void aPinchInAndBackOutLeavesTheWholeWorldMapAtItsSize() throws Exception {
		toMenu(true);
		Setting.settingData.isTutorial = false;
		// Stars 1 to 23 are set to 0, since fill's end index 24 is exclusive; level select then
		// lands on 23.
		java.util.Arrays.fill(Setting.settingData.stars, 1, 24, 0);
		LevelGroup levels = toLevelSelect();
		assertEquals(23, levels.levelId);
		WorldMap map = field(toWorld(toRobotSetup(levels)).uiStage, "worldMap");
		assertTrue(WorldMap.allWorld);
		float x = map.getX(), y = map.getY();
		// Only the gesture listeners among the capture listeners are driven, by direct calls
		// rather than real touches.
		for (EventListener listener : map.getCaptureListeners())
			if (listener instanceof ActorGestureListener) {
				ActorGestureListener pinch = (ActorGestureListener) listener;
				pinch.touchDown(null, 400, 240, 0, 0);
				// Fingers spreading from 100 to 180 apart give a scale of 1.1; closing to 60 must
				// bring it back to exactly 1, with the map's position as before.
				pinch.zoom(null, 100, 180);
				assertEquals(1.1f, map.getScaleX(), 1e-6);
				pinch.zoom(null, 100, 60);
			}
		assertEquals(1, map.getScaleX(), 0);
		assertEquals(x, map.getX(), 0);
		assertEquals(y, map.getY(), 0);
	}

	@Test
	public void aCountryGivesInfoPointsByItsInfoDegreeAndIsWhollyDeadOnceAllAreDead() throws Exception {
		fight();
		Map<Integer, CountryHandle> countries = GameHandle.worldHandler.data.countryList;
		for (CountryHandle country : countries.values())
			assertEquals(Math.max(1, Math.min(3, (int) (country.getInfoDegree() * 3))), country.getDNA_VALUE());

		CountryHandle finland = countries.get(21), sweden = countries.get(20);
		// Killing the whole population makes the death degree exactly 1.
		finland.addOtherDeath((int) finland.getPopulation());
		assertEquals(finland.getPopulation(), finland.getDeath());
		assertEquals(1, finland.getDeathDegree(), 0);

		// Deaths past 98 % count everyone as dead; the plague's dead were infected.
		SpreadData spread = field(sweden, "spreadData");
		long people = sweden.getPopulation();
		// setInfectNum is private, so it is reached by reflection.
		Method infect = SpreadData.class.getDeclaredMethod("setInfectNum", long.class);
		infect.setAccessible(true);
		infect.invoke(spread, people / 2);
		// With 1000 people, 500 infected plus 490 other deaths and 495 plague deaths make 985,
		// past 980; the death count is then all 1000, and no infected remain.
		sweden.addOtherDeath((int) (people * 49 / 100));
		spread.setInfectDeath(people * 495 / 1000);
		assertEquals(people, sweden.getDeath());
		assertEquals(0, sweden.getInfectRestNum());
	}

	/** The first point bubble on the map, or null. */
	static PointActor bubble(WorldMap map) {
		for (Actor child : map.getChildren())
			if (child instanceof PointActor)
				return (PointActor) child;
		return null;
	}

	/** The button of a dialog that shows this region of the common atlas. */
	static Actor button(Group dialog, String region) {
		// Regions are matched by their u and v, not by identity; the first child drawing the
		// region wins, and if none does, the test fails with the region's name.
		TextureRegion wanted = Resource.common.getTextureAtlas().findRegion(region);
		for (Actor child : dialog.getChildren())
			if (child instanceof BaseActor && ((BaseActor) child).getRegion().getU() == wanted.getU()
					&& ((BaseActor) child).getRegion().getV() == wanted.getV())
				return child;
		throw new AssertionError(region);
	}

	static boolean showing(GameUIStage ui, Class<?> dialog) {
		// A dialog the stage still references but which is detached does not count as showing.
		return dialog.isInstance(ui.dialog) && ui.dialog.getParent() != null;
	}

	static boolean fullyInfected(int... ids) {
		// With no ids given, returns true.
		for (int id : ids)
			if (GameHandle.worldHandler.data.countryList.get(id).getInfectDegree() < 1)
				return false;
		return true;
	}

	/** Waits until the game has faded in a screen of this kind other than the given one. */
	<T extends BaseScreen> T next(Class<T> kind, BaseScreen old) {
		// The screen must differ from old, so a new instance of the same class is waited for, as
		// after a retry; null accepts any screen of the kind.
		assertTrue(host.runUntil(() -> kind.isInstance(host.game().getCurrScreen()) && host.game().getCurrScreen() != old
				&& kind.cast(host.game().getCurrScreen()).status == 0, 5));
		return kind.cast(host.game().getCurrScreen());
	}

	/** Taps a prop button and waits out its 2 s sweep. */
	void useProp(GameUIStage ui, int id) {
		host.tap(ui.propBtns[id]);
		// 2.1 s outlasts the 2 s sweep, so the next prop tap is taken.
		host.run(2.1f);
	}

	@Test
	public void daysPassWithSpreadLightsPointBubblesAndTheSpeedButton() throws Exception {
		GameScreen game = fight();
		GameUIStage ui = game.uiStage;
		startSpread(game, 19);
		GameMenu menu = ui.gameMenu;
		WorldMap map = ui.worldMap;

		// The first day comes at once; the next ones a real period apart.
		assertTrue(host.runUntil(() -> GameHandle.worldHandler.days == 1, 1));
		int points = GameHandle.evolutHandle.getAiPoints();
		PointActor start = bubble(map);
		// Tapping the start bubble gives one point, shown in the label together with its pointAdd
		// effect.
		host.tap(start, 0, start.getHeight() / 2);
		assertEquals(points + 1, GameHandle.evolutHandle.getAiPoints());
		assertEquals("" + (points + 1), words(field(menu, "labelPoint")));
		assertSame(menu, ((Actor) field(menu, "pointAdd")).getParent());

		// Sped up, spread attempts fly red lights from the carriers and infect other countries.
		host.tap(ui.speedControl);
		assertTrue(GameScreen.isSpeedUp());
		Group lights = field(map, "lights");
		// A red light whose first action is a LightMoveAction marks a spread attempt in flight.
		assertTrue(host.runUntil(() -> {
			for (Actor light : lights.getChildren())
				if (light.getColor().equals(MyColor.RED) && light.getActions().size > 0
						&& light.getActions().get(0) instanceof LightMoveAction)
					return true;
			return false;
		}, 20));
		assertTrue(host.runUntil(() -> GameHandle.worldHandler.data.infectedCounList.size > 1, 20));
		int day = GameHandle.worldHandler.days;
		// Waits for a day boundary first, so the timing below starts at the beginning of a day.
		assertTrue(host.runUntil(() -> GameHandle.worldHandler.days == day + 1, 1));
		long begin = System.nanoTime();
		assertTrue(host.runUntil(() -> GameHandle.worldHandler.days == day + 6, 5));
		float seconds = (System.nanoTime() - begin) / 1e9f;
		// Five sped-up days must take over 1.9 s (0.4 s each, less 0.1 s of slack) yet under 3.334
		// s, the time of two normal days.
		assertTrue(seconds > 5 * 0.4f - 0.1f && seconds < 2 * 1.667f);

		// An untapped bubble fades after 5 s of play and is gone.
		assertTrue(host.runUntil(() -> bubble(map) != null, 10));
		PointActor bubble = bubble(map);
		// The fade is given up to 8 s, and the bubble's own time field must then be past 5.
		assertTrue(host.runUntil(() -> bubble.getParent() == null, 8));
		assertTrue((Float) field(bubble, "time") > 5);

		// Tapped again: a day is a real 1.667 s again.
		host.tap(ui.speedControl);
		assertFalse(GameScreen.isSpeedUp());
		int normal = GameHandle.worldHandler.days;
		assertTrue(host.runUntil(() -> GameHandle.worldHandler.days == normal + 1, 2));
		begin = System.nanoTime();
		assertTrue(host.runUntil(() -> GameHandle.worldHandler.days == normal + 3, 5));
		// Two normal days take over 3.234 s: 2 × 1.667 s, less 0.1 s of slack.
		assertTrue(System.nanoTime() - begin > 2 * 1.667e9 - 1e8);

		// The labels and bars show the day, the selected country and the recorded days.
		int days = GameHandle.worldHandler.days;
		CountryHandle norseland = GameHandle.worldHandler.data.countryList.get(19);
		Group date = field(menu, "date");
		// The day is zero-padded and followed by a dot, so day 5 shows as "05.".
		assertEquals(String.format("%02d.", GameHandle.worldHandler.date.getDay()), words(date.getChildren().get(0)));
		assertEquals("" + GameHandle.worldHandler.date.getYear(), words(date.getChildren().get(2)));
		assertEquals("" + norseland.getInfectRestNum(), words(field(menu, "labelInfectNum")));
		assertEquals("0", words(field(menu, "labelDeathNum")));
		Actor bar = field(field(menu, "prograssbar"), "barUser");
		// The bar is 165 wide at full infection, so a degree of 0.4 gives 66.
		assertEquals(norseland.getInfectDegree() * 165, bar.getWidth(), 0.01f);
		// There is one world record per day passed, and the last one holds the current infected
		// count.
		assertEquals(days, Record.getWorldRecord().size);
		assertEquals(GameHandle.worldHandler.getInfectNum(), Record.getWorldRecord().peek().infectNum);
	}

	@Test
	public void aPropButtonUsesAnOwnedPropOrSellsOneForCoins() throws Exception {
		GameScreen game = fight();
		GameUIStage ui = game.uiStage;
		// Prop 2 is owned once and there are 25 coins; prop 1 is not added, so its button has to
		// sell one.
		Setting.settingData.addProp(2, 1);
		Setting.settingData.addCoins(25);
		startSpread(game, 19);
		CountryHandle norseland = GameHandle.worldHandler.data.countryList.get(19);

		// Invasion: every country's infection curve 50 days sooner and acceptance 30 % higher.
		host.tap(ui.propBtns[0]);
		// Prop 0 is used on the tap, and its count falls to 0 in the saved data and on its label.
		assertEquals(0, saved().getProp(0));
		assertEquals("0", words(field(ui.propBtns[0], "numLabel")));
		assertEquals(-50, (int) (Integer) field(norseland, "general_preDay_infect"));
		assertEquals(0.3f, (Float) field(norseland, "gen_accept"), 1e-6f);
		assertTrue(ui.propEffect.isVisible());
		// A tap during the sweep does nothing.
		useProp(ui, 2);
		assertEquals(1, Setting.settingData.getProp(2));

		// TurnBackClock: the humans' research goes back, to 1 % at least.
		useProp(ui, 2);
		assertEquals(0, saved().getProp(2));
		assertEquals(0.01f, GameHandle.cureHandle.getPercent(), 1e-6f);

		// None owned: the store pauses the game and sells one for coins.
		host.tap(ui.propBtns[1]);
		assertTrue(showing(ui, StorePropDialog.class));
		assertEquals(GameHandle.GameStatus.pause, GameHandle.status);
		host.tap((Actor) field(ui.dialog, "yesBtn"));
		// Buying costs 20 coins, so 25 leave 5, and the game runs again.
		assertEquals(1, saved().getProp(1));
		assertEquals(5, saved().getCoins());
		assertEquals("1", words(field(ui.propBtns[1], "numLabel")));
		assertEquals(GameHandle.GameStatus.gaming, GameHandle.status);

		// FatalCode: every country's death curve 50 days sooner.
		useProp(ui, 1);
		assertEquals(0, saved().getProp(1));
		assertEquals(-50, (int) (Integer) field(norseland, "general_preDay_death"));

		// Short of coins, the store's buy opens the coin store.
		host.tap(ui.propBtns[1]);
		host.tap((Actor) field(ui.dialog, "yesBtn"));
		assertTrue(showing(ui, StoreCoinDialog.class));
		// When the buy cannot be paid, coins and props stay as they were.
		assertEquals(5, saved().getCoins());
		assertEquals(0, saved().getProp(1));
	}

	@Test
	public void aResearchLoweringTraitTakesATenthOffTheCure() throws Exception {
		GameScreen game = fight();
		GameUIStage ui = game.uiStage;
		Setting.settingData.addProp(2, 1);
		startSpread(game, 19);
		host.tap(ui.speedControl);
		assertTrue(host.runUntil(() -> GameHandle.cureHandle.status == CureHandle.CureState.CURING, 60));
		// The research made so far, then TurnBackClock takes 0.45 off it: the bonus is below zero.
		Field percent = CureHandle.class.getDeclaredField("percent");
		percent.setAccessible(true);
		percent.setFloat(GameHandle.cureHandle, 0.6f);
		useProp(ui, 2);
		// 0.6 less 0.45 leaves 0.15.
		assertEquals(0.15f, GameHandle.cureHandle.getPercent(), 1e-6f);

		// Stealth Mode, in Features.
		GameHandle.evolutHandle.addDnaPoints(6);
		evolve(ui, 55);
		// The trait then takes 0.1 off, so 0.15 becomes 0.05.
		assertEquals(0.05f, GameHandle.cureHandle.getPercent(), 1e-6f);
	}

	@Test
	public void pauseButtonBackKeyAndLostFocusStopTheDaysUntilResumeRetryOrMenu() throws Exception {
		GameScreen game = fight();
		GameUIStage ui = game.uiStage;
		startSpread(game, 19);
		host.tap(ui.speedControl);

		host.tap(ui.pauseBtn);
		assertTrue(showing(ui, PauseDialog.class));
		int days = GameHandle.worldHandler.days;
		// A second of game time under the pause passes no day.
		host.run(1);
		assertEquals(days, GameHandle.worldHandler.days);
		host.tap((Actor) field(ui.dialog, "resume"));
		assertFalse(showing(ui, PauseDialog.class));
		// Once resumed, and still sped up, more than one day passes within 2 s.
		assertTrue(host.runUntil(() -> GameHandle.worldHandler.days > days + 1, 2));

		// The back key opens the pause dialog, and a second back resumes.
		host.back();
		assertTrue(showing(ui, PauseDialog.class));
		host.back();
		assertEquals(GameHandle.GameStatus.gaming, GameHandle.status);

		// Losing focus pauses the game and shows the dialog; regaining focus does not resume it,
		// since no day passes in the next second.
		host.activity.onWindowFocusChanged(false);
		assertTrue(showing(ui, PauseDialog.class));
		assertEquals(GameHandle.GameStatus.pause, GameHandle.status);
		host.activity.onWindowFocusChanged(true);
		int paused = GameHandle.worldHandler.days;
		host.run(1);
		assertEquals(paused, GameHandle.worldHandler.days);

		// Retry starts the level over.
		host.tap((Actor) field(ui.dialog, "retry"));
		GameScreen again = next(GameScreen.class, game);
		assertEquals(GameHandle.GameStatus.ready, GameHandle.status);
		assertEquals(0, GameHandle.worldHandler.days);
		assertFalse(GameScreen.isSpeedUp());

		host.tap(400, 240);
		host.tap(again.uiStage.pauseBtn);
		host.tap((Actor) field(again.uiStage.dialog, "menu"));
		// Passing null as old accepts any MenuScreen.
		next(MenuScreen.class, null);
	}

	@Test
	public void killingEveryCountryWinsStarsUnlocksLevelTwoAsksForARatingAndNextPlaysIt() throws Exception {
		GameScreen game = fight();
		GameUIStage ui = game.uiStage;
		// Level 2 starts locked, at -1 stars.
		assertEquals(-1, Setting.settingData.stars[1]);
		Setting.settingData.addProp(1, 2);
		startSpread(game, 19);
		host.tap(ui.speedControl);
		useProp(ui, 0);
		// The first prop is used before waiting up to 20 s for the four countries to be fully
		// infected.
		assertTrue(host.runUntil(() -> fullyInfected(11, 19, 20, 21), 20));

		// A destructive evolution, then FatalCode twice: the countries die.
		evolve(ui, 27);
		useProp(ui, 1);
		useProp(ui, 1);
		assertTrue(host.runUntil(() -> showing(ui, SuccessDialog.class), 20));
		// The death label shows the whole population of country 19, the selected one.
		assertEquals("" + GameHandle.worldHandler.data.countryList.get(19).getPopulation(),
				words(field(ui.gameMenu, "labelDeathNum")));
		for (int id : new int[] {11, 19, 20, 21})
			assertEquals(CountryHandle.CountryStatus.DEATHED, GameHandle.worldHandler.data.countryList.get(id).getStatus());
		int stars = GameHandle.levelHandle.starNum;
		assertTrue(stars >= 2);
		SuccessDialog success = (SuccessDialog) ui.dialog;

		// The first win asks for a rating once and saves the stars and the unlocked level.
		assertTrue(host.runUntil(() -> showing(ui, RateDialog.class), 2));
		assertFalse(saved().isRate);
		assertEquals(stars, saved().stars[0]);
		assertEquals(0, saved().stars[1]);
		assertTrue(saved().levelStars[0][0] && saved().levelStars[0][1]);
		host.tap((Actor) field(ui.dialog, "button"));
		host.run(0.1f);
		// The rating button leaves request 8 on the platform and closes the dialog.
		assertTrue(Platform.requests.contains(8));
		assertNull(ui.dialog.getParent());

		// Next is found by its atlas region and starts level index 1, while the stars saved for
		// level index 0 stay as won.
		host.tap(button(success, "button-next"));
		next(GameScreen.class, game);
		assertEquals(1, Setting.level);
		assertEquals("the Arctic", GameHandle.levelHandle.data.name);
		assertEquals(stars, saved().stars[0]);
	}

	@Test
	public void theCureCompletingOrTheSpreadDyingOutLosesThenMenuAndRetry() throws Exception {
		GameScreen game = fight();
		GameUIStage ui = game.uiStage;
		Setting.settingData.stars[1] = 0;
		startSpread(game, 19);
		host.tap(ui.speedControl);
		// The humans' research is nearly done, but it runs only on funds that the robot's autonomy
		// gives the countries that join it.
		GameHandle.cureHandle.setGENERAL_PERCENT(0.999f);
		// Research starts within 30 s of sped-up play.
		assertTrue(host.runUntil(() -> GameHandle.cureHandle.status == CureHandle.CureState.CURING, 30));
		assertEquals("Elimination:", words(field(ui.gameMenu, "cureLabel")));
		host.run(1);
		// At 0.999 the cure is still CURING a second later; the two evolutions below are what
		// complete it.
		assertEquals(CureHandle.CureState.CURING, GameHandle.cureHandle.status);
		GameHandle.evolutHandle.addDnaPoints(11);
		evolve(ui, 27, 32);
		assertTrue(host.runUntil(() -> showing(ui, FaliureDialog.class), 3));
		assertEquals(CureHandle.CureState.CURED, GameHandle.cureHandle.status);
		// The cure's loss shows the failure dialog with the layer detached.
		assertNull(ui.layer.getParent());
		host.tap(button(ui.dialog, "button-menu"));

		// The Arctic: the spread never reaches Greenland, so once Iceland is dead it has died out.
		menu = next(MenuScreen.class, null);
		LevelGroup levels = (LevelGroup) menu.currentGroup;
		// Taps the second level mark at its corner and waits 0.2 s before going on to robot setup.
		host.tap(levels.levelWidge.marks[1], 0, 0);
		host.run(0.2f);
		GameScreen arctic = toWorld(toRobotSetup(levels));
		GameUIStage arcticUi = arctic.uiStage;
		assertEquals(1, Setting.level);
		Setting.settingData.addProp(1, 2);
		startSpread(arctic, 11);
		host.tap(arcticUi.speedControl);
		assertTrue(host.runUntil(() -> fullyInfected(11), 30));
		GameHandle.evolutHandle.addDnaPoints(3);
		evolve(arcticUi, 27);
		// useProp waits the sweep out, so the tap after it uses the second of the two props added
		// above.
		useProp(arcticUi, 1);
		host.tap(arcticUi.propBtns[1]);
		// The loss layer shows first, its text naming the spread as the cause, and country 2 was
		// never infected.
		assertTrue(host.runUntil(() -> arcticUi.layer.getParent() != null, 10));
		assertTrue(words(arcticUi.infos[0]).contains("bad at spread"));
		assertFalse(GameHandle.worldHandler.data.countryList.get(2).isInfected());
		assertEquals(GameHandle.GameStatus.faliure, GameHandle.status);
		// 1.2 s later the failure dialog is still absent; only a tap on the middle brings it up.
		host.run(1.2f);
		assertFalse(arcticUi.dialog instanceof FaliureDialog);
		host.tap(400, 240);
		assertTrue(host.runUntil(() -> showing(arcticUi, FaliureDialog.class), 2));
		host.tap(button(arcticUi.dialog, "button-retry"));
		next(GameScreen.class, arctic);
		assertEquals(1, Setting.level);
		assertEquals(GameHandle.GameStatus.ready, GameHandle.status);
	}

	@Test
	public void theStartBubbleShowsOnlyWhileReadyAndOnlyTheFirstFailureCounts() throws Exception {
		GameScreen game = fight();
		GameUIStage ui = game.uiStage;
		WorldMap map = ui.worldMap;
		startSpread(game, 19);
		host.run(0.5f);
		// Another country, where no point bubble covers its middle.
		Country other = null;
		for (Country country : (Country[]) field(map, "country")) {
			Vector2 middle = country.localToStageCoordinates(new Vector2(country.getWidth() / 2, country.getHeight() / 2));
			if (country.getID() != 19 && ui.hit(middle.x, middle.y, true) == country)
				other = country;
		}
		host.tap(other, other.getWidth() / 2, other.getHeight() / 2);
		assertEquals(other.getID(), (int) (Integer) field(ui.gameMenu, "currentId"));
		Actor startBtn = field(map, "startBtn");
		// Once the spread has started, the start bubble is either absent or detached.
		assertTrue(startBtn == null || startBtn.getParent() == null);

		WorldHandle.WorldhanListener world = field(GameHandle.worldHandler, "worldHandleListener");
		// The world's failure shows the loss layer; the cure's failure after it must not add a
		// second loss.
		world.faliure();
		assertSame(ui.getRoot(), ui.layer.getParent());
		GameHandle.cureHandle.listener.failure();
		host.run(1.2f);
		assertNull(ui.dialog);
		// A tap dismisses the layer, after which exactly one FaliureDialog is among the stage's
		// actors.
		host.tap(400, 240);
		host.run(1.2f);
		int dialogs = 0;
		for (Actor child : ui.getActors())
			if (child instanceof FaliureDialog)
				dialogs++;
		assertEquals(1, dialogs);
	}
}
