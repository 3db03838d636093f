package com.oblario;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewGroup;

import com.bravotix.BasicScene;
import com.bravotix.GameScene;
import com.game.diamond.Diamond;
import com.game.diamond.DiamondSource;

import java.lang.reflect.Field;
import java.time.Duration;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * Plays the program as a person would: launches MainActivity, taps MainView in game pixels and
 * runs frames of its 40 ms loop. Reads what a scene holds through its fields.
 */
class GameRun {
	final ActivityController<MainActivity> activity;
	final MainView view;

	GameRun() {
		// Robolectric's MediaPlayer plays only media it is told about: every sound lasts a second
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
		activity = Robolectric.buildActivity(MainActivity.class).setup();
		view = (MainView) ((ViewGroup) activity.get().findViewById(android.R.id.content))
				.getChildAt(0);
		// One frame so the menu is drawn before any pixel is read.
		frames(1);
	}

	void frames(int count) {
		for (int i = 0; i < count; i++) {
			// Advances the looper clock one frame time, running the frame posted for it.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(40));
		}
	}

	/** Taps the view at a point of the 960 x 540 game area. */
	void tap(float x, float y) {
		long now = SystemClock.uptimeMillis();
		MotionEvent event = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN,
				x * view.getWidth() / 960, y * view.getHeight() / 540, 0);
		view.dispatchTouchEvent(event);
		event.recycle();
	}

	BasicScene scene() {
		return get(view, "currScene");
	}

	/** Taps Start on the menu and runs frames until the loading scene hands over. */
	GameScene startGame() throws InterruptedException {
		tap(480, 270);
		// Sleeping lets the building thread finish, and each frame runs the posted handover. 500
		// tries allow about five seconds.
		for (int i = 0; i < 500 && !(scene() instanceof GameScene); i++) {
			Thread.sleep(10);
			frames(1);
		}
		return (GameScene) scene();
	}

	/** Taps the middle of a board column. */
	void tapColumn(int col) {
		// Columns are 75 game pixels apart: column 0 is tapped at x 57, column 9 at 732.
		tap(57 + 75 * col, 300);
	}

	/**
	 * Lays a known board into the running game, a string a row from row 0 and a character a
	 * column: . empty, 1 to 7 a colour, h hard, u up-down, l left-right, c colour block.
	 */
	static Diamond[][] board(GameScene game, String... rows) {
		Diamond[][] map = get(game, "mapArr");
		DiamondSource source = get(game, "diamondSource");
		for (int r = 0; r < 15; r++) {
			for (int c = 0; c < 10; c++) {
				// Rows past those given are cleared, so the whole 15 x 10 board is replaced.
				char kind = r < rows.length ? rows[r].charAt(c) : '.';
				Diamond block = kind == '.' ? null
						: new Diamond(Character.isDigit(kind) ? kind - '0' : 1, c, r, source);
				if (kind == 'h') {
					block.setToHardBlock(source);
				} else if (kind == 'u') {
					block.setToUp(source);
				} else if (kind == 'l') {
					block.setToLeftAndRight(source);
				} else if (kind == 'c') {
					block.setToAllColor(source);
				}
				map[r][c] = block;
			}
		}
		return map;
	}

	/** Starts a game and runs frames through the level intro until play begins. */
	GameScene play() throws InterruptedException {
		GameScene game = startGame();
		// State 1 is play; up to 100 frames allow for the level intro.
		for (int i = 0; i < 100 && (int) get(game, "currState") != 1; i++) {
			frames(1);
		}
		return game;
	}

	/** The colour of a pixel of the game area as last drawn. */
	int pixel(int x, int y) {
		Bitmap bitmap = get(view, "sceneBitmap");
		return bitmap.getPixel(x, y);
	}

	@SuppressWarnings("unchecked")
	static <T> T get(Object owner, String name) {
		try {
			return (T) field(owner, name).get(owner);
		} catch (IllegalAccessException e) {
			throw new AssertionError(e);
		}
	}

	private static Field field(Object owner, String name) {
		// Walks up the class chain, so fields of BasicScene and of anonymous subclasses are found.
		for (Class<?> c = owner.getClass(); c != null; c = c.getSuperclass()) {
			try {
				Field f = c.getDeclaredField(name);
				f.setAccessible(true);
				return f;
			} catch (NoSuchFieldException e) {
				// look in the superclass
			}
		}
		throw new AssertionError("no field " + name);
	}
}
