/*
 * Formats byte arrays as hex text, packed for identifiers or spaced for log lines; an empty array
 * gives an empty string.
 */
package com.syvadex.ble.network;

/**
 * Text forms of byte arrays.
 */
public class ByteUtils {

	/**
	 * Two lower-case hex digits a byte, in array order, e.g. {0x01, (byte) 0xAB} gives "01ab".
	 */
	public static String bytesToHex(byte[] data) {
		StringBuilder sb = new StringBuilder();
		for (byte b : data) {
			// The mask turns a negative byte into 0 to 255, e.g. (byte) 0xAB, which is -85,
			// becomes 171 and prints as ab.
			sb.append(String.format("%02x", b & 0xFF));
		}
		return sb.toString();
	}

	/**
	 * The bytes as hex pairs separated by spaces, for the log, e.g. "01 ab".
	 */
	public static String bytesToString(byte[] data) {
		StringBuilder sb = new StringBuilder();
		for (byte b : data) {
			if (sb.length() > 0) {
				sb.append(' ');
			}
			sb.append(String.format("%02x", b & 0xFF));
		}
		return sb.toString();
	}
}
