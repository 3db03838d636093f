/*
 * Shows one of eleven tower frames chosen from a gold count, above a background bitmap placed
 * relative to the frame size. setGoldNumber turns the count into a frame index. draw paints the
 * background first and then the current frame at (x, y). dispose recycles every bitmap and clears
 * the references.
 */
package com.game.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.config.BitmapAdapter;
import com.oblario.R;
import com.bravotix.GameScene;

public class Tower {
	private Bitmap[] towersBitmaps;
	private Bitmap towerBg;
	private int x = 0, y = 0;
	/**
	 * Starts at the last frame, so draw before any setGoldNumber shows tower10.
	 */
	private int currIndex = 10;
	private float towerBgSkewingX = 0, towerBgSkewingY = 0;

	public Tower(GameScene gameScene, int towerX, int towerY) {
		Context myContext = gameScene.getMainView().getContext();
		towersBitmaps = new Bitmap[] {
				BitmapAdapter.readBitMap(myContext, R.drawable.tower00),
				BitmapAdapter.readBitMap(myContext, R.drawable.tower01),
				BitmapAdapter.readBitMap(myContext, R.drawable.tower02),
				BitmapAdapter.readBitMap(myContext, R.drawable.tower03),
				BitmapAdapter.readBitMap(myContext, R.drawable.tower04),
				BitmapAdapter.readBitMap(myContext, R.drawable.tower05),
				BitmapAdapter.readBitMap(myContext, R.drawable.tower06),
				BitmapAdapter.readBitMap(myContext, R.drawable.tower07),
				BitmapAdapter.readBitMap(myContext, R.drawable.tower08),
				BitmapAdapter.readBitMap(myContext, R.drawable.tower09),
				BitmapAdapter.readBitMap(myContext, R.drawable.tower10) };
		towerBg = BitmapAdapter.readBitMap(myContext, R.drawable.tower_bg);

		x = towerX;
		y = towerY;
		// Offsets come from frame 0 only, and every frame is drawn at the same (x, y).
		int towersWidth = towersBitmaps[0].getWidth();
		int towersHeight = towersBitmaps[0].getHeight();

		int towerBgWidth = towerBg.getWidth();
		int towerBgHeight = towerBg.getWidth();

		towerBgSkewingX = (towersWidth - towerBgWidth) / 2.0F;
		// Beyond centring, the background is pushed 40 pixels lower.
		towerBgSkewingY = (towersHeight - towerBgHeight) / 2.0F + 40;
	}

	public void draw(Canvas canvas) {
		canvas.drawBitmap(towerBg, x + towerBgSkewingX, y + towerBgSkewingY,
				new Paint());
		canvas.drawBitmap(towersBitmaps[currIndex], x, y, new Paint());
	}

	public void setGoldNumber(int val) {
		// Negative counts clamp to 0 and select the first frame.
		if (val < 0) {
			val = 0;
		}
		// 0–9 map directly; above that the last digit is used, except that multiples of ten map to
		// 10: 23 gives 3, 30 gives 10, 0 gives 0.
		if (val < 10) {
			currIndex = val;
		} else {
			int temp = val % 10;
			if (temp == 0) {
				currIndex = 10;
			} else {
				currIndex = temp;
			}
		}
	}

	public void dispose() {
		// The array is cleared afterward, so a second dispose throws NullPointerException in
		// disposeBitmapArr; call it once.
		disposeBitmapArr(towersBitmaps);
		towersBitmaps = null;
		if (towerBg != null) {
			if (!towerBg.isRecycled()) {
				towerBg.recycle();
			}
			towerBg = null;
		}
	}

	private void disposeBitmapArr(Bitmap[] bitmapsArr) {
		for (int i = 0; i < bitmapsArr.length; i++) {
			if (bitmapsArr[i] != null) {
				if (!bitmapsArr[i].isRecycled()) {
					bitmapsArr[i].recycle();
				}
				bitmapsArr[i] = null;
			}
		}
	}
}
