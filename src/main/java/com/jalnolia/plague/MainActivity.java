/*
 * Launch activity: it runs all of `ADActivity`'s setup, then starts the libGDX game and pauses or
 * resumes it as window focus changes.
 */
package com.jalnolia.plague;

import android.os.Bundle;
import android.view.WindowManager;

import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.jalnolia.plague.data.Record;

public class MainActivity extends ADActivity
{
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		// Must run first so the platform and billing store are ready before the game is created.
		super.onCreate(savedInstanceState);

		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		AndroidApplicationConfiguration cfg = new AndroidApplicationConfiguration();
		// With `useGL20` false, libGDX runs on OpenGL ES 1.x.
		cfg.useGL20 = false;
		initialize(new PlagueIncGame(this), cfg);
		Record.onCreate();

	}
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// Uses the `game` field that `setGame` assigns; gaining focus resumes the game and losing
		// it pauses.
		if (hasFocus)
			game.resume();
		else game.pause();
	}
}
