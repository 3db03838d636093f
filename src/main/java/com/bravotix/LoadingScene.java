package com.bravotix;

import android.graphics.Canvas;
import android.graphics.Color;

import com.oblario.MainView;

/**
 * Shows a progress bar while the game scene is built on another thread.
 */
public class LoadingScene extends BasicScene {
	private static final int BAR_X = 180, BAR_Y = 255, BAR_WIDTH = 600, BAR_HEIGHT = 30;

	/**
	 * Loading progress from 0 to 100, raised by the building thread through GameScene.addProgress.
	 */
	public volatile int press = 0;

	public LoadingScene(MainView mView) {
		super(mView);
	}

	@Override
	protected void doSth() {
		Canvas mCanvas = mainView.getSceneCanvas();
		// Draws under the same lock that MainView.onDraw holds while copying the scene bitmap.
		synchronized (mCanvas) {
			mCanvas.drawColor(Color.rgb(20, 24, 40));
			// 进度条外框与填充
			myPaint.setColor(Color.rgb(90, 90, 110));
			mCanvas.drawRect(BAR_X, BAR_Y, BAR_X + BAR_WIDTH, BAR_Y + BAR_HEIGHT, myPaint);
			myPaint.setColor(Color.rgb(0, 200, 220));
			// press is capped at 100, so the fill never passes the frame; at 50 it ends at 180 +
			// 600 * 50 / 100 = 480.
			mCanvas.drawRect(BAR_X, BAR_Y, BAR_X + BAR_WIDTH * Math.min(press, 100) / 100,
					BAR_Y + BAR_HEIGHT, myPaint);
		}
	}
}
