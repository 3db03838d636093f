/*
 * Three-slot ScoreBasic; setNum fills it from the right and blanks any unused slots.
 */
package com.game.scoreBoard;

public class PercentNumber extends ScoreBasic{
	public PercentNumber(NumberSource numberSource, float x, float y){
		super(3, numberSource, x, y);
	}
}
