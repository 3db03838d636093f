/*
 * Draws the menu background with the Start button centred on it each frame, and starts a new game
 * through MainView when a touch lands inside the button. Both bitmaps are decoded once in the
 * constructor and recycled in dispose.
 */
package com.bravotix;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.config.BitmapAdapter;
import com.config.Config;
import com.oblario.MainView;
import com.oblario.R;

/**
 * The menu: a background and a Start button that begins a new game.
 */
public class MenuScene extends BasicScene {
	private Bitmap startBtn;
	private float startBtnX, startBtnY;

	public MenuScene(MainView mView) {
		super(mView);
		bgBitmap = BitmapAdapter.readBitMap(mView.getContext(), R.drawable.bg_menu);
		startBtn = BitmapAdapter.readBitMap(mView.getContext(), R.drawable.btn_start);
		// 开始按钮居中
		startBtnX = (Config.GAME_WIDTH - startBtn.getWidth()) / 2.0F;
		startBtnY = (Config.GAME_HEIGHT - startBtn.getHeight()) / 2.0F;
	}

	@Override
	protected void doSth() {
		Canvas mCanvas = mainView.getSceneCanvas();
		synchronized (mCanvas) {
			mCanvas.drawBitmap(bgBitmap, 0, 0, myPaint);
			mCanvas.drawBitmap(startBtn, startBtnX, startBtnY, myPaint);
		}
	}

	@Override
	public void touchEventHandle(float x, float y) {
		// Bounds are inclusive, so a touch on the button's edge also counts.
		if (x >= startBtnX && x <= startBtnX + startBtn.getWidth() && y >= startBtnY
				&& y <= startBtnY + startBtn.getHeight()) {
			mainView.menuToGame();
		}
	}

	@Override
	public void dispose() {
		super.dispose();
		if (startBtn != null && !startBtn.isRecycled()) {
			startBtn.recycle();
		}
		startBtn = null;
	}
}
