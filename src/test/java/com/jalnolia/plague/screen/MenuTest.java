/*
 * Covers the start page's jobs from a launched game: settings, exit, more games, daily bonus,
 * limited sale, coin store and ads. Tests read widget state with field reflection and check both
 * Setting.settingData and the copy stored on disk, read through saved(). Platform calls are seen
 * in Platform.requests, and purchases through the Store.paid flag, which buyPaid sets only for one
 * tap and a 0.3 second run. The exit test puts in its own SecurityManager, so that System.exit
 * throws instead of ending the JVM.
 */
package com.jalnolia.plague.screen;

import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.doodlemobile.gamecenter.Platform;
import com.jalnolia.plague.actors.CoinLabel;
import com.jalnolia.plague.actors.MainScreenBtn;
import com.doodlemobile.gamecenter.billing.Store;
import com.doodlemobile.gamecenter.cache.DGlobalPrefences;
import com.jalnolia.plague.dialog.CreditsDialog;
import com.jalnolia.plague.dialog.DaliyBonusDialog;
import com.jalnolia.plague.dialog.ExitDialog;
import com.jalnolia.plague.dialog.LimitSaleDialog;
import com.jalnolia.plague.dialog.SettingDialog;
import com.jalnolia.plague.dialog.StoreCoinDialog;
import com.jalnolia.plague.resource.AudioProcess;
import com.jalnolia.plague.resource.MusicAsset;
import com.jalnolia.plague.resource.Setting;

import org.junit.Test;

import java.security.Permission;

import static com.badlogic.gdx.backends.android.GameHost.field;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

/** The main menu's jobs, each from the launched game's start page. */
public class MenuTest extends GameTest {

	Music menuMusic() throws Exception {
		// Finds the menu track's asset by its index in music_names and reads its private music
		// field, so tests can ask whether that track is playing.
		return field(AudioProcess.musicAssets.get(AudioProcess.music_names.indexOf(AudioProcess.MusicName.menu)), "music");
	}

	@Test
	public void settingsSwitchSoundMusicAndNotificationAndOpenCredits() throws Exception {
		toMenu(true);
		host.tap(start().settingBtn);
		SettingDialog dialog = (SettingDialog) menu.dialog;
		Actor sound = field(dialog, "sound"), music = field(dialog, "music"), notification = field(dialog, "notification");

		// With sound off, a UI sound played 0.3 seconds later is not queued.
		host.tap(sound);
		assertFalse(Setting.settingData.soundOn);
		host.run(0.3f);
		AudioProcess.playSound(AudioProcess.SoundName.uiBtn, 1);
		assertTrue(AudioProcess.soundQueue.isEmpty());

		// The music switch stops and restarts the menu track at once, not on the next frame.
		assertTrue(menuMusic().isPlaying());
		host.tap(music);
		assertFalse(Setting.settingData.musicOn);
		assertFalse(menuMusic().isPlaying());
		host.tap(music);
		assertTrue(menuMusic().isPlaying());

		// The notification switch is stored off. After close, the reopened dialog is a new one,
		// and its switch shows closed.
		host.tap(notification);
		assertFalse(Setting.settingData.notifactionOn);
		host.tap((Actor) field(dialog, "close"));
		assertNull(dialog.getParent());
		host.tap(start().settingBtn);
		assertFalse((Boolean) field(field(menu.dialog, "notification"), "open"));

		host.tap((Actor) field(menu.dialog, "credits"));
		assertTrue(menu.dialog instanceof CreditsDialog);
	}

	@Test
	public void backKeyAsksBeforeExitAndYesSavesThenExits() throws Exception {
		toMenu(true);
		// Back on the start page opens an exit dialog instead of leaving, and No removes it.
		host.back();
		ExitDialog exit = (ExitDialog) menu.dialog;
		Actor yes = field(exit, "yesBtn");
		assertEquals(140, yes.getY(), 0);
		host.tap((Actor) field(exit, "noBtn"));
		assertNull(exit.getParent());

		host.back();
		exit = (ExitDialog) menu.dialog;
		// More games from the exit dialog sends request 2 to Platform, but isMoreGame is not saved
		// yet.
		host.tap((Actor) field(exit, "moregamesBtn"));
		host.run(0.1f);
		assertTrue(Platform.requests.contains(2));
		assertFalse(saved().isMoreGame);

		// The replacement manager turns System.exit into a SecurityException that carries the
		// status and allows every other permission, so Yes can be watched without the JVM ending.
		// finally puts the previous manager back even when the test fails.
		SecurityManager before = System.getSecurityManager();
		System.setSecurityManager(new SecurityManager() {
			@Override
			public void checkExit(int status) {
				throw new SecurityException("exit " + status);
			}

			@Override
			public void checkPermission(Permission perm) {
			}
		});
		try {
			host.tap((Actor) field(exit, "yesBtn"));
			fail("the game did not exit");
		} catch (SecurityException e) {
			assertEquals("exit 0", e.getMessage());
		} finally {
			System.setSecurityManager(before);
		}
		// Since exit threw before returning, a saved isMoreGame shows that the save ran before the
		// exit call.
		assertTrue(saved().isMoreGame);
	}

	@Test
	public void moreGamesAsksThePlatformAndHidesTheRedDot() throws Exception {
		toMenu(true);
		// The button draws its red dot after the second toMenu.
		toMenu(true);
		MainScreenBtn moreGame = start().moreGame;
		assertTrue((Boolean) field(moreGame, "drawRedDot"));

		// Tapping sends request 2 and sets isMoreGame. The dot goes away, and a MainScreenBtn
		// built afterwards has none either, so the flag follows the setting.
		host.tap(moreGame);
		host.run(0.1f);
		assertTrue(Platform.requests.contains(2));
		assertTrue(Setting.settingData.isMoreGame);
		assertFalse((Boolean) field(moreGame, "drawRedDot"));
		assertFalse((Boolean) field(new MainScreenBtn(1, moreGame.getStyle()), "drawRedDot"));
	}

	@Test
	public void dailyBonusGivesEachStreakDayOnce() throws Exception {
		// toMenu(false) opens the daily bonus dialog on day 0.
		toMenu(false);
		DaliyBonusDialog dialog = (DaliyBonusDialog) menu.dialog;
		assertEquals(0, (int) (Integer) field(dialog, "dayNum"));
		// Two claim taps credit 10 coins once, both in memory and on disk. After 0.8 seconds the
		// dialog is gone, and the bonus day count for the current server time reads -1.
		host.tap((Actor) field(dialog, "claimBtn"));
		host.tap((Actor) field(dialog, "claimBtn"));
		assertEquals(10, Setting.settingData.getCoins());
		assertEquals(10, saved().getCoins());
		host.run(0.8f);
		assertNull(dialog.getParent());
		assertEquals(-1, DGlobalPrefences.GetBonusDayCount(DGlobalPrefences.serverTime));

		// From level select, the day claimed today shows ticked, and only it.
		LevelGroup levels = toLevelSelect();
		host.tap((Actor) field(levels, "bonusBtn"));
		// Only one day actor has status 1, and claiming again adds nothing.
		int ticks = 0;
		for (Object day : (Object[]) field(menu.dialog, "dayActors"))
			if ((Integer) field(day, "status") == 1)
				ticks++;
		assertEquals(1, ticks);
		host.tap((Actor) field(menu.dialog, "claimBtn"));
		assertEquals(10, Setting.settingData.getCoins());

		// Moving server time forward 86400 seconds, one day, makes the dialog offer day 1. Tapping
		// that day raises prop 0 to 2 and leaves coins at 10.
		DGlobalPrefences.serverTime += 86400;
		host.tap((Actor) field(levels, "bonusBtn"));
		assertEquals(1, (int) (Integer) field(menu.dialog, "dayNum"));
		host.tap(((Actor[]) field(menu.dialog, "dayActors"))[1]);
		assertEquals(2, Setting.settingData.getProp(0));
		assertEquals(10, Setting.settingData.getCoins());
	}

	@Test
	public void limitedSaleNeeds120CoinsAndGivesPropsAndCoins() throws Exception {
		toMenu(true);
		// With no coins, the sale's buy button leads to the coin store and the sale stays
		// unbought.
		host.tap(start().btnBonus);
		host.tap((Actor) field(menu.dialog, "buyBtn"));
		assertTrue(menu.dialog instanceof StoreCoinDialog);
		assertFalse(Setting.settingData.limitSaleGet);

		// A paid pack brings the offer back, and the sale is saved as bought with what it gives.
		buyPaid((StoreCoinDialog) menu.dialog, 1);
		// runUntil waits up to 1 second for the sale dialog to be back on the stage after the paid
		// pack.
		assertTrue(host.runUntil(() -> menu.dialog instanceof LimitSaleDialog && menu.dialog.getParent() != null, 1));
		LimitSaleDialog sale = (LimitSaleDialog) menu.dialog;
		host.tap((Actor) field(sale, "buyBtn"));
		// Pack 1 gives 130 coins, as the coin store test shows. Then 130 minus the sale's 120 plus
		// the 50 coins it gives leaves 60. The bonus button leaves the start page.
		assertEquals(60, Setting.settingData.getCoins());
		assertEquals(3, Setting.settingData.getProp(0));
		assertEquals(2, Setting.settingData.getProp(2));
		assertTrue(saved().limitSaleGet);
		assertNull(sale.getParent());
		assertNull(start().btnBonus.getParent());
	}

	@Test
	public void coinStoreCreditsOnlyAPaidPurchase() throws Exception {
		toMenu(true);
		// Goes to level select and back, with 0.5 seconds to settle. The level group's coin widget
		// is still used for its add button and its label.
		LevelGroup levels = toLevelSelect();
		host.back();
		host.run(0.5f);
		host.tap((Actor) field(field(levels, "coin"), "add"));
		StoreCoinDialog store = (StoreCoinDialog) menu.dialog;
		Actor[] items = field(store, "items");

		// An unpaid tap on pack 1 credits nothing.
		host.tap((Actor) field(items[1], "btn"));
		host.run(0.3f);
		assertEquals(0, Setting.settingData.getCoins());
		// A paid pack 1 gives 130 coins and sets adFree, and the coin label shows the new total.
		buyPaid(store, 1);
		assertEquals(130, Setting.settingData.getCoins());
		assertTrue(Setting.settingData.adFree);
		assertEquals(130, saved().getCoins());
		assertEquals("130", ((CoinLabel) field(levels, "coin")).getText().toString());

		// The first pack is not ad-free, but ad-free stays bought.
		buyPaid(store, 0);
		assertEquals(180, saved().getCoins());
		assertTrue(saved().adFree);
	}

	/** Taps a coin pack's price, answered paid by the billing stand-in. */
	void buyPaid(StoreCoinDialog store, int pack) throws Exception {
		// finally clears Store.paid, so a tap that throws still leaves later purchases unpaid.
		Store.paid = true;
		try {
			host.tap((Actor) field(((Actor[]) field(store, "items"))[pack], "btn"));
			host.run(0.3f);
		} finally {
			Store.paid = false;
		}
	}

	@Test
	public void adsAreAskedForUnlessAdFree() throws Exception {
		toMenu(true);
		toLevelSelect();
		host.run(0.1f);
		// Level select sends requests 9 and 5. Once adFree is saved and the menu is launched
		// again, neither of them is sent.
		assertTrue(Platform.requests.contains(9));
		assertTrue(Platform.requests.contains(5));

		Setting.settingData.adFree = true;
		Setting.saveData();
		toMenu(true);
		toLevelSelect();
		host.run(0.1f);
		assertFalse(Platform.requests.contains(9) || Platform.requests.contains(5));
	}
}
