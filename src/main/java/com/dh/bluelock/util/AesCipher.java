/*
 * Turns hex text into bytes and enciphers it with the algorithm, mode and padding named by
 * BlueLockUtils and its key bytes, and deciphers byte slices back into uppercase hex. Both
 * directions reuse one Cipher created at class load and re-init it before each use; any exception
 * is printed and yields null or "" instead.
 */
package com.dh.bluelock.util;

import java.security.NoSuchAlgorithmException;

import javax.crypto.Cipher;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.SecretKeySpec;

public final class AesCipher {

	/**
	 * Shared by encrypt and decrypt; it stays null if lookup fails, and the later
	 * NullPointerException is caught inside those methods.
	 */
	private static Cipher cipher = null;
	static {
		try {
			cipher = Cipher.getInstance(BlueLockUtils.getCipherAlgorithm() + "/"
											+ BlueLockUtils.getCipherMode() 
											+ "/" 
											+ BlueLockUtils.getCipherPadding());
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		} catch (NoSuchPaddingException e) {
			e.printStackTrace();
		}
	}

    // 16进制字符串转byte[]
	private static byte[] hexStringToBytes(String hexString) {
		final int length = hexString.length();
		byte[] returnBytes = new byte[length / 2];
		byte[] stringBytes = hexString.getBytes();
		for (int n = 0; n < stringBytes.length / 2; n++) {
			// The high nibble is shifted left 4 and XORed with the low one, e.g. "A5" gives 0xA0 ^
			// 0x05 = 0xA5; an odd trailing digit is dropped.
			Byte value = (byte) ((Byte.decode("0x"+ new String(new byte[] { stringBytes[n * 2] }))) << 4);
			value = (byte) (value ^ (Byte.decode("0x"+ new String(new byte[] { stringBytes[n * 2 + 1] }))));
			returnBytes[n] = value;
		}
		return returnBytes;
	}

    // byte[]转16进制string
	private static String bytesToHex(byte[] bytes) {
		String hex = "";
		for (int n = 0, len = bytes.length; n < len; ++n) {
			String s = Integer.toHexString(bytes[n] & 0xff);
			if (s.length() == 1)
				s = "0" + s;
			hex += s.toUpperCase();
		}
		return hex;
	}

    // AES加密
	public static byte[] encrypt(final String str) {
		byte[] results = null;
		try {
			SecretKeySpec key = new SecretKeySpec(
					BlueLockUtils.keyBytes,
					BlueLockUtils.getCipherAlgorithm());
			cipher.init(Cipher.ENCRYPT_MODE, key);
			byte[] aa = hexStringToBytes(str);
			results = cipher.doFinal(aa);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return results;
	}

	// AES解密
	public static String decrypt(final byte[] results, final int length) {
		String result = "";
		try {
			SecretKeySpec key = new SecretKeySpec(
					BlueLockUtils.keyBytes,
					"AES");
			cipher.init(Cipher.DECRYPT_MODE, key);
			// Only bytes from index 3 up to 3 + length are deciphered, so the array's first three
			// bytes are left out.
			result = bytesToHex(cipher.doFinal(results, 3, length));
		} catch (Exception e) {
			e.printStackTrace();
		}

		return result;
	}

	public static String padHexString(String result) {
		// Appends "00" until the byte count is a multiple of 16: 20 digits are 10 bytes, so six
		// pairs are added.
		if (result.length() / 2 % 16 != 0) {
			int count = result.length() / 2 % 16;

			for (int i = 0; i < 16 - count; i++)
				result += "00";
		}
		return result;
	}

}
