/*
 * Shows one digit slot by picking a bitmap from the NumberSource array it shares with the other
 * slots.
 */
package com.game.scoreBoard;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

public class NumberElement {
	private Bitmap[] bitmaps;
	private Bitmap currentBitmap;
	private float x, y;
	
	public NumberElement(NumberSource numberSource, int number, float x, float y){
		bitmaps = numberSource.getBitmaps();
		setNumber(number);
		this.x = x;
		this.y = y;
	}
	
	/**
	 * Negative values show bitmap 0, values 0 to 9 show their own bitmap, and anything from 10 up
	 * shows bitmap 10, which ScoreBasic uses for an empty slot.
	 */
	public void setNumber(int val){
		if(val < 0){
			currentBitmap = bitmaps[0];
		}else if(val < 10){
			currentBitmap = bitmaps[val];
		}else{
			currentBitmap = bitmaps[10];
		}
	}
	
	public void draw(Canvas canvas, float groundX, float groundY){
		Paint paint = new Paint();
		canvas.drawBitmap(currentBitmap, x+groundX, y+groundY, paint);
	}
	
	public void dispose(){
		currentBitmap = null;
		bitmaps = null;
	}
}
