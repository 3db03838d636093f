/*
 * Draws a tower count row: an icon, a sign, then the count's digits, with the sign and the digits
 * centred vertically on the icon. The icon and sign are loaded and owned here, while the digit
 * bitmaps come from the array that NumberSource shares. setNumber turns a value into a count and
 * starts a 30-draw blink when the count rises.
 */
package com.game.scoreBoard;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.config.BitmapAdapter;
import com.oblario.R;
import com.bravotix.GameScene;
import com.tool.NumberAdapter;

import java.util.ArrayList;

public class TowerInfor {
	protected float x, y;
	private Bitmap towerBitmap;
	private Bitmap signBitmap;
	private Bitmap[] numberBitmaps = null;
	private float signSkewingY;//计算符号(如炮塔塔 X 符号)纵向上的偏移值
	private float numberSkewingY;//计算数字纵向上的偏移值
	//数据
	private int towerNumber = 0;
	//炮塔数字闪烁所要用到的
	private boolean isFlashing = false;
	private int flashTimeCount = 0;
	
	public TowerInfor(GameScene gameScene, NumberSource numberSource, float x, float y){
		numberBitmaps = numberSource.getBitmaps();
		
		this.x = x;
		this.y = y;
		Context context = gameScene.getMainView().getContext();
		towerBitmap = BitmapAdapter.readBitMap(context, R.drawable.towerinfor_icon);
		signBitmap = BitmapAdapter.readBitMap(context, R.drawable.towerinfor_sign);
		signSkewingY = (towerBitmap.getHeight() - signBitmap.getHeight())/2.0f;
		/*调所有数字的 Bitmap 都是一样的 Width 和 Height*/
		numberSkewingY = (towerBitmap.getHeight() - numberBitmaps[0].getHeight())/2.0f;
	}
	
	/**
	 * The count is number/10 and only ever grows. For example, 37 with a count of 2 sets 3 and
	 * starts blinking, while a later 25 gives 2 and is ignored; values below 10 are ignored too.
	 */
	public void setNumber(int number)
	{
		if(number >= 10)
		{
			int towerNumTemp = number/10;
			if(towerNumTemp > towerNumber)
			{
				towerNumber = towerNumTemp;
				isFlashing = true;
			}
		}
	}
	
	public void draw(Canvas canvas){
		float tempX = x;
		Paint paint = new Paint();
		canvas.drawBitmap(towerBitmap, x, y, paint);
		// The sign starts 2 pixels after the icon and the digits 5 pixels after the sign; the
		// digits then sit edge to edge with no gap.
		tempX += towerBitmap.getWidth()+2;
		canvas.drawBitmap(signBitmap, tempX, y+signSkewingY, paint);
		tempX += signBitmap.getWidth()+5;
		
		int result;
		
		ArrayList<Integer> resultArrayList = NumberAdapter.numberToArrayList(towerNumber);
		
		if(isFlashing)
		{
			flashTimeCount++;
			// Digits are drawn only on even counts, so they blink while the icon and sign stay
			// visible; the blink ends on the 30th draw.
			if(flashTimeCount%2==0)
			{
				while(resultArrayList.size() > 0)
				{
					result = resultArrayList.remove(resultArrayList.size()-1);
					canvas.drawBitmap(numberBitmaps[result], tempX, y+numberSkewingY, paint);
					tempX += numberBitmaps[result].getWidth();
				}
			}
			if(flashTimeCount >= 30)
			{
				isFlashing = false;
				flashTimeCount = 0;
			}
		}
		else
		{
			while(resultArrayList.size() > 0)
			{
				result = resultArrayList.remove(resultArrayList.size()-1);
				canvas.drawBitmap(numberBitmaps[result], tempX, y+numberSkewingY, paint);
				tempX += numberBitmaps[result].getWidth();
			}
		}
	}
	
	/**
	 * Recycles only the bitmaps loaded here; the digit array belongs to NumberSource, so only its
	 * reference is dropped.
	 */
	public void dispose(){
		if(towerBitmap != null){
			if(towerBitmap.isRecycled() == false){
				towerBitmap.recycle();
			}
			towerBitmap = null;
		}
		
		if(signBitmap != null){
			if(signBitmap.isRecycled() == false){
				signBitmap.recycle();
			}
			signBitmap = null;
		}
		
		numberBitmaps = null;
	}
}
