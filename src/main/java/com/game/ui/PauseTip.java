/*
 * Pause overlay: draws a background bitmap at the origin, then a continue button centred on
 * Config.GAME_WIDTH by Config.GAME_HEIGHT. checkIsTouchBtn reports whether a point lies on that
 * button. dispose recycles both bitmaps and clears the fields.
 */
package com.game.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.config.BitmapAdapter;
import com.config.Config;
import com.oblario.R;
import com.bravotix.GameScene;

public class PauseTip {

	private Bitmap bgBitmap;

	private Bitmap continueBtn;
	private float continueBtnX = 0, continueBtnY = 0;

	public PauseTip(GameScene gameScene) {
		Context myContext = gameScene.getMainView().getContext();
		bgBitmap = BitmapAdapter.readBitMap(myContext, R.drawable.pause_bg);

		continueBtn = BitmapAdapter.readBitMap(myContext,
				R.drawable.btn_continue_game);
		// Float division keeps half pixels: a 1000 width and a 301-wide button give 349.5.
		continueBtnX = (Config.GAME_WIDTH - continueBtn.getWidth()) / 2.0F;
		continueBtnY = (Config.GAME_HEIGHT - continueBtn.getHeight()) / 2.0F;
	}

	public void draw(Canvas canvas) {
		// The background goes first so the button is painted over it; reversing the order would
		// hide the button.
		canvas.drawBitmap(bgBitmap, 0, 0, new Paint());
		canvas.drawBitmap(continueBtn, continueBtnX, continueBtnY, new Paint());
	}

	public Boolean checkIsTouchBtn(float x, float y) {
		// Bounds are inclusive, in the same unshifted coordinates the button is drawn at.
		if (x >= continueBtnX && x <= (continueBtnX + continueBtn.getWidth())
				&& y >= continueBtnY
				&& y <= (continueBtnY + continueBtn.getHeight())) {
			return true;
		}
		return false;
	}

	public void dispose() {
		if (bgBitmap != null) {
			if (!bgBitmap.isRecycled()) {
				bgBitmap.recycle();
			}
			bgBitmap = null;
		}
		if (continueBtn != null) {
			if (!continueBtn.isRecycled()) {
				continueBtn.recycle();
			}
			continueBtn = null;
		}
	}
}
