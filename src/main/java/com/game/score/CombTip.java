/*
 * Builds a combo popup: the combo label bitmap, a times sign and the digits of comb, laid out left
 * to right as Elements placed relative to the popup's x and y. ScoreAnimation supplies the shared
 * bitmaps, and it moves, draws and disposes each popup.
 */
package com.game.score;

import android.graphics.Canvas;

import com.tool.NumberAdapter;

import java.util.ArrayList;

public class CombTip{
	private ArrayList<Element> elementArr = new ArrayList<Element>();
	private float x, y;
	
	public CombTip(ScoreAnimation source, int comb, float x, float y){
		this.x = x;
		this.y = y;
		int tempX = 0;
		//先添加连击文字
		int numberBitmapHeight = source.getNumberBitmap(0).getHeight();

		Element lianJiElement = new Element(source.getCombBitmap(), tempX, 0);
		int lianJiElementHeight = lianJiElement.getHeight();
		// Centres the label vertically on the digit row; for example, digits 40 pixels high and a
		// 30-pixel label give a y offset of 5. A label taller than the digits gets a negative
		// offset.
		float tempPy = (numberBitmapHeight-lianJiElementHeight)/2.0f;
		lianJiElement.setY(tempPy);
		elementArr.add(lianJiElement);
		// Subtracting 16 starts the times sign 16 pixels before the label's right edge, so the two
		// bitmaps overlap.
		tempX += source.getCombBitmap().getWidth() - 16;
		//再添加乘号
		elementArr.add(new Element(source.getMulSignBitmap(), tempX, 0));
		tempX += source.getMulSignBitmap().getWidth() + 2;
		//添加连击数字

		ArrayList<Integer> resultArrayList;

		int result;

		resultArrayList = NumberAdapter.numberToArrayList(comb);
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
	
	public void moveUp(int speed){
		y = y + speed;
	}
	
	public void draw(Canvas canvas){
		for(int i = 0; i < elementArr.size(); i++){
			elementArr.get(i).draw(canvas, x, y);
		}
	}
	
	public void dispose(){
		while(elementArr.size()>0){
			elementArr.remove(0).dispose();
		}
		elementArr = null;
	}
}
