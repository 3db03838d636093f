/*
 * Holds one bitmap and its offset inside a popup; draw adds the popup's position to that offset.
 */
package com.game.score;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

public class Element {
	private Bitmap myBitmap;
	private float x, y;

	public Element(Bitmap bitmap, float x, float y){
		myBitmap = bitmap;
		this.x = x;
		this.y = y;
	}
	
	public int getHeight(){
		return myBitmap.getHeight();
	}
	
	public void setX(float x){
		this.x = x;
	}
	
	public void setY(float y){
		this.y = y;
	}

	public void draw(Canvas canvas, float translateX, float translateY){
		Paint paint = new Paint();
		canvas.drawBitmap(myBitmap, x+translateX, y+translateY, paint);
	}
	
	/**
	 * Only drops the reference, because the bitmap is shared and is recycled by
	 * ScoreAnimation.dispose.
	 */
	public void dispose(){
		myBitmap = null;
	}
}
