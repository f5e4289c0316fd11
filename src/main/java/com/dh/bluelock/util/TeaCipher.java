/*
 * Converts a hex string to bytes, enciphers it 8 bytes at a time with a 32-round block routine
 * keyed by teaKey, and returns uppercase hex. encrypt walks the offsets; teaEncryptBlock reads two
 * little-endian 32-bit words at each offset, mixes them and returns bytes through intsToBytes.
 * Input must hold a whole number of 8-byte blocks (16 hex digits each), or reads or copies run
 * past the array; padHexString pads to 16-byte multiples, which meets this.
 */
package com.dh.bluelock.util;

import android.util.Log;

public final class TeaCipher {

	// TEA 加密密钥
	private static final int teaKey[] = { 0x00000000, 0x00000000, 0x00000000,
			0x00000000 };
	
	private static byte[] teaEncryptBlock(final byte[] byteStream,
			final int offset, final int[] key) {
		int firstOctet;
		int[] tempInt;
		tempInt = new int[byteStream.length >> 2];
		firstOctet = offset;
		int y;
		int z;
		int n = 32;
		int sum;

		int t = 0;
		int v = firstOctet;

		while (v < byteStream.length && ++t <= 2) {
			// Little-endian: byte v is the low octet. The top byte skips unsignedByte because
			// shifting it left 24 pushes its sign-extension bits out of the int.
			tempInt[t - 1] = unsignedByte(byteStream[v + 0])
					| (unsignedByte(byteStream[v + 1]) << 0x08)
					| (unsignedByte(byteStream[v + 2]) << 0x10)
					| (byteStream[v + 3] << 0x18);
			v += 4;
		}
		y = tempInt[0];
		z = tempInt[1];
		sum = 0;

		final int k0 = key[0];
		final int k1 = key[1];
		final int k2 = key[2];
		final int k3 = key[3];

		for (int i = 0; i < byteStream.length; i++) {
			toHexPadded((int) byteStream[i], 2);
		}

		// Each round advances sum, then updates y from z and z from the new y using the four key
		// words; >> is the signed shift.
		for (int i = 0; i < n; i++) {
			sum -= 0x61c88647;
			y += ((z << 4) + k0) ^ (z + sum) ^ ((z >> 5) + k1);
			z += ((y << 4) + k2) ^ (y + sum) ^ ((y >> 5) + k3);
		}
		tempInt[0] = y;
		tempInt[1] = z;

		Log.e("TEAUtils", "y：" + y);
		Log.e("TEAUtils", "z：" + z);

		toHexPadded(tempInt[0], 8);
		toHexPadded(tempInt[1], 8);

		// intsToBytes fills only the first two words, so just the first 8 returned bytes carry the
		// result, and those are all encrypt copies.
		return intsToBytes(tempInt);
	}

	private static String toHexPadded(final int n, final int digits) {
		String result;
		result = Integer.toHexString(n).toUpperCase();
		int currentLength = result.length();
		if (currentLength > digits) {
			// Keeps the last digits: toHexPadded(-1, 2) turns "FFFFFFFF" into "FF", while
			// toHexPadded(0x1A, 4) is left-padded to "001A".
			return result.substring(currentLength - digits, currentLength);
		}
		if (currentLength == digits) {
			return result;
		}
		StringBuffer tempBuffer = new StringBuffer(result);
		for (int i = 0; i < digits - currentLength; i++) {
			tempBuffer.insert(0, '0');
		}
		return tempBuffer.toString();
	}

	public static String encrypt(final String str) {
		//将16进制字符串转换为byte[]
		byte[] byteArray2 = new byte[str.length() / 2];
		byte[] stringBytes = str.getBytes();
		for (int n = 0; n < stringBytes.length / 2; n++) {
			Byte value = (byte) ((Byte.decode("0x"+ new String(new byte[] { stringBytes[n * 2] }))) << 4);
			value = (byte) (value ^ (Byte.decode("0x"+ new String(new byte[] { stringBytes[n * 2 + 1] }))));
			byteArray2[n] = value;
		}

		int teaEncryptPadding=0;
		byte[] paddedArray = new byte[byteArray2.length + teaEncryptPadding];
		paddedArray[0] = (byte) 0x00;
		System.arraycopy(byteArray2, 0, paddedArray, 0, byteArray2.length);
		byte[] teaEncryptedPacket = new byte[paddedArray.length];

		// Example: 16 hex digits give 8 bytes, so one block runs at offset 0 and the output is
		// again 16 hex digits.
		for (int offset = 0; offset < teaEncryptedPacket.length; offset += 8) {
			byte[] teaEncryptedBlock = teaEncryptBlock(paddedArray, offset, teaKey);
			System.arraycopy(teaEncryptedBlock, 0, teaEncryptedPacket, offset, 8);
		}

		String hex = bytesToHex(teaEncryptedPacket);

		return hex;
	}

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

	private static byte[] intsToBytes(final int[] ia) {
		int i, offset;
		byte[] ba;
		ba = new byte[ia.length << 2];
		i = 0;
		offset = 0;
		while (offset < ba.length && ++i <= 2) {
			ba[offset + 0] = (byte) (ia[offset >> 2] & 0xFF);
			ba[offset + 1] = (byte) ((ia[offset >> 2] >> 0x08) & 0xFF);
			ba[offset + 2] = (byte) ((ia[offset >> 2] >> 0x10) & 0xFF);
			ba[offset + 3] = (byte) ((ia[offset >> 2] >> 0x18) & 0xFF);
			offset += 4;
		}
		return ba;
	}

	private static int unsignedByte(final byte b) {
		int retval = b;
		if (b < 0) {
			// Maps -128..-1 onto 128..255, e.g. -1 becomes 255.
			retval += 256;
		}
		return retval;
	}

	public static String padHexString(String result) {
		if (result.length() / 2 % 16 != 0) {
			int count = result.length() / 2 % 16;
			for (int i = 0; i < 16 - count; i++)
				result += "00";
		}
		return result;
	}
}
