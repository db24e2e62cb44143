/*
 * Stand-in for the framework's string utilities: only the random strings that test data uses.
 */
package com.top_logic.basic;

import java.util.Random;

/**
 * String utilities.
 */
public class StringServices {

	private static final String LETTERS = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ";

	/**
	 * A string of the given length of random letters, taking one draw of the given random for each
	 * letter.
	 */
	public static String getRandomString(Random rand, int length) {
		char[] result = new char[length];
		for (int i = 0; i < length; i++) {
			result[i] = LETTERS.charAt(rand.nextInt(LETTERS.length()));
		}
		return new String(result);
	}
}
