/*
 * Runs every active BombOneByOne chain once per frame and draws them all. While chains are still
 * spreading, each doSth call pushes every chain one ring outward and then advances its frames.
 * After ten such steps, or once no chain is left, all diamonds still waiting are set exploding at
 * once and GameScene.bombFinishedCallBack is called once. Later calls only advance frames and drop
 * chains that have finished. Adding a chain resets the step count and goes back to the spreading
 * phase.
 */
package com.game.bomb;

import android.graphics.Canvas;
import android.graphics.Point;

import com.bravotix.GameScene;

import java.util.ArrayList;

public class BombManger {


	private ArrayList<BombOneByOne> bombOneByOnesArr = new ArrayList<BombOneByOne>();
	private int bombCount = 0;

	/**
	 * True while chains spread one ring per call; bombAllBlock runs once when it is turned off.
	 */
	private Boolean isHaveBombNotStart = true;

	private GameScene mGameScene;

	public BombManger(GameScene mGameScene){
		this.mGameScene = mGameScene;
	}

	public void addBombOneByOne(BombOneByOne bombOneByOne){
		this.bombOneByOnesArr.add(bombOneByOne);

		// Resetting here gives the new chain its own full ten-step window. Chains that were
		// already flushed have nothing left to spread, so for them bombNextBlock does nothing.
		this.bombCount = 0;
		this.isHaveBombNotStart = true;
	}

	public void doSth(){
		if(this.bombOneByOnesArr.size() == 0){
			return;
		}

		if(isHaveBombNotStart == true){
			// Walking backwards lets remove(i) drop a finished chain without skipping the next
			// one.
			for(int i = bombOneByOnesArr.size() - 1; i >= 0; i--){
				BombOneByOne bombOneByOne = this.bombOneByOnesArr.get(i);
				bombOneByOne.bombNextBlock();
				bombOneByOne.doSth();
				if(bombOneByOne.isCanRemove){
					this.bombOneByOnesArr.remove(i);
					bombOneByOne.dispose();
				}
			}

			this.bombCount++;

			// after 10 steps, or once every chain is done, everything still pending is bombed at once
			if(this.bombCount >= 10 || this.bombOneByOnesArr.size() == 0){
				for(int i = bombOneByOnesArr.size() - 1; i >= 0; i--){
					BombOneByOne bombOneByOne = this.bombOneByOnesArr.get(i);
					bombOneByOne.bombAllBlock();
				}
				isHaveBombNotStart = false;

				dispatchAllBombEvent();

			}

		}else{
			for(int i = bombOneByOnesArr.size() - 1; i >= 0; i--){
				BombOneByOne bombOneByOne = this.bombOneByOnesArr.get(i);
				bombOneByOne.doSth();
				if(bombOneByOne.isCanRemove){
					this.bombOneByOnesArr.remove(i);
					bombOneByOne.dispose();
				}
			}
		}
	}

	public void draw(Canvas canvas, Point translatePoint){
		for(int i = 0; i < this.bombOneByOnesArr.size(); i++){
			BombOneByOne bombOneByOne = this.bombOneByOnesArr.get(i);
			bombOneByOne.draw(canvas, translatePoint);
		}
	}

	/**
	 * 一回合所有爆破结束的事件
	 */
	private void dispatchAllBombEvent(){

		if(mGameScene != null){
			mGameScene.bombFinishedCallBack();
		}

	}

	public void clearAll(){
		while(this.bombOneByOnesArr.size() > 0){
			BombOneByOne bombOneByOne = this.bombOneByOnesArr.remove(this.bombOneByOnesArr.size() - 1);
			bombOneByOne.dispose();
		}
	}

	public Boolean checkIsEmpty(){
		if(this.bombOneByOnesArr.size() == 0){
			return true;
		}
		return false;
	}

	public void dispose(){
		clearAll();

		bombOneByOnesArr.clear();
		bombOneByOnesArr = null;
	}

}
