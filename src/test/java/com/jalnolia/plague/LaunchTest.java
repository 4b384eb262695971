package com.jalnolia.plague;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.android.GameHost;
import com.doodlemobile.gamecenter.Platform;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

	@Test
	public void mainActivityStartsTheGameOnItsGraphics() throws Exception {
		// No surface size is given and no frame drawn.
		GameHost host = new GameHost().setupGL();

		assertTrue(host.activity.game instanceof PlagueIncGame);
		assertSame(host.activity, PlagueIncGame.activity);
		assertNotNull(host.activity.billHandler);
		assertSame(host.activity, Platform.getActivity());
		assertSame(host.graphics, Gdx.graphics);
		assertNotNull(Gdx.gl10);
	}
}
