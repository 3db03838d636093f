/*
 * Loads the eleven scoreboard number bitmaps, indexes 0 to 10, once and hands the same array to
 * every NumberElement and TowerInfor built from it. getBitmaps returns the array itself, not a
 * copy. So dispose, which recycles and nulls the entries, leaves those users holding an array of
 * nulls, and they must not draw afterwards.
 */
package com.game.scoreBoard;

import android.content.Context;
import android.graphics.Bitmap;

import com.config.BitmapAdapter;
import com.oblario.R;
import com.bravotix.GameScene;

public class NumberSource {
	private Bitmap[] numbers;
	
	public NumberSource(GameScene gs){
		Context context = gs.getMainView().getContext();
		
		numbers = new Bitmap[]
				{
				BitmapAdapter.readBitMap(context, R.drawable.number_small_00),
				BitmapAdapter.readBitMap(context, R.drawable.number_small_01),
				BitmapAdapter.readBitMap(context, R.drawable.number_small_02),
				BitmapAdapter.readBitMap(context, R.drawable.number_small_03),
				BitmapAdapter.readBitMap(context, R.drawable.number_small_04),
				BitmapAdapter.readBitMap(context, R.drawable.number_small_05),
				BitmapAdapter.readBitMap(context, R.drawable.number_small_06),
				BitmapAdapter.readBitMap(context, R.drawable.number_small_07),
				BitmapAdapter.readBitMap(context, R.drawable.number_small_08),
				BitmapAdapter.readBitMap(context, R.drawable.number_small_09),
				BitmapAdapter.readBitMap(context, R.drawable.number_small_10)
				};
	}
	
	public Bitmap[] getBitmaps(){
		return numbers;
	}
	
	public void dispose(){
		disposeBitmapArr(numbers);
		numbers = null;
		System.gc();
	}
	
	/**
	 * A null entry is skipped, and an already recycled bitmap is nulled without being recycled
	 * again.
	 */
	private void disposeBitmapArr(Bitmap[] bitmaps){
		Bitmap tempBitmap;
		for(int i = 0; i < bitmaps.length; i++){
			tempBitmap =bitmaps[i];
			if(tempBitmap != null){
				if(tempBitmap.isRecycled() == false){
					tempBitmap.recycle();
				}
				bitmaps[i] = null;
			}
		}
	}
}
