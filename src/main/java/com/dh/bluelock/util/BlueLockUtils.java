/*
 * Builds command frames as hex strings, cuts fixed-offset fields out of reply frames, and turns
 * dates and ids into short decimal codes. Most builders join a header, a one-byte length, a body
 * (command code, "ffce", optional lock id, macId, payload) and a checksum. The length is computed
 * by toPaddedHex and the checksum by checksum. Each parseXxx method strips spaces, appends
 * substrings at fixed character offsets to the caller's list and returns that same list. The code
 * generators pass a date and id string through TeaCipher and mix bits of its first bytes with date
 * fields, often rotating and spreading nibbles, so the result prints as a fixed number of decimal
 * digits or "-12".
 */
package com.dh.bluelock.util;

import android.util.Log;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

// 蓝牙指令
public final class BlueLockUtils {

	public static final byte[] keyBytes = { 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00 };

	/**
	 * Raw map read only by key; getFfceCode reads its "ffce" entry.
	 */
	private static final Map codes = new CodeMap();
	
	/**
	 * The value is cast to Integer and unboxed, so a missing "ffce" entry throws
	 * NullPointerException and a non-Integer value throws ClassCastException.
	 */
	public static final int getFfceCode() {
		return (Integer) codes.get("ffce");
	}

	private static String dateTimePattern = "yyyy-MM-dd HH:mm:ss";
	/**
	 * Static formatters shared by every caller, built once from the pattern fields with
	 * Locale.CHINA; decodeDateTime uses dateTimeFormat to render record times.
	 */
	public static SimpleDateFormat dateTimeFormat = new SimpleDateFormat(dateTimePattern, Locale.CHINA);
	private static String datePattern = "yyyy-MM-dd";
	public static SimpleDateFormat dateFormat = new SimpleDateFormat(datePattern, Locale.CHINA);

	/**
	 * 设备id长度为8时返回锁id，否则返回空串
	 * 
	 * @param lockId
	 * @param deviceId
	 * @return
	 */
	private static String validateDeviceId(String lockId, String deviceId) {
		// Only the length of deviceId is checked, not its characters, and a null deviceId throws.
		// Callers put the result in front of macId, so an 8-character macId makes the frame carry
		// the lock id and then macId, while any other length leaves the lock id out; the length
		// byte is computed from the body afterwards and follows either case.
		String result = "";
		if (8 == deviceId.length()) {
			return lockId;
		}
		return result;
	}

	/**
	 * Packs the device clock at call time into one 32-bit value printed as eight hex digits;
	 * encodeDateTime does the same for given fields and decodeDateTime reverses it.
	 */
	public static String encodeCurrentTime() {
		Calendar calendar = Calendar.getInstance();
		// Calendar constants 1, 2, 5, 11, 12 and 13 are YEAR, MONTH (zero-based, hence the +1),
		// DAY_OF_MONTH, HOUR_OF_DAY, MINUTE and SECOND.
		int nyear = calendar.get(1) - 2000;
		int nmonth = calendar.get(2) + 1;
		int nday = calendar.get(5);
		int nhour = calendar.get(11);
		int nminute = calendar.get(12);
		int second = calendar.get(13);
		int temp = 0;
		// Layout: year minus 2000 in bits 26-31, month 22-25, day 17-21, hour 12-16, minute 6-11,
		// second 0-5; each mask stops a field from spilling into its neighbour. 2024-03-15
		// 10:30:45 gives 0x60000000 | 0xC00000 | 0x1E0000 | 0xA000 | 0x780 | 0x2D = 0x60DEA7AD.
		temp |= nyear << 26 & 0xFC000000;
		temp |= nmonth << 22 & 0x3C00000;
		temp |= nday << 17 & 0x3E0000;
		temp |= nhour << 12 & 0x1F000;
		temp |= nminute << 6 & 0xFC0;
		temp |= second & 0x3F;
		// Always eight digits: from year offset 32 on bit 31 is set and temp is negative, and
		// Integer.toHexString still prints exactly eight digits, e.g. "80000000".
		return toPaddedHex(temp, 8);
	}

	/**
	 * Years above 2000 become an offset, while an offset already given, such as 24, passes
	 * unchanged, so buildCommand23's own reduction before calling here has no further effect.
	 * Values up to 2000 are not reduced and only their low 6 bits survive the year mask.
	 */
	private static String encodeDateTime(int nyear, int nmonth, int nday, int nhour, int nminute, int second) {
		if(nyear >2000){
			nyear -=2000;
		}
		// Same packing as encodeCurrentTime; out-of-range fields are cut by the masks, so hour 40
		// (101000 in binary) keeps only its low 5 bits, 8.
		int temp = 0;
		temp |= nyear << 26 & 0xFC000000;
		temp |= nmonth << 22 & 0x3C00000;
		temp |= nday << 17 & 0x3E0000;
		temp |= nhour << 12 & 0x1F000;
		temp |= nminute << 6 & 0xFC0;
		temp |= second & 0x3F;
		return toPaddedHex(temp, 8);
	}

	private static String decodeDateTime(String code) {
		String ret = "";
		try {
			// Parsed as a long so an eight-digit value with the top bit set, such as "80000000",
			// does not overflow as Integer.parseInt would; non-hex text lands in the outer catch
			// and "" is returned.
			long temp = Long.parseLong(code, 16);
			int nyear = 0;
			int nmonth = 0;
			int nday = 0;
			int nhour = 0;
			int nminute = 0;
			int second = 0;
			// Reverses the packing field by field: "60DEA7AD" gives 24 + 2000, 3, 15, 10, 30 and
			// 45, formatted as "2024-03-15 10:30:45".
			nyear = (int) ((temp & 0xFC000000) >> 26) + 2000;
			nmonth = (int) ((temp & 0x3C00000) >> 22);
			nday = (int) ((temp & 0x3E0000) >> 17);
			nhour = (int) ((temp & 0x1F000) >> 12);
			nminute = (int) ((temp & 0xFC0) >> 6);
			second = (int) (temp & 0x3F);
			try {
				Calendar calendar = Calendar.getInstance();
				// Calendar is lenient by default, so a month or day of 0 rolls into the previous
				// month instead of throwing; the milliseconds left from getInstance are not
				// printed by the pattern.
				calendar.set(nyear, nmonth - 1, nday, nhour, nminute, second);
				Date datetime = calendar.getTime();
				// Any exception while building or formatting the date is swallowed, leaving ret as
				// "".
				ret = dateTimeFormat.format(datetime);
			} catch (Exception e) {
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return ret;
	}

	/**
	 * 十六进制字符转为字节数组
	 * 
	 * @param hexByteString
	 * @return
	 */
	public static byte[] hexToBytes(String hexByteString) {
		// Output length is half the input length, so with an odd length the last character is
		// ignored. null input throws.
		byte[] result = new byte[hexByteString.length() / 2];
		// getBytes uses the default charset; for hex digits every character is one byte, so index
		// i*2 in the array matches character i*2 of the string.
		byte[] bytes = hexByteString.getBytes();
		for (int i = 0; i < (bytes.length / 2); i++) {
			byte b1 = bytes[i * 2];
			byte b2 = bytes[i * 2 + 1];
			// Each character goes through Byte.decode("0x" + c), so 0-9 and both cases of A-F work
			// and any other character throws NumberFormatException. The high nibble is shifted
			// left 4 and XORed with the low one; their bits never overlap, so this equals OR.
			// "A5": 10 << 4 = 160, 160 ^ 5 = 165, stored as byte -91 (0xA5).
			result[i] = (byte) ((Byte.decode("0x" + new String(new byte[] { b1 })).byteValue() << 4) ^ Byte.decode("0x" + new String(new byte[] { b2 })).byteValue());
		}
		return result;
	}

	/**
	 * 字节数组转为十六进制字符
	 * 
	 * @param byteArray
	 * @return
	 */
	public static String bytesToHex(byte[] byteArray) {
		String output = "";
		// null gives "" instead of throwing.
		if (byteArray == null) {
			return output;
		}
		for (int i = 0; i < byteArray.length; i++) {
			// Masking with 0xFF stops sign extension, so byte -91 becomes "a5" rather than
			// "ffffffa5"; one-digit values get a leading zero and every pair is upper-cased, so
			// the output is exactly twice the array length.
			String tmp = Integer.toHexString(byteArray[i] & 0xFF);
			if (tmp.length() == 1) {
				tmp = "0" + tmp;
			}
			output += tmp.toUpperCase();
		}
		return output;
	}

	/**
	 * 指令前3个字节转为十六进制字符
	 * 
	 * @param byteArray
	 * @return
	 */
	public static String headerToHex(byte[] byteArray) {
		// Needs at least three bytes, otherwise ArrayIndexOutOfBoundsException; the result is
		// always six upper-case hex characters.
		String output = "";
		// 前3个字节
		for (int i = 0; i < 3; i++) {
			String tmp = Integer.toHexString(byteArray[i] & 0xFF);
			if (tmp.length() == 1) {
				tmp = "0" + tmp;
			}
			output += tmp.toUpperCase();
		}
		return output;
	}

	/**
	 * 指令包类型
	 * 
	 * @param hexStr
	 * @return
	 */
	public static String getFrameType(String hexStr) {
		String h = "";
		// Spaces are removed first, so "AA BB CC" style input works. Only text of at least 8
		// characters whose first four equal CMD_HEADER_SERVER_CLIENT gives a result: characters
		// 6-8, the fourth byte, which in frames built here holds the command code. Anything else
		// returns "".
		String str = hexStr.replace(" ", "");
		if (8 <= str.length() && Constants.CMD_HEADER_SERVER_CLIENT.equals(str.substring(0, 4))) {
			h = str.substring(6, 8);
		}
		return h;
	}

	public static String getFrameData(String hexStr) {
		String d = "";
		String str = hexStr.replace(" ", "");
		// Accepts either header constant. Once the 8-character check passes, characters up to 20
		// are read, so text of 8 to 19 characters throws StringIndexOutOfBoundsException.
		if (8 <= str.length() && (Constants.CMD_HEADER_SERVER_CLIENT.equals(str.substring(0, 4)) || Constants.CMD_HEADER_CLIENT_SERVER.equals(str.substring(0, 4)))) {
			// The two bytes at characters 8-12 are checked for "FF". contains is case-sensitive,
			// so lower-case "ffce", as the builders write it, counts as not containing it. Those
			// four characters are then put in front, giving 12 characters instead of 8.
			String designer = str.substring(8, 12);
			d = str.substring(12, 20);
			if (!designer.contains("FF")) {
				d = designer + d;
			}
		}
		return d;
	}

	public static int getFrameCommand(String hexStr) {
		String h = "00";
		String str = hexStr.replace(" ", "");
		// Returns the third byte (characters 4-6) as an int, or 0 for text under 8 characters; in
		// frames built by this class that byte is the length byte. Non-hex characters throw
		// NumberFormatException.
		if (8 <= str.length()) {
			h = str.substring(4, 6);
		}
		return Integer.parseInt(h, 16);
	}

	/**
	 * 指令包 最前面的两个字节
	 * 
	 * @param hexStr
	 * @return
	 */
	public static String getFrameHeader(String hexStr) {
		String ret = "";
		String str = hexStr.replace(" ", "");
		// The first two bytes as four hex characters, or "" when fewer than 8 characters remain
		// after removing spaces.
		if (8 <= str.length()) {
			ret = str.substring(0, 4);
		}
		return ret;
	}

	/**
	 * Base 16 without a 0x prefix; values above 7FFFFFFF throw NumberFormatException rather than
	 * wrapping.
	 */
	public static int parseHexInt(String hex) {
		return Integer.parseInt(hex, 16);
	}

	/**
	 * Upper-case hex fixed to size digits: longer text keeps only its last size digits, shorter
	 * text is left-padded with zeros. 300 with size 2 gives "12C", then "2C"; 5 with size 4 gives
	 * "0005"; -1 with size 2 gives "FFFFFFFF", then "FF", so negatives become their low
	 * two's-complement digits.
	 */
	public static String toPaddedHex(int value, int size) {
		String str = Integer.toHexString(value).toUpperCase();
		int length = str.length();
		if (length > size) {
			str = str.substring(length - size, length);
		} else if (length != size) {
			StringBuffer sb = new StringBuffer(str);
			for (int i = 0; i < (size - length); i++) {
				sb.insert(0, '0');
			}
			str = sb.toString();
		}
		return str;
	}

	/**
	 * 计算command checksum
	 * 
	 * @param commandHexString
	 * @return
	 */
	public static String checksum(String commandHexString) {
		// XOR of every byte of the hex string. Bytes are signed, so 0x80 makes sum -128, whose hex
		// is "FFFFFF80"; truncating to two digits drops the sign extension and leaves "80". "0C17"
		// gives 0x0C ^ 0x17 = 0x1B, i.e. "1B". Builders pass the length byte plus the body, so the
		// header is not covered.
		byte[] bytes = hexToBytes(commandHexString);
		int sum = 0;
		for (int i = 0; i < bytes.length; ++i) {
			sum ^= bytes[i];
		}
		return toPaddedHex(sum, 2);
	}

	/**
	 * 去掉空格
	 * 
	 * @param s
	 * @return
	 */
	private static String removeSpaces(String s) {
		// Only the ASCII space is removed; tabs or line breaks stay and would shift every fixed
		// offset the parse methods use.
		return s.replace(" ", "");
	}

	public static void logDebug(String msg) {
		// Messages go out at error level under tag "Utils", and only while Constants.DEBUGGABLE is
		// true.
		if(Constants.DEBUGGABLE){
			Log.e("Utils", msg);
		}
	}

	/**
	 * 指令 0x15，设备码为 ffffffff
	 * 
	 * @param str
	 * @return
	 */
	public static String buildRawFrame(String str) {
		// The device field is the fixed "ffffffff" instead of a lock id and macId. With a 4-byte
		// str the body is 1 + 2 + 4 + 4 = 11 bytes, so the length byte is 12, written "0C".
		String head = Constants.CMD_HEADER_CLIENT_SERVER;
		String commandCode = "15";
		String cycode = "ffce";
		String dcode = "ffffffff";
		String cdStr = commandCode + cycode + dcode + str;
		int length = cdStr.length() / 2 + 1;
		String lengthStr = toPaddedHex(length, 2);
		// The checksum input is the length byte followed by the body; the header is not part of
		// it.
		String checksum = checksum(lengthStr + cdStr);
		return head + lengthStr + cdStr + checksum;
	}

	/**
	 * 解析应答帧，依次取出各字段
	 * 
	 * @param data
	 * @param str
	 * @return
	 */
	public static List parseDeviceInfo(List data, String str) {
		// Appends three items: characters 12-20 (the four bytes after header, length byte, command
		// code and two more bytes), 20-22 and 22-24. Shorter text throws
		// StringIndexOutOfBoundsException after earlier items have already been added, so the
		// caller's list can be left partly filled.
		str = removeSpaces(str);
		data.add(str.substring(12, 20));
		data.add(str.substring(20, 22));
		data.add(str.substring(22, 24));
		return data;
	}

	/**
	 * 门锁配置命令
	 *
	 */
	public static String buildCommand16(String str, String macId, int autoLockSecond, int timeCheck, int resetFlag, int startDay) {
		String cycode = "ffce";
		String code = validateDeviceId(str, macId);
		String head = Constants.CMD_HEADER_CLIENT_SERVER;
		String commandCode = "16";
		// Body: "16", "ffce", optional lock id, macId, autoLockSecond (2 bytes), timeCheck (2),
		// resetFlag (1), startDay (2). With 8-character ids this is 1+2+4+4+2+2+1+2 = 18 bytes and
		// the length byte is 19, "13". Values too wide for their field keep only their low digits.
		String cc = commandCode + cycode + code + macId + toPaddedHex(autoLockSecond, 4) + toPaddedHex(timeCheck, 4) + toPaddedHex(resetFlag, 2)
				+ toPaddedHex(startDay, 4);
		int length = cc.length() / 2 + 1;
		String bLengthString = toPaddedHex(length, 2);
		String checksum = checksum(bLengthString + cc);
		return head + bLengthString + cc + checksum;
	}

	/**
	 * 门锁配置命令
	 *
	 * @param str
	 * @param macId
	 * @param autoLockSecond
	 * @param timeCheck
	 * @param resetFlag
	 * @param startDay
	 * @param lowVoltageAlarm
	 * @return
	 */
	public static String buildCommand16Extended(String str, String macId, int autoLockSecond, int timeCheck, //
			int resetFlag, int startDay, int lowVoltageAlarm) {
		String cycode = "ffce";
		String code = validateDeviceId(str, macId);
		String head = Constants.CMD_HEADER_CLIENT_SERVER;
		String commandCode = "16";
		// Same body as buildCommand16 with lowVoltageAlarm appended as one more byte, so the
		// length byte is one higher.
		String cc = commandCode + cycode + code + macId + toPaddedHex(autoLockSecond, 4) + toPaddedHex(timeCheck, 4) + toPaddedHex(resetFlag, 2)
				+ toPaddedHex(startDay, 4) + toPaddedHex(lowVoltageAlarm, 2);
		int length = cc.length() / 2 + 1;
		String bLengthString = toPaddedHex(length, 2);
		String checksum = checksum(bLengthString + cc);
		return head + bLengthString + cc + checksum;
	}

	/**
	 * 解析应答帧，依次取出各字段
	 * 
	 * @param data
	 * @param str
	 * @return
	 */
	public static List parseSetDeviceConfig(List data, String str) {
		str = removeSpaces(str);
		// Two items: the four-byte field at characters 12-20 and the status byte after it; many
		// short reply parsers below use the same two offsets.
		data.add(str.substring(12, 20));
		data.add(str.substring(20, 22));
		return data;
	}

	/**
	 * 读取锁信息
	 * 
	 * @param str
	 *            锁id
	 * @param macId
	 * @return
	 */
	public static String buildCommand17(String str, String macId) {
		String head = Constants.CMD_HEADER_CLIENT_SERVER;
		String commandCode = "17";
		String cycode = "ffce";
		String code = validateDeviceId(str, macId);
		// Body without payload: "17", "ffce", the lock id when macId has 8 characters, then macId.
		String cc = commandCode + cycode + code + macId;
		int length = cc.length() / 2 + 1;
		String bLengthString = toPaddedHex(length, 2);
		String checksum = checksum(bLengthString + cc);
		return head + bLengthString + cc + checksum;
	}

	/**
	 * 解析应答帧，帧足够长时再取一个字节
	 * 
	 * @param data
	 * @param str
	 * @return
	 */
	public static List parseDeviceConfig(List data, String str) {
		str = removeSpaces(str);
		// Characters 22-26, 26-30 and 32-36 are two-byte fields and 30-32 is one byte, the same
		// widths buildCommand16 writes for autoLockSecond, timeCheck, resetFlag and startDay.
		data.add(str.substring(12, 20));
		data.add(str.substring(20, 22));
		data.add(str.substring(22, 26));
		data.add(str.substring(26, 30));
		data.add(str.substring(30, 32));
		data.add(str.substring(32, 36));
		// The extra byte at 36-38 is read only when the text has at least 40 characters, which
		// leaves two more bytes after it.
		if (str.length() - 4 >= 36)
			data.add(str.substring(36, 38));
		return data;
	}

	/**
	 * 指令 0x18
	 * 
	 * @param str
	 *            锁id
	 * @param macId
	 * @param index_txtlen
	 * @return
	 */
	public static String buildCommand18(String str, String macId, String index_txtlen) {
		String cycode = "ffce";
		String head = Constants.CMD_HEADER_CLIENT_SERVER;
		String commandCode = "18";
		String code = validateDeviceId(str, macId);
		// index_txtlen is inserted as given, so it must already be hex of even length; the length
		// byte counts its characters divided by two.
		String cc = commandCode + cycode + code + macId + index_txtlen;
		int length = cc.length() / 2 + 1;
		String bLengthString = toPaddedHex(length, 2);
		String checksum = checksum(bLengthString + cc);
		return head + bLengthString + cc + checksum;
	}

	/**
	 * 解析应答帧，依次取出各字段
	 *
	 * @param data
	 * @param str
	 * @return
	 */
	public static List parseModifyPassword(List data, String str) {
		str = removeSpaces(str);
		data.add(str.substring(12, 20));
		data.add(str.substring(20, 22));
		return data;
	}

	/**
	 * 指令 0x59
	 * 
	 * @param str
	 *            锁id
	 * @param macId
	 * @param index_txtlen
	 * @return
	 */
	public static String buildCommand59(String str, String macId, String index_txtlen) {
		String cycode = "ffce";
		String head = Constants.CMD_HEADER_CLIENT_SERVER;
		String commandCode = "59";
		String code = validateDeviceId(str, macId);
		// Same layout as buildCommand18, with command "59".
		String cc = commandCode + cycode + code + macId + index_txtlen;
		int length = cc.length() / 2 + 1;
		String bLengthString = toPaddedHex(length, 2);
		String checksum = checksum(bLengthString + cc);
		return head + bLengthString + cc + checksum;
	}

	/**
	 * 解析应答帧，依次取出各字段
	 * 
	 * @param data
	 * @param str
	 * @return
	 */
	public static List parseInitPassword(List data, String str) {
		str = removeSpaces(str);
		data.add(str.substring(12, 20));
		data.add(str.substring(20, 22));
		return data;
	}

	/**
	 * 远程升级（蓝牙），长度字节固定为 FF
	 * 
	 * @param str
	 *            锁id
	 * @param macId
	 * @param hexStrVersion
	 * @return
	 */
	public static String buildCommand70(String str, String macId, String hexStrVersion) {
		String head = Constants.CMD_HEADER_CLIENT_SERVER;
		String commandCode = "70";
		String code = validateDeviceId(str, macId);
		// The first four characters of hexStrVersion take the place "ffce" has in other frames and
		// the rest follows macId; hexStrVersion needs at least four characters or substring
		// throws.
		String cc = commandCode + hexStrVersion.substring(0, 4) + code + macId + hexStrVersion.substring(4, hexStrVersion.length());
		String designer = "FF";
		// The length byte is fixed to "FF" whatever the body size, and that "FF" still goes into
		// the checksum.
		String bLengthString = designer;
		String checksum = checksum(bLengthString + cc);
		return head + designer + cc + checksum;
	}

	/**
	 * 解析应答帧，依次取出各字段
	 *
	 * @param data
	 * @param str
	 * @return
	 */
	public static List parseSetCustom(List data, String str) {
		str = removeSpaces(str);
		data.add(str.substring(12, 20));
		data.add(str.substring(20, 22));
		return data;
	}

	/**
	 * 指令 0x71
	 * 
	 * @param str
	 *            锁id
	 * @param macId
	 * @param sound
	 * @return
	 */
	public static String buildCommand71(String str, String macId, int sound) {
		String head = Constants.CMD_HEADER_CLIENT_SERVER;
		String commandCode = "71";
		String cycode = "ffce";
		String code = validateDeviceId(str, macId);
		// sound is written as one byte; 256 would become "00" through toPaddedHex.
		String cc = commandCode + cycode + code + macId + toPaddedHex(sound, 2);
		int length = cc.length() / 2 + 1;
		String bLengthString = toPaddedHex(length, 2);
		String checksum = checksum(bLengthString + cc);
		return head + bLengthString + cc + checksum;
	}

	/**
	 * 解析应答帧，依次取出各字段
	 *
	 * @param data
	 * @param str
	 * @return
	 */
	public static List parseAdjustSensitivity(List data, String str) {
		str = removeSpaces(str);
		data.add(str.substring(12, 20));
		data.add(str.substring(20, 22));
		return data;
	}

	/**
	 * 指令 0x19，附带数据的字节长度和十六进制内容
	 * 
	 * @param str
	 *            锁id
	 * @param macId
	 * @param authdata
	 * @return
	 */
	public static String buildCommand19(String str, String macId, String authdata) {
		String cycode = "ffce";
		String head = Constants.CMD_HEADER_CLIENT_SERVER;
		String commandCode = "19";
		String code = validateDeviceId(str, macId);

		// getBytes uses the platform default charset. The count byte is a byte count, not a
		// character count, and above 255 only its low two hex digits stay, so 256 bytes are
		// announced as "00".
		byte[] bytes = authdata.getBytes();
		String cc = commandCode + cycode + code + macId + toPaddedHex(bytes.length, 2) + bytesToHex(bytes);
		int length = cc.length() / 2 + 1;
		String bLengthString = toPaddedHex(length, 2);
		String checksum = checksum(bLengthString + cc);
		return head + bLengthString + cc + checksum;
	}

	/**
	 * 解析应答帧，依次取出各字段
	 *
	 * @param data
	 * @param str
	 */
	public static List parseModifyName(List data, String str) {
		str = removeSpaces(str);
		data.add(str.substring(12, 20));
		data.add(str.substring(20, 22));
		return data;
	}

	/**
	 * 指令 0x1A
	 * 
	 * @param str
	 *            锁id
	 * @param macId
	 * @return
	 */
	public static String buildCommand1A(String str, String macId) {
		String head = Constants.CMD_HEADER_CLIENT_SERVER;
		String commandCode = "1A";
		String cycode = "ffce";
		String code = validateDeviceId(str, macId);
		// Same body as buildCommand17 with command "1A".
		String cc = commandCode + cycode + code + macId;
		int length = cc.length() / 2 + 1;
		String bLengthString = toPaddedHex(length, 2);
		String checksum = checksum(bLengthString + cc);
		return head + bLengthString + cc + checksum;
	}

	/**
	 * 解析应答帧，帧过短时第三项为 00
	 * 
	 * @param data
	 * @param str
	 * @return
	 */
	public static List parseInputStatus(List data, String str) {
		str = removeSpaces(str);
		data.add(str.substring(12, 20));
		data.add(str.substring(20, 22));
		String code = "00";
		// The third item defaults to "00" whenever the text has 24 characters or fewer, including
		// exactly 24 where characters 22-24 exist; it is read only from 25 characters up.
		if (24 >= str.length()) {
			data.add(code);
		} else {
			code = str.substring(22, 24);
			data.add(code);
		}
		return data;
	}

	/**
	 * 指令 0x1B，附带当前时间
	 * 
	 * @param str
	 *            锁id
	 * @param macId
	 * @return
	 */
	public static String buildCommand1B(String str, String macId) {
		String head = Constants.CMD_HEADER_CLIENT_SERVER;
		String commandCode = "1B";
		String cycode = "ffce";
		String code = validateDeviceId(str, macId);
		// The payload is the four-byte packed time from encodeCurrentTime, read when the frame is
		// built.
		String cc = commandCode + cycode + code + macId + encodeCurrentTime();
		int length = cc.length() / 2 + 1;
		String bLengthString = toPaddedHex(length, 2);
		String checksum = checksum(bLengthString + cc);
		return head + bLengthString + cc + checksum;
	}

	/**
	 * 指令 0x30，附带当前时间和时限
	 * 
	 * @param str
	 *            锁id
	 * @param macId
	 * @param nminutevalidity
	 * @return
	 */
	public static String buildCommand30(String str, String macId, int nminutevalidity) {
		String head = Constants.CMD_HEADER_CLIENT_SERVER;
		String commandCode = "30";
		String cycode = "ffce";
		String code = validateDeviceId(str, macId);
		// Current time, then nminutevalidity as two bytes; 1440 is written "05A0".
		String cc = commandCode + cycode + code + macId + encodeCurrentTime() + toPaddedHex(nminutevalidity, 4);
		int length = cc.length() / 2 + 1;
		String bLengthString = toPaddedHex(length, 2);
		String checksum = checksum(bLengthString + cc);
		return head + bLengthString + cc + checksum;
	}

	/**
	 * 解析应答帧；第三字节大于100时拆为低7位和最高位
	 * 
	 * @param data
	 * @param str
	 * @return
	 */
	public static List parseLockResult(List data, String str) {
		str = removeSpaces(str);
		data.add(str.substring(12, 20));
		data.add(str.substring(20, 22));
		String tmp = str.substring(22, 24);
		int itemp = Integer.parseInt(tmp, 16);
		// Values up to 100 pass through with flag "0". Above 100 the top bit becomes the flag and
		// the low 7 bits the value: 0x85 (133) gives "05" and "1", while 0x70 (112) gives "70" and
		// "0" because bit 7 is clear.
		if (itemp > 100) {
			int modle = itemp >> 7;
			itemp = itemp & 0x7F;
			tmp = toPaddedHex(itemp, 2);
			data.add(tmp);
			data.add("" + modle);
		} else {
			data.add(tmp);
			data.add("0");
		}
		// Characters 24-28 are skipped; the two bytes at 28-32 are added only when at least 32
		// characters exist, so the method adds four or five items.
		if (str.length() >= 32) {
			tmp = str.substring(28, 32);
			data.add(tmp);
		}
		return data;
	}

	/**
	 * 指令 0x1C，附带当前时间
	 * 
	 * @param str
	 *            锁id
	 * @param macId
	 * @return
	 */
	public static String buildCommand1C(String str, String macId) {
		String head = Constants.CMD_HEADER_CLIENT_SERVER;
		String commandCode = "1C";
		String cycode = "ffce";
		String code = validateDeviceId(str, macId);
		// Same body as buildCommand1B with command "1C".
		String cc = commandCode + cycode + code + macId + encodeCurrentTime();
		int length = cc.length() / 2 + 1;
		String bLengthString = toPaddedHex(length, 2);
		String checksum = checksum(bLengthString + cc);
		return head + bLengthString + cc + checksum;
	}

	/**
	 * 解析应答帧，依次取出各字段
	 *
	 * @param data
	 * @param str
	 * @return
	 */
	public static List parseOpenClose(List data, String str) {
		str = removeSpaces(str);
		// Three items: the four-byte field, the status byte and the byte after it.
		data.add(str.substring(12, 20));
		data.add(str.substring(20, 22));
		data.add(str.substring(22, 24));
		return data;
	}

	/**
	 * 指令 0x1E
	 * 
	 * @param str
	 *            锁id
	 * @param deviceId
	 * @param extPwd
	 *            为 null 时按空串处理
	 * @return
	 */
	public static String buildCommand1E(String str, String deviceId, String extPwd) {
		// A null extPwd becomes "" so concatenation does not write the text "null".
		if (extPwd == null) {
			extPwd = "";
		}
		String head = Constants.CMD_HEADER_CLIENT_SERVER;
		String commandCode = "1E";
		String cycode = "ffce";
		// validateDeviceId is not used: deviceId comes before str and both are always written,
		// followed by the current time and extPwd.
		String cc = commandCode + cycode + deviceId + str + encodeCurrentTime() + extPwd;
		int length = cc.length() / 2 + 1;
		String bLengthString = toPaddedHex(length, 2);
		String checksum = checksum(bLengthString + cc);
		return head + bLengthString + cc + checksum;
	}

	/**
	 * 指令 0x1F
	 * 
	 * @param commPassword
	 * @param macId
	 * @param extPwd
	 * @return
	 */
	public static String buildCommand1F(String commPassword, String macId, String extPwd) {
		String head = Constants.CMD_HEADER_CLIENT_SERVER;
		String commandCode = "1F";
		String cycode = "ffce";
		// Order is commPassword, extPwd, macId, then the current time. extPwd is not null-checked
		// here, so null would be written as "null", and hexToBytes would throw on it inside
		// checksum.
		String cc = commandCode + cycode + commPassword + extPwd + macId + encodeCurrentTime();
		int length = cc.length() / 2 + 1;
		String bLengthString = toPaddedHex(length, 2);
		String checksum = checksum(bLengthString + cc);
		return head + bLengthString + cc + checksum;
	}

	/**
	 * 指令 0x20，operation 为 2 时使用 0x21
	 * 
	 * @param str
	 *            锁id (CommPassword)
	 * @param operation
	 * @return
	 */
	public static String buildCommand20(String str, int operation) {
		String head = Constants.CMD_HEADER_CLIENT_SERVER;
		String cmd = "20";
		// operation 2 selects command "21"; every other value keeps "20".
		if (2 == operation) {
			cmd = "21";
		}
		String cycode = "ffce";
		// str is padded and encrypted through TeaCipher. A 32-character result keeps only its
		// second 16 characters; any other length is used whole. No lock id or macId is written,
		// only this value and the current time.
		String lockpassword_enb = TeaCipher.padHexString(str);
		lockpassword_enb = TeaCipher.encrypt(lockpassword_enb);
		if (lockpassword_enb.length() == 32)
			lockpassword_enb = lockpassword_enb.substring(16, 32);
		String cc = cmd + cycode + lockpassword_enb + encodeCurrentTime();
		int length = cc.length() / 2 + 1;
		String bLengthString = toPaddedHex(length, 2);
		String checksum = checksum(bLengthString + cc);
		return head + bLengthString + cc + checksum;
	}

	/**
	 * 解析应答帧，依次取出各字段
	 *
	 * @param data
	 * @param str
	 * @return
	 */
	public static List parseAddKeyStatus(List data, String str) {
		str = removeSpaces(str);
		// Three items, at the same offsets as parseOpenClose.
		data.add(str.substring(12, 20));
		data.add(str.substring(20, 22));
		data.add(str.substring(22, 24));
		return data;
	}

	/**
	 * 指令 0x7F
	 *
	 * @param str
	 * @param macId
	 * @return
	 */
	public static String buildCommand7F(String str, String macId) {
		String head = Constants.CMD_HEADER_CLIENT_SERVER;
		String commandCode = "7F";
		String cycode = "ffce";
		String code = validateDeviceId(str, macId);
		// Same body as buildCommand17 with command "7F".
		String cc = commandCode + cycode + code + macId;
		int length = cc.length() / 2 + 1;
		String bLengthString = toPaddedHex(length, 2);
		String checksum = checksum(bLengthString + cc);
		return head + bLengthString + cc + checksum;
	}

	/**
	 * 解析应答帧，依次取出各字段
	 *
	 * @param data
	 * @param str
	 * @return
	 */
	public static List parseResetDevice(List data, String str) {
		str = removeSpaces(str);
		data.add(str.substring(12, 20));
		data.add(str.substring(20, 22));
		return data;
	}

	/**
	 * 指令 0x7E
	 *
	 * @param str
	 * @param macId
	 * @param lockopertion
	 * @return
	 */
	public static String buildCommand7E(String str, String macId, String lockopertion) {
		String head = Constants.CMD_HEADER_CLIENT_SERVER;
		String commandCode = "7E";
		String cycode = "ffce";
		String code = validateDeviceId(str, macId);
		// lockopertion is appended as given hex after macId.
		String cc = commandCode + cycode + code + macId + lockopertion;
		int length = cc.length() / 2 + 1;
		String bLengthString = toPaddedHex(length, 2);
		String checksum = checksum(bLengthString + cc);
		return head + bLengthString + cc + checksum;
	}

	/**
	 * 解析应答帧，依次取出各字段
	 *
	 * @param data
	 * @param str
	 * @return
	 */
	public static List parseRegisterDevice(List data, String str) {
		str = removeSpaces(str);
		data.add(str.substring(12, 20));
		data.add(str.substring(20, 22));
		return data;
	}

	/**
	 * 指令 0x7A，设备码为 ffffffff
	 * 
	 * @return
	 */
	public static String buildCommand7A() {
		String head = Constants.CMD_HEADER_CLIENT_SERVER;
		String commandCode = "7A";
		String cycode = "ffce";
		String dcode = "ffffffff";
		// The device field is the fixed "ffffffff", so the body is always 7 bytes and the length
		// byte "08".
		String cc = commandCode + cycode + dcode;
		int length = cc.length() / 2 + 1;
		String bLengthString = toPaddedHex(length, 2);
		String checksum = checksum(bLengthString + cc);
		return head + bLengthString + cc + checksum;
	}

	/**
	 * 解析应答帧，中间字段拼成版本与时间描述
	 *
	 * @param data
	 * @param str
	 * @return
	 */
	public static List parseVerInfo(List data, String str) {
		str = removeSpaces(str);
		data.add(str.substring(12, 20));
		data.add(str.substring(20, 22));
		String softversion = str.substring(22, 24);
		String hardwaremain = str.substring(24, 26);
		String hardwareinc = str.substring(26, 28);
		String year_addon = str.substring(28, 30);
		String month = str.substring(30, 32);
		String day = str.substring(32, 34);
		// Builds one text item from six bytes, every number after the first two printed in decimal
		// without padding. Bytes 01 02 18 03 0F 0A give "V01.02 2024-3-15:10", since 0x18 is 24
		// after "20". A third byte below 10 gives one digit after "20", so 0x05 yields "205". The
		// list ends with id, status, this text and the byte at 34-36.
		String updatetime = "V" + softversion + "." + hardwaremain;
		updatetime += " " + "20" + Integer.parseInt(hardwareinc, 16);
		updatetime += "-" + Integer.parseInt(year_addon, 16);
		updatetime += "-" + Integer.parseInt(month, 16);
		updatetime += ":" + Integer.parseInt(day, 16);
		data.add(updatetime);
		data.add(str.substring(34, 36));
		return data;
	}

	/**
	 * 指令 0x22
	 *
	 * @param str
	 *            锁id
	 * @param macId
	 * @param nindex
	 * @return
	 */
	public static String buildCommand22(String str, String macId, int nindex) {
		String head = Constants.CMD_HEADER_CLIENT_SERVER;
		String commandCode = "22";
		String cycode = "ffce";
		String code = validateDeviceId(str, macId);
		// nindex is one byte; 256 would be written "00".
		String cc = commandCode + cycode + code + macId + toPaddedHex(nindex, 2);
		int length = cc.length() / 2 + 1;
		String bLengthString = toPaddedHex(length, 2);
		String checksum = checksum(bLengthString + cc);
		return head + bLengthString + cc + checksum;
	}

	/**
	 * 解析应答帧，依次取出各字段
	 *
	 * @param data
	 * @param str
	 * @return
	 */
	public static List parseReadKey(List data, String str) {
		str = removeSpaces(str);
		data.add(str.substring(12, 20));
		data.add(str.substring(20, 22));
		data.add(str.substring(22, 24));
		data.add(str.substring(24, 26));
		data.add(str.substring(26, 34));
		data.add(str.substring(34, 36));
		return data;
	}

	/**
	 * 查询记录，截止时间为指定日期的 23:59:59
	 *
	 * @param str
	 *            : 锁id
	 * @param macId
	 * @param nindex
	 * @param startVal
	 * @param endVal
	 * @param sYear
	 * @param sMonth
	 * @param sDay
	 * @return
	 */
	public static String buildCommand23(String str, String macId, int nindex, String startVal, String endVal, int sYear, int sMonth, int sDay) {
		// The year is reduced here, and encodeDateTime's own check then leaves it, because an
		// offset such as 24 is not above 2000.
		if(sYear>2000){
			sYear -=2000;
		}
		String head = Constants.CMD_HEADER_CLIENT_SERVER;
		String commandCode = "23";
		String cycode = "ffce";
		String code = validateDeviceId(str, macId);
		// The body ends with the given date packed at 23:59:59, so the whole day up to its last
		// second is covered; startVal and endVal are inserted as given hex.
		String cc = commandCode + cycode + code + macId + toPaddedHex(nindex, 2) + startVal + endVal + encodeDateTime(sYear, sMonth, sDay, 23, 59, 59);
		int length = cc.length() / 2 + 1;
		String bLengthString = toPaddedHex(length, 2);
		String checksum = checksum(bLengthString + cc);
		return head + bLengthString + cc + checksum;
	}

	/**
	 * Same body as buildCommand23 but with two packed times, end first and start second. A null
	 * date leaves its field empty, which shortens the body by four bytes; with end null, the start
	 * time sits where the end time normally is.
	 */
	public static String buildCommand23Range(String str, String macId, int nindex, String startVal, String endVal, Date start, Date end) {
		String endTime = "";
		if (end != null) {
			Calendar calendar = Calendar.getInstance();
			calendar.setTime(end);
			endTime = encodeDateTime(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH), calendar.get(Calendar.HOUR_OF_DAY),
					calendar.get(Calendar.MINUTE), calendar.get(Calendar.SECOND));
		}
		String beginTime = "";
		if (start != null) {
			Calendar calendar = Calendar.getInstance();
			calendar.setTime(start);
			beginTime = encodeDateTime(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH), calendar.get(Calendar.HOUR_OF_DAY),
					calendar.get(Calendar.MINUTE), calendar.get(Calendar.SECOND));
		}
		String head = Constants.CMD_HEADER_CLIENT_SERVER;
		String commandCode = "23";
		String cycode = "ffce";
		String code = validateDeviceId(str, macId);
		String cc = commandCode + cycode + code + macId + toPaddedHex(nindex, 2) + startVal + endVal + endTime + beginTime;
		int length = cc.length() / 2 + 1;
		String bLengthString = toPaddedHex(length, 2);
		String checksum = checksum(bLengthString + cc);
		return head + bLengthString + cc + checksum;
	}

	/**
	 * 解析应答帧，依次取出各字段
	 *
	 * @param data
	 * @param str
	 * @return
	 */
	public static List parseAddKey(List data, String str) {
		str = removeSpaces(str);
		data.add(str.substring(12, 20));
		data.add(str.substring(20, 22));
		data.add(str.substring(22, 24));
		data.add(str.substring(24, 26));
		return data;
	}

	/**
	 * Fixed names; with getCipherMode and getCipherPadding they give the three parts of a JCA
	 * transformation string.
	 */
	public static String getCipherAlgorithm() {
		return "AES";
	}

	public static String getCipherMode() {
		return "ECB";
	}

	public static String getCipherPadding() {
		return "NoPadding";
	}

	/**
	 * 删除卡/指纹根据ID
	 *
	 * @param str
	 * @param macId
	 * @param indextype
	 * @param fp_cardidnum
	 * @return
	 */
	public static String buildCommand24(String str, String macId, int indextype, String fp_cardidnum) {
		String head = Constants.CMD_HEADER_CLIENT_SERVER;
		String commandCode = "24";
		String cycode = "ffce";
		String code = validateDeviceId(str, macId);
		// indextype is one byte and fp_cardidnum is appended as given hex.
		String cc = commandCode + cycode + code + macId + toPaddedHex(indextype, 2) + fp_cardidnum;
		int length = cc.length() / 2 + 1;
		String bLengthString = toPaddedHex(length, 2);
		String checksum = checksum(bLengthString + cc);
		String cmd = head + bLengthString + cc + checksum;
		if ("ffd1".equals("ffce")) {
			cmd = buildCommand23Range(code, macId, indextype, fp_cardidnum, "FFFFFFFF", null, Calendar.getInstance().getTime());
		}
		return cmd;
	}

	/**
	 * 解析应答帧，依次取出各字段
	 *
	 * @param data
	 * @param str
	 * @return
	 */
	public static List parseDeleteKey(List data, String str) {
		str = removeSpaces(str);
		data.add(str.substring(12, 20));
		data.add(str.substring(20, 22));
		return data;
	}

	/**
	 * 指令 0x7C
	 *
	 * @param str
	 * @param macId
	 * @return
	 */
	public static String buildCommand7C(String str, String macId) {
		String head = Constants.CMD_HEADER_CLIENT_SERVER;
		String commandCode = "7C";
		String cycode = "ffce";
		String code = validateDeviceId(str, macId);
		String cc = commandCode + cycode + code + macId;
		int length = cc.length() / 2 + 1;
		String bLengthString = toPaddedHex(length, 2);
		String checksum = checksum(bLengthString + cc);
		return head + bLengthString + cc + checksum;
	}

	/**
	 * 解析应答帧，依次取出各字段
	 *
	 * @param data
	 * @param str
	 * @return
	 */
	public static List parseClock(List data, String str) {
		// Six single-byte fields after the status byte, at characters 22-34.
		str = removeSpaces(str);
		data.add(str.substring(12, 20));
		data.add(str.substring(20, 22));
		data.add(str.substring(22, 24));
		data.add(str.substring(24, 26));
		data.add(str.substring(26, 28));
		data.add(str.substring(28, 30));
		data.add(str.substring(30, 32));
		data.add(str.substring(32, 34));
		return data;
	}

	/**
	 * 设时间（指令 0x7D）
	 *
	 * @param str
	 * @param macId
	 * @param iyr
	 *            大于2000时减去2000
	 * @param imonth
	 * @param iday
	 * @param ihr
	 * @param imin
	 * @param isec
	 * @return
	 */
	public static String buildCommand2(String str, String macId, int iyr, int imonth, int iday, int ihr, int imin, int isec) {
		// Command "7D". A year above 2000 is reduced, and each date part is written as its own
		// binary byte rather than packed: 2024-03-15 10:30:45 becomes 18 03 0F 0A 1E 2D.
		if(iyr >2000){
			iyr -=2000;
		}
		// Seconds wrap modulo 60 without carrying into minutes, so 75 is written as 15 and the
		// minute is unchanged.
		int ss = isec % 60;
		String head = Constants.CMD_HEADER_CLIENT_SERVER;
		String commandCode = "7D";
		String cycode = "ffce";
		String code = validateDeviceId(str, macId);
		String cc = commandCode + cycode + code + macId + toPaddedHex(iyr, 2) + toPaddedHex(imonth, 2) + toPaddedHex(iday, 2) + toPaddedHex(ihr, 2) + toPaddedHex(imin, 2)
				+ toPaddedHex(ss, 2);
		int length = cc.length() / 2 + 1;
		String bLengthString = toPaddedHex(length, 2);
		String checksum = checksum(bLengthString + cc);
		return head + bLengthString + cc + checksum;
	}

	/**
	 * 解析应答帧，依次取出各字段
	 *
	 * @param data
	 * @param str
	 * @return
	 */
	public static List parseSetClock(List data, String str) {
		str = removeSpaces(str);
		data.add(str.substring(12, 20));
		data.add(str.substring(20, 22));
		return data;
	}

	/**
	 * 指令 0x0B，标志 0000
	 * 
	 * @param str
	 * @param macId
	 * @param intpassword_dec
	 * @return
	 */
	public static String buildCommand0B(String str, String macId, String intpassword_dec) {
		String cycode = "ffce";
		String head = Constants.CMD_HEADER_CLIENT_SERVER;
		String commandCode = "0B";
		String code = validateDeviceId(str, macId);
		// The two-byte field "0000" here and "0001" in buildCommand0BWrite is the only difference
		// between the two builders. The payload is intpassword_dec's default-charset bytes after a
		// one-byte count.
		String designer = "0000";

		// hex.length() / 2 equals the byte count, since bytesToHex writes two characters per byte.
		String hex = bytesToHex(intpassword_dec.getBytes());

		String cc = commandCode + cycode + code + macId + designer + toPaddedHex(hex.length() / 2, 2) + hex;
		int length = cc.length() / 2 + 1;
		String bLengthString = toPaddedHex(length, 2);
		String checksum = checksum(bLengthString + cc);
		return head + bLengthString + cc + checksum;
	}

	public static String buildCommand0BWrite(String str, String macId, String intpassword_dec) {
		String cycode = "ffce";
		String head = Constants.CMD_HEADER_CLIENT_SERVER;
		String commandCode = "0B";
		String code = validateDeviceId(str, macId);
		String designer = "0001";
		String hex = bytesToHex(intpassword_dec.getBytes());

		String cc = commandCode + cycode + code + macId + designer + toPaddedHex(hex.length() / 2, 2) + hex;
		int length = cc.length() / 2 + 1;
		String bLengthString = toPaddedHex(length, 2);
		String checksum = checksum(bLengthString + cc);
		return head + bLengthString + cc + checksum;
	}

	/**
	 * 解析应答帧，依次取出各字段
	 *
	 * @param data
	 * @param str
	 * @return
	 */
	public static List parseConfigWifi(List data, String str) {
		str = removeSpaces(str);
		data.add(str.substring(12, 20));
		data.add(str.substring(20, 22));
		return data;
	}

	/**
	 * 写入密钥（指令 0x02）
	 *
	 * @param str
	 * @param macId
	 * @param keyId
	 * @param encrybits
	 * @param password
	 * @return
	 */
	public static String buildCommand02(String str, String macId, String keyId, int encrybits, String password) {
		String head = Constants.CMD_HEADER_CLIENT_SERVER;
		String commandCode = "02";
		String cycode = "ffce";
		String code = validateDeviceId(str, macId);
		String designer = "00";
		// Body after macId: encrybits as two bytes, keyId as given hex, fixed "00", the password's
		// byte count, then the password bytes as hex.
		String hex = bytesToHex(password.getBytes());
		String size = toPaddedHex(hex.length() / 2, 2);
		String cc = commandCode + cycode + code + macId + toPaddedHex(encrybits, 4) + keyId + designer + size + hex;
		int length = cc.length() / 2 + 1;
		String bLengthString = toPaddedHex(length, 2);
		String checksum = checksum(bLengthString + cc);
		return head + bLengthString + cc + checksum;
	}

	/**
	 * 解析应答帧，依次取出各字段
	 * 
	 * @param data
	 * @param str
	 * @return
	 */
	public static List parseConfigServer(List data, String str) {
		str = removeSpaces(str);
		data.add(str.substring(12, 20));
		data.add(str.substring(20, 22));
		return data;
	}

	/**
	 * 删除密钥（指令 0x07）
	 * 
	 * @param str
	 * @param macId
	 * @param seccode
	 * @param idsort
	 * @return
	 */
	public static String buildCommand07(String str, String macId, int seccode, int idsort) {
		String head = Constants.CMD_HEADER_CLIENT_SERVER;
		String commandCode = "07";
		String cycode = "ffce";
		// str is always written before macId, without validateDeviceId's length check; seccode is
		// one byte and idsort two.
		String cc = commandCode + cycode + str + macId + toPaddedHex(seccode, 2) + toPaddedHex(idsort, 4);
		int length = cc.length() / 2 + 1;
		String bLengthString = toPaddedHex(length, 2);
		String checksum = checksum(bLengthString + cc);
		return head + bLengthString + cc + checksum;
	}

	/**
	 * 解析应答帧，依次取出各字段
	 * 
	 * @param data
	 * @param str
	 * @return
	 */
	public static List parseConfigHeartBeat(List data, String str) {
		str = removeSpaces(str);
		data.add(str.substring(12, 20));
		data.add(str.substring(20, 22));
		return data;
	}

	/**
	 * 生成一次性密码（时间密码），15分钟一个时段
	 * 
	 * @param str
	 * @param macId
	 * @param month
	 *            有效分钟数
	 * @return
	 */
	public static String buildTimeSlotCode(String str, String macId, int month) {

		// lockcode stays macId; with deviceId below, both go into the hex text that
		// ScrambleUtil.scramble turns into the code.
		String lockcode = macId;

		if (lockcode.length() <= 8 && ("ffff".equals("ffce"))) {
			lockcode = str + macId;
			lockcode = TeaCipher.padHexString(lockcode);
			lockcode = TeaCipher.encrypt(lockcode);
			lockcode = lockcode.substring(0, 16);
		}

		String deviceId = lockcode;

		// deviceId becomes str when macId has 8 characters, "" otherwise.
		deviceId = validateDeviceId(str, deviceId);

		Calendar rightNow = Calendar.getInstance();
		// vyear, vmonth, vday, vend
		int vyear = rightNow.get(Calendar.YEAR) - 2000;
		int vmonth = rightNow.get(Calendar.MONTH) + 1;
		int vday = rightNow.get(Calendar.DATE);
		int vhour = rightNow.get(Calendar.HOUR_OF_DAY);
		// Subtracting 15 here and adding 15 below cancel, so curTime is minutes since midnight
		// plus the month argument.
		int vminute = rightNow.get(Calendar.MINUTE) - 15;

		int curTime = vhour * 60 + vminute;
		// At 10:20 with month 60: 10*60 + 5 = 605, then 605 + 60 + 15 = 680.
		curTime = curTime + month + 15;
		// The if below caps the end at 1440 minutes, midnight.
		int endMinute = curTime;
		// 15 minutes per timeslot, capped at the end of the day.
		if( endMinute > 24*60){
			endMinute = 24*60;
		}
		// Rounds to the nearest 15-minute slot: (680 + 7.5) / 15 = 45.8, truncated to 45; the cap
		// makes 96 the largest slot.
		int vend = (int) ((endMinute + 7.5) / 15);

		// Hex text for ScrambleUtil: "ffce", deviceId, lockcode, then year offset, month, day and
		// slot as one byte each.
		String temp = "ffce" + deviceId + lockcode + toPaddedHex(vyear, 2) + toPaddedHex(vmonth, 2) + toPaddedHex(vday, 2) + toPaddedHex(vend, 2);

		int ret = 0;
		temp = ScrambleUtil.scramble(temp);
		// The scrambled text is read as a base-16 int and cut to its last four decimal digits,
		// then left-padded with zeros.
		ret = Integer.parseInt(temp, 16);
		ret = ret % 10000;
		String sOutput = "" + ret;
		while (sOutput.length() < 4) {
			sOutput = "0" + sOutput;
		}
		// The slot is written as two decimal digits, e.g. 5 as "05".
		String slot = String.valueOf(vend);
		if (1 == slot.length()) {
			slot = "0" + vend;
		}
		String strTime = sOutput + slot;
		char[] temp2 = strTime.toCharArray();
		char[] temp3 = new char[temp2.length];
		// The six characters are reordered by taking positions 0, 4, 2, 3, 5, 1. Code "1234" with
		// slot "45" forms "123445" and becomes "143452".
		if (temp2.length >= 6) {
			temp3[0] = temp2[0];
			temp3[1] = temp2[4];
			temp3[2] = temp2[2];
			temp3[3] = temp2[3];
			temp3[4] = temp2[5];
			temp3[5] = temp2[1];
		}
		strTime = String.valueOf(temp3);
		return strTime;
	}

	/**
	 * 按起始日期生成6位密码
	 * 
	 * @param str
	 * @param macId
	 * @param startDate
	 * @param month
	 *            有效分钟数
	 * @return
	 */
	public static String buildDateCode(String str, String macId, Date startDate, int month) {

		Calendar calendar = Calendar.getInstance();
		calendar.setTime(startDate);
		int vyear = calendar.get(Calendar.YEAR) - 2000;
		int vmonth = calendar.get(Calendar.MONTH) + 1;
		int vday = calendar.get(Calendar.DATE);
		int vhour = calendar.get(Calendar.HOUR_OF_DAY);
		int vminute = calendar.get(Calendar.MINUTE);
		// startslot is the start minute in 10-minute steps, 0 to 5; minute 20 gives 2.
		int startslot = (int) ((calendar.get(Calendar.MINUTE) + 0.) / 10);
		// 15 minutes per time slot.
		int endSlot = (int) ((month + 7.5) / 15);
		// endSlot (previous line) rounds the month minutes to 15-minute slots, so 120 gives 127.5
		// / 15 = 8. maxSlot is the slots left until midnight plus three: starting 10:20, (1440 -
		// 620 + 45) / 15 = 57, so 8 is kept.
		int maxSlot = (int) ((24 * 60 - (vhour * 60 + vminute) + 45.0) / 15);
		if (endSlot > maxSlot) {
			endSlot = maxSlot;
		}
		// TEA input: str from its fifth character, macId's first four characters, then start year
		// offset, month, day and hour as bytes; str and macId each need at least four characters.
		String orgParg = str.substring(4, str.length()) + macId.substring(0, 4) + toPaddedHex(vyear, 2)
				+ toPaddedHex(vmonth, 2) + toPaddedHex(vday, 2) + toPaddedHex(vhour, 2);

		orgParg = TeaCipher.padHexString(orgParg);
		orgParg = TeaCipher.encrypt(orgParg);

		// Only the first 16 hex characters (8 bytes) are kept when encrypt returns 32.
		if (orgParg.length() == 32)
			orgParg = orgParg.substring(0, 16);

		byte[] teaBytes = BlueLockUtils.hexToBytes(orgParg);

		// Shifts run left to right and bind tighter than |. Bits 16-18 hold hour >> 2; bits 12-15
		// the TEA first byte's low nibble; bit 11 startslot bit 0; bits 8-10 endSlot bits 4-6;
		// bits 4-7 endSlot's low nibble; bits 0-3 hour's low two bits then startslot bits 1-2. At
		// 10:20 with endSlot 8 and a TEA nibble of 0: 2<<16 = 131072, plus 0x80 and 9, gives
		// 131209.
		int strResult = (vhour & 0x1F) >> 2 << 16 | (teaBytes[0] & 0xF) << 12 | ((startslot & 1) << 3 | (endSlot & 0x7F) >> 4) << 8
				| (endSlot & 0xF) << 4 | ((vhour & 3) << 2 | (startslot & 7) >> 1);

		String resultPwd = strResult + "";

		// Printed in decimal and left-padded to six digits; hour 23 gives at most 5<<16 | 0xFFFF =
		// 393215, and text longer than six digits is replaced by "-12".
		while (resultPwd.length() < 6) {
			resultPwd = "0" + resultPwd;
		}

		if (resultPwd.length() > 6) {
			resultPwd = "-12";
		}
		return resultPwd;
	}

	/**
	 * 按起始日期、设备号和类型生成6位密码
	 */
	public static String buildCode(Date startDate, int deviceNum, int style, int endLimit, int settingTime) {

		Calendar calendar = Calendar.getInstance();
		calendar.setTime(startDate);

		int nyear = calendar.get(Calendar.YEAR) - 2000;
		int nmonth = calendar.get(Calendar.MONTH) + 1;
		int ndate = calendar.get(Calendar.DATE);
		// TEA input: "ffce", deviceNum as two bytes, style as one, then the start date's year
		// offset, month and day.
		String output = "ffce" + toPaddedHex(deviceNum, 4) + toPaddedHex(style, 2) + toPaddedHex(nyear, 2) + toPaddedHex(nmonth, 2) + toPaddedHex(ndate, 2);
		output = TeaCipher.padHexString(output);
		output = TeaCipher.encrypt(output);
		if (output.length() == 32) {
			output = output.substring(0, 16);
		}
		byte[] teaBytes = BlueLockUtils.hexToBytes(output);
		int low6 = teaBytes[0] & 0xFF;
		// endLimit is cut to 10 bits and split into bits 7-9 (t), bits 3-6 (t1) and bits 0-2,
		// which go above settingTime's bit 0 in t2. endLimit 300 (0x12C) with settingTime 1 gives
		// t = 2, t1 = 5, t2 = 4<<1 | 1 = 9.
		int notlast = (endLimit & 0x3FF);
		int t = ((notlast & 0x380) >> 7) & 0xF;
		int t1 = ((notlast & 0x78) >> 3) & 0xF;
		int t2 = (((notlast & 7) << 0x1) | (settingTime & 0x1)) & 0xF;
		int t3 = (low6 & 0xF0) >> 4;
		int t4 = low6 & 0xF;

		int ndt = 0;

		// Nibbles from high to low: t, TEA high nibble, t1, t2, TEA low nibble. t is at most 7, so
		// the value stays at or below 524287 and always fits six digits. The example above gives
		// 131072 + t3*4096 + 1280 + 144 + t4.
		ndt |= t << 16;
		ndt |= t3 << 12;
		ndt |= t1 << 8;
		ndt |= t2 << 4;
		ndt |= t4;
		String resultItm = ndt + "";
		while (resultItm.length() < 6) {
			resultItm = "0" + resultItm;
		}
		if (resultItm.length() > 6) {
			resultItm = "-12";
		}
		return resultItm;
	}

	/**
	 * 同 buildCode，结果再做一次循环右移
	 */
	public static String buildCodeB(Date startDate, int deviceNum, int style, int endLimit, int settingTime) {

		Calendar calendar = Calendar.getInstance();
		calendar.setTime(startDate);

		int nyear = calendar.get(Calendar.YEAR) - 2000;
		int nmonth = calendar.get(Calendar.MONTH) + 1;
		int ndate = calendar.get(Calendar.DATE);
		// TEA input differs from buildCode: endLimit's low byte first, then the last two
		// characters of "ffce", deviceNum, style, and the date as day, month, year.
		String std = toPaddedHex(endLimit & 0xFF, 2) + "ffce".substring(2, 4) + toPaddedHex(deviceNum, 4) + toPaddedHex(style, 2) + toPaddedHex(ndate, 2)
				+ toPaddedHex(nmonth, 2) + toPaddedHex(nyear, 2);

		std = TeaCipher.padHexString(std);
		std = TeaCipher.encrypt(std);

		if (std.length() == 32) {
			std = std.substring(0, 16);
		}
		byte[] teaBytes = BlueLockUtils.hexToBytes(std);
		int low6 = teaBytes[0] & 0xFF;

		int notlast = (endLimit & 0x3FF);
		int t = ((notlast & 0x380) >> 7) & 0xF;
		int t1 = ((notlast & 0x78) >> 3) & 0xF;
		int t2 = (((notlast & 7) << 0x1) | (settingTime & 0x1)) & 0xF;
		int t3 = ((low6 & 0xF0) >> 4) & 0xF;
		int t4 = low6 & 0xF;

		// Unlike buildCode, the TEA high nibble fills the low 4 bits of a 16-bit ndt and the low
		// nibble becomes the rotate count.
		int ndt = 0;
		ndt |= t << 12;
		ndt |= t1 << 8;
		ndt |= t2 << 4;
		ndt |= t3;

		int rolenum = t4;
		// 低 rolenum 位的掩码
		int cycNum = 0;
		// cycNum ends as (1 << rolenum) - 1, the mask of the bits the shift below moves out on the
		// right; it is 0 when rolenum is 0.
		for (int i = 0; i < rolenum; i++) {
			cycNum += 1 << i;
		}

		// 16位循环右移 rolenum 位
		ndt = ndt >> rolenum | (ndt & cycNum) << (15 - rolenum);

		// After the shift above, the low rolenum bits start at bit 15 - rolenum. ndt 0x1234 with
		// rolenum 4: 0x1234 >> 4 = 0x0123, and 0x4 << 11 = 0x2000, giving 0x2123; rolenum 0 leaves
		// ndt unchanged.
		int setPasswordt1 = (ndt & 0xF000) >> 12;
		int setPasswordt2 = (ndt & 0x0F00) >> 8;
		int setPasswordt3 = (ndt & 0xF0) >> 4;
		int setPasswordt4 = (ndt & 0xF);

		int setPwdOffset = 0;
		// Each 4-bit group of ndt moves up one nibble and rolenum is stored in the lowest nibble,
		// so the count travels with the code: 0x2123 with 4 gives 0x21234 = 135732. With t at most
		// 7, ndt stays within 15 bits and the value within six digits.
		setPwdOffset |= setPasswordt1 << 16;
		setPwdOffset |= setPasswordt2 << 12;
		setPwdOffset |= setPasswordt3 << 8;
		setPwdOffset |= setPasswordt4 << 4;
		setPwdOffset |= rolenum & 0xF;

		String resultItm = setPwdOffset + "";
		while (resultItm.length() < 6) {
			resultItm = "0" + resultItm;
		}
		if (resultItm.length() > 6) {
			resultItm = "-12";
		}

		return resultItm;
	}

	/**
	 * 按两个时刻（半小时为单位）生成6位密码
	 * 
	 * @param deviceId
	 * @param timestr
	 * @param startDate
	 * @param endDate
	 * @param alter
	 * @return
	 */
	public static String buildScheduleCode(int deviceId, int timestr, Date startDate, Date endDate, Date alter) {

		Calendar calendar = Calendar.getInstance();
		calendar.setTime(startDate);

		int nyear = calendar.get(Calendar.YEAR) - 2000;
		int nmonth = calendar.get(Calendar.MONTH) + 1;
		int ndate = calendar.get(Calendar.DATE);

		// TEA input: "ffce", deviceId as two bytes, timestr as one, then the start date's year
		// offset, month and day.
		String std = "ffce" + toPaddedHex(deviceId, 4) + toPaddedHex(timestr, 2) + toPaddedHex(nyear, 2) + toPaddedHex(nmonth, 2) + toPaddedHex(ndate, 2);
		std = TeaCipher.padHexString(std);
		std = TeaCipher.encrypt(std);
		if (std.length() == 32) {
			std = std.substring(0, 16);
		}
		byte[] teaBytes = BlueLockUtils.hexToBytes(std);
		// Masking with 0xFF and casting back to byte leaves the value unchanged.
		teaBytes[0] = (byte) (teaBytes[0] & 0xFF);

		calendar.setTime(endDate);
		// endDate's time of day in half-hour steps, 0 to 47, is held in starttime: 08:45 gives 525
		// / 30 = 17. alter supplies endtime the same way, so 18:10 gives 36.
		int starttime = (calendar.get(Calendar.HOUR_OF_DAY) * 60 + calendar.get(Calendar.MINUTE)) / 30;
		starttime = starttime & 0x3F;

		calendar.setTime(alter);
		int endtime = (calendar.get(Calendar.HOUR_OF_DAY) * 60 + calendar.get(Calendar.MINUTE)) / 30;
		endtime = endtime & 0x3F;

		// t holds starttime bits 2-5 (up to 11), t1 the TEA low nibble, t2 endtime's low nibble,
		// t3 the TEA high nibble, and t4 starttime's low two bits with endtime bits 4-5. With 17
		// and 36: t = 4, t2 = 4, t4 = 1<<2 | 2 = 6.
		int t = ((starttime & 0xFC) >> 2) & 0xF;
		int t1 = teaBytes[0] & 0xF;
		int t2 = endtime & 0x0F;
		int t3 = ((teaBytes[0] & 0xF0) >> 4) & 0xF;
		int t4 = (((starttime & 0x03) << 2) | ((endtime & 0x30) >> 4)) & 0xF;

		// The largest t, 11, gives 11<<16 | 0xFFFF = 786431, still six digits. The example yields
		// 262144 + t1*4096 + 1024 + t3*16 + 6.
		int ndt = 0;
		ndt |= t << 16;
		ndt |= t1 << 12;
		ndt |= t2 << 8;
		ndt |= t3 << 4;
		ndt |= t4;

		String result = ndt + "";

		while (result.length() < 6) {
			result = "0" + result;
		}
		if (result.length() > 6) {
			result = "-12";
		}

		return result;
	}

	/**
	 * 同 buildScheduleCode，结果再做一次循环右移
	 * 
	 * @param deviceNum
	 * @param timestr
	 * @param startDate
	 * @param endDate
	 * @param alter
	 * @return
	 */
	public static String buildScheduleCodeB(int deviceNum, int timestr, Date startDate, Date endDate, Date alter) {

		Calendar calendar = Calendar.getInstance();
		calendar.setTime(startDate);
		int nyear = calendar.get(Calendar.YEAR) - 2000;
		int nmonth = calendar.get(Calendar.MONTH) + 1;
		int ndate = calendar.get(Calendar.DATE);

		// The TEA input string is built exactly as in buildScheduleCode.
		String std = "ffce" + toPaddedHex(deviceNum, 4) + toPaddedHex(timestr, 2) + toPaddedHex(nyear, 2) + toPaddedHex(nmonth, 2) + toPaddedHex(ndate, 2);
		std = TeaCipher.padHexString(std);
		std = TeaCipher.encrypt(std);
		if (std.length() == 32) {
			std = std.substring(0, 16);
		}
		byte[] data = BlueLockUtils.hexToBytes(std);

		// 移动个数
		int rolenum = data[0] & 0x0F;
		// 低 rolenum 位的掩码
		int cycNum = 0;
		// rolenum, the low nibble of the first TEA byte, is the rotate count; this loop builds its
		// mask.
		for (int i = 0; i < rolenum; i++) {
			cycNum += 1 << i;
		}

		calendar.setTime(endDate);
		int starttime = (calendar.get(Calendar.HOUR_OF_DAY) * 60 + calendar.get(Calendar.MINUTE)) / 30;
		starttime = starttime & 0x3F;

		calendar.setTime(alter);
		int endtime = (calendar.get(Calendar.HOUR_OF_DAY) * 60 + calendar.get(Calendar.MINUTE)) / 30;
		endtime = endtime & 0x3F;

		// Repacks into 15 bits: starttime bits 3-5; starttime bits 0-2 then endtime bit 5; endtime
		// bits 1-4; endtime bit 0 then TEA high-nibble bits 0-2. With starttime 17 and endtime 36:
		// lh = 2, cl = 1<<1 | 1 = 3, hc = 2, and ck holds only TEA bits.
		int lh = (starttime >> 3) & 7;
		int cl = ((starttime & 7) << 1) | ((endtime >> 5) & 1);
		int hc = ((endtime >> 1) & 0xF);
		// (data[0] >> 4) & 7 takes bits 4-6 of the signed byte; the mask drops the sign extension.
		int ck = ((endtime & 1) << 3) | ((data[0] >> 4) & 7);

		int ndt = 0;
		ndt |= lh << 12;
		ndt |= cl << 8;
		ndt |= hc << 4;
		ndt |= ck;

		// 16位循环右移 rolenum 位
		ndt = (ndt >> rolenum) | ((ndt & cycNum) << (15 - rolenum));

		// The rotation and nibble spreading work as in buildCodeB, with rolenum stored in the
		// lowest nibble.
		int setPasswordt1 = (ndt & 0xF000) >> 12;
		int setPasswordt2 = (ndt & 0xF00) >> 8;
		int setPasswordt3 = (ndt & 0x00F0) >> 4;
		int setPasswordt4 = ndt & 0x000F;

		int setPwdOffset = 0;
		setPwdOffset |= setPasswordt1 << 16;
		setPwdOffset |= setPasswordt2 << 12;
		setPwdOffset |= setPasswordt3 << 8;
		setPwdOffset |= setPasswordt4 << 4;
		setPwdOffset |= rolenum & 0xF;

		String resultItm = setPwdOffset + "";

		while (resultItm.length() < 6) {
			resultItm = "0" + resultItm;
		}
		if (resultItm.length() > 6) {
			resultItm = "-12";
		}
		return resultItm;
	}

	/**
	 * 生成周密码（8位）
	 * @param str
	 * @param macId
	 * @param startDate
	 * @param keyDuration
	 * @param passwordOption
	 * @return
	 */
	public static String buildWeekCode(String str, String macId, Date startDate, int keyDuration, boolean passwordOption) {

		Calendar calendar = Calendar.getInstance();
		calendar.setTime(startDate);

		// The year offset here counts from 2016, not 2000.
		int nyear = calendar.get(Calendar.YEAR) - 2016;
		int nmonth = calendar.get(Calendar.MONTH) + 1;
		int ndate = calendar.get(Calendar.DATE);
		int bOption = passwordOption ? 1 : 0;

		int startDateMonth = nmonth;
		String monthRandom = toPaddedHex(startDateMonth, 2);
		// str's first two characters are replaced by the start month in hex, so str needs at least
		// two characters.
		String resultMun = monthRandom + str.substring(2, str.length());

		// TEA input is that string followed by macId.
		String result_enb = TeaCipher.padHexString(resultMun + macId);
		result_enb = TeaCipher.encrypt(result_enb);
		if (result_enb.length() == 32) {
			result_enb = result_enb.substring(0, 16);
		}
		byte[] teaBytes = BlueLockUtils.hexToBytes(result_enb);
		// Bit 0 of the second TEA byte and the whole first byte feed the code.
		int programRfidBlock = teaBytes[1] & 1;
		int programRfidIndex = teaBytes[0] & 0xFF;

		// yearCode is 4 bits; durationCode is keyDuration bits 1-4; dayHigh is keyDuration bit 0
		// then date bits 2-4; dayMonth is date bits 0-1 then month bits 2-3; monthFlags is month
		// bits 0-1, passwordOption and the RFID block bit. For 15 March with keyDuration 5:
		// durationCode 2, dayHigh 8|3 = 11, dayMonth 12|0 = 12.
		int yearCode = nyear & 0xF;
		int durationCode = (keyDuration >> 1) & 0xF;
		int dayHigh = (((keyDuration & 1) << 3) | (ndate >> 2)) & 0xF;
		int dayMonth = (((ndate & 3) << 2) | (nmonth >> 2)) & 0xF;
		int monthFlags = (((nmonth & 3) << 2) | ((bOption & 1) << 1) | (programRfidBlock & 1)) & 0xF;

		int num1_t1 = ((programRfidIndex & 0xF0) >> 4) & 0xF;
		int num1_t2 = programRfidIndex & 0xF;

		// Field values are logged only when Constants.DEBUGGABLE is true.
		logDebug("a: " + yearCode + " b: " + durationCode + " c: " + dayHigh + " d: " + dayMonth + " e:" + monthFlags + " f: " + num1_t1 + " g: " + num1_t2);

		// Seven nibbles, with yearCode in bits 24-27 and the two TEA nibbles in bits 16-19 and
		// 4-7.
		int num1_end = yearCode << 24 | dayHigh << 20 | num1_t2 << 16 | durationCode << 12 | dayMonth << 8 | num1_t1 << 4 | monthFlags;

		logDebug("code: " + num1_end);
		String resultItm = num1_end + "";
		// Padded to eight decimal digits; a value of 100000000 or more needs nine and is replaced
		// by "-12".
		while (resultItm.length() < 8) {
			resultItm = "0" + resultItm;
		}
		if (resultItm.length() > 8) {
			resultItm = "-12";
		}

		return resultItm;
	}

	/**
	 * 年密码（7位）
	 * 
	 * @param str
	 * @param macId
	 * @param startDate
	 * @param liftfloor
	 * @param startfloorInt
	 * @param endfloorInt
	 * @param pwdtype
	 * @return
	 */
	public static String buildYearCode(String str, String macId, Date startDate, int liftfloor, int startfloorInt, int endfloorInt, int pwdtype) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(startDate);

		// Year offset from 2016, used only in the TEA input.
		int nyear = calendar.get(Calendar.YEAR) - 2016;
		int nmonth = calendar.get(Calendar.MONTH) + 1;
		int ndate = calendar.get(Calendar.DATE);

		// TEA input: str from its fifth character, macId's first four, then year offset, month,
		// day and liftfloor as bytes.
		String std = str.substring(4, str.length()) + macId.substring(0, 4) + toPaddedHex(nyear, 2)
				+ toPaddedHex(nmonth, 2) + toPaddedHex(ndate, 2) + toPaddedHex(liftfloor, 2);
		std = TeaCipher.padHexString(std);
		std = TeaCipher.encrypt(std);
		if (std.length() == 32) {
			std = std.substring(0, 16);
		}
		byte[] teaBytes = BlueLockUtils.hexToBytes(std);

		// Month 3, date 15, liftfloor 20, startfloor 2, endfloor 1, pwdtype 0 give a1 = 2, b = 12
		// | 1 = 13, b2 = 14 | 1 = 15, c = 4, d = 8 | 0 | 0 = 8.
		int voiceHex_a1 = startfloorInt & 0x7 & 0xF;
		int voiceHex_a2 = teaBytes[0] & 0xF;
		int voiceHex_b = (((nmonth & 0x3) << 0x2) | ((ndate & 0x1F) >> 0x3)) & 0xF;
		int voiceHex_b2 = (((ndate & 0x7) << 0x1) | ((liftfloor & 0x1F) >> 0x4)) & 0xF;
		int voiceHex_c = (liftfloor & 0xF);
		int voiceHex_d = (((endfloorInt & 0x1) << 0x3) | ((pwdtype & 0x1) << 0x2) | ((nmonth & 0xF) >> 0x2)) & 0xF;

		// a1 is at most 7, so the value stays at or below 7<<20 | 0xFFFFF = 8388607, seven digits.
		// The example gives 2097152 + a2*65536 + 53248 + 3840 + 64 + 8, i.e. 2154312 when a2 is 0.
		int result = voiceHex_a1 << 0x14 | voiceHex_a2 << 0x10 | voiceHex_b << 0xC | voiceHex_b2 << 0x8 | voiceHex_c << 0x4 | voiceHex_d;

		String resultItm = result + "";

		while (resultItm.length() < 7) {
			resultItm = "0" + resultItm;
		}
		if (resultItm.length() > 7) {
			resultItm = "-12";
		}

		return resultItm;

	}

	/**
	 * 年密码另一种编码（7位）
	 * 
	 * @param str
	 * @param macId
	 * @param startDate
	 * @param liftfloor
	 * @param startfloorInt
	 * @param endfloorInt
	 * @return
	 */
	public static String buildYearCodeB(String str, String macId, Date startDate, int liftfloor, int startfloorInt, int endfloorInt) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(startDate);
		int nyear = calendar.get(Calendar.YEAR) - 2016;
		int nmonth = calendar.get(Calendar.MONTH) + 1;
		int ndate = calendar.get(Calendar.DATE);

		String std = str.substring(4, str.length()) + macId.substring(0, 4) + toPaddedHex(nyear, 2)
				+ toPaddedHex(nmonth, 2) + toPaddedHex(ndate, 2) + toPaddedHex(liftfloor, 2);
		std = TeaCipher.padHexString(std);
		std = TeaCipher.encrypt(std);
		if (std.length() == 32) {
			std = std.substring(0, 16);
		}
		byte[] teaBytes = BlueLockUtils.hexToBytes(std);

		// & binds tighter than |, so (nmonth >> 2) & 3 and (ndate >> 3) & 3 are masked before
		// being combined. Nibbles: TEA bits 4-6, liftfloor's low nibble, floor bits with month
		// bits 2-3, month bits 0-1 with date bits 3-4, date bits 0-2 with liftfloor bit 4, TEA low
		// nibble. startfloorInt and endfloorInt stay in their one bit only when 0 or 1.
		int result = ((teaBytes[0] >> 4) & 7) << 0x14 | (liftfloor & 0xF) << 0x10 | (startfloorInt << 0x3 | endfloorInt << 0x2 | (nmonth >> 0x2) & 3) << 0xC
				| ((nmonth & 0x3) << 0x2 | (ndate >> 0x3) & 3) << 0x8 | ((ndate & 0x7) << 0x1 | (liftfloor >> 0x4) & 1) << 0x4 | (teaBytes[0] & 0xF);

		String resultItm = result + "";
		while (resultItm.length() < 7) {
			resultItm = "0" + resultItm;
		}
		if (resultItm.length() > 7) {
			resultItm = "-12";
		}

		return resultItm;
	}

	/**
	 * 按起始日期加上一段天数或月数生成7位密码
	 * 
	 * @param dateType
	 *            0:按天 其他:按月
	 * @return
	 */
	public static String buildYearCodeC(String str, String macId, Date startDate, int status, int pwdIndex, int dateType) {
		Calendar calendar1 = Calendar.getInstance();

		Calendar calendar2 = Calendar.getInstance();
		calendar2.setTime(startDate);
		calendar1.setTime(startDate);
		// status is added in days when dateType is 0, otherwise in months; Calendar.add carries
		// across month and year ends.
		if (dateType == 0) {
			calendar2.add(Calendar.DATE, status);
		} else {
			calendar2.add(Calendar.MONTH, status);
		}

		// year is 1 only when the year grew; month and day are plain differences of month-of-year
		// and day-of-month and can be negative. 2024-01-30 plus 5 days is 2024-02-04: year 0,
		// month 1, day 4 - 30 = -26.
		int year = calendar2.get(Calendar.YEAR) - calendar1.get(Calendar.YEAR) > 0 ? 1 : 0;
		int month = calendar2.get(Calendar.MONTH) - calendar1.get(Calendar.MONTH);
		int day = calendar2.get(Calendar.DATE) - calendar1.get(Calendar.DATE);

		// TEA input uses macId's first six characters and a 2000-based start year, month and day.
		String yearOrig = str.substring(4, str.length()) + macId.substring(0, 6)
				+ toPaddedHex(calendar1.get(Calendar.YEAR) - 2000, 2) + toPaddedHex(calendar1.get(Calendar.MONTH) + 1, 2)
				+ toPaddedHex(calendar1.get(Calendar.DATE), 2);

		yearOrig = TeaCipher.padHexString(yearOrig);
		yearOrig = TeaCipher.encrypt(yearOrig);
		if (yearOrig.length() == 32) {
			yearOrig = yearOrig.substring(0, 16);
		}
		byte[] thex = BlueLockUtils.hexToBytes(yearOrig);

		// Signs become separate flags and only magnitudes are encoded; the example gives monthUp
		// 1, dayUp 0, monthAbs 1, dayAbs 26.
		int monthUp = month > 0 ? 1 : 0;
		int dayUp = day > 0 ? 1 : 0;
		int monthAbs = Math.abs(month);
		int dayAbs = Math.abs(day);

		// Nibbles from high to low: pwdIndex<<2 | year<<1 | monthUp, TEA low nibble, dayUp with
		// dayAbs bits 2-4, dayAbs bits 0-1 with the second TEA byte's bits 0-1, TEA high nibble,
		// monthAbs. The example has third nibble 6 and fourth 8 plus TEA bits. Seven digits hold
		// up to 9999999, so a top group of 10 or more (10<<20 = 10485760) ends as "-12".
		int result = (pwdIndex << 2 | (year & 1) << 1 | monthUp & 1) << 20 | (thex[0] & 0xF) << 16
				| ((dayUp & 1) << 3 | (dayAbs & 0x1F) >> 2) << 12 | ((dayAbs & 3) << 2 | thex[1] & 3) << 8
				| (thex[0] & 0xF0) >> 4 << 4 | monthAbs & 0xF;

		String resultItm = result + "";

		while (resultItm.length() < 7) {
			resultItm = "0" + resultItm;
		}
		if (resultItm.length() > 7) {
			resultItm = "-12";
		}

		return resultItm;
	}

	/**
	 * 同 buildYearCodeC，结果再做一次循环右移
	 * 
	 * @param dateType
	 *            0:按天 其他:按月
	 * @return
	 */
	public static String buildYearCodeD(String str, String macId, Date startDate, int status, int pwdIndex, int dateType) {

		Calendar calendar1 = Calendar.getInstance();

		Calendar calendar2 = Calendar.getInstance();
		calendar2.setTime(startDate);
		calendar1.setTime(startDate);
		if (dateType == 0) {
			calendar2.add(Calendar.DATE, status);
		} else {
			calendar2.add(Calendar.MONTH, status);
		}

		int year = calendar2.get(Calendar.YEAR) - calendar1.get(Calendar.YEAR) > 0 ? 1 : 0;
		int month = calendar2.get(Calendar.MONTH) - calendar1.get(Calendar.MONTH);
		int day = calendar2.get(Calendar.DATE) - calendar1.get(Calendar.DATE);

		String yearOrig = str.substring(4, str.length()) + macId.substring(0, 6)
				+ toPaddedHex(calendar1.get(Calendar.YEAR) - 2000, 2) + toPaddedHex(calendar1.get(Calendar.MONTH) + 1, 2)
				+ toPaddedHex(calendar1.get(Calendar.DATE), 2);

		yearOrig = TeaCipher.padHexString(yearOrig);
		yearOrig = TeaCipher.encrypt(yearOrig);
		if (yearOrig.length() == 32) {
			yearOrig = yearOrig.substring(0, 16);
		}
		byte[] thex = BlueLockUtils.hexToBytes(yearOrig);

		int monthUp = month > 0 ? 1 : 0;
		int dayUp = day > 0 ? 1 : 0;
		int monthAbs = Math.abs(month);
		int dayAbs = Math.abs(day);

		// a0 to a3 are the four bits of the first TEA byte's low nibble.
		int ab = thex[0] & 0xF;
		int a0 = ab & 1;
		int a1 = (ab & 2) >> 1;
		int a2 = (ab & 4) >> 2;
		int a3 = (ab & 8) >> 3;

		// 移动个数由月、日差值的低两位组成
		int rolenum = (dayAbs & 2) >> 1 << 3 | (dayAbs & 1) << 2 | (monthAbs & 2) >> 1 << 1 | monthAbs & 1;
		// rolenum (line above) gathers dayAbs bits 1, 0 and monthAbs bits 1, 0 into 0-15;
		// monthCode then takes a1, a0 and dayCode a3, a2 in those low bits. dayAbs 26 (11010) with
		// monthAbs 1: rolenum = 8|0|0|1 = 9 and dayCode = 24 | a3<<1 | a2.
		int monthCode = monthAbs >> 2 << 2 | a1 << 1 | a0;
		int dayCode = dayAbs >> 2 << 2 | a3 << 1 | a2;

		// 20-bit value: flag group, monthCode, dayUp with dayCode bits 2-4, dayCode bits 0-1 with
		// the second TEA byte's bits 0-1, then the TEA high nibble.
		int result = (pwdIndex << 2 | (year & 1) << 1 | monthUp & 1) << 16 | (monthCode & 0xF) << 12
				| ((dayUp & 1) << 3 | (dayCode & 0x1F) >> 2) << 8 | ((dayCode & 3) << 2 | thex[1] & 3) << 4
				| (thex[0] & 0xF0) >> 4;

		// Mask of the low rolenum bits; the shift that follows moves them to start at bit 19 -
		// rolenum, and rolenum 0 leaves result unchanged.
		int cycNum = 0;
		for (int i = 0; i < rolenum; i++) {
			cycNum += 1 << i;
		}

		// 20位循环右移 rolenum 位
		result = result >> rolenum | (result & cycNum) << (19 - rolenum);

		// Each of the five 4-bit groups moves up one nibble and rolenum fills the lowest nibble,
		// giving six nibbles in all.
		int code = (result & 0xF0000) >> 16 << 20 | (result & 0xF000) >> 12 << 16 | (result & 0xF00) >> 8 << 12
				| (result & 0xF0) >> 4 << 8 | (result & 0xF) << 4 | rolenum;

		String resultItm = code + "";

		while (resultItm.length() < 7) {
			resultItm = "0" + resultItm;
		}
		if (resultItm.length() > 7) {
			resultItm = "-12";
		}

		return resultItm;
	}

	/**
	 * 根据开始时间和结束时间生成7位密码
	 */
	public static String buildRangeCode(String str, String macId, Date startDate, Date endDate, int startTime) {

		Calendar caEnd = Calendar.getInstance();
		caEnd.setTime(endDate);

		Calendar caStart = Calendar.getInstance();
		caStart.setTime(startDate);

		// type is 2 when the end year is later, else 1 when the end month is later, else 0; an
		// earlier end keeps 0.
		int type = 0;// 本月
		if (caEnd.get(Calendar.YEAR) > caStart.get(Calendar.YEAR)) {
			type = 2;
		} else if (caEnd.get(Calendar.MONTH) > caStart.get(Calendar.MONTH)) {// 跨月份
			type = 1;
		}

		int endDay = caEnd.get(Calendar.DATE);// 结束日
		int endHour = caEnd.get(Calendar.HOUR_OF_DAY);

		// beforeDayType is 1 for a start hour of 13 or later; hour 12 counts as 0.
		int beforeDayType = caStart.get(Calendar.HOUR_OF_DAY) > 12 ? 1 : 0;

		// TEA input: str from its fifth character, macId's first four, then the start year offset,
		// month, day and hour.
		String std = str.substring(4, str.length()) + macId.substring(0, 4)
				+ toPaddedHex(caStart.get(Calendar.YEAR) - 2000, 2) + toPaddedHex(caStart.get(Calendar.MONTH) + 1, 2)
				+ toPaddedHex(caStart.get(Calendar.DATE), 2) + toPaddedHex(caStart.get(Calendar.HOUR_OF_DAY), 2);
		std = TeaCipher.padHexString(std);
		std = TeaCipher.encrypt(std);
		if (std.length() == 32) {
			std = std.substring(0, 16);
		}
		byte[] teaBytes = BlueLockUtils.hexToBytes(std);
		// keyIndex is 9 bits: bit 0 of the second TEA byte above the whole first byte.
		int keyIndex = (teaBytes[1] & 1) << 8 | teaBytes[0] & 0xFF;
		int k0 = keyIndex & 1;
		int k1 = (keyIndex & 2) >> 1;
		int k2 = (keyIndex & 4) >> 2;
		int k3 = (keyIndex & 8) >> 3;

		// Bits 1 and 2 of the end day and end hour are taken out; dayCode and hourCode then hold
		// key bits k0-k3 in their place, and these four bits fill mixCode's low nibble, which
		// becomes the rotate count. endDay 20 with endHour 14 gives rolenum = 8|4|2|0 = 14.
		int dayBit1 = (endDay & 2) >> 1;
		int dayBit2 = (endDay & 4) >> 2;
		int hourBit1 = (endHour & 2) >> 1;
		int hourBit2 = (endHour & 4) >> 2;

		// 日、时的第1、2位与密钥低4位互换
		int dayCode = endDay & 0x1F & 0x19 | k1 << 2 | k0 << 1;
		// & binds tighter than |: like endDay above, endHour keeps bits 0, 3 and 4 (mask 0x19) and
		// gets k3, k2 in bits 2 and 1.
		int hourCode = endHour & 0x1F & 0x19 | k3 << 2 | k2 << 1;
		// mixCode keeps keyIndex bits 4-8 and takes the removed day and hour bits as bits 0-3.
		int mixCode = keyIndex & 0x1F0 | (hourBit2 << 3 | hourBit1 << 2 | dayBit2 << 1 | dayBit1);

		// nibble0 holds startTime bit 0 and type (0-2), so it is at most 6 and after the rotation
		// the value stays below 2^19.
		int nibble0 = (startTime & 1) << 2 | type & 3;
		int nibble1 = dayCode >> 1 & 0xF;
		int nibble2 = (dayCode & 1) << 3 | (beforeDayType & 1) << 2 | hourCode >> 3 & 3;
		int nibble3 = (hourCode & 7) << 1 | (mixCode & 0x100) >> 8 & 1;
		int nibble4 = (mixCode & 0xF0) >> 4;
		int rolenum = mixCode & 0xF;

		int result = nibble0 << 16 | nibble1 << 12 | nibble2 << 8 | nibble3 << 4 | nibble4;

		// Mask of the low rolenum bits, moved by the shift below to start at bit 19 - rolenum.
		int cycNum = 0;
		for (int i = 0; i < rolenum; i++) {
			cycNum += 1 << i;
		}

		// 20位循环右移 rolenum 位
		result = result >> rolenum | (result & cycNum) << (19 - rolenum);

		// Nibbles move up one place with rolenum in the lowest; the top nibble stays at most 7, so
		// num1 is at most 8388607, seven digits.
		int num1 = (result & 0xF0000) >> 16 << 20 | (result & 0xF000) >> 12 << 16 | (result & 0xF00) >> 8 << 12
				| (result & 0xF0) >> 4 << 8 | (result & 0xF) << 4 | rolenum;

		String resultItm = num1 + "";

		while (resultItm.length() < 7) {
			resultItm = "0" + resultItm;
		}
		if (resultItm.length() > 7) {
			resultItm = "-12";
		}

		return resultItm;
	}

	/**
	 * 指令 0x27：每个节点地址后接对应时间，可选再接一组时间
	 * 
	 * @param str
	 * @param macId
	 * @param send_unLock
	 * @param nodeAddressList
	 * @param startDateList
	 *            可为 null 或空
	 * @param keyIdList
	 * @return
	 */
	public static String buildListCode(String str, String macId, int send_unLock, List nodeAddressList, List startDateList, List keyIdList) {
		// count comes from nodeAddressList; keyIdList must hold at least count Date objects in the
		// same order, or get or the cast throws.
		int count = nodeAddressList.size();

		String std = "";
		for (int i = 0; i < count; i++) {
			Date unDate = (Date) keyIdList.get(i);

			Calendar calendar = Calendar.getInstance();
			calendar.setTime(unDate);
			// Each entry is the address text followed by the packed time of the matching keyIdList
			// date.
			std += (String) nodeAddressList.get(i) + encodeDateTime(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DATE), calendar.get(Calendar.HOUR_OF_DAY),
					calendar.get(Calendar.MINUTE), calendar.get(Calendar.SECOND));
		}

		String lNseg = "";
		// The second time block is added only for a non-null, non-empty startDateList, which then
		// also needs count dates.
		if (startDateList != null && !startDateList.isEmpty()) {
			for (int i = 0; i < count; i++) {
				Date unDate = (Date) startDateList.get(i);
				Calendar calendar = Calendar.getInstance();
				calendar.setTime(unDate);
				lNseg += encodeDateTime(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DATE), calendar.get(Calendar.HOUR_OF_DAY),
						calendar.get(Calendar.MINUTE), calendar.get(Calendar.SECOND));
			}
		}

		String head = Constants.CMD_HEADER_CLIENT_SERVER;
		String commandCode = "27";
		String cycode = "ffce";

		// str and macId are always written, without validateDeviceId. send_unLock and count are
		// one byte each, so a count above 255 keeps only its low byte.
		String cc = commandCode + cycode + str + macId + toPaddedHex(send_unLock, 2) + toPaddedHex(count, 2) + std + lNseg;
		int length = cc.length() / 2 + 1;
		String bLengthString = toPaddedHex(length, 2);
		String checksum = checksum(bLengthString + cc);
		return head + bLengthString + cc + checksum;
	}

	public static List parseFlashAddKey(List data, String str) {
		str = removeSpaces(str);
		data.add(str.substring(12, 20));
		data.add(str.substring(20, 22));
		return data;
	}

	/**
	 * Nine items: the four-byte field, status, two two-byte fields, then five four-byte fields up
	 * to character 70.
	 */
	public static List parseFlashReadKey(List data, String str) {
		str = removeSpaces(str);
		data.add(str.substring(12, 20));
		data.add(str.substring(20, 22));
		data.add(str.substring(22, 26));
		data.add(str.substring(26, 30));
		data.add(str.substring(30, 38));
		data.add(str.substring(38, 46));
		data.add(str.substring(46, 54));
		data.add(str.substring(54, 62));
		data.add(str.substring(62, 70));
		return data;
	}

	public static String buildCommand28(String str, String macId, int operation, String value) {
		String head = Constants.CMD_HEADER_CLIENT_SERVER;
		String commandCode = "28";
		String cycode = "ffce";
		// operation is one byte and value is appended as given hex; str is always written.
		String cmd = commandCode + cycode + str + macId + toPaddedHex(operation, 2) + value;
		int length = cmd.length() / 2 + 1;
		String bLengthString = toPaddedHex(length, 2);
		String checksum = checksum(bLengthString + cmd);
		return head + bLengthString + cmd + checksum;
	}

	public static List parseFlashDeleteKey(List data, String str) {
		str = removeSpaces(str);
		data.add(str.substring(12, 20));
		data.add(str.substring(20, 22));
		return data;
	}

	/**
	 * 指令 0x1A，直接拼接锁id、设备id和数据
	 */
	public static String buildCommand1AWithData(String str, String macId, String value) {
		String head = Constants.CMD_HEADER_CLIENT_SERVER;
		String commandCode = "1A";
		String cycode = "ffce";
		// Unlike buildCommand1A, str is always written and value is appended after macId.
		String cc = commandCode + cycode + str + macId + value;
		int length = cc.length() / 2 + 1;
		String bLengthString = toPaddedHex(length, 2);
		String checksum = checksum(bLengthString + cc);
		return head + bLengthString + cc + checksum;
	}

	/**
	 * 
	 * 指令 0x16，直接拼接锁id和设备id
	 */
	public static String buildCommand16Time(String str, String macId, int autoLockSecond, int timeCheck, int resetFlag, int startDay) {
		String cycode = "ffce";
		String head = Constants.CMD_HEADER_CLIENT_SERVER;
		String commandCode = "16";
		// Same body as buildCommand16, but str is always written.
		String cc = commandCode + cycode + str + macId + toPaddedHex(autoLockSecond, 4) + toPaddedHex(timeCheck, 4) + toPaddedHex(resetFlag, 2) + toPaddedHex(startDay, 4);
		int length = cc.length() / 2 + 1;
		String bLengthString = toPaddedHex(length, 2);
		String checksum = checksum(bLengthString + cc);
		return head + bLengthString + cc + checksum;
	}

	/**
	 * 
	 * 指令 0x17，直接拼接锁id和设备id
	 * 
	 * @param str
	 * @param macId
	 * @return
	 */
	public static String checksumFrame17(String str, String macId) {
		String head = Constants.CMD_HEADER_CLIENT_SERVER;
		String commandCode = "17";
		String cycode = "ffce";
		// Builds a full "17" frame like buildCommand17, but str is always written.
		String cc = commandCode + cycode + str + macId;
		int length = cc.length() / 2 + 1;
		String bLengthString = toPaddedHex(length, 2);
		String checksum = checksum(bLengthString + cc);
		return head + bLengthString + cc + checksum;
	}

	/**
	 * 指令 0x79，直接拼接锁id和设备id
	 * 
	 * @param str
	 * @param macId
	 * @return
	 */
	public static String buildCommand79(String str, String macId) {
		String head = Constants.CMD_HEADER_CLIENT_SERVER;
		String commandCode = "79";
		String cycode = "ffce";
		// Command "79" with no payload; str is always written.
		String cc = commandCode + cycode + str + macId;
		int length = cc.length() / 2 + 1;
		String bLengthString = toPaddedHex(length, 2);
		String checksum = checksum(bLengthString + cc);
		return head + bLengthString + cc + checksum;
	}

	public static List parseSetDefaultDevice(List data, String str) {
		str = removeSpaces(str);
		data.add(str.substring(12, 20));
		data.add(str.substring(20, 22));
		return data;
	}

	public static String buildCommand41(String str, String macId) {
		String head = Constants.CMD_HEADER_CLIENT_SERVER;
		String commandCode = "41";
		String cycode = "ffce";
		String code = validateDeviceId(str, macId);
		// Same body as buildCommand17 with command "41".
		String cc = commandCode + cycode + code + macId;
		int length = cc.length() / 2 + 1;
		String bLengthString = toPaddedHex(length, 2);
		String checksum = checksum(bLengthString + cc);
		return head + bLengthString + cc + checksum;
	}

	/**
	 * 解析应答帧，帧足够长时再取两个字节
	 */
	public static List parseDeviceUnit(List data, String str) {
		str = removeSpaces(str);
		data.add(str.substring(12, 20));
		data.add(str.substring(20, 22));
		data.add(str.substring(22, 26));
		data.add(str.substring(26, 28));
		// Two more bytes at characters 28-32 are read only when the text has at least 34
		// characters.
		if (str.length() >= 34) {
			data.add(str.substring(28, 30));
			data.add(str.substring(30, 32));
		}
		return data;
	}

	public static String buildCommand42(String str, String macId, int value, int flag, String content) {
		String head = Constants.CMD_HEADER_CLIENT_SERVER;
		String commandCode = "42";
		String cycode = "ffce";
		String code = validateDeviceId(str, macId);
		// content comes before value (two bytes) and flag (one byte).
		String cc = commandCode + cycode + code + macId + content + toPaddedHex(value, 4) + toPaddedHex(flag, 2);
		int length = cc.length() / 2 + 1;
		String bLengthString = toPaddedHex(length, 2);
		String checksum = checksum(bLengthString + cc);
		return head + bLengthString + cc + checksum;
	}

	/**
	 * 指令 0x42，值为 -1 的可选字节不写入
	 */
	public static String buildCommand42Extended(String str, String macId, int value, int flag, String content, int firstOption, int secondOption) {
		String head = Constants.CMD_HEADER_CLIENT_SERVER;
		String commandCode = "42";
		String cycode = "ffce";
		String code = validateDeviceId(str, macId);
		String options = "";
		// -1 means leave that byte out; the options are checked independently, so secondOption can
		// be sent without firstOption and the body then has one byte either way.
		if (-1 != firstOption) {
			options = toPaddedHex(firstOption, 2);
		}
		if (-1 != secondOption) {
			options += toPaddedHex(secondOption, 2);
		}
		String cc = commandCode + cycode + code + macId + content + toPaddedHex(value, 4) + toPaddedHex(flag, 2) + options;
		int length = cc.length() / 2 + 1;
		String bLengthString = toPaddedHex(length, 2);
		String checksum = checksum(bLengthString + cc);
		return head + bLengthString + cc + checksum;
	}

	public static List parseConfDeviceIdAndUnit(List data, String str) {
		str = removeSpaces(str);
		data.add(str.substring(12, 20));
		data.add(str.substring(20, 22));
		return data;
	}

	public static String buildCommand43(String str, String macId, int value) {
		String head = Constants.CMD_HEADER_CLIENT_SERVER;
		String commandCode = "43";
		String cycode = "ffce";
		String code = validateDeviceId(str, macId);
		// value is one byte.
		String cc = commandCode + cycode + code + macId + toPaddedHex(value, 2);
		int length = cc.length() / 2 + 1;
		String bLengthString = toPaddedHex(length, 2);
		String checksum = checksum(bLengthString + cc);
		return head + bLengthString + cc + checksum;
	}

	/**
	 * 解析应答帧，第五字节为后续单字节项的个数
	 */
	public static List parseCommunityUnit(List data, String str) {
		str = removeSpaces(str);
		// index follows the fixed offsets and ends at 28, where the counted one-byte items start.
		// Count byte "03" reads characters 28-34 as three items; shorter text throws after earlier
		// items are added.
		int index = 12;
		data.add(str.substring(12, 20));
		index += 8;
		data.add(str.substring(20, 22));
		index += 2;
		data.add(str.substring(22, 24));
		index += 2;
		data.add(str.substring(24, 26));
		index += 2;
		String countHex = str.substring(26, 28);
		int count = Integer.parseInt(countHex, 16);
		data.add(countHex);
		index += 2;
		for (int i = 0; i < count; i++) {
			data.add(str.substring(index, index + 2));
			index += 2;
		}
		return data;
	}

	/**
	 * 指令 0x44：个数后接各整数（各1字节）
	 */
	public static String buildCommand44(String str, String macId, List values) {
		String head = Constants.CMD_HEADER_CLIENT_SERVER;
		String commandCode = "44";
		String cycode = "ffce";
		String code = validateDeviceId(str, macId);
		String items = "";
		// Elements are cast to Integer, so any other type throws ClassCastException; each keeps
		// only its low byte, 300 becoming "2C".
		String size = toPaddedHex(values.size(), 2);
		for (int i = 0; i < values.size(); i++) {
			items += toPaddedHex(((Integer) values.get(i)).intValue(), 2);
		}
		String cc = commandCode + cycode + code + macId + size + items;
		int length = cc.length() / 2 + 1;
		String bLengthString = toPaddedHex(length, 2);
		String checksum = checksum(bLengthString + cc);
		return head + bLengthString + cc + checksum;
	}

	public static List parseConfCommunityUnit(List data, String str) {
		str = removeSpaces(str);
		data.add(str.substring(12, 20));
		data.add(str.substring(20, 22));
		return data;
	}

	public static String buildCommand45(String str, String macId, int option, int value) {
		String head = Constants.CMD_HEADER_CLIENT_SERVER;
		String commandCode = "45";
		String cycode = "ffce";
		String code = validateDeviceId(str, macId);
		// option and value are one byte each.
		String cc = commandCode + cycode + code + macId + toPaddedHex(option, 2) + toPaddedHex(value, 2);
		int length = cc.length() / 2 + 1;
		String bLengthString = toPaddedHex(length, 2);
		String checksum = checksum(bLengthString + cc);
		return head + bLengthString + cc + checksum;
	}

	public static List parseDelCommunityUnit(List data, String str) {
		str = removeSpaces(str);
		data.add(str.substring(12, 20));
		data.add(str.substring(20, 22));
		return data;
	}

	public static String buildCommand46(String str, String macId, int value) {
		String head = Constants.CMD_HEADER_CLIENT_SERVER;
		String commandCode = "46";
		String cycode = "ffce";
		// str is always written; value is two bytes.
		String cc = commandCode + cycode + str + macId + toPaddedHex(value, 4);
		int length = cc.length() / 2 + 1;
		String bLengthString = toPaddedHex(length, 2);
		String checksum = checksum(bLengthString + cc);
		return head + bLengthString + cc + checksum;
	}

	/**
	 * 解析应答帧，之后每条记录 14 字节：1字节、8字节、1字节和4字节时间
	 */
	public static List parseLockRecord(List data, String str) {
		str = removeSpaces(str);
		int index = 12;
		data.add(str.substring(12, 20));
		index += 8;
		data.add(str.substring(20, 22));
		index += 2;
		data.add(str.substring(22, 26));
		index += 4;
		data.add(str.substring(26, 30));
		index += 4;
		// Records are 28 hex characters each from character 30, and integer division ignores a
		// trailing partial record: 60 characters give (60 - 30) / 28 = 1 record.
		int count = (str.length() - 30) / 28;
		for (int i = 0; i < count; i++) {
			data.add(str.substring(index, index + 2));
			index += 2;
			data.add(str.substring(index, index + 16));
			index += 16;
			data.add(str.substring(index, index + 2));
			index += 2;
			// The four-byte time becomes "yyyy-MM-dd HH:mm:ss" through decodeDateTime, or "" when
			// it is not hex.
			data.add(decodeDateTime(str.substring(index, index + 8)));
			index += 8;
		}
		return data;
	}

	public static String buildCommand47(String str, String macId, int value) {
		String head = Constants.CMD_HEADER_CLIENT_SERVER;
		String commandCode = "47";
		String cycode = "ffce";
		// str is always written; value is one byte.
		String cc = commandCode + cycode + str + macId + toPaddedHex(value, 2);
		int length = cc.length() / 2 + 1;
		String bLengthString = toPaddedHex(length, 2);
		String checksum = checksum(bLengthString + cc);
		return head + bLengthString + cc + checksum;
	}

	public static List parseDelLockRecord(List data, String str) {
		str = removeSpaces(str);
		data.add(str.substring(12, 20));
		data.add(str.substring(20, 22));
		return data;
	}

	public static String buildCommand54(String str, String macId) {
		String head = Constants.CMD_HEADER_CLIENT_SERVER;
		String commandCode = "54";
		String cycode = "ffce";
		// Same body as buildCommand17 with command "54".
		String code = validateDeviceId(str, macId);
		String cc = commandCode + cycode + code + macId;
		int length = cc.length() / 2 + 1;
		String bLengthString = toPaddedHex(length, 2);
		String checksum = checksum(bLengthString + cc);
		return head + bLengthString + cc + checksum;
	}

	/**
	 * 解析应答帧，末尾的十六进制按 utf-8 解为文字，失败时忽略
	 */
	public static List parseGPRSAPN(List data, String str) {
		str = removeSpaces(str);
		data.add(str.substring(12, 20));
		data.add(str.substring(20, 22));
		// size is a byte count and the text spans 2 * size characters from character 24; if the
		// text is shorter or not hex, the exception is swallowed and the list ends with three
		// items.
		String size = str.substring(22, 24);
		data.add(size);
		try {
			String text = str.substring(24, 24 + 2 * Integer.parseInt(size, 16));
			data.add(new String(hexToBytes(text), "utf-8"));
		} catch (Exception e) {
		}
		return data;
	}

	/**
	 * 指令 0x53：文字长度后接文字的十六进制
	 */
	public static String buildCommand53(String str, String macId, String text) {
		String head = Constants.CMD_HEADER_CLIENT_SERVER;
		String commandCode = "53";
		String cycode = "ffce";
		String code = validateDeviceId(str, macId);
		// UTF-8 is set explicitly here, and the count byte is the UTF-8 byte count.
		byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
		int size = bytes.length;
		String cc = commandCode + cycode + code + macId + toPaddedHex(size, 2) + bytesToHex(bytes);
		int length = cc.length() / 2 + 1;
		String bLengthString = toPaddedHex(length, 2);
		String checksum = checksum(bLengthString + cc);
		return head + bLengthString + cc + checksum;
	}

	public static List parseSetGPRSAPN(List data, String str) {
		str = removeSpaces(str);
		data.add(str.substring(12, 20));
		data.add(str.substring(20, 22));
		return data;
	}

	public static String buildCommand6E(String str, String macId) {
		String head = Constants.CMD_HEADER_CLIENT_SERVER;
		String commandCode = "6E";
		String cycode = "ffce";
		String code = validateDeviceId(str, macId);
		// Same body as buildCommand17 with command "6E".
		String cc = commandCode + cycode + code + macId;
		int length = cc.length() / 2 + 1;
		String bLengthString = toPaddedHex(length, 2);
		String checksum = checksum(bLengthString + cc);
		return head + bLengthString + cc + checksum;
	}

	/**
	 * Six single-byte fields after the status byte, at characters 22-32.
	 */
	public static List parseLoraLockConf(List data, String str) {
		str = removeSpaces(str);
		data.add(str.substring(12, 20));
		data.add(str.substring(20, 22));
		data.add(str.substring(22, 24));
		data.add(str.substring(24, 26));
		data.add(str.substring(26, 28));
		data.add(str.substring(28, 30));
		data.add(str.substring(30, 32));
		return data;
	}

	/**
	 * 指令 0x6F：个数后接各十六进制项
	 */
	public static String buildCommand6F(String str, String macId, List items) {
		String head = Constants.CMD_HEADER_CLIENT_SERVER;
		String commandCode = "6F";
		String cycode = "ffce";
		String code = validateDeviceId(str, macId);
		String content = "";
		// Items are cast to String and joined unchecked; the count byte is the number of items,
		// not their byte length.
		int size = items.size();
		for (int i = 0; i < items.size(); i++) {
			content += (String) items.get(i);
		}
		String cc = commandCode + cycode + code + macId + toPaddedHex(size, 2) + content;
		int length = cc.length() / 2 + 1;
		String bLengthString = toPaddedHex(length, 2);
		String checksum = checksum(bLengthString + cc);
		return head + bLengthString + cc + checksum;
	}

	public static List parseSetLoraSlaveList(List data, String str) {
		str = removeSpaces(str);
		data.add(str.substring(12, 20));
		data.add(str.substring(20, 22));
		return data;
	}

	/**
	 * 指令 0x6D：各整数（各1字节）
	 */
	public static String buildCommand6D(String str, String macId, List values) {
		String head = Constants.CMD_HEADER_CLIENT_SERVER;
		String commandCode = "6D";
		String cycode = "ffce";
		String code = validateDeviceId(str, macId);
		String items = "";
		// Like buildCommand44, but no count byte comes before the values.
		for (int i = 0; i < values.size(); i++) {
			items += toPaddedHex(((Integer) values.get(i)).intValue(), 2);
		}
		String cc = commandCode + cycode + code + macId + items;
		int length = cc.length() / 2 + 1;
		String bLengthString = toPaddedHex(length, 2);
		String checksum = checksum(bLengthString + cc);
		return head + bLengthString + cc + checksum;
	}

	public static List parseSetLoraLockConf(List data, String str) {
		str = removeSpaces(str);
		data.add(str.substring(12, 20));
		data.add(str.substring(20, 22));
		return data;
	}

	/**
	 * 指令 0x85：直接拼接各十六进制项
	 */
	public static String buildCommand85(String str, String macId, List items) {
		String head = Constants.CMD_HEADER_CLIENT_SERVER;
		String commandCode = "85";
		String cycode = "ffce";
		String code = validateDeviceId(str, macId);
		String content = "";
		// Items are joined as given after macId, with no count byte.
		for (int i = 0; i < items.size(); i++) {
			content += (String) items.get(i);
		}
		String cc = commandCode + cycode + code + macId + content;
		int length = cc.length() / 2 + 1;
		String bLengthString = toPaddedHex(length, 2);
		String checksum = checksum(bLengthString + cc);
		return head + bLengthString + cc + checksum;
	}

	public static List parseFactoryTest(List data, String str) {
		str = removeSpaces(str);
		data.add(str.substring(12, 20));
		data.add(str.substring(20, 22));
		return data;
	}

	/**
	 * 指令 0x63：固定字节 05、类型，以及列表前两个整数（各2字节）
	 */
	public static String buildCommand63(String str, String macId, int type, List values) {
		String head = Constants.CMD_HEADER_CLIENT_SERVER;
		String commandCode = "63";
		String cycode = "ffce";
		String code = validateDeviceId(str, macId);
		// Fixed byte "05", type, then the first two list elements as two bytes each; fewer than
		// two elements throws IndexOutOfBoundsException and any further elements are ignored.
		String cc = commandCode + cycode + code + macId + toPaddedHex(5, 2) + toPaddedHex(type, 2)
				+ toPaddedHex(((Integer) values.get(0)).intValue(), 4) + toPaddedHex(((Integer) values.get(1)).intValue(), 4);
		int length = cc.length() / 2 + 1;
		String bLengthString = toPaddedHex(length, 2);
		String checksum = checksum(bLengthString + cc);
		return head + bLengthString + cc + checksum;
	}

}
