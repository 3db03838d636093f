/*
 * Checks game rules part by part under Robolectric with native graphics on a 960 x 540 landscape
 * screen. The parts covered are level data and generated rows, the character's frame timing, the
 * ring-by-ring blast and its callback, the digit and tower displays, and the hard, special and
 * walking rules. Most tests build parts directly around a GameScene made by scene() and read
 * private fields through GameRun.get. The last test plays a started game by touch through GameRun.
 */
package com.oblario;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;

import com.bravotix.GameScene;
import com.bravotix.LoadingScene;
import com.game.LevelManger;
import com.game.bomb.BombManger;
import com.game.bomb.BombOneByOne;
import com.game.diamond.Diamond;
import com.game.diamond.DiamondSource;
import com.game.score.AddScoreTip;
import com.game.scoreBoard.NumberSource;
import com.game.scoreBoard.ScoreNumber;
import com.game.scoreBoard.TowerInfor;
import com.game.ui.Tower;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** The rules that play rests on, part by part. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w960dp-h540dp-land")
public class GameRulesTest {
	private final GameRun run = new GameRun();
	/**
	 * Raised by the overriding callback in scene(); the blast test reads it after manager steps.
	 */
	private int callbacks = 0;

	/** A game scene built outside the menu flow; it counts the blast callbacks it gets. */
	private GameScene scene() {
		// Set by hand because no menu tap has run menuToGame, which creates the loading scene
		// before the game scene is built.
		run.view.loadingScene = new LoadingScene(run.view);
		// The anonymous subclass replaces the blast-finished callback with a counter, so the test
		// sees how often it fires.
		return new GameScene(run.view) {
			@Override
			public void bombFinishedCallBack() {
				callbacks++;
			}
		};
	}

	/**
	 * The bitmap a part shows right now, found by field name along its class chain.
	 */
	private static Bitmap shown(Object owner) {
		return GameRun.get(owner, "currentBitmap");
	}

	@Test
	public void levelsRaiseTargetsColoursAndSpecialsAndNewRowsAvoidRepeats() {
		DiamondSource source = GameRun.get(scene(), "diamondSource");
		// MainView resets this before each game; from 0, level 1 gives a target of 30 and level 2
		// brings it to 70.
		LevelManger.levelTarget = 0;
		LevelManger.initLevelData(1);
		assertEquals(30, LevelManger.levelTarget);
		assertEquals(3, LevelManger.colors);
		LevelManger.initLevelData(2);
		assertEquals(70, LevelManger.levelTarget);
		assertEquals(4, LevelManger.colors);
		LevelManger.initLevelData(12);
		assertEquals(7, LevelManger.colors);
		for (int level : new int[] { 3, 4, 7 }) {
			LevelManger.initLevelData(level);
			Set<String> kinds = new HashSet<String>();
			// The first row is generated over an empty row, so it has no colour clash to check
			// against.
			Diamond[] below = new Diamond[10];
			boolean lastHadSpecial = false;
			for (int n = 0; n < 400; n++) {
				// Each new row is generated against the one before, which becomes below at the end
				// of the pass, 400 times per level.
				Diamond[] row = LevelManger.createLineOfDiamond(below, source);
				int specials = 0;
				for (int c = 0; c < 10; c++) {
					// Only a normal block below limits the colour above it; special blocks below
					// are not checked.
					if (below[c] != null && below[c].getType() == Diamond.TYPE_NORMAL) {
						assertTrue(row[c].getColor() != below[c].getColor());
					}
					// No four neighbours in a row share one colour: from column 3 on, at least one
					// of the three to the left differs.
					if (c >= 3) {
						assertTrue(row[c].getColor() != row[c - 1].getColor()
								|| row[c].getColor() != row[c - 2].getColor()
								|| row[c].getColor() != row[c - 3].getColor());
					}
					// Types are collected over all 400 rows, normal included, so level 3 shows one
					// kind, level 4 two and level 7 five.
					kinds.add(row[c].getType());
					specials += row[c].getType() == Diamond.TYPE_NORMAL ? 0 : 1;
				}
				// At most one special block per row, and never in two rows one after the other.
				assertTrue(specials <= 1 && !(lastHadSpecial && specials == 1));
				lastHadSpecial = specials == 1;
				below = row;
			}
			// hard blocks from level 4, then one more kind a level up to level 7
			assertEquals(level == 3 ? 1 : level == 4 ? 2 : 5, kinds.size());
		}
	}

	@Test
	public void characterFramesFollowItsState() {
		com.game.Character character = new com.game.Character(RuntimeEnvironment.getApplication());
		// The frame arrays come from the character itself, so assertSame can compare the very
		// bitmap objects.
		Bitmap[] stand = GameRun.get(character, "standBitmaps");
		Bitmap[] catches = GameRun.get(character, "catchBitmaps");
		Bitmap[] push = GameRun.get(character, "pushBitmaps");
		// a standing frame holds for five calls, and the two frames loop
		for (int i = 0; i < 4; i++) {
			character.nextFrame();
		}
		// Four calls still show stand[0]; the next call moves to stand[1], and five after that
		// bring back stand[0].
		assertSame(stand[0], shown(character));
		character.nextFrame();
		assertSame(stand[1], shown(character));
		for (int i = 0; i < 5; i++) {
			character.nextFrame();
		}
		assertSame(stand[0], shown(character));
		// catching stays on its last frame, and asking for it again does not restart it
		character.changeState(com.game.Character.STATE_CATCH);
		// Twenty calls run well past the two catching frames.
		for (int i = 0; i < 20; i++) {
			character.nextFrame();
		}
		// Asking for the state it is already in is expected to leave the last catching frame
		// showing.
		character.changeState(com.game.Character.STATE_CATCH);
		assertSame(catches[1], shown(character));
		// pushing plays its five frames once, three calls each, then stands again
		character.changeState(com.game.Character.STATE_PUSH);
		// Twelve calls at three per frame reach the fifth push frame, index 4; three more end the
		// push.
		for (int i = 0; i < 12; i++) {
			character.nextFrame();
		}
		assertSame(push[4], shown(character));
		for (int i = 0; i < 3; i++) {
			character.nextFrame();
		}
		assertSame(stand[0], shown(character));
	}

	@Test
	public void blastSpreadsRingByRingIsForcedAfterTenStepsAndCallsBackOnceEvenWhenDoneSooner() {
		GameScene game = scene();
		DiamondSource source = GameRun.get(game, "diamondSource");
		ArrayList<Diamond> blocks = new ArrayList<Diamond>();
		// Four blocks sit side by side in row 1, columns 0 to 3, and one sits at row 5, column 9,
		// away from the spreading ring.
		for (int c = 0; c < 4; c++) {
			blocks.add(new Diamond(1, c, 1, source));
		}
		Diamond apart = new Diamond(1, 9, 5, source);
		blocks.add(apart);
		BombOneByOne blast = new BombOneByOne(blocks, blocks.get(0), false);
		BombManger manager = new BombManger(game);
		manager.addBombOneByOne(blast);
		// Each manager step adds one ring, so after step n the blast holds n blocks.
		for (int step = 1; step <= 4; step++) {
			manager.doSth();
			assertEquals(step, ((ArrayList<?>) GameRun.get(blast, "bombingArr")).size());
		}
		// Steps 5 to 9 add nothing because the fifth block touches none of the others, and no
		// callback fires yet.
		for (int step = 5; step < 10; step++) {
			manager.doSth();
		}
		assertEquals(0, callbacks);
		assertEquals(4, ((ArrayList<?>) GameRun.get(blast, "bombingArr")).size());
		// The tenth step forces the remaining block in and fires the callback once.
		manager.doSth();
		assertEquals(1, callbacks);
		assertEquals(5, ((ArrayList<?>) GameRun.get(blast, "bombingArr")).size());
		// Thirty more steps must not call back again, and they leave the manager with no blasts.
		for (int step = 0; step < 30; step++) {
			manager.doSth();
		}
		assertEquals(1, callbacks);
		assertTrue(manager.checkIsEmpty());
		// a blast whose frames have all played ends before ten steps, and still calls back
		Diamond spent = new Diamond(1, 0, 1, source);
		// Eighteen frames spend the block's blast animation before the blast starts, so that blast
		// ends before ten steps.
		for (int frame = 0; frame < 18; frame++) {
			spent.nextFrame();
		}
		blocks = new ArrayList<Diamond>();
		blocks.add(spent);
		manager.addBombOneByOne(new BombOneByOne(blocks, spent, false));
		for (int step = 0; step < 20; step++) {
			manager.doSth();
		}
		assertEquals(2, callbacks);
	}

	@Test
	public void scoreDisplaysShowDigitsInOrderAndTowersFollowTheGold() {
		GameScene game = scene();
		NumberSource numbers = GameRun.get(game, "numberSource");
		Bitmap[] digits = numbers.getBitmaps();
		ScoreNumber score = new ScoreNumber(numbers, 0, 0);
		// Each case is the number, then the five slot digits from the left. 1203 puts index 10 in
		// the leading slot, 123456 keeps its last five digits, 23456, and 7 puts index 10 in four
		// slots.
		int[][] cases = { { 1203, 10, 1, 2, 0, 3 }, { 123456, 2, 3, 4, 5, 6 }, { 7, 10, 10, 10, 10, 7 } };
		for (int[] expected : cases) {
			score.setNum(expected[0]);
			Object[] slots = GameRun.get(score, "numberElements");
			for (int i = 0; i < 5; i++) {
				assertSame(digits[expected[i + 1]], GameRun.get(slots[i], "currentBitmap"));
			}
		}
		// the rising tip reads "+12 x10"
		ArrayList<?> tip = GameRun.get(new AddScoreTip(GameRun.get(game, "scoreAnimation"), 12, 1,
				0, 0), "elementArr");
		Bitmap[] tipDigits = ((com.game.score.ScoreAnimation) GameRun.get(game, "scoreAnimation"))
				.getNumbers();
		// Digit indices for the tip elements after the first: 1 and 2, one element left unchecked
		// (-1), then 1 and 0.
		int[] order = { 1, 2, -1, 1, 0 };
		for (int i = 0; i < order.length; i++) {
			if (order[i] >= 0) {
				assertSame(tipDigits[order[i]], GameRun.get(tip.get(i + 1), "myBitmap"));
			}
		}
		TowerInfor towers = new TowerInfor(game, numbers, 0, 0);
		// A gold count of 9 gives no tower; after 25 then 15 the count is 2.
		towers.setNumber(9);
		assertEquals(0, (int) GameRun.get(towers, "towerNumber"));
		towers.setNumber(25);
		towers.setNumber(15);
		assertEquals(2, (int) GameRun.get(towers, "towerNumber"));
		Tower tower = new Tower(game, 0, 0);
		// Pairs of gold number and expected image index; a negative number is expected to show
		// index 0.
		int[][] images = { { 7, 7 }, { 25, 5 }, { 30, 10 }, { -3, 0 } };
		for (int[] gold : images) {
			tower.setGoldNumber(gold[0]);
			assertEquals(gold[1], (int) GameRun.get(tower, "currIndex"));
		}
	}

	@Test
	public void hardBlocksBounceAndTakeTwoClearsSpecialsGoAloneAndWalksStopAtBlocks()
			throws InterruptedException {
		GameScene game = run.play();
		com.game.Character character = GameRun.get(game, "character");
		// Row 1 has hard blocks at both ends, ones at columns 1 to 3 and 8, and a gap at columns 4
		// to 7.
		Diamond[][] map = GameRun.board(game, "3333333333", "h111....1h");
		Diamond hard = map[1][0];
		// Tapping the hard block picks nothing up and leaves it marked with isDownForce.
		run.tapColumn(9);
		assertEquals(0, character.getBlocksNum());
		assertTrue(GameRun.get(map[1][9], "isDownForce"));
		// a clear beside the hard block costs it one life, a second one clears it
		run.tapColumn(8);
		run.tapColumn(4);
		run.frames(11);
		assertSame(hard, map[1][0]);
		assertEquals(1, hard.life);
		// New ones at columns 1 to 3 and 6 let the same move clear again, and this time the hard
		// block goes.
		map[1][1] = new Diamond(1, 1, 1, GameRun.get(game, "diamondSource"));
		map[1][2] = new Diamond(1, 2, 1, GameRun.get(game, "diamondSource"));
		map[1][3] = new Diamond(1, 3, 1, GameRun.get(game, "diamondSource"));
		map[1][6] = new Diamond(1, 6, 1, GameRun.get(game, "diamondSource"));
		run.tapColumn(6);
		run.tapColumn(4);
		run.frames(11);
		assertNull(map[1][0]);
		// a special block is picked up alone, even under blocks of its colour
		map = GameRun.board(game, "3333333333", "1.1.......", "u.1.......", "..1.......",
				"..1.......", "..1.......", "..1.......", "..1.......", "..1.......",
				"..1.......", "..1.......", "..1.......", "..1.......", "..1.......");
		// The up-down block at row 2 is taken alone, and the one above it stays at row 1.
		run.tapColumn(0);
		assertEquals(1, character.getBlocksNum());
		assertEquals(1, map[1][0].getColor());
		// with one block carried, a column filled to row 13 stops the walk before it
		run.tapColumn(5);
		assertEquals(1, character.getCol());
		assertEquals(1, character.getBlocksNum());
	}
}
