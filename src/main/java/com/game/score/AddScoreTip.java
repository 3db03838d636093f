/*
 * Builds a floating score popup from bitmaps supplied by ScoreAnimation, which also moves, draws
 * and disposes it. The constructor lays out a plus sign, the digits of num, a times sign and the
 * digits of power*10 as Elements. Each Element starts after the previous bitmap's width plus 2
 * pixels and sits at an offset from the popup. draw adds the popup's current x and y to every
 * offset, so changing them moves the whole row.
 */
package com.game.score;

import android.graphics.Canvas;

import com.tool.NumberAdapter;

import java.util.ArrayList;

public class AddScoreTip {
	private ArrayList<Element> elementArr = new ArrayList<Element>();
	private float x, y;
	
	public AddScoreTip(ScoreAnimation source, int num, int power, float x, float y){
		this.x = x;
		this.y = y;
		int tempX = 0;
		

		
		elementArr.add(new Element(source.getAddSignBitmap(), 0, 0));
		tempX += source.getAddSignBitmap().getWidth() + 2;

		ArrayList<Integer> resultArrayList;

		int result;

		resultArrayList = NumberAdapter.numberToArrayList(num);
		while(resultArrayList.size() > 0){
			// Digits are popped from the end of the list, so this relies on numberToArrayList
			// returning the lowest digit first to lay them out left to right.
			result = resultArrayList.remove(resultArrayList.size()-1);
			elementArr.add(new Element(source.getNumberBitmap(result), tempX, 0));
			tempX += source.getNumberBitmap(result).getWidth() + 2;
		}
		
		elementArr.add(new Element(source.getMulSignBitmap(), tempX, 0));
		tempX += source.getMulSignBitmap().getWidth() + 2;
		
		
		// The multiplier shown is ten times the argument; for example, power 2 is drawn as 20.
		power = power*10;

		
		resultArrayList = NumberAdapter.numberToArrayList(power);
		while(resultArrayList.size() > 0){
			result = resultArrayList.remove(resultArrayList.size()-1);
			elementArr.add(new Element(source.getNumberBitmap(result), tempX, 0));
			tempX += source.getNumberBitmap(result).getWidth() + 2;
		}
	}
	
	public void setX(float x){
		this.x = x;
	}
	
	public void setY(float y){
		this.y = y;
	}
	
	public float getX(){
		return x;
	}
	
	public float getY(){
		return y;
	}
	
	/**
	 * Adds speed to y, so the negative speed ScoreAnimation passes moves the popup up the screen.
	 */
	public void moveUp(int speed){
		y = y + speed;
	}
	
	public void draw(Canvas canvas){
		for(int i = 0; i < elementArr.size(); i++){
			elementArr.get(i).draw(canvas, x, y);
		}
	}
	
	/**
	 * Elements only drop their references, because the bitmaps belong to ScoreAnimation; the popup
	 * cannot be drawn afterwards because its list is null.
	 */
	public void dispose(){
		while(elementArr.size()>0){
			elementArr.remove(0).dispose();
		}
		elementArr = null;
	}
}
