/*
 * Exercises the panels of a running level: evolution, news and events, country info, the world
 * overview, the tutorial and achievements. It also checks event conditions, event outcomes and
 * evolution costs by calling the handlers directly. Tests enter a level with fight and
 * startSpread, often through fightEvolved, which adds points, evolves the given elements and
 * speeds the game up. Helpers read the level's uiStage: dialog returns only an attached dialog,
 * rows lists a scroll pane's items, and shows compares drawn regions. Timed checks use
 * host.runUntil with a limit in seconds, instead of fixed waits.
 */
package com.jalnolia.plague.screen;

import android.view.MotionEvent;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Timer;
import com.jalnolia.plague.actors.Country;
import com.jalnolia.plague.actors.CountryInfoDialog;
import com.jalnolia.plague.actors.FloatButton;
import com.jalnolia.plague.actors.MoreDialog;
import com.jalnolia.plague.actors.PointActor;
import com.jalnolia.plague.actors.WorldMap;
import com.jalnolia.plague.actors.baseactor.BaseActor;
import com.jalnolia.plague.data.CountryHandle;
import com.jalnolia.plague.data.EventData;
import com.jalnolia.plague.dialog.AchievementDialog;
import com.jalnolia.plague.dialog.NewsDialog;
import com.jalnolia.plague.event.EventDialog;
import com.jalnolia.plague.evolution.EvolutHandle;
import com.jalnolia.plague.evolution.EvolutionDialog;
import com.jalnolia.plague.evolution.EvolutionElement;
import com.jalnolia.plague.handlers.AchievementDataHandle;
import com.jalnolia.plague.handlers.EventDataHandle;
import com.jalnolia.plague.handlers.GameHandle;
import com.jalnolia.plague.handlers.GameHandle.GameStatus;
import com.jalnolia.plague.resource.Resource;
import com.jalnolia.plague.resource.Setting;
import com.jalnolia.plague.utils.TutorialUtils;

import org.junit.Test;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import static com.badlogic.gdx.backends.android.GameHost.field;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/** The world game's panels: evolution, news and events, country info, world overview, tutorial, achievements. */
public class PanelsTest extends GameTest {

	static String text(Object owner, String label) throws Exception {
		// Text of the widget held in the owner's named field.
		return words(field(owner, label));
	}

	/** The open dialog of the level's stage, or null. */
	static Group dialog(GameScreen game) {
		Group dialog = game.uiStage.dialog;
		// The stage field still holds a dialog after it closes, so a detached one counts as none.
		return dialog != null && dialog.getParent() != null ? dialog : null;
	}

	EvolutionDialog openEvolution(GameScreen game) {
		host.tap(game.uiStage.gameMenu.evolution);
		// Gives null if the tap opened nothing.
		return (EvolutionDialog) dialog(game);
	}

	/** Fights level 1 from Norseland, evolves these Invasion elements with the points they cost, and speeds up. */
	GameScreen fightEvolved(int points, int... ids) throws Exception {
		GameScreen game = fight();
		startSpread(game, 19);
		// The added points must cover the given elements' costs, because evolve spends them.
		// speedUp comes only after the evolving.
		GameHandle.evolutHandle.addDnaPoints(points);
		evolve(game.uiStage, ids);
		GameScreen.speedUp();
		return game;
	}

	/** A tap on the panel's back arrow closes it, and the game goes on. */
	void tapBack(Group panel) throws Exception {
		host.tap((Actor) field(panel, "back"));
		assertNull(panel.getParent());
		assertEquals(GameStatus.gaming, GameHandle.status);
	}

	/** The rows of a list in a scroll pane, from a group holding the pane. */
	static Array<Actor> rows(Group owner) {
		// Returns the first ScrollPane's widget's live child array, not a copy, or fails when the
		// group has no pane.
		for (Actor child : owner.getChildren())
			if (child instanceof ScrollPane)
				return ((Group) ((ScrollPane) child).getWidget()).getChildren();
		throw new AssertionError("no list");
	}

	/** Whether the actor draws this region of the atlas. */
	static boolean shows(Actor actor, TextureAtlas atlas, String name) {
		// Compares texture and region origin only. A null drawn region gives false, but a name
		// missing from the atlas makes findRegion return null, and then this throws.
		TextureRegion drawn = ((BaseActor) actor).getRegion(), region = atlas.findRegion(name);
		return drawn != null && drawn.getTexture() == region.getTexture() && drawn.getRegionX() == region.getRegionX()
				&& drawn.getRegionY() == region.getRegionY();
	}

	FloatButton newsBubble(WorldMap map) {
		// The first FloatButton child that draws newsButton, or null while none is up.
		for (Actor child : map.getChildren())
			if (child instanceof FloatButton && shows(child, Resource.common.getTextureAtlas(), "newsButton"))
				return (FloatButton) child;
		return null;
	}

	/** Taps the information point bubbles on the map while the game runs, so none lies over a country. */
	void collectPoints(GameScreen game) {
		// Walks a toArray copy, so the map's children can change during the taps. Taps stop once
		// status leaves gaming, and each one lands on the point's left edge at mid-height.
		for (Actor point : game.uiStage.worldMap.getChildren().toArray())
			if (point instanceof PointActor && GameHandle.status == GameStatus.gaming)
				host.tap(point, 0, point.getHeight() / 2);
		host.run(0.3f);
	}

	/**
	 * A finger held on the actor's middle past the long-press time, then lifted. libGDX's timer thread
	 * serves only the launch that started it, so a fresh one is started for this launch first.
	 */
	void longPress(Actor actor) throws Exception {
		// Clearing the private static thread and stopping and starting the instance makes Timer
		// build a new thread for this launch.
		Field thread = Timer.class.getDeclaredField("thread");
		thread.setAccessible(true);
		thread.set(null, null);
		Timer.instance().stop();
		Timer.instance().start();
		Vector2 point = actor.localToStageCoordinates(new Vector2(actor.getWidth() / 2, actor.getHeight() / 2));
		// Touch y counts from the top of a 480-high screen, so the stage y is flipped. 1.3 seconds
		// of game time pass between down and up.
		host.touch(MotionEvent.ACTION_DOWN, point.x, 480 - point.y);
		host.run(1.3f);
		host.touch(MotionEvent.ACTION_UP, point.x, 480 - point.y);
	}

	@Test
	public void evolveAndDegradeInTheEvolutionPanel() throws Exception {
		GameScreen game = fight();
		// Spreads from country 19, Norseland. Opening the panel pauses the game, element 25 has no
		// widget, and element 5 starts hidden.
		startSpread(game, 19);
		EvolutionDialog dialog = openEvolution(game);
		assertEquals(GameStatus.pause, GameHandle.status);
		Map<Integer, EvolutionElement> elements = field(dialog, "elements");
		assertFalse(elements.containsKey(25));
		assertFalse(elements.get(5).isVisible());
		Actor evolve = field(dialog, "evolueBtn");
		Object info = field(dialog, "elementInfo");

		// Element 1 costs 4. With no points, Evolve leaves its status at 0 and the button still
		// reads Evolve.
		host.tap(elements.get(1));
		assertEquals("Social Link", text(info, "nameLabel"));
		assertTrue(text(info, "descriptionLabel").startsWith("Robot apps spread"));
		assertEquals("( -4 )", text(info, "pointLabel"));
		host.tap(evolve);
		assertEquals(0, GameHandle.evolutHandle.data.get(1).status);
		assertEquals("Evolve", text(dialog, "evolueBtn"));

		// With 20 points, evolving spends 4 and leaves 16. The button turns to Degrade, element 5
		// shows, and Norseland's accept degree becomes 1.
		GameHandle.evolutHandle.addDnaPoints(20);
		host.tap(evolve);
		assertEquals(16, GameHandle.evolutHandle.getAiPoints());
		assertEquals("Degrade", text(dialog, "evolueBtn"));
		assertTrue(elements.get(5).isVisible());
		assertEquals(1, GameHandle.worldHandler.data.countryList.get(19).getCountryData().getAcceptDegree(), 0);
		// Degrading refunds 2, which gives 18, and resets status to 0.
		host.tap(evolve);
		assertEquals(18, GameHandle.evolutHandle.getAiPoints());
		assertEquals(0, GameHandle.evolutHandle.data.get(1).status);

		// btnRight steps through the group pages, from Destruction to Features.
		host.tap((Actor) field(dialog, "btnRight"));
		assertEquals("Destruction", text(dialog, "nameLabel"));
		host.tap((Actor) field(dialog, "btnRight"));
		assertEquals("Features", text(dialog, "nameLabel"));
		// Evolving elements 53 and 56 spends 13 of the 18 points and leaves 5. VARIATION_DEGREE
		// becomes 0.11.
		host.tap(elements.get(53));
		host.tap(evolve);
		host.tap(elements.get(56));
		host.tap(evolve);
		assertEquals(0.11f, GameHandle.evolutHandle.VARIATION_DEGREE, 1e-6);
		assertEquals(5, GameHandle.evolutHandle.getAiPoints());

		tapBack(dialog);
		// The reopened panel keeps the last page shown.
		assertEquals("Features", text(openEvolution(game), "nameLabel"));
	}

	@Test
	public void newsScrollsEventsAskAndTheTickerListsThem() throws Exception {
		// Eleven points evolve elements 2 and 3. Within 3 seconds the ticker shows the Norseland
		// news and a news bubble is on the map.
		GameScreen game = fightEvolved(11, 2, 3);
		Group news = game.uiStage.news;
		Label ticker = field(news, "text");
		assertTrue(host.runUntil(() -> "Fridges in Norseland start to talk.".contentEquals(ticker.getText()), 3));
		WorldMap map = game.uiStage.worldMap;
		assertTrue(host.runUntil(() -> newsBubble(map) != null, 3));

		FloatButton bubble = newsBubble(map);
		// The bubble opens event 115, which has a Cancel choice and pauses the game. OK closes it.
		host.tap(bubble, 0, bubble.getHeight() / 2);
		EventDialog vote = (EventDialog) dialog(game);
		assertEquals(115, ((EventDataHandle) field(vote, "data")).data.getID());
		assertEquals("Cancel", text(vote, "btnCancel"));
		assertEquals(GameStatus.pause, GameHandle.status);
		host.tap((Actor) field(vote, "btnOK"));
		assertNull(vote.getParent());

		// Within 3 seconds event 109 follows, with no cancel button. While it is open, a second of
		// run adds no days. OK on it adds 3 points.
		assertTrue(host.runUntil(() -> dialog(game) instanceof EventDialog, 3));
		EventDialog fire = (EventDialog) dialog(game);
		assertEquals(109, ((EventDataHandle) field(fire, "data")).data.getID());
		assertNull(field(fire, "btnCancel"));
		int days = GameHandle.worldHandler.days;
		host.run(1);
		assertEquals(days, GameHandle.worldHandler.days);
		int points = GameHandle.evolutHandle.getAiPoints();
		host.tap((Actor) field(fire, "btnOK"));
		assertEquals(points + 3, GameHandle.evolutHandle.getAiPoints());

		// Tapping the ticker opens a paused list that shows the later news above the Norseland
		// one.
		host.tap(news);
		NewsDialog list = (NewsDialog) dialog(game);
		Array<Actor> rows = rows((Group) field(list, "showGroup"));
		assertTrue(text(rows.get(0), "labels").startsWith("Robot haters burn down a lab."));
		assertEquals("Fridges in Norseland start to talk.", text(rows.get(1), "labels"));
		assertEquals(GameStatus.pause, GameHandle.status);
	}

	@Test
	public void longPressOnACountryShowsItsInfoAndNews() throws Exception {
		GameScreen game = fightEvolved(5, 2);
		// A tap at 100,200 leaves the menu naming World, and showCountryInfo then opens nothing.
		host.tap(100, 200);
		assertEquals("World", text(game.uiStage.gameMenu, "labelCountryName"));
		host.tap((Actor) field(game.uiStage.gameMenu, "showCountryInfo"));
		assertNull(dialog(game));
		Map<Integer, CountryHandle> handles = GameHandle.worldHandler.data.countryList;
		// Waits up to 3 seconds for any country to hold news and takes the first one. Points are
		// collected first so that no bubble catches the long press.
		assertTrue(host.runUntil(() -> handles.values().stream().anyMatch(c -> c.getNews().size > 0), 3));
		CountryHandle told = handles.values().stream().filter(c -> c.getNews().size > 0).findFirst().get();
		collectPoints(game);
		for (Country country : (Country[]) field(game.uiStage.worldMap, "country"))
			if (country.getID() == told.getID())
				longPress(country);
		// The info dialog pauses the game, holds that country's handle, shows its flag region
		// named after it, and sets a rich progress equal to its rich degree.
		CountryInfoDialog info = (CountryInfoDialog) dialog(game);
		assertEquals(GameStatus.pause, GameHandle.status);
		assertSame(told, field(info, "data"));
		boolean flag = false;
		for (Actor child : info.getChildren())
			flag |= child instanceof BaseActor && shows(child, Resource.game.getTextureAtlas(), told.getName() + "Flag");
		assertTrue(flag);
		assertEquals(told.getRichDegree(), (float) field(info.richPrograss, "percent"), 0);
		BaseActor[] marks = field(info, "marks");
		// Mark 1 is white and mark 3 is not, and news 101 is listed first.
		assertEquals(Color.WHITE, marks[1].getColor());
		assertNotEquals(Color.WHITE, marks[3].getColor());
		Array<EventData> news = field(field(info, "news"), "list");
		assertEquals(101, news.get(0).getID());

		tapBack(info);
	}

	@Test
	public void worldButtonShowsOverallWorldInfoAndStat() throws Exception {
		GameScreen game = fightEvolved(4, 1);
		// Four points evolve element 1, and 2 seconds run before the world dialog opens and pauses
		// the game.
		host.run(2);
		host.tap((Actor) field(game.uiStage.gameMenu, "more"));
		MoreDialog more = (MoreDialog) dialog(game);
		assertEquals(GameStatus.pause, GameHandle.status);
		Group[] groups = field(more, "infoGroups");
		Actor[] tabs = field(more, "infos");

		// Tab 0 is shown first, with its graph and the label saying Alpha has not been found.
		assertSame(more, groups[0].getParent());
		assertTrue((Boolean) field(groups[0], "hasGraph"));
		boolean lost = false;
		for (Actor child : groups[0].getChildren())
			lost |= child instanceof Label && words(child).equals("Alpha has not been found!");
		assertTrue(lost);
		Actor situation = field(groups[0], "undiscoverd");
		// The undiscoverd panel is fully opaque. Its line first shrinks below its width and then
		// grows back to exactly that width, each within 2 seconds.
		assertEquals(1, situation.getColor().a, 0);
		BaseActor line = field(situation, "line");
		float width = line.getWidth();
		assertTrue(host.runUntil(() -> line.getWidth() > 0 && line.getWidth() < width, 2));
		assertTrue(host.runUntil(() -> line.getWidth() == width, 2));

		// Switching tabs detaches the previous group. In the country list, row 0 names Norseland
		// in column 1, and exactly 4 labels across all rows are non-empty.
		host.tap(tabs[1]);
		assertNull(groups[0].getParent());
		Array<Actor> rows = rows(groups[1]);
		Label[] first = field(rows.get(0), "labels");
		assertEquals("Norseland", words(first[1]));
		int named = 0;
		for (Actor row : rows)
			for (Label label : (Label[]) field(row, "labels"))
				named += words(label).length() > 0 ? 1 : 0;
		assertEquals(4, named);

		host.tap(tabs[2]);
		// Tab 2 shows Alpha, the start country, the birth date and the infected count, with
		// invasive progress at 0.02.
		assertEquals("Alpha", text(groups[2], "nameLabel"));
		Label[] infos = field(groups[2], "infoLabels");
		assertEquals("Norseland", words(infos[0]));
		assertEquals(Setting.birthDay.toString(), words(infos[1]));
		assertEquals("" + GameHandle.worldHandler.getInfectNum(), words(infos[2]));
		assertEquals(0.02f, (float) field(field(groups[2], "invasive"), "percent"), 1e-6);

		tapBack(more);
	}

	@Test
	public void anAcceptedNewsUnlocksItsAchievement() throws Exception {
		GameScreen game = fightEvolved(5, 2);
		// The accepted news sets achievement 0 within 3 seconds, saves it, and puts an
		// achievement-done badge on the stage.
		assertTrue(host.runUntil(() -> Setting.settingData.achieves[0], 3));
		assertTrue(saved().achieves[0]);
		boolean badge = false;
		for (Actor child : game.uiStage.getActors())
			badge |= child instanceof BaseActor && shows(child, Resource.common.getTextureAtlas(), "achievement-done");
		assertTrue(badge);

		toMenu(true);
		host.tap((Actor) field(toLevelSelect(), "achieveBtn"));
		// After the game, the first row of the menu's achievement list is achieved.
		AchievementDialog.InfoItem first = (AchievementDialog.InfoItem) rows(menu.dialog).get(0);
		assertTrue(((AchievementDataHandle) field(first, "data")).achieved);
	}

	@Test
	public void tutorialLeadsThroughTheFirstLevelToItsWin() throws Exception {
		toMenu(true);
		// Going from a fresh menu straight through robot setup to the world plays level 0.
		GameScreen game = toWorld(toRobotSetup(toLevelSelect()));
		assertEquals(0, Setting.level);
		TutorialUtils tutorial = GameHandle.tutorialUtils;
		host.tap(400, 240);
		List<Integer> steps = new ArrayList<>();
		// A 90-second wall-clock limit ends the loop if success never comes.
		long end = System.nanoTime() + 90_000_000_000L;
		while (GameHandle.status != GameStatus.success && System.nanoTime() < end) {
			// Between steps it only collects points and loops again.
			if (!tutorial.isTutoring()) {
				collectPoints(game);
				continue;
			}
			int id = field(tutorial, "id");
			steps.add(id);
			// In each step the target sits on the stage root. The hand is drawn as arrow for the
			// two label steps and as hand otherwise, the text is that step's desc, and the game is
			// not running.
			assertSame(game.uiStage.getRoot(), tutorial.target.getParent());
			assertTrue(shows(tutorial.hand, Resource.common.getTextureAtlas(),
					id == TutorialUtils.POINT_LABEL || id == TutorialUtils.INFECT_LABEL ? "arrow" : "hand"));
			assertEquals(tutorial.desc[id], words(tutorial.text));
			assertNotEquals(GameStatus.gaming, GameHandle.status);
			// Back must neither close the open dialog nor end the step.
			Group open = dialog(game);
			host.back();
			assertSame(open, dialog(game));
			assertTrue(tutorial.isTutoring(id));

			// Label steps end with a tap at the screen centre. Other steps need a tap on the
			// target, at its left edge for the start button and in its middle otherwise.
			if (id == TutorialUtils.POINT_LABEL || id == TutorialUtils.INFECT_LABEL)
				host.tap(400, 240);
			else
				host.tap(tutorial.target, id == TutorialUtils.PRESS_START_BUTTON ? 0 : tutorial.target.getWidth() / 2,
						tutorial.target.getHeight() / 2);
			assertFalse(tutorial.isTutoring(id));
			// After the evolution right-button step, a centre tap brings up the evolution dialog,
			// element 27 is evolved, and back closes it.
			if (id == TutorialUtils.EVOLUTION_RIGHT_BTN) {
				host.tap(400, 240);
				EvolutionDialog evolution = (EvolutionDialog) dialog(game);
				host.tap(((Map<Integer, EvolutionElement>) field(evolution, "elements")).get(27));
				host.tap((Actor) field(evolution, "evolueBtn"));
				host.back();
			}
			host.run(0.2f);
		}
		// Steps begin 0 then 1 and include the listed ones in any order. Winning clears isTutorial
		// in memory and on disk.
		assertEquals(Arrays.asList(0, 1), steps.subList(0, 2));
		assertTrue(steps.toString(), steps.containsAll(Arrays.asList(12, 10, 6, 5, 8, 9, 7, 13, 14)));
		assertEquals(1, GameHandle.evolutHandle.data.get(27).status);
		assertEquals(GameStatus.success, GameHandle.status);
		assertFalse(Setting.settingData.isTutorial);
		assertFalse(saved().isTutorial);
	}

	@Test
	public void anEventNeedsItsEvolutionItsChanceAndNoAchievedRival() throws Exception {
		fight();
		Map<Integer, EventDataHandle> events = field(GameHandle.newsHandler, "newsMap");
		EvolutHandle evolution = GameHandle.evolutHandle;
		EventDataHandle border = events.get(103), taxis = events.get(104), ghosts = events.get(111),
				strike = events.get(116);
		// With event 115 achieved and element 3 evolved, one handler pass deletes event 116 and
		// leaves 109 unAchieved.
		events.get(115).state = EventDataHandle.NewsState.Achived;
		evolution.data.get(3).status = 1;
		GameHandle.newsHandler.handle();
		assertEquals(EventDataHandle.NewsState.Deleted, strike.state);
		assertEquals(EventDataHandle.NewsState.unAchieved, events.get(109).state);

		// Event 103 needs element 7 and fails again once destructivesValue is 3.
		assertFalse(border.checkNewsCondition());
		evolution.data.get(7).status = 1;
		assertTrue(border.checkNewsCondition());
		evolution.destructivesValue = 3;
		assertFalse(border.checkNewsCondition());

		// With elements 8 and 9 evolved, event 104 passes and event 111 fails.
		evolution.data.get(8).status = evolution.data.get(9).status = 1;
		assertTrue(taxis.checkNewsCondition());
		assertFalse(ghosts.checkNewsCondition());

		EventDataHandle viral = events.get(102);
		evolution.data.get(4).status = 1;
		// With element 4 evolved and prop 0, event 102 fails each check before its polling count
		// and stays unAchieved. The next failed check deletes it: with a count of 3, checks 1 and
		// 2 keep it and check 3 deletes it.
		viral.data.setProp((byte) 0);
		for (int i = 1; i < viral.data.getPollingTimes(); i++)
			assertFalse(viral.checkNewsCondition());
		assertEquals(EventDataHandle.NewsState.unAchieved, viral.state);
		assertFalse(viral.checkNewsCondition());
		assertEquals(EventDataHandle.NewsState.Deleted, viral.state);

		// A robot name is put in word for word.
		String name = Setting.robotName;
		// A name with $1 must come out word for word, with no group reference expanded. The name
		// is restored before the assert, so a failure does not carry it into later tests.
		Setting.robotName = "Bot$1";
		String trait = evolution.data.get(8).data.getDescription();
		Setting.robotName = name;
		assertEquals("Self driving cars carry Bot$1 through the cities.", trait);
	}

	@Test
	public void okOrCancelAppliesItsRowsInfluence() throws Exception {
		startSpread(fight(), 19);
		// eventEnd is called directly, true for OK and false for cancel, with its effect checked
		// on Norseland, 19, or on country 11.
		Map<Integer, EventDataHandle> events = field(GameHandle.newsHandler, "newsMap");
		Map<Integer, CountryHandle> countries = GameHandle.worldHandler.data.countryList;
		CountryHandle start = countries.get(19), iceland = countries.get(11);
		// OK on 108 puts both countries at war, and OK on 103 sets country 11's accept degree to
		// 0.95.
		events.get(108).eventEnd(true);
		assertTrue(start.isWar() && iceland.isWar());
		events.get(103).eventEnd(true);
		assertEquals(0.95f, iceland.getCountryData().getAcceptDegree(), 1e-6);
		// Cancel on 115 sets Norseland's accept degree to 0.85. OK on 105 and 106 sets its deaths
		// to 10 and its invasive value to 1.
		events.get(115).eventEnd(false);
		assertEquals(0.85f, start.getCountryData().getAcceptDegree(), 1e-6);
		events.get(105).eventEnd(true);
		assertEquals(10, start.getDeath());
		events.get(106).eventEnd(true);
		assertEquals(1, (float) field(field(start, "spreadData"), "invasiveValue"), 0);
		// OK on 112 sets country 11's autonomy to 1, and cancel on 117 leaves 2 points.
		events.get(112).eventEnd(true);
		assertEquals(1, iceland.getAutonomyValue(), 0);
		events.get(117).eventEnd(false);
		assertEquals(2, GameHandle.evolutHandle.getAiPoints());
		// OK on 115 puts event 109 at the head of the waiting list.
		events.get(115).eventEnd(true);
		assertSame(events.get(109), GameHandle.newsHandler.waittingList.peek());
	}

	@Test
	public void evolvingCostsMoreEachTimeInItsGroupAndUnlocksForGood() throws Exception {
		fight();
		EvolutHandle evolution = GameHandle.evolutHandle;
		EvolutHandle.ElementHandle home = evolution.data.get(2), relay = evolution.data.get(7),
				taxis = evolution.data.get(8), wipe = evolution.data.get(27);
		// Element 8 starts locked at -1, and evolute returns -1 for it.
		assertEquals(-1, taxis.status);
		assertEquals(-1, evolution.evolute(taxis, false));
		// With 20 points, element 2 takes 5, and element 7 costs 8: 20 minus 5 minus 8 leaves 7.
		// Element 8 then unlocks to status 0, and evolute on it returns 0 with 7 points.
		evolution.addDnaPoints(20);
		assertEquals(1, evolution.evolute(home, false));
		assertEquals(8, evolution.getCost(relay));
		assertEquals(3, evolution.getCost(wipe));
		assertEquals(1, evolution.evolute(relay, false));
		assertEquals(7, evolution.getAiPoints());
		assertEquals(0, taxis.status);
		assertEquals(0, evolution.evolute(taxis, false));

		// Evolute on the evolved element 7 returns 2 and refunds 2, reaching 9, while the 20
		// earned stay counted. Element 8 stays unlocked, with a cost of 10.
		assertEquals(2, evolution.evolute(relay, false));
		assertEquals(9, evolution.getAiPoints());
		assertEquals(20, evolution.getTotalAIPoints());
		assertEquals(0, taxis.status);
		assertEquals(10, evolution.getCost(taxis));
	}
}
