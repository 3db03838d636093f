/*
 * Draws a number as a fixed row of NumberElement slots placed 25 pixels apart and offset by the
 * board's x and y. Every slot starts on bitmap 10, the empty slot, until setNum fills it.
 */
package com.game.scoreBoard;

import android.graphics.Canvas;

import com.tool.NumberAdapter;

import java.util.ArrayList;

public class ScoreBasic {
	protected float x, y;
	protected NumberElement[] numberElements;
	protected NumberSource numberSource;
	
	public ScoreBasic(int len, NumberSource source, float x, float y){
		this.x = x;
		this.y = y;
		numberSource = source;
		numberElements = new NumberElement[len];
		initNumberElements();
	}
	
	private void initNumberElements(){
		for(int i = 0; i < numberElements.length; i++){
			numberElements[i] = new NumberElement(numberSource, 10, i*25, 0);
		}
	}

	public void draw(Canvas canvas){
		for(int i = 0; i < numberElements.length; i++){
			numberElements[i].draw(canvas, x, y);
		}
	}
	
	public void setNum(int number){
		ArrayList<Integer> result = NumberAdapter.numberToArrayList(number);
		
		//fill from the rightmost slot; slots without a digit get bitmap 10
		for(int i = numberElements.length - 1; i >= 0; i--){
			// If a number has more digits than there are slots, the extra entries stay in the list
			// and are never shown.
			if(result.size() > 0){
				numberElements[i].setNumber(result.remove(0));
			}else{
				numberElements[i].setNumber(10);
			}
		}
	}
	
	/**
	 * Does not dispose NumberSource; its bitmaps are left for NumberSource.dispose to recycle.
	 */
	public void dispose(){
		numberSource = null;
		for(int i = 0; i < numberElements.length; i++){
			numberElements[i].dispose();
			numberElements[i] = null;
		}
		numberElements = null;
	}
}
