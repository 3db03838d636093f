/*
 * A single-bitmap pause button at a fixed position, with an inclusive hit test and a dispose that
 * recycles and clears the bitmap.
 */
package com.game.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.config.BitmapAdapter;
import com.oblario.R;
import com.bravotix.GameScene;

public class PauseBtn {

	private Bitmap myBitmap;
	private float myX = 0, myY = 0;

	public PauseBtn(GameScene gameScene, float x, float y) {
		Context myContext = gameScene.getMainView().getContext();
		myBitmap = BitmapAdapter.readBitMap(myContext, R.drawable.btn_pause);
		myX = x;
		myY = y;
	}

	public Boolean checkIsTouchBtn(float x, float y) {
		// At x = 10 with a 50-wide bitmap, touches from 10 to 60 inclusive hit.
		if (x >= myX && x <= (myX + myBitmap.getWidth()) && y >= myY
				&& y <= (myY + myBitmap.getHeight())) {
			return true;
		}
		return false;
	}

	public void draw(Canvas canvas) {
		canvas.drawBitmap(myBitmap, myX, myY, new Paint());
	}

	public void dispose() {
		if (myBitmap != null) {
			if (!myBitmap.isRecycled()) {
				myBitmap.recycle();
			}
			// Later draw or hit-test calls throw NullPointerException.
			myBitmap = null;
		}
	}

}
