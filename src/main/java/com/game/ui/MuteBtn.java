/*
 * Draws a sound button at a fixed position, showing the off icon when isMute is set and the on
 * icon otherwise. The caller flips the state with setMute after a hit reported by checkIsTouchBtn.
 * dispose recycles both icons and clears the fields.
 */
package com.game.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.config.BitmapAdapter;
import com.oblario.R;
import com.bravotix.GameScene;

public class MuteBtn {

	private float myX = 0, myY = 0;
	/**
	 * A boxed Boolean, so setMute(null) makes draw throw when the condition unboxes it.
	 */
	private Boolean isMute = false;

	private Bitmap soundOnBitmap, soundOffBitmap;

	public MuteBtn(GameScene gameScene, float x, float y) {
		Context myContext = gameScene.getMainView().getContext();
		myX = x;
		myY = y;
		soundOnBitmap = BitmapAdapter.readBitMap(myContext,
				R.drawable.btn_sound_on);
		soundOffBitmap = BitmapAdapter.readBitMap(myContext,
				R.drawable.btn_sound_off);
	}

	public void setMute(Boolean mute) {
		isMute = mute;
	}

	public void draw(Canvas canvas) {
		if (isMute) {
			canvas.drawBitmap(soundOffBitmap, myX, myY, new Paint());
		} else {
			canvas.drawBitmap(soundOnBitmap, myX, myY, new Paint());
		}
	}

	public Boolean checkIsTouchBtn(float x, float y) {
		// The hit area always uses the on icon's size, whichever icon is showing; edges count as
		// hits.
		if (x >= myX && x <= (myX + soundOnBitmap.getWidth()) && y >= myY
				&& y <= (myY + soundOnBitmap.getHeight())) {
			return true;
		}
		return false;
	}

	public void dispose() {
		if (soundOffBitmap != null) {
			if (!soundOffBitmap.isRecycled()) {
				soundOffBitmap.recycle();
			}
			// Once the fields are cleared, draw or checkIsTouchBtn after dispose throws
			// NullPointerException.
			soundOffBitmap = null;
		}
		if (soundOnBitmap != null) {
			if (!soundOnBitmap.isRecycled()) {
				soundOnBitmap.recycle();
			}
			soundOnBitmap = null;
		}
	}
}
