/*
 * Owns the digit, plus, times and combo bitmaps and two lists of active popups. addScore and
 * addCombTip create popups that use those bitmaps. doSth moves every popup up 5 pixels and removes
 * the finished ones, and draw paints all popups still active. dispose must come last, because it
 * nulls both lists and recycles the shared bitmaps.
 */
package com.game.score;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.config.BitmapAdapter;
import com.oblario.R;
import com.bravotix.GameScene;

import java.util.ArrayList;

public class ScoreAnimation{
	private ArrayList<AddScoreTip> scoreArr = new ArrayList<AddScoreTip>();
	private ArrayList<CombTip> combArr = new ArrayList<CombTip>();
	private Bitmap[] numberBitmaps;
	private Bitmap mulSignBitmap;
	private Bitmap addSignBitmap;
	private Bitmap combBitmap;
	
	public ScoreAnimation(GameScene gameScene){
		Context context = gameScene.getMainView().getContext();
		numberBitmaps = new Bitmap[]
				{
				BitmapAdapter.readBitMap(context, R.drawable.score_animation_num00),
				BitmapAdapter.readBitMap(context, R.drawable.score_animation_num01),
				BitmapAdapter.readBitMap(context, R.drawable.score_animation_num02),
				BitmapAdapter.readBitMap(context, R.drawable.score_animation_num03),
				BitmapAdapter.readBitMap(context, R.drawable.score_animation_num04),
				BitmapAdapter.readBitMap(context, R.drawable.score_animation_num05),
				BitmapAdapter.readBitMap(context, R.drawable.score_animation_num06),
				BitmapAdapter.readBitMap(context, R.drawable.score_animation_num07),
				BitmapAdapter.readBitMap(context, R.drawable.score_animation_num08),
				BitmapAdapter.readBitMap(context, R.drawable.score_animation_num09)
				};
		mulSignBitmap = BitmapAdapter.readBitMap(context, R.drawable.score_animation_sign01);
		addSignBitmap = BitmapAdapter.readBitMap(context, R.drawable.score_animation_sign02);
		combBitmap = BitmapAdapter.readBitMap(context, R.drawable.score_animation_comb);
	}
	
	public void doSth(){
		scoreMove();
		combMove();
	}
	
	/**
	 * Walks the list backwards so that removing index i does not shift the tips still to be
	 * visited. A score tip starts at y 350 and moves up 5 per call. The check sees 225 on the 26th
	 * call, after 120 pixels of travel, and removes and disposes the tip.
	 */
	private void scoreMove(){
		AddScoreTip scoreTip;
		for(int i = scoreArr.size() -1; i >= 0; i--){
			scoreTip = scoreArr.get(i);
			if(scoreTip.getY() < 230){
				scoreArr.remove(i).dispose();
			}else{
				scoreTip.moveUp(-5);
			}
		}
	}
	
	private void combMove(){
		CombTip combTip;
		for(int i = combArr.size() -1; i >= 0; i--){
			combTip = combArr.get(i);
			// Combo tips start at y 200, so with the threshold of 80 they also travel 120 pixels
			// and are removed on the 26th call.
			if(combTip.getY() < 80){
				combArr.remove(i).dispose();
			}else{
				combTip.moveUp(-5);
			}
		}
	}
	
	public void draw(Canvas canvas){
		int i;
		int size = scoreArr.size();
		// Drawing from the end paints the oldest tip last, so it lies on top of newer ones.
		for(i = size-1; i >= 0; i--){
			scoreArr.get(i).draw(canvas);
		}
		
		size = combArr.size();
		for(i = size-1; i >= 0; i--){
			combArr.get(i).draw(canvas);
		}
	}
	
	public void addScore(int num, int power){		
		scoreArr.add(new AddScoreTip(this, num, power, 280, 350));
	}
	
	public void addCombTip(int val){
		combArr.add(new CombTip(this, val, 260, 200));
	}
	
	/**
	 * True only when no score popup and no combo popup is still active.
	 */
	public Boolean checkIsEmpty(){
		Boolean bool = false;
		if(combArr.size()==0 && scoreArr.size()==0){
			bool = true;
		}
		return bool;
	}
	
	public Bitmap[] getNumbers(){
		return numberBitmaps;
	}
	
	/**
	 * Clamps the digit into 0 to 9 so any value indexes the ten-entry array; for example, 12 gives
	 * the 9 bitmap and -3 gives the 0 bitmap.
	 */
	public Bitmap getNumberBitmap(int number){
		if(number < 0){
			number = 0;
		}else if(number > 9){
			number = 9;
		}
		return numberBitmaps[number];
	}
	
	public Bitmap getAddSignBitmap(){
		return addSignBitmap;
	}
	
	public Bitmap getMulSignBitmap(){
		return mulSignBitmap;
	}
	
	public Bitmap getCombBitmap(){
		return combBitmap;
	}
	
	/**
	 * Disposes the popups first; they only hold references, so the bitmaps are recycled once,
	 * here. The null and isRecycled checks skip bitmaps that were already released.
	 */
	public void dispose(){
		while(scoreArr.size()>0){
			scoreArr.remove(0).dispose();
		}
		scoreArr.clear();
		scoreArr = null;
		
		while(combArr.size()>0){
			combArr.remove(0).dispose();
		}
		combArr.clear();
		combArr = null;
		
		Bitmap tempBitmap;
		for(int i = numberBitmaps.length -1; i >= 0; i--){
			tempBitmap = numberBitmaps[i];
			if(tempBitmap!=null){
				if(tempBitmap.isRecycled() == false){
					tempBitmap.recycle();
				}
				numberBitmaps[i] = null;
			}
		}
		
		if(addSignBitmap!=null){
			if(addSignBitmap.isRecycled() == false){
				addSignBitmap.recycle();
			}
			addSignBitmap = null;
		}
		
		if(mulSignBitmap != null){
			if(mulSignBitmap.isRecycled() == false){
				mulSignBitmap.recycle();
			}
			mulSignBitmap = null;
		}
		
		if(combBitmap != null){
			if(combBitmap.isRecycled() == false){
				combBitmap.recycle();
			}
			combBitmap = null;
		}
	}
}
