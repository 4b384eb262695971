/*
 * Plays the shooting mini-game that a mission bubble on the world map opens. mission() evolves an
 * element, taps the new bubble, accepts its event, then caches the shot stage, scene, player and
 * enemies from the ShotScreen. Tests drive the game with drags, held HUD touches, or direct
 * shotted() and shoted() calls, and check the pause and result dialogs through the stage's dialog
 * field. result() and backInWorld() close a mission and check the points and the world screen
 * afterwards. ShotStage.GAMESTATUS is static, so game state is read there rather than on the
 * stage.
 */
package com.jalnolia.plague.screen;

import android.view.MotionEvent;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Array;
import com.jalnolia.plague.actors.FloatButton;
import com.jalnolia.plague.actors.GameMenu;
import com.jalnolia.plague.actors.WorldMap;
import com.jalnolia.plague.event.EventDialog;
import com.jalnolia.plague.handlers.GameHandle;
import com.jalnolia.plague.resource.Resource;
import com.jalnolia.plague.resource.Setting;
import com.jalnolia.plague.shot.Enemy;
import com.jalnolia.plague.shot.MissionDialog;
import com.jalnolia.plague.shot.Player;
import com.jalnolia.plague.shot.Scene;
import com.jalnolia.plague.shot.ShotEventData;
import com.jalnolia.plague.shot.ShotStage;
import com.jalnolia.plague.shot.ShotStage.GamesStatus;
import com.jalnolia.plague.utils.MyRandom;

import org.junit.Test;

import java.util.HashSet;
import java.util.Set;
import java.util.function.BooleanSupplier;

import static com.badlogic.gdx.backends.android.GameHost.field;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/** The shooting mini-game, entered from a mission bubble of the launched game's first level. */
public class ShotTest extends GameTest {
	/**
	 * Set by play() and kept across later mission() calls in one test, so every mission of a test
	 * starts from the same world screen.
	 */
	GameScreen world;
	/**
	 * stage, scene, player and enemies are read again on each mission() call, so they always
	 * belong to the latest mission.
	 */
	ShotStage stage;
	Scene scene;
	Player player;
	Array<Enemy> enemies;

	/** Fights level 1, starts the spread in its first country and speeds the days up. */
	void play() throws Exception {
		world = fight();
		startSpread(world, Resource.levelData[0].countryId[0]);
		GameScreen.speedUp();
	}

	/** Evolves the element a mission needs (a precondition) and accepts the mission its bubble then offers. */
	void mission(int element) throws Exception {
		// Only the first mission of a test fights a level; later calls reuse the world left
		// running after the previous mission.
		if (world == null)
			play();
		WorldMap map = field(world.uiStage, "worldMap");
		// A copy of the map's children taken before evolving, so only a FloatButton added
		// afterwards counts as the mission bubble.
		Array<Actor> before = new Array<>(map.getChildren());
		GameHandle.evolutHandle.addDnaPoints(10);
		GameHandle.evolutHandle.evolute(GameHandle.evolutHandle.data.get(element), false);
		FloatButton[] bubble = new FloatButton[1];
		// Classes are compared exactly, so subclasses of FloatButton are not taken for the bubble;
		// if several new ones appear, the last in child order wins.
		assertTrue(host.runUntil(() -> {
			for (Actor child : map.getChildren())
				if (child.getClass() == FloatButton.class && !before.contains(child, true))
					bubble[0] = (FloatButton) child;
			return bubble[0] != null;
		}, 5));
		host.run(0.3f);
		// A FloatButton is drawn and hit around its origin, which sits at the middle of its width.
		host.tap(bubble[0], 0, bubble[0].getHeight() / 2);
		host.run(0.3f);
		EventDialog dialog = field(world.uiStage, "dialog");
		host.tap((Actor) field(dialog, "btnOK"));
		// Status 0 is also what next() in WorldTest waits for before treating a screen as shown.
		assertTrue(host.runUntil(() -> host.game().getCurrScreen() instanceof ShotScreen
				&& ((ShotScreen) host.game().getCurrScreen()).status == 0, 10));
		// These fields are read only once the ShotScreen is current, so they come from this
		// mission and not an earlier one.
		stage = field(host.game().getCurrScreen(), "shotStage");
		scene = field(stage, "scene");
		player = field(stage, "player");
		enemies = field(scene, "players");
	}

	/** GameHost.field for use inside a condition. */
	static <T> T get(Object owner, String name) {
		try {
			// BooleanSupplier cannot throw checked exceptions, so a failed lookup inside a
			// runUntil condition is rethrown as an AssertionError, which fails the test.
			return field(owner, name);
		} catch (Exception e) {
			throw new AssertionError(e);
		}
	}

	/** The mission dialog shown last. */
	MissionDialog dialog() {
		// Read on every call rather than cached, so it follows whichever dialog the stage holds
		// now.
		return get(stage, "dialog");
	}

	/** Taps a button of the mission dialog: okBtn (Continue or OK) or cancelBtn (Give up). */
	void tap(String button) throws Exception {
		host.tap((Actor) field(dialog(), button));
	}

	/** Waits for the result dialog of this type (1 success, 2 failure) and taps its OK. */
	void result(int type) throws Exception {
		// Waits until the dialog is attached; the briefing has type 0, so the type check tells a
		// result apart from it.
		assertTrue(host.runUntil(() -> dialog().getParent() != null, 10));
		assertEquals(type, (int) (Integer) field(dialog(), "type"));
		tap("okBtn");
	}

	/** Leaving the shot game leaves these evolution points; then the world shows again, taking touches. */
	void backInWorld(int points) {
		// Checked at once, before waiting for the world, so the points must already be final when
		// the shot game ends.
		assertEquals(points, GameHandle.evolutHandle.getAiPoints());
		assertTrue(host.runUntil(() -> host.game().getCurrScreen() == world && world.status == 0, 10));
		// Exactly one GameMenu, so going back to the world did not stack a second menu on its UI
		// stage.
		assertEquals(1, count(world.uiStage.getActors(), GameMenu.class));
	}

	/** How many of these actors are of this kind. */
	static int count(Array<Actor> actors, Class<?> kind) {
		// Returns zero for an empty array.
		int n = 0;
		for (Actor actor : actors)
			n += kind.isInstance(actor) ? 1 : 0;
		return n;
	}

	int armour() {
		return get(player, "curruntAromor");
	}

	String text(Object owner, String label) {
		// Trimmed, so padding around the label text does not affect comparisons.
		return ((Label) get(owner, label)).getText().toString().trim();
	}

	/** A finger held on a HUD button until done holds, for at most the given seconds (0: one frame). */
	void hold(String button, BooleanSupplier done, float seconds) throws Exception {
		Actor actor = field(player, button);
		// Touches the button's centre: its local middle is turned into stage coordinates.
		Vector2 point = actor.localToStageCoordinates(new Vector2(actor.getWidth() / 2, actor.getHeight() / 2));
		// Stage y counts up from the bottom and touch y down from the top, so a height of 480
		// flips it; for example, stage y 100 becomes touch y 380.
		host.touch(MotionEvent.ACTION_DOWN, point.x, 480 - point.y);
		// The result is ignored, so a hold that never meets done simply ends at the time limit.
		host.runUntil(done, seconds);
		host.touch(MotionEvent.ACTION_UP, point.x, 480 - point.y);
	}

	@Test
	public void acceptingAMissionOpensItsSceneHudAndBriefing() throws Exception {
		play();
		// Only this test sets robot slots and refreshes robotHandle before the mission, and only
		// it sees a 40-round magazine; the other tests see 30.
		Setting.settingData.robot_id[0] = 2;
		Setting.settingData.robot_id[4] = 26;
		GameHandle.robotHandle.update();
		mission(53);

		assertEquals(201, ((ShotEventData) field(stage, "event")).getID());
		assertEquals(1, scene.sceneId);
		assertEquals(2, enemies.size);
		// Starting positions of the two enemies in scene 1.
		assertEquals(new Vector2(13, 491), new Vector2(enemies.get(0).getX(), enemies.get(0).getY()));
		assertEquals(new Vector2(13, 970), new Vector2(enemies.get(1).getX(), enemies.get(1).getY()));
		assertEquals(100, player.getCurrentHP());
		assertEquals(30, armour());
		assertEquals("40/40", text(player, "bulletNumLabel"));
		assertEquals("60S", text(player, "time"));
		assertTrue(StartTest.music("audio/playerfactory.ogg").isPlaying());

		// The briefing, dialog type 0, keeps the game paused until Continue is tapped.
		assertEquals(GamesStatus.Pause, ShotStage.GAMESTATUS);
		assertEquals(0, (int) (Integer) field(dialog(), "type"));
		Label[] infos = field(dialog(), "infos");
		assertEquals("Kill 2 people", infos[1].getText().toString().trim());
		// The 5 shown here matches the 5 evolution points that the wins below check with
		// backInWorld(points + 5).
		assertEquals("5", infos[3].getText().toString().trim());
		assertEquals("Continue", text(dialog(), "okBtn"));
		assertEquals("Give up", text(dialog(), "cancelBtn"));
		tap("okBtn");
		assertEquals(GamesStatus.Gaming, ShotStage.GAMESTATUS);
		assertNull(dialog().getParent());
	}

	@Test
	public void draggingMovesTheSceneAndAimsAtTheEnemyUnderTheScope() throws Exception {
		mission(53);
		tap("okBtn");
		Object gun = field(player, "gun");
		assertNull(field(gun, "aimedEnemy"));
		// Dragging left by 600 from x 700 moves the scene right, past x 380, and puts the first
		// enemy under the scope.
		host.drag(700, 240, -600, 0);
		assertTrue(scene.getX() > 380);
		assertSame(enemies.get(0), field(gun, "aimedEnemy"));
		assertEquals(Color.RED, ((Actor) field(gun, "sniperScope")).getColor());
	}

	@Test
	public void holdingShootHitsTheAimedEnemyButNotWhileReloading() throws Exception {
		mission(53);
		tap("okBtn");
		host.drag(700, 240, -600, 0);
		// One frame of holding fires once: the first enemy loses one damage's worth of HP and the
		// magazine shows 29 of 30.
		hold("shootButton", () -> false, 0);
		assertEquals(Enemy.MaxHp - GameHandle.robotHandle.damage, enemies.get(0).hp);
		assertEquals("29/30", text(player, "bulletNumLabel"));

		// With a round spent, the reload button starts loading; a 0.3 s hold meanwhile neither
		// fires nor hurts the enemy.
		host.tap((Actor) field(player, "magazineButton"));
		assertTrue(field(player, "loadMagazine"));
		hold("shootButton", () -> false, 0.3f);
		assertEquals(Enemy.MaxHp - GameHandle.robotHandle.damage, enemies.get(0).hp);
		assertFalse(field(field(player, "gun"), "fire"));
		assertEquals(1, ((Actor) field(field(player, "gun"), "gunLeft")).getActions().size);
	}

	@Test
	public void theMagazineReloadsWhenEmptyOrAskedButNotWhenFull() throws Exception {
		mission(53);
		tap("okBtn");
		// A full magazine ignores the reload button.
		host.tap((Actor) field(player, "magazineButton"));
		assertFalse(field(player, "loadMagazine"));

		// Holding fire for up to 6 s empties all 30 rounds; loading then starts by itself and the
		// reload actor shows on the player.
		hold("shootButton", () -> text(player, "bulletNumLabel").equals("0/30"), 6);
		assertEquals("0/30", text(player, "bulletNumLabel"));
		assertTrue(field(player, "loadMagazine"));
		assertSame(player, ((Actor) field(player, "reload")).getParent());
		// The cast truncates: a reloadTime of 2 gives 30 / 6 = 5, and one of 4 gives 30 / 12 = 2.
		assertEquals((int) (30 / (GameHandle.robotHandle.reloadTime * 3)), player.loadInterval);
		// Loading fills the magazine back to 30 within 4 s, then clears the flag and detaches the
		// reload actor.
		assertTrue(host.runUntil(() -> text(player, "bulletNumLabel").equals("30/30"), 4));
		assertFalse(field(player, "loadMagazine"));
		assertNull(((Actor) field(player, "reload")).getParent());
	}

	@Test
	public void enemiesWalkRunAndShootBackArmourFirstThenHp() throws Exception {
		mission(54);
		// Seeding before Continue makes the random draws that follow the same on every run.
		MyRandom.getInstance().setSeed(8);
		tap("okBtn");
		assertTrue(StartTest.music("audio/bgenemy.ogg").isPlaying());
		float x = enemies.get(0).getX();
		host.run(1);
		// The first enemy moves on its own within a second of play.
		assertNotEquals(x, enemies.get(0).getX(), 0);

		hold("shootButton", () -> false, 0);
		Set<Object> seen = new HashSet<>();
		// Records every enemy status it samples and always returns false, so it is OR-ed into the
		// conditions below only to sample statuses each frame.
		BooleanSupplier watch = () -> {
			for (Enemy enemy : enemies)
				seen.add(get(enemy, "status"));
			return false;
		};
		// Damage 60: the first hit empties the armour of 20, only the next takes HP.
		assertTrue(host.runUntil(() -> watch.getAsBoolean() || player.getCurrentHP() < 100, 20));
		assertEquals(0, armour());
		// Once the armour is empty, the full 60 of the hit comes off the HP.
		assertEquals(100 - 60, player.getCurrentHP());
		// Waits for the result dialog while the enemies keep shooting; by then the player is dead,
		// and the enemies must have both stood to shoot and run.
		assertTrue(host.runUntil(() -> watch.getAsBoolean() || dialog().getParent() != null, 20));
		assertTrue(seen.contains(Enemy.PlayerStatus.stand_shoot));
		assertTrue(seen.contains(Enemy.PlayerStatus.run_left) || seen.contains(Enemy.PlayerStatus.run_right));
		assertEquals(0, player.getCurrentHP());
		result(2);
	}

	/** Aims at each enemy of Scene1_Layout_1 (the scene pushed to its right edge, then to its bottom) and shoots twice. */
	@Test
	public void killingTargetNumEnemiesWinsTheRewardBackInTheWorld() throws Exception {
		mission(53);
		// Points and days are read before Continue to compare with after the win.
		int points = GameHandle.evolutHandle.getAiPoints();
		int days = GameHandle.worldHandler.days;
		tap("okBtn");
		host.drag(700, 240, -600, 0);
		// Enemies are taken in order; after the first dies, two drags of -440 in y move the scene
		// so that the second is under the scope.
		for (Enemy enemy : enemies) {
			hold("shootButton", () -> false, 0);
			host.run(0.1f);
			hold("shootButton", () -> false, 0);
			// Two hits kill each enemy, consistent with the 20 HP and damage 10 noted in the last
			// test.
			assertTrue(enemy.hp <= 0);
			if (enemy == enemies.get(0)) {
				host.drag(400, 460, 0, -440);
				host.drag(400, 460, 0, -440);
			}
		}
		result(1);
		backInWorld(points + 5);
		assertTrue(StartTest.music("audio/game.ogg").isPlaying());
		// The world's atlases are loaded again once the shot game is left.
		assertTrue(host.game().assetmanager.isLoaded("pic/game.atlas"));
		assertTrue(host.game().assetmanager.isLoaded("pic/country.atlas"));
		assertEquals(GameHandle.GameStatus.gaming, GameHandle.status);
		// play() sped the days up, and the world stays sped up: more than 3 days pass in 3 s,
		// where a normal 1.667 s day would allow fewer than 2.
		assertTrue(host.runUntil(() -> GameHandle.worldHandler.days > days + 3, 3));
	}

	@Test
	public void theLastTwoKillsAtOnceWinOnceAndAPauseThenWaitsForTheResult() throws Exception {
		mission(53);
		int points = GameHandle.evolutHandle.getAiPoints();
		tap("okBtn");
		for (Enemy enemy : enemies) {
			// Two direct hits per enemy kill both without aiming, in the same frame.
			enemy.shotted();
			enemy.shotted();
		}
		assertTrue(host.runUntil(() -> ShotStage.GAMESTATUS == GamesStatus.Success, 3));
		// Pause in the second before the result changes nothing.
		host.tap((Actor) field(stage, "pauseBtn"));
		assertEquals(GamesStatus.Success, ShotStage.GAMESTATUS);
		host.run(1.5f);
		// Both kills together still leave only one result dialog on the stage.
		assertEquals(1, count(stage.getActors(), MissionDialog.class));
		result(1);
		backInWorld(points + 5);
	}

	@Test
	public void timeOutPauseAndGiveUpReturnAsFailures() throws Exception {
		mission(55);
		int points = GameHandle.evolutHandle.getAiPoints();
		assertTrue(StartTest.music("audio/bgbuildingtop.ogg").isPlaying());
		tap("okBtn");
		// With no shot fired, the mission's timer runs out and fails it, and the failure adds no
		// points.
		result(2);
		assertEquals("0S", text(player, "time"));
		backInWorld(points);

		mission(54);
		points = GameHandle.evolutHandle.getAiPoints();
		tap("okBtn");
		// Pause opens the mission dialog on this stage; back closes it and resumes, a second back
		// pauses again, and Give up then ends the mission.
		host.tap((Actor) field(stage, "pauseBtn"));
		assertEquals(GamesStatus.Pause, ShotStage.GAMESTATUS);
		assertSame(stage, dialog().getStage());
		host.back();
		assertEquals(GamesStatus.Gaming, ShotStage.GAMESTATUS);
		assertNull(dialog().getParent());
		host.back();
		assertEquals(GamesStatus.Pause, ShotStage.GAMESTATUS);
		tap("cancelBtn");
		backInWorld(points);

		mission(53);
		points = GameHandle.evolutHandle.getAiPoints();
		// Give up also works on the briefing itself, before Continue.
		tap("cancelBtn");
		backInWorld(points);
		assertEquals(GameHandle.GameStatus.gaming, GameHandle.status);
	}

	@Test
	public void hitsTakeArmourThenHpAndTheMissionIsWonAtExactlyTargetNumKills() throws Exception {
		mission(53);
		tap("okBtn");
		// Each row holds armour, then HP, after one more hit on the player: armour goes first, and
		// 15 HP only once it is empty.
		int[][] armourAndHp = { { 5, 100 }, { 0, 100 }, { 0, 85 } };
		for (int[] expected : armourAndHp) {
			player.shoted();
			assertEquals(expected[0], armour());
			assertEquals(expected[1], player.getCurrentHP());
		}

		// HP 20, damage 10: the third shot hits a dead enemy and counts no second kill.
		for (int i = 0; i < 3; i++)
			enemies.get(0).shotted();
		// One kill of two leaves the game running even after 1.5 s.
		host.run(1.5f);
		assertEquals(GamesStatus.Gaming, ShotStage.GAMESTATUS);
		enemies.get(1).shotted();
		enemies.get(1).shotted();
		assertTrue(host.runUntil(() -> ShotStage.GAMESTATUS == GamesStatus.Success, 2));
	}
}
