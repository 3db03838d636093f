/*
 * Animates one explosion spreading outward through a group of diamonds. Diamonds wait in
 * bombEffectArr, move into nextBombArr as the next ring, then into bombingArr while their
 * explosion frames play. bombNextBlock makes the current ring explode and gathers that ring's
 * waiting orthogonal neighbours as the next ring. doSth advances frames and drops diamonds that
 * reached their last frame. bombAllBlock skips the rest of the wave by sending every waiting
 * diamond straight to bombingArr, and isCanRemove turns true once all three lists are empty.
 */
package com.game.bomb;

import android.graphics.Canvas;
import android.graphics.Point;

import com.game.diamond.Diamond;

import java.util.ArrayList;

public class BombOneByOne {


	private ArrayList<Diamond> bombEffectArr = new ArrayList<Diamond>();//不同步的
	private ArrayList<Diamond> bombingArr = new ArrayList<Diamond>();
	private ArrayList<Diamond> nextBombArr = new ArrayList<Diamond>();

	public Boolean isCanRemove = false;

	/**
	 * With bombAll the whole list starts exploding at once. Otherwise the start diamond seeds the
	 * first ring and the rest wait. The passed list object is stored as is, so the removals below
	 * change the caller's list too.
	 */
	public BombOneByOne(ArrayList<Diamond> diamondArr, Diamond startDiamond, Boolean bombAll){
		if(bombAll){
			this.bombingArr = diamondArr;
		}else{
			this.bombEffectArr = diamondArr;
			this.bombEffectArr.remove(startDiamond);
			this.nextBombArr.add(startDiamond);
		}
	}

	public Boolean isHaveBombNotStart(){
		if(this.bombEffectArr.size() != 0 || this.nextBombArr.size() != 0){
			return true;
		}
		return false;
	}

	public void bombNextBlock(){
		ArrayList<Diamond> nextArr = new ArrayList<Diamond>();

		while(this.nextBombArr.size() > 0){
			Diamond currentDiamond = this.nextBombArr.remove(this.nextBombArr.size() - 1);
			this.bombingArr.add(currentDiamond);

			// Neighbours of every diamond in the current ring go into one shared nextArr, so the
			// whole next ring explodes together on the next call. If no neighbour remains waiting,
			// the wave stops here even if diamonds are still in bombEffectArr.
			findTheNextBomb(currentDiamond , this.bombEffectArr, nextArr);
		}
		this.nextBombArr = nextArr;
	}

	private void findTheNextBomb(Diamond bombDiamond, ArrayList<Diamond> sourceArr, ArrayList<Diamond> targetArr){
		// The loop runs backwards because matches are removed from sourceArr during the walk; each
		// waiting diamond can join only one ring.
		for(int i = sourceArr.size() - 1; i >= 0; i--){
			Diamond tempDiamond = sourceArr.get(i);

			if(checkTwoBombIsNear(tempDiamond, bombDiamond)){
				sourceArr.remove(tempDiamond);
				targetArr.add(tempDiamond);
			}
		}
	}

	private Boolean checkTwoBombIsNear(Diamond bomb1, Diamond bomb2){
		int currRow = bomb1.getRow();
		int currCol = bomb1.getCol();
		int otherRow = bomb2.getRow();
		int otherCol = bomb2.getCol();

		Boolean nearResult = false;
		// Only edge neighbours count. For (row 2, col 3), cells (2,2), (2,4), (1,3) and (3,3)
		// match, but the diagonal (3,4) and the same cell do not.
		if(currRow == otherRow && Math.abs(currCol - otherCol) == 1){
			nearResult = true;
		}

		if(currCol == otherCol && Math.abs(currRow - otherRow) == 1){
			nearResult = true;
		}
		return nearResult;
	}

	public void bombAllBlock(){

		while(this.bombEffectArr.size() > 0){
			Diamond diamond = this.bombEffectArr.remove(this.bombEffectArr.size() - 1);
			this.bombingArr.add(diamond);
		}

		while(this.nextBombArr.size() > 0){
			Diamond diamond = this.nextBombArr.remove(this.nextBombArr.size() - 1);
			this.bombingArr.add(diamond);
		}

	}

	public void doSth(){
		for(int i = bombingArr.size() - 1; i >= 0; i--){
			Diamond diamond = bombingArr.get(i);
			if(diamond.isLastFrame()){
				bombingArr.remove(i);
			}else{
				diamond.nextFrame();
			}
		}

		// The chain is removable only when nothing is waiting, queued or still playing; once set,
		// the flag is never cleared here.
		if(bombingArr.size() == 0 && bombEffectArr.size() == 0 && nextBombArr.size() == 0){
			if(this.isCanRemove == false){
				this.isCanRemove = true;
			}
		}
	}

	public void draw(Canvas canvas, Point translatePoint){
		for(int i = 0; i < bombEffectArr.size(); i++){
			Diamond diamond = bombEffectArr.get(i);
			diamond.draw(canvas, translatePoint);
		}

		for(int i = 0; i < bombingArr.size(); i++){
			Diamond diamond = bombingArr.get(i);
			diamond.draw(canvas, translatePoint);
		}

		for(int i = 0; i < nextBombArr.size(); i++){
			Diamond diamond = nextBombArr.get(i);
			diamond.draw(canvas, translatePoint);
		}

	}

	public void dispose(){
		this.bombEffectArr.clear();
		this.bombEffectArr = null;

		this.bombingArr.clear();
		this.bombingArr = null;

		this.nextBombArr.clear();
		this.nextBombArr = null;
	}


}
