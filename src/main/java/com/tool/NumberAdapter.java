package com.tool;

import java.util.ArrayList;

/**
 * Splits numbers into the digits that the number displays draw.
 */
public class NumberAdapter {

	/**
	 * The decimal digits of number, lowest first: 123 gives [3, 2, 1] and 0 gives [0].
	 */
	public static ArrayList<Integer> numberToArrayList(int number) {
		ArrayList<Integer> digits = new ArrayList<Integer>();
		// do-while keeps one digit for 0. A negative number yields one negative remainder: -123
		// gives [-3].
		do {
			digits.add(number % 10);
			number /= 10;
		} while (number > 0);
		return digits;
	}
}
