/*
 * Plays whole moves on a started game. In each test play() runs the level intro, GameRun.board
 * lays a known board with row 0 all colour 3, and then columns or buttons are tapped in game
 * pixels and 40 ms frames are run. Results are read from GameScene's private fields: the board
 * array, the character, the state value, the score, timers and the background music player.
 */
package com.oblario;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.media.MediaPlayer;

import com.bravotix.GameScene;
import com.game.LevelManger;
import com.game.diamond.Diamond;
import com.game.diamond.DiamondSource;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Picking up, pushing, clears, specials, bonuses, the rising board, levels, pause and mute, each
 * played by touch on the started program.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w960dp-h540dp-land")
public class PlayJobsTest {
	private final GameRun run = new GameRun();

	/** Column 0 holds a red with two greens below it. */
	private static final String[] TWO_GREENS_ON_RED = { "3333333333", "1.........", "2.........",
			"2........." };

	private static com.game.Character character(GameScene game) {
		return GameRun.get(game, "character");
	}

	private static int state(GameScene game) {
		return GameRun.get(game, "currState");
	}

	/**
	 * Reaches the music player through the scene's sound holder; the tests check only whether it
	 * is playing.
	 */
	private static MediaPlayer music(GameScene game) {
		return GameRun.get(GameRun.get(game, "gameSound"), "bgMusic");
	}

	@Test
	public void tapWithEmptyHandsPicksUpTheLowestRunOfOneColour() throws InterruptedException {
		GameScene game = run.play();
		Diamond[][] map = GameRun.board(game, TWO_GREENS_ON_RED);
		Diamond low = map[3][0];
		// The two greens at rows 2 and 3 are taken as one run, lowest first, and the red above
		// stays.
		run.tapColumn(0);
		assertEquals(2, character(game).getBlocksNum());
		assertSame(low, character(game).pushDiamonds().get(0));
		assertNull(map[2][0]);
		assertNull(map[3][0]);
		assertEquals(1, map[1][0].getColor());
	}

	@Test
	public void tapElsewhereWalksAndPushesTheBlocksIn() throws InterruptedException {
		GameScene game = run.play();
		Diamond[][] map = GameRun.board(game, TWO_GREENS_ON_RED);
		// After the pickup, tapping column 3 walks there and pushes both greens in under row 0, at
		// rows 1 and 2.
		run.tapColumn(0);
		run.tapColumn(3);
		assertEquals(3, character(game).getCol());
		assertEquals(0, character(game).getBlocksNum());
		assertEquals(2, map[1][3].getColor());
		assertEquals(2, map[2][3].getColor());
		// The pushed block's own column is updated along with its slot in the array.
		assertEquals(3, map[2][3].getCol());
	}

	@Test
	public void pushIntoTheOwnColumnAfterARiseDropsTheBlocksPastTheBoard()
			throws InterruptedException {
		GameScene game = run.play();
		// column 0 holds eleven reds and blues and three greens at rows 12 to 14
		Diamond[][] map = GameRun.board(game, "3333333333", "1.........", "3.........",
				"1.........", "3.........", "1.........", "3.........", "1.........",
				"3.........", "1.........", "3.........", "1.........", "2.........",
				"2.........", "2.........");
		// This takes the three greens; 301 frames then let a row rise, moving the red at row 11
		// down to row 12.
		run.tapColumn(0);
		run.frames(301);
		assertEquals(1, map[12][0].getColor());
		// Pushing back into the same column leaves nothing carried and greens at rows 13 and 14
		// only.
		run.tapColumn(0);
		assertEquals(0, character(game).getBlocksNum());
		assertEquals(2, map[13][0].getColor());
		assertEquals(2, map[14][0].getColor());
	}

	@Test
	public void fourOfOneColourClearAndTheClosedGapChains() throws InterruptedException {
		GameScene game = run.play();
		// The one from column 8 pushed into column 4 makes ones at columns 1 to 4; the greens in
		// row 2 then close the gap.
		Diamond[][] map = GameRun.board(game, "3333333333", "2111....1.", ".222......",
				".3........");
		Diamond blue = map[3][1];
		run.tapColumn(8);
		run.tapColumn(4);
		// The move at once enters state value 2, with 40 points and one score tip.
		assertEquals(2, state(game));
		assertEquals(40, (int) GameRun.get(game, "score"));
		ArrayList<?> scoreTips = GameRun.get(GameRun.get(game, "scoreAnimation"), "scoreArr");
		assertEquals(1, scoreTips.size());
		run.frames(1);
		assertTrue((float) GameRun.get(scoreTips.get(0), "y") < 350);
		// the greens close the gap, join the green at column 0 and clear as a chain of two
		run.frames(10);
		ArrayList<?> combTips = GameRun.get(GameRun.get(game, "scoreAnimation"), "combArr");
		assertEquals(1, combTips.size());
		// The second clear of the chain scores 2 * 40, for 120 in all.
		assertEquals(40 + 2 * 40, (int) GameRun.get(game, "score"));
		run.frames(10);
		assertEquals(1, state(game));
		// After both clears, only the blue that rose from row 3 is left in row 1 across columns 0
		// to 4.
		for (int c = 0; c < 5; c++) {
			assertTrue(c == 1 || map[1][c] == null);
		}
		assertSame(blue, map[1][1]);
	}

	@Test
	public void specialBlocksClearTheirRowOrColumnOrRecolourIt() throws InterruptedException {
		GameScene game = run.play();
		Diamond[][] map = GameRun.board(game, "3333333333", "2121212..l");
		// Pushing the left-right block into column 7 is expected to empty all of row 1, even
		// though its blocks alternate colours.
		run.tapColumn(9);
		run.tapColumn(7);
		run.frames(11);
		for (int c = 0; c < 10; c++) {
			assertNull(map[1][c]);
		}
		map = GameRun.board(game, "3333333333", "1........u", "2.........", "1.........");
		// The up-down block pushed under column 0 empties rows 1 to 4 of that column, the pushed
		// block included.
		run.tapColumn(9);
		run.tapColumn(0);
		run.frames(11);
		for (int r = 1; r < 5; r++) {
			assertNull(map[r][0]);
		}
		map = GameRun.board(game, "3333333333", "2........c", "1.........");
		// The colour block pushed under column 0 leaves rows 1 to 3 as normal blocks of colour 1.
		run.tapColumn(9);
		run.tapColumn(0);
		for (int r = 1; r < 4; r++) {
			assertEquals(Diamond.TYPE_NORMAL, map[r][0].getType());
			assertEquals(1, map[r][0].getColor());
		}
	}

	@Test
	public void clearedGoldBuildsTheTowerAndExtraTimeRestartsTheCountdown()
			throws InterruptedException {
		GameScene game = run.play();
		// Eleven ones carry gold, eight in row 1 and three in row 2, and the one at column 9
		// carries extra time.
		Diamond[][] map = GameRun.board(game, "3333333333", "11111111.1", "111.......");
		DiamondSource source = GameRun.get(game, "diamondSource");
		for (int c = 0; c < 8; c++) {
			map[1][c].setGoldBitmap(source.getGoldBitmap());
		}
		for (int c = 0; c < 3; c++) {
			map[2][c].setGoldBitmap(source.getGoldBitmap());
		}
		map[1][9].setAddTimeBitmap(source.getAddTimeBitmap());
		// Twenty frames run before the move, so a period of 0 afterwards shows that the extra time
		// restarted the countdown.
		run.frames(20);
		run.tapColumn(9);
		run.tapColumn(8);
		assertEquals(0, (int) GameRun.get(game, "period"));
		// All eleven gold blocks are counted, and they build one tower.
		assertEquals(11, (int) GameRun.get(game, "goldNum"));
		assertEquals(1, (int) GameRun.get(GameRun.get(game, "tower"), "currIndex"));
		assertEquals(1, (int) GameRun.get(GameRun.get(game, "towerInfor"), "towerNumber"));
	}

	@Test
	public void aRowRisesEveryCountdownAndReachingTheBottomLoses() throws InterruptedException {
		GameScene game = run.play();
		Diamond[][] map = GameRun.get(game, "mapArr");
		Diamond top = map[0][4];
		// Column 0 is filled from row 6 to row 13, so one rise carries it to the bottom row.
		for (int r = 6; r < 14; r++) {
			map[r][0] = new Diamond(1, 0, r, GameRun.get(game, "diamondSource"));
		}
		// After 150 frames the hopper reads 50 percent; 151 more frames pass the full countdown.
		run.frames(150);
		assertEquals(50, (int) GameRun.get(GameRun.get(game, "hopper"), "percent"));
		run.frames(151);
		// The rise moves each block down one row and brings a new block into row 0.
		assertSame(top, map[1][4]);
		assertEquals(1, top.getRow());
		assertTrue(map[0][4] != top);
		// Reaching the bottom sets the state value 7 and the character's lose state, and stops the
		// music.
		assertEquals(7, state(game));
		assertEquals(com.game.Character.STATE_LOSE,
				(int) GameRun.get(character(game), "currentState"));
		assertFalse(music(game).isPlaying());
	}

	@Test
	public void enoughClearsRaiseTheLevel() throws InterruptedException {
		GameScene game = run.play();
		// The board holds 30 ones, level 1's target; tapping column 9 twice picks up its one and
		// pushes it back to clear them together.
		GameRun.board(game, "3333333333", "1111111111", "111111111.", "111111111.", "11........");
		run.tapColumn(9);
		run.tapColumn(9);
		run.frames(10);
		assertEquals(2, (int) GameRun.get(game, "currLevel"));
		assertTrue(GameRun.get(GameRun.get(game, "levelNumber"), "isFlashing"));
		// Level 2's data is loaded: a target of 70 and four colours.
		assertEquals(70, LevelManger.levelTarget);
		assertEquals(4, LevelManger.colors);
	}

	@Test
	public void pauseStopsPlayAndContinueResumesIt() throws InterruptedException {
		GameScene game = run.play();
		// (915, 55) is the pause button: the state value becomes 3 and the music stops.
		run.tap(915, 55);
		assertEquals(3, state(game));
		assertFalse(music(game).isPlaying());
		int period = GameRun.get(game, "period");
		// Ten paused frames leave the countdown unchanged.
		run.frames(10);
		assertEquals(period, (int) GameRun.get(game, "period"));
		// Tapping the middle of the area continues play and restarts the music.
		run.tap(480, 270);
		assertEquals(1, state(game));
		assertTrue(music(game).isPlaying());
	}

	@Test
	public void muteSilencesTheGameAndShowsItOnTheButton() throws InterruptedException {
		GameScene game = run.play();
		// (840, 55) toggles sound; one frame redraws the button, whose pixel at (817, 32) is red
		// while muted and green once sound is back.
		run.tap(840, 55);
		run.frames(1);
		assertFalse(music(game).isPlaying());
		assertEquals(Color.rgb(170, 40, 40), run.pixel(817, 32));
		run.tap(840, 55);
		run.frames(1);
		assertTrue(music(game).isPlaying());
		assertEquals(Color.rgb(30, 140, 60), run.pixel(817, 32));
	}
}
