package com.dh.bluelock.util;

/**
 * Turns hex text into a code the way the other generators do: TEA over the padded text, then the
 * leading hex digits (7, so the result always fits an int).
 */
final class ScrambleUtil {
	static String scramble(String hex) {
		return TeaCipher.encrypt(TeaCipher.padHexString(hex)).substring(0, 7);
	}
}
