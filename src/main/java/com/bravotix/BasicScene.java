package com.bravotix;

import android.graphics.Bitmap;
import android.graphics.Paint;

import com.oblario.MainView;

/**
 * One screen of the game: MainView runs a frame of the current scene every tick and hands it the
 * touches.
 */
public abstract class BasicScene {
	protected MainView mainView;
	protected Bitmap bgBitmap;
	protected Paint myPaint = new Paint();

	public BasicScene(MainView mView) {
		mainView = mView;
	}

	/**
	 * One frame: update the scene and draw it onto mainView.getSceneCanvas().
	 */
	protected abstract void doSth();

	/**
	 * Runs one frame; MainView's loop calls it.
	 */
	public void runFrame() {
		doSth();
	}

	/**
	 * A touch in game pixels; scenes without controls ignore it.
	 */
	public void touchEventHandle(float x, float y) {
	}

	/**
	 * Recycles the background and nulls it, so a second call does nothing; subclasses recycle
	 * their own bitmaps after super.dispose().
	 */
	public void dispose() {
		if (bgBitmap != null && !bgBitmap.isRecycled()) {
			bgBitmap.recycle();
		}
		bgBitmap = null;
	}
}
