package com.oblario;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.media.MediaPlayer;

import com.bravotix.GameScene;
import com.bravotix.LoadingScene;
import com.bravotix.MenuScene;
import com.game.LevelManger;
import com.game.diamond.Diamond;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** Launch, a new game, and Back to the menu after a lost game. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w960dp-h540dp-land")
public class StartFlowTest {

	@Test
	public void launchShowsTheMenu() {
		GameRun run = new GameRun();
		assertTrue(run.scene() instanceof MenuScene);
		// the Start button is drawn in the middle of the menu
		assertEquals(Color.rgb(30, 140, 60), run.pixel(385, 245));
		assertEquals(Color.rgb(24, 40, 72), run.pixel(10, 10));
	}

	@Test
	public void startLoadsAndPlaysLevelOne() throws InterruptedException {
		GameRun run = new GameRun();
		run.tap(480, 270);
		// The loading scene is current right after the tap, before the build ends.
		assertTrue(run.scene() instanceof LoadingScene);
		GameScene game = run.startGame();
		// The build has raised progress to 100 before handing over.
		assertEquals(100, run.view.loadingScene.press);
		assertEquals(1, (int) GameRun.get(game, "currLevel"));
		Diamond[][] map = GameRun.get(game, "mapArr");
		for (int c = 0; c < 10; c++) {
			assertTrue(map[5][c] != null);
			assertNull(map[6][c]);
		}
		MediaPlayer music = GameRun.get(GameRun.get(game, "gameSound"), "bgMusic");
		assertTrue(music.isPlaying());
		// the "准备!" and "开始!" intro holds play for 45 frames
		int intro = GameRun.get(game, "levelInCount");
		// levelInCount has already advanced during startGame's frames, so only the rest of the
		// intro is run.
		run.frames(44 - intro);
		assertEquals(4, (int) GameRun.get(game, "currState"));
		run.frames(1);
		assertEquals(1, (int) GameRun.get(game, "currState"));
		// closing the Activity stops the loop and disposes the game
		run.activity.destroy();
		run.frames(2);
		assertNull(GameRun.get(game, "mapArr"));
	}

	@Test
	public void backAfterLosingShowsTheMenuAndStartPlaysAgain() throws InterruptedException {
		GameRun run = new GameRun();
		GameScene game = run.startGame();
		run.frames(45);
		// a full column reaches row 14 when the next row rises
		Diamond[][] map = GameRun.get(game, "mapArr");
		for (int r = 6; r < 14; r++) {
			map[r][0] = new Diamond(1, 0, r, GameRun.get(game, "diamondSource"));
		}
		run.frames(301);
		assertEquals(7, (int) GameRun.get(game, "currState"));
		// (350, 298) is the lose screen's Back button.
		run.tap(350, 298);
		assertTrue(run.scene() instanceof MenuScene);
		assertNull(GameRun.get(game, "mapArr"));
		GameScene again = run.startGame();
		assertNotSame(game, again);
		assertEquals(1, (int) GameRun.get(again, "currLevel"));
		// menuToGame clears levelTarget, so level 1 gives 30 again instead of adding to the last
		// game's total.
		assertEquals(30, LevelManger.levelTarget);
	}
}
