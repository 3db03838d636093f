/*
 * Five-slot ScoreBasic; setNum fills it from the right and blanks any unused slots.
 */
package com.game.scoreBoard;

public class ScoreNumber extends ScoreBasic{
	public ScoreNumber(NumberSource numberSource, float x, float y){
		super(5, numberSource, x, y);
	}
}
