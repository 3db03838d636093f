/*
 * Two-slot ScoreBasic for the level; it blinks after being set to any value above 1.
 */
package com.game.scoreBoard;

import android.graphics.Canvas;

public class LevelNumber extends ScoreBasic{
	private Boolean isFlashing;
	private int flashCountTime;
	
	public LevelNumber(NumberSource numberSource, float x, float y){
		super(2, numberSource, x, y);
		isFlashing = false;
		flashCountTime = 0;
	}
	
	@Override
	public void draw(Canvas canvas){
		// While flashing, each draw raises the counter and paints only on even counts, so the
		// number shows on every other draw call. It stops blinking after 30 calls.
		if(isFlashing == true){
			flashCountTime++;
			if(flashCountTime % 2 == 0){
				super.draw(canvas);
			}
			if(flashCountTime >= 30){
				flashCountTime = 0;
				isFlashing = false;
			}
		}else{
			super.draw(canvas);
		}
	}
	
	@Override
	public void setNum(int number){
		super.setNum(number);
		if(number > 1){
			isFlashing = true;
		}
	}
}
