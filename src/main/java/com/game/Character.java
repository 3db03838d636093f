/*
 * Animates the player figure as a small state machine. changeState picks one of five frame
 * sequences and resets the timer, and nextFrame is called once per tick to advance frames by each
 * frame's period. draw paints the current frame, a column marker in the stand, catch and push
 * states, and any held diamonds. The figure's horizontal center x is set from a column by setCol,
 * and its bottom edge sits at the fixed y. Held diamonds arrive through addDiamonds, are kept in
 * one list and leave through pushDiamonds.
 */
package com.game;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;

import com.config.BitmapAdapter;
import com.oblario.R;
import com.game.diamond.Diamond;

import java.util.ArrayList;

/* This class is responsible for contorlling picture posted to the character and diamond on the screen */
public class Character {
	
	public static final int STATE_STAND = 1;
	public static final int STATE_CATCH = 2;
	public static final int STATE_PUSH = 3;
	public static final int STATE_WIN = 4;
	public static final int STATE_LOSE = 5;

	/**
	 * Holds one of the STATE_ constants and starts at 0, so the constructor's
	 * changeState(STATE_STAND) counts as a change and loads the first frame.
	 */
	private int currentState;
	private Bitmap currentBitmap;
	
	public float x = 0;
	/**
	 * Baseline of the figure: draw puts the bottom edge of each bitmap here, so frames of
	 * different heights stand on the same line.
	 */
	private final float y = 515;
	private int col = 0;
	/**
	 * Diamonds held by the figure; addDiamonds may replace this with the caller's list, and
	 * pushDiamonds empties it.
	 */
	private ArrayList<Diamond> hadDiamondsArr = new ArrayList<Diamond>();

	/**
	 * periodCount counts ticks on the current frame, bitmapPeriod is that frame's period and
	 * bitmapIndex is its position in the active array.
	 */
	private int periodCount = 0;
	private int bitmapPeriod = 4;
	private int bitmapIndex = 0;
	
	private Bitmap colTipBitmap;
	
	private Bitmap[] standBitmaps;
	/**
	 * Each period array runs parallel to its bitmap array: entry i is the period of frame i, so
	 * the two lengths must match.
	 */
	private int[] standPeriod;
	
	private Bitmap[] catchBitmaps;
	private int[] catchPeriod;
	
	private Bitmap[] pushBitmaps;
	private int[] pushPeriod;

	private Bitmap[] winBitmaps;
	private int[] winPeriod;
	
	private Bitmap[] loseBitmaps;
	private int[] losePeriod;
	public Character(Context context) {

		colTipBitmap = BitmapAdapter.readBitMap(context, R.drawable.character_col_tip);
		
		standBitmaps = new Bitmap[] {
				BitmapAdapter.readBitMap(context, R.drawable.character_stand01),
				BitmapAdapter.readBitMap(context, R.drawable.character_stand02)
		};
		standPeriod = new int[] {4,4};
		
		catchBitmaps = new Bitmap[] {
				BitmapAdapter.readBitMap(context, R.drawable.character_catch01),
				BitmapAdapter.readBitMap(context, R.drawable.character_catch02),
		};
		catchPeriod = new int[] {4,4};
		
		pushBitmaps = new Bitmap[] {
				BitmapAdapter.readBitMap(context, R.drawable.character_push01),
				BitmapAdapter.readBitMap(context, R.drawable.character_push02),
				BitmapAdapter.readBitMap(context, R.drawable.character_push03),
				BitmapAdapter.readBitMap(context, R.drawable.character_push04),
				BitmapAdapter.readBitMap(context, R.drawable.character_push05),
		};
		pushPeriod = new int[] {2,2,2,2,2};
		
		winBitmaps = new Bitmap[] {
				BitmapAdapter.readBitMap(context, R.drawable.character_win01),
				BitmapAdapter.readBitMap(context, R.drawable.character_win02),
				BitmapAdapter.readBitMap(context, R.drawable.character_win03),
				BitmapAdapter.readBitMap(context, R.drawable.character_win04),
				BitmapAdapter.readBitMap(context, R.drawable.character_win05),
				BitmapAdapter.readBitMap(context, R.drawable.character_win06),
				BitmapAdapter.readBitMap(context, R.drawable.character_win07),
				BitmapAdapter.readBitMap(context, R.drawable.character_win08),
				BitmapAdapter.readBitMap(context, R.drawable.character_win09),
				BitmapAdapter.readBitMap(context, R.drawable.character_win10),
				BitmapAdapter.readBitMap(context, R.drawable.character_win11),
				BitmapAdapter.readBitMap(context, R.drawable.character_win12),
				BitmapAdapter.readBitMap(context, R.drawable.character_win13),
		};
		winPeriod = new int[] {4,4,4,4,4,4,2,4,4,4,4,4,4};		
	
		loseBitmaps = new Bitmap[] {
				BitmapAdapter.readBitMap(context, R.drawable.character_lose01),
				BitmapAdapter.readBitMap(context, R.drawable.character_lose02)
		};
		losePeriod = new int[] {4,4};
		
		// Runs after every array is loaded, since changeState reads element 0 of the chosen array.
		changeState(STATE_STAND);
	}
	
	/** Sets the current state to a given state */
	public void changeState(final int state) {
		// Asking for the current state again does nothing, so a running animation is not
		// restarted; calling changeState(STATE_CATCH) on every tick while catching keeps the
		// sequence going.
		if(currentState != state) {
			currentState = state;
			bitmapIndex = 0;
			periodCount = 0;
			switch(currentState) {
			case STATE_STAND:
				currentBitmap = standBitmaps[0];
				bitmapPeriod = standPeriod[0];
				break;
			case STATE_CATCH:
				currentBitmap = catchBitmaps[0];
				bitmapPeriod = catchPeriod[0];
				break;
			case STATE_PUSH:
				currentBitmap = pushBitmaps[0];
				bitmapPeriod = pushPeriod[0];
				break;
			case STATE_WIN:
				currentBitmap = winBitmaps[0];
				bitmapPeriod = winPeriod[0];
				break;
			case STATE_LOSE:
				currentBitmap = loseBitmaps[0];
				bitmapPeriod = losePeriod[0];
				break;
			default:
				break;
			}
		}
	}
	
	/** Load new picture posted to the character
	 * once the current picture has been shown for its period. */
	public void nextFrame() {
		// A frame stays up for bitmapPeriod + 1 calls: with period 4, periodCount goes from 0 to 4
		// over four calls and the fifth call advances, so a stand frame lasts five ticks.
		if(periodCount < bitmapPeriod) {
			periodCount ++;
		} else {
			periodCount  = 0;
			switch(currentState) {
			case STATE_STAND:
				if(bitmapIndex < standBitmaps.length -1 ) {
					bitmapIndex ++;
				} else {
					bitmapIndex = 0;
				}
				bitmapPeriod = standPeriod[bitmapIndex];
				currentBitmap = standBitmaps[bitmapIndex];
				break;
			case STATE_CATCH:
				// Catch stops on its last frame and keeps showing it until the state changes.
				if(bitmapIndex < catchBitmaps.length -1) {
					bitmapIndex ++;
				}
				bitmapPeriod = catchPeriod[bitmapIndex];
				currentBitmap = catchBitmaps[bitmapIndex];
				break;
			case STATE_PUSH:
				// Push plays once; after its last frame the figure falls back to standing, which
				// resets the index and the counter.
				if(bitmapIndex < pushBitmaps.length -1) {
					bitmapIndex ++;
					bitmapPeriod = pushPeriod[bitmapIndex];
					currentBitmap = pushBitmaps[bitmapIndex];
				} else {
					changeState(STATE_STAND);
				}
				break;
			case STATE_WIN:
				if(bitmapIndex < winBitmaps.length -1) {
					bitmapIndex ++;
				} else {
					bitmapIndex = 0;
				}
				bitmapPeriod = winPeriod[bitmapIndex];
				currentBitmap = winBitmaps[bitmapIndex];
				break;
			case STATE_LOSE:
				if(bitmapIndex < loseBitmaps.length -1) {
					bitmapIndex ++;
				} else {
					bitmapIndex = 0;
				}
				bitmapPeriod = losePeriod[bitmapIndex];
				currentBitmap = loseBitmaps[bitmapIndex];
				break;
			default:
				break;
			}
		}
	}
	
	/** Draw the character on the screen. */
	public void draw(Canvas canvas, Point point) {
		switch(currentState) {
		case STATE_STAND:
		case STATE_CATCH:
		case STATE_PUSH:
			// Both images are centered on x with their bottom edge on y, then shifted by the point
			// offset.
			float colTipX = x - colTipBitmap.getWidth() / 2f + point.x;
			float colTipY = y - colTipBitmap.getHeight() + point.y;
			canvas.drawBitmap(colTipBitmap, colTipX, colTipY, new Paint());
			break;
		default:
			break;
		}
		float bitmapX = x - currentBitmap.getWidth() / 2f + point.x;
		float bitmapY = y - currentBitmap.getHeight() + point.y;
		canvas.drawBitmap(currentBitmap, bitmapX, bitmapY, new Paint());
		
		if (hadDiamondsArr.size() != 0) {
			// Maps x back to a column: x 187.5 gives 2.5, which truncates to 2, the column
			// setCol(2) set, so held diamonds follow the figure.
			int col = (int) (x / 75f);
			for (int i = 0; i < hadDiamondsArr.size(); i++) {
				hadDiamondsArr.get(i).setCol(col);
				hadDiamondsArr.get(i).draw(canvas, point);
			}
		}
	}
	/** 把底部的钻石放到人物手上 */
	public void addDiamonds(ArrayList<Diamond> diamonds) {
		// Diamonds are accepted only when the hand is empty; otherwise the call is ignored. The
		// list is stored as given, not copied.
		if (hadDiamondsArr.size() <= 0){
			hadDiamondsArr = diamonds;
			for (int i = 0; i < hadDiamondsArr.size(); i++) {
				// Stacks them downward from row 13: the first diamond goes to row 13, the second
				// to row 12, and so on.
				hadDiamondsArr.get(i).setRow(13 - i);
			}
		}
	}
	/** get diamonds from character
	 * @return diamonds catched by the user 
	 * */
	public ArrayList<Diamond> pushDiamonds() {
		// A shallow copy is taken first so the caller keeps the diamonds after clear empties the
		// held list.
		ArrayList<Diamond> tempArr = (ArrayList<Diamond>) hadDiamondsArr.clone();
		hadDiamondsArr.clear();
		return tempArr;
	}
	/**
	 * @return the number of diamonds catched by the user
	 */
	public int getBlocksNum() {
		return hadDiamondsArr.size();
	}
	/** Sets the column and the matching x Cordinate */
	public void setCol(final int col) {
		this.col = col;
		// Centers the figure in the 75-wide column: col 2 gives x = 2.5 * 75 = 187.5.
		x = (col + 0.5f) * 75f ;
	}
	public int getCol() {
		return col;
	}
	/** Recycles the bitmaps and sets the bitmap arrays null */
	public void dispose() {
		// This must be the last call on the object: the arrays and the current bitmap become null,
		// so draw, nextFrame and changeState to a new state cannot run afterwards.
		currentBitmap = null;
		if(colTipBitmap != null && !colTipBitmap.isRecycled()) {
			colTipBitmap.recycle();
		}
		disposeBitmapArr(standBitmaps);
		standBitmaps = null;
		standPeriod = null;
		
		disposeBitmapArr(catchBitmaps);
		catchBitmaps = null;
		catchPeriod = null;
		
		disposeBitmapArr(pushBitmaps);
		pushBitmaps = null;
		pushPeriod = null;
		
		disposeBitmapArr(winBitmaps);
		winBitmaps = null;
		winPeriod = null;
		
		disposeBitmapArr(loseBitmaps);
		loseBitmaps = null;
		losePeriod = null;
	}

	private void disposeBitmapArr(Bitmap[] bitmaps) {
		// Each recycled slot is set to null; slots that are already null are skipped.
		for(int i = 0; i < bitmaps.length; i ++) {
			if(bitmaps[i] != null ) {
				if(!bitmaps[i].isRecycled()) bitmaps[i].recycle();
				bitmaps[i] = null;
			}
		}
	}
}
