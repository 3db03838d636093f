/*
 * Shows a lose message and a back button, each centred horizontally in a 660-unit-wide area at
 * fixed heights. At draw time both are shifted by ViewXY. checkIsTouchBtnBack tests a point
 * against the button's stored position, and dispose recycles both bitmaps.
 */
package com.game.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;

import com.config.BitmapAdapter;
import com.oblario.R;

public class LoseTip {

	private Bitmap loseChar;
	private float loseCharX = 0, loseCharY = 0;

	private Bitmap backBtn;
	private float backBtnX, backBtnY;

	public LoseTip(Context context) {
		loseChar = BitmapAdapter.readBitMap(context, R.drawable.lose_char);
		// Centring: a 200-wide bitmap gives (660 - 200) / 2 = 230.
		loseCharX = (660.0F - loseChar.getWidth()) / 2.0F;
		loseCharY = 165;

		backBtn = BitmapAdapter.readBitMap(context, R.drawable.btn_back);
		backBtnX = (660.0F - backBtn.getWidth()) / 2.0F;
		backBtnY = 248;
	}

	public void draw(Canvas canvas, Point ViewXY) {
		canvas.drawBitmap(loseChar, loseCharX + ViewXY.x, loseCharY + ViewXY.y,
				new Paint());
		canvas.drawBitmap(backBtn, backBtnX + ViewXY.x, backBtnY + ViewXY.y,
				new Paint());
	}

	public Boolean checkIsTouchBtnBack(float x, float y) {
		// Edges count as hits, and ViewXY is not added here, so callers pass points in the
		// unshifted layout space.
		if (x >= backBtnX && x <= (backBtnX + backBtn.getWidth())
				&& y >= backBtnY && y <= (backBtnY + backBtn.getHeight())) {
			return true;
		}
		return false;
	}

	public void dispose() {
		if (loseChar != null && !loseChar.isRecycled()) {
			loseChar.recycle();
		}
		if (backBtn != null && !backBtn.isRecycled()) {
			backBtn.recycle();
		}
	}
}
