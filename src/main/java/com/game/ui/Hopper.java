/*
 * Draws a gauge from two bitmaps loaded from the scene view's context. press0 is the base at (x,
 * y) and press1 is centred over it. The top part of press1 is cut away in proportion to percent,
 * so the visible overlay shrinks downward as percent rises. dispose recycles both bitmaps.
 */
package com.game.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import com.config.BitmapAdapter;
import com.oblario.R;
import com.bravotix.GameScene;

public class Hopper {
	private Bitmap press0, press1;
	private int percent;
	private int x = 0, y = 0, press1TranslateX = 0, press1TranslateY = 0;

	public Hopper(GameScene gameScene, int myX, int myY) {
		Context myContext = gameScene.getMainView().getContext();
		press0 = BitmapAdapter.readBitMap(myContext, R.drawable.hopper_press0);
		press1 = BitmapAdapter.readBitMap(myContext, R.drawable.hopper_press1);
		x = myX;
		y = myY;
		// Integer centring offset: press0 100 wide and press1 80 wide gives 10; an odd difference
		// truncates toward zero.
		press1TranslateX = (press0.getWidth() - press1.getWidth()) / 2;
		press1TranslateY = (press0.getHeight() - press1.getHeight()) / 2;
		setPercent(0);
	}

	public void setPercent(int val) {
		percent = val;
	}

	public void draw(Canvas canvas) {
		canvas.drawBitmap(press0, x, y, new Paint());
		// With percent 25 and a 200-pixel press1, 50 rows are skipped; 0 shows all of press1 and
		// 100 shows none.
		int tempHeight = percent * press1.getHeight() / 100;
		Rect bsrc = new Rect(0, tempHeight, press1.getWidth(),
				press1.getHeight());
		// The destination is shifted down by the same tempHeight, so it matches the source size
		// and the kept part is drawn unscaled in place.
		Rect bdst = new Rect(x + press1TranslateX, y + press1TranslateY
				+ tempHeight, x + press1TranslateX + press1.getWidth(), y
				+ press1TranslateY + press1.getHeight());
		canvas.drawBitmap(press1, bsrc, bdst, new Paint());
	}

	public void dispose() {
		if (press0 != null && !press0.isRecycled()) {
			press0.recycle();
		}
		if (press1 != null && !press1.isRecycled()) {
			press1.recycle();
		}
	}
}
