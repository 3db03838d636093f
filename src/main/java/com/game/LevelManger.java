/*
 * Generates rows of diamonds for the board, keeping every setting in static fields shared by all
 * calls. initLevelData must run before createLineOfDiamond: it sets the color count, adds to the
 * level target and turns on special block kinds by level. createLineOfDiamond then builds ten
 * diamonds whose colors differ from the normal diamond below and never run longer than three. It
 * sometimes adds gold or time content and places at most one special block, never on two lines in
 * a row.
 */
package com.game;

import android.util.Log;

import com.game.diamond.Diamond;
import com.game.diamond.DiamondSource;

import java.util.ArrayList;

public class LevelManger {
	public static final int period = 10;
	private static final int hardRate = 2;
	private static final int leftRightRate = 1;
	private static final int upRate = 1;
	private static final int allColorRate = 2;
	public static int levelTarget = 0;
	public static int colors;
	/**
	 * Counts the diamonds created since the last gold or time content, across lines.
	 */
	private static int notCreateContentDiamondCount  = 0;
	private static Boolean is_hard = false;
	private static Boolean is_leftRight = false;
	private static Boolean is_up = false;
	private static Boolean is_allColor = false;
	private static Boolean lastLineHaveSpecial = false;

	public static void initLevelData(int level) {
		// Intialize the level and corresponding level target
		int add = level / 2;
		if (add > 4)
			add = 4;
		// colors ranges from 3 to 7: level 0 gives 3, and level 8 or above gives 7.
		colors = 3 + add;
		// Adds to the previous target across calls: level 3 adds 3/2*10+30 = 40.
		levelTarget += level / 2 * 10 + 30;
		
		Log.d("", "levleTarget的值是: " + levelTarget);
		is_hard = false;
		is_allColor = false;
		is_up = false;
		is_leftRight = false;
		// Each special kind unlocks at one level and stays on at every level above it.
		if (level >= 4) {
			is_hard = true;
		}
		if (level >= 5) {
			is_leftRight = true;
		}
		if (level >= 6) {
			is_up = true;
		}
		if (level >= 7) {
			is_allColor = true;
		}
	}

	public static Diamond[] createLineOfDiamond( Diamond[] underLineBlock , DiamondSource source) {
		// Creating each line of the diamonds.
		int diamondColor;
		Diamond[] diamondArr = new Diamond[10];
		int lastOneColor = 0, sameNum = 0;
		for (int i = 0; i < 10; i++) {
			ArrayList<Integer> waitForChooseArr = new ArrayList<Integer>();
			for (int j = 0; j < colors; j++) {
				waitForChooseArr.add(j + 1);
			}
			if (underLineBlock[i] != null) {
				Diamond tempDiamond = underLineBlock[i];
				if (tempDiamond.getType() == Diamond.TYPE_NORMAL) {
					// The list holds 1..colors in order, so index color-1 is that color, and
					// removing by index drops it.
					int colorId = tempDiamond.getColor() - 1;
					waitForChooseArr.remove(colorId);
				} 
			}
			// After three equal colors in a row the last color is excluded, so no run exceeds
			// three. With at least 3 colors, at most two candidates are removed and one always
			// remains.
			if (sameNum >= 3) {
				for (int j=waitForChooseArr.size()-1; j>=0; j--) {
					if (waitForChooseArr.get(j) == lastOneColor) {
						waitForChooseArr.remove(j);
						break;
					}
				} 
			}
			// Picks a random index from 0 to size-1.
			int seedId = (int) (Math.random()*100 % waitForChooseArr.size());
			diamondColor = waitForChooseArr.get(seedId);
			diamondArr[i] = new Diamond(diamondColor, i, 0, source);
			if (diamondColor == lastOneColor) {
				sameNum ++;
			} else {
				lastOneColor = diamondColor;
				sameNum = 1;
			}
			
			// Content appears only after at least ten diamonds without it, then with a 4% chance
			// per diamond, split evenly between gold and add-time.
			if(notCreateContentDiamondCount >= 10 && Math.random() < 0.04 ){
				if (Math.random()<0.5) {
					diamondArr[i].setGoldBitmap(source.getGoldBitmap());
				} else {
					diamondArr[i].setAddTimeBitmap(source.getAddTimeBitmap());
				}
				notCreateContentDiamondCount = 0;
			}
			notCreateContentDiamondCount ++;
			waitForChooseArr.clear();
		}
		
		// Scans columns left to right, and the first roll that succeeds converts that diamond and
		// returns, so a line holds at most one special block. Rates are per hundred per column:
		// hard 2, leftRight 1, up 1, allColor 2.
		if (!lastLineHaveSpecial) {
			for (int i = 0; i < 10; i++) {
				if (is_hard && Math.random() * 100 < hardRate) {
					diamondArr[i].setToHardBlock(source);
					lastLineHaveSpecial = true;
					return diamondArr;
				}
				if (is_leftRight && Math.random() * 100 < leftRightRate) {
					diamondArr[i].setToLeftAndRight(source);
					lastLineHaveSpecial = true;
					return diamondArr;
				}
				if (is_up && Math.random() * 100 < upRate) {
					diamondArr[i].setToUp(source);
					lastLineHaveSpecial = true;
					return diamondArr;
				}
				if (is_allColor && Math.random() * 100 < allColorRate) {
					diamondArr[i].setToAllColor(source);
					lastLineHaveSpecial = true;
					return diamondArr;
				}
			}
			return diamondArr;
		} else {
			// The line after one with a special block gets none, and clearing the flag lets the
			// following line have one again.
			lastLineHaveSpecial = false;
			return diamondArr;
		}
	}
}
