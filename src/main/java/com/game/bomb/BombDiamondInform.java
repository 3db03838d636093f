/*
 * Holds a list of diamonds and one starting diamond together, and dispose drops both references
 * from this holder.
 */
package com.game.bomb;

import com.game.diamond.Diamond;

import java.util.ArrayList;

public class BombDiamondInform {

	public ArrayList<Diamond> diamondArr;
	public Diamond startDiamond;

	public BombDiamondInform(ArrayList<Diamond> diamondArr, Diamond startDiamond){
		this.diamondArr = diamondArr;
		this.startDiamond = startDiamond;
	}

	public void dispose(){
		this.diamondArr = null;
		this.startDiamond = null;
	}
}
