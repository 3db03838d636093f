/*
 * Shows a win message and a next-level button, each centred horizontally in a 660-unit-wide area
 * at fixed heights. At draw time both are shifted by ViewXY. checkIsTouchBtnNext hit-tests the
 * button and logs each result under the tag "aa". dispose recycles both bitmaps.
 */
package com.game.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.util.Log;

import com.config.BitmapAdapter;
import com.oblario.R;

public class WinTip {

	private Bitmap winChar;
	private float winCharX = 0, winCharY = 0;

	private Bitmap nextLevelBtn;
	private float nextBtnX, nextBtnY;

	public WinTip(Context context) {
		winChar = BitmapAdapter.readBitMap(context, R.drawable.win_char);
		// A 300-wide bitmap gives (660 - 300) / 2 = 180.
		winCharX = (660.0F - winChar.getWidth()) / 2.0F;
		winCharY = 165;

		nextLevelBtn = BitmapAdapter.readBitMap(context, R.drawable.win_btn);
		nextBtnX = (660.0F - nextLevelBtn.getWidth()) / 2.0F;
		nextBtnY = 248;
	}

	public void draw(Canvas canvas, Point ViewXY) {
		canvas.drawBitmap(winChar, winCharX + ViewXY.x, winCharY + ViewXY.y,
				new Paint());
		canvas.drawBitmap(nextLevelBtn, nextBtnX + ViewXY.x, nextBtnY
				+ ViewXY.y, new Paint());
	}

	public Boolean checkIsTouchBtnNext(float x, float y) {
		Log.d("aa", "执行checkIsTouchBtnNext : ");
		// Edges count as hits, and ViewXY is not added, so points must be in the unshifted layout
		// space.
		if (x >= nextBtnX && x <= (nextBtnX + nextLevelBtn.getWidth())
				&& y >= nextBtnY && y <= (nextBtnY + nextLevelBtn.getHeight())) {
			Log.d("aa", "返回真 : ");
			return true;
		}
		// The debug log is written on every miss as well as every hit, once per call.
		Log.d("aa", "返回假 : ");
		return false;
	}

	public void dispose() {
		if (winChar != null && !winChar.isRecycled()) {
			winChar.recycle();
		}
		if (nextLevelBtn != null && !nextLevelBtn.isRecycled()) {
			nextLevelBtn.recycle();
		}
	}
}
