/*
 * Draws a two-stage start prompt in white 100-pixel text at a fixed offset from ViewXY.
 */
package com.game.ui;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;

public class LevelInTip {
	private int level = 0;
	// 进入关卡的时间计时
	private int timeCount = 0;
	Paint paint = new Paint();

	public LevelInTip() {
		paint.setColor(Color.rgb(255, 255, 255));
		paint.setTextSize(100);
	}

	public void setLevel(int currLevel) {
		this.level = currLevel;

	}

	public void draw(Canvas canvas, Point ViewXY) {
		// Only draw advances the counter, so frames 1–20 show the first text and every later frame
		// shows the second; it never resets.
		timeCount++;
		if (timeCount <= 20) {
			canvas.drawText("准备!", ViewXY.x + 250, ViewXY.y + 280, paint);
		} else {
			canvas.drawText("开始!", ViewXY.x + 250, ViewXY.y + 280, paint);
		}
	}

	public void dispose() {
		paint = null;
	}
}
