/*
 * Static helpers that pack and unpack the little-endian integers and fixed-width text fields of
 * quote packets. The singleton only carries systemOptionDesKey between callers. The text readers
 * clamp the length to the end of the buffer and cut at the first zero character, so an 8-byte
 * field holding "AB" and six zeros reads as "AB".
 */
package com.quanorio.tougu.minchart;

import java.nio.charset.Charset;

/**
 * Byte helpers of the quote socket protocol: numbers are little-endian, texts ASCII or UNICODE
 * (UTF-16LE), both ended early by a zero character. Holds the session's DES key once the server
 * has given one.
 */
public class Utility {

	public static final int RECV_BUFFER_SIZE = 64 * 1024;

	private static final Charset ASCII = Charset.forName("US-ASCII");
	private static final Charset UNICODE = Charset.forName("UTF-16LE");

	private static Utility instance;

	public byte[] systemOptionDesKey;

	public static synchronized Utility GetInstance() {
		if (instance == null) {
			instance = new Utility();
		}
		return instance;
	}

	public static void utilFuncInt2byte(byte[] data, int offset, int value) {
		for (int i = 0; i < 4; i++) {
			// Writes the low byte first: 0x01020304 becomes 04 03 02 01.
			data[offset + i] = (byte) (value >> (8 * i));
		}
	}

	public static void utilFuncShort2byte(byte[] data, int offset, short value) {
		data[offset] = (byte) value;
		data[offset + 1] = (byte) (value >> 8);
	}

	public static int utilFuncByte2int(byte[] data, int offset) {
		int value = 0;
		// Reads from the highest byte down, so the bytes 04 03 02 01 give 0x01020304.
		for (int i = 3; i >= 0; i--) {
			value = (value << 8) | (data[offset + i] & 0xFF);
		}
		return value;
	}

	public static short utilFuncByte2short(byte[] data, int offset) {
		// The low byte is masked so it cannot set the upper bits. The high byte keeps its sign,
		// which the cast to short keeps.
		return (short) ((data[offset] & 0xFF) | (data[offset + 1] << 8));
	}

	public static long utilFuncByte2long(byte[] data, int offset) {
		long value = 0;
		for (int i = 7; i >= 0; i--) {
			value = (value << 8) | (data[offset + i] & 0xFF);
		}
		return value;
	}

	public static void utilFuncByteCopyByte(byte[] dst, int dstOffset, byte[] src, int srcOffset, int length) {
		System.arraycopy(src, srcOffset, dst, dstOffset, length);
	}

	public static void utilFuncAsciiString2Bytes(byte[] data, int offset, String str) {
		if (str != null) {
			byte[] bytes = str.getBytes(ASCII);
			// Copies only what fits from offset on and writes no terminator, so the rest of the
			// field keeps whatever the buffer held.
			System.arraycopy(bytes, 0, data, offset, Math.min(bytes.length, data.length - offset));
		}
	}

	public static String utilFuncBytes2AsciiString(byte[] data, int offset, int length) {
		return cut(new String(data, offset, Math.min(length, data.length - offset), ASCII));
	}

	public static String utilFuncUnicodeByte2String(byte[] data, int offset, int length) {
		// The length is rounded down to an even count so no half UTF-16 character is decoded; 7
		// bytes read as 3 characters.
		return cut(new String(data, offset, Math.min(length, data.length - offset) & ~1, UNICODE));
	}

	private static String cut(String str) {
		int end = str.indexOf('\0');
		return end < 0 ? str : str.substring(0, end);
	}

	/** F10 的日期（"yyyy-MM-dd HH:mm:ss"、"yyyy-MM-ddTHH:mm:ss" 或 "yyyyMMdd"）取作 "yyyy-MM-dd" */
	public static String getDate(String str) {
		// Null, or any text containing '{', gives an empty string.
		if (str == null || str.indexOf('{') > -1) {
			return "";
		}
		if (str.length() == 8 && str.matches("\\d{8}")) {
			return str.substring(0, 4) + "-" + str.substring(4, 6) + "-" + str.substring(6);
		}
		// Longer texts keep their first ten characters, which turns "yyyy-MM-ddTHH:mm:ss" into
		// "yyyy-MM-dd". Texts of ten characters or fewer are returned as they are.
		return str.length() > 10 ? str.substring(0, 10) : str;
	}
}
