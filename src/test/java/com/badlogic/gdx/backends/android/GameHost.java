package com.badlogic.gdx.backends.android;

import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.badlogic.gdx.graphics.GL10;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.GdxNativesLoader;
import com.doodlemobile.gamecenter.cache.DGlobalPrefences;
import com.jalnolia.plague.MainActivity;
import com.jalnolia.plague.PlagueIncGame;
import com.jalnolia.plague.resource.Setting;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import static org.robolectric.Shadows.shadowOf;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.nio.IntBuffer;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * Test host: plays the device's part for the game under Robolectric. A GL stand-in answers the
 * calls libGDX makes (Robolectric has no OpenGL), gives AndroidGraphics its surface and draws its
 * frames in real time; touches and keys go to the game's view as a player's would.
 */
public class GameHost {
	static int lastId = 0;

	/** GL ES 1.x stand-in: names for glGen*, 2048 for the texture limit, defaults for the rest. */
	public static final javax.microedition.khronos.opengles.GL10 GL = (javax.microedition.khronos.opengles.GL10) Proxy
			.newProxyInstance(GameHost.class.getClassLoader(), new Class[] {
					javax.microedition.khronos.opengles.GL10.class, javax.microedition.khronos.opengles.GL11.class },
					(proxy, method, args) -> {
						String name = method.getName();
						if (name.equals("glGetString"))
							return "GL stand-in";
						if (name.equals("glGetIntegerv") && (Integer) args[0] == GL10.GL_MAX_TEXTURE_SIZE)
							put(args[1], 2048, args.length > 2 ? (Integer) args[2] : 0);
						if (name.startsWith("glGen"))
							for (int i = 0; i < (Integer) args[0]; i++)
								put(args[1], ++lastId, i + (args.length > 2 ? (Integer) args[2] : 0));
						if (name.equals("toString"))
							return "GL stand-in";
						Class<?> type = method.getReturnType();
						if (type == boolean.class)
							return false;
						if (type == int.class)
							return 0;
						if (type == float.class)
							return 0f;
						return null;
					});

	static void put(Object target, int value, int index) {
		if (target instanceof IntBuffer)
			((IntBuffer) target).put(index, value);
		else
			((int[]) target)[index] = value;
	}

	public final ActivityController<MainActivity> controller;
	public final MainActivity activity;
	public final AndroidGraphics graphics;
	Object lastScreen;

	/** Starts MainActivity as Android does, the GL surface not yet there. */
	public GameHost() {
		// What a new process starts with, whatever an earlier test left in these statics.
		Setting.settingData = null;
		Setting.onLine = false;
		DGlobalPrefences.serverTime = 0;
		GdxNativesLoader.disableNativesLoading = true;
		ShadowMediaPlayer.setMediaInfoProvider((DataSource source) -> new ShadowMediaPlayer.MediaInfo(3600000, 0));
		controller = Robolectric.buildActivity(MainActivity.class).setup();
		activity = controller.get();
		graphics = activity.graphics;
	}

	/** Hands AndroidGraphics the GL stand-in, as its surface would be created. */
	public GameHost setupGL() throws Exception {
		Method setup = AndroidGraphics.class.getDeclaredMethod("setupGL", javax.microedition.khronos.opengles.GL10.class);
		setup.setAccessible(true);
		setup.invoke(graphics, GL);
		return this;
	}

	/** Gives the surface its 800x480 size: the game is created. */
	public GameHost start() throws Exception {
		setupGL();
		graphics.onSurfaceChanged(GL, 800, 480);
		frame();
		return this;
	}

	/** The game the activity runs. */
	public PlagueIncGame game() {
		return (PlagueIncGame) activity.listener;
	}

	/** Draws one frame, and prints the name of a screen the game has just come to. */
	public void frame() {
		graphics.onDrawFrame(GL);
		Object screen = game().getCurrScreen();
		if (screen != null && screen != lastScreen) {
			System.out.println("screen: " + screen.getClass().getSimpleName());
			lastScreen = screen;
		}
	}

	/** Draws frames at about 60 a second for the given real seconds; the main thread runs meanwhile. */
	public void run(float seconds) {
		long end = System.nanoTime() + (long) (seconds * 1e9);
		while (System.nanoTime() < end) {
			frame();
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
			try {
				Thread.sleep(16);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}
	}

	/** Draws frames until done holds, for at most the given real seconds; tells whether it holds. */
	public boolean runUntil(BooleanSupplier done, float seconds) {
		long end = System.nanoTime() + (long) (seconds * 1e9);
		while (!done.getAsBoolean() && System.nanoTime() < end)
			run(0.016f);
		return done.getAsBoolean();
	}

	/** A tap on the middle of an actor of the 800x480 stage. */
	public void tap(Actor actor) {
		tap(actor, actor.getWidth() / 2, actor.getHeight() / 2);
	}

	/** A tap on an actor at a point of its own coordinates. */
	public void tap(Actor actor, float x, float y) {
		Vector2 point = actor.localToStageCoordinates(new Vector2(x, y));
		tap(point.x, 480 - point.y);
	}

	/** A finger put down at screen point (x, y), moved by (dx, dy) in ten steps, then lifted. */
	public void drag(float x, float y, float dx, float dy) {
		touch(MotionEvent.ACTION_DOWN, x, y);
		for (int i = 1; i <= 10; i++)
			touch(MotionEvent.ACTION_MOVE, x + dx * i / 10, y + dy * i / 10);
		touch(MotionEvent.ACTION_UP, x + dx, y + dy);
	}

	/** Reads a field the game keeps to itself. */
	@SuppressWarnings("unchecked")
	public static <T> T field(Object owner, String name) throws Exception {
		for (Class<?> type = owner.getClass(); ; type = type.getSuperclass())
			try {
				Field field = type.getDeclaredField(name);
				field.setAccessible(true);
				return (T) field.get(owner);
			} catch (NoSuchFieldException e) {
				if (type.getSuperclass() == null)
					throw e;
			}
	}

	/** A finger put down and lifted at screen point (x, y), y counted from the top. */
	public void tap(float x, float y) {
		touch(MotionEvent.ACTION_DOWN, x, y);
		touch(MotionEvent.ACTION_UP, x, y);
	}

	public void touch(int action, float x, float y) {
		long now = SystemClock.uptimeMillis();
		graphics.view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
		frame();
	}

	public void back() {
		graphics.view.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		graphics.view.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		frame();
	}
}
