/*
 * Categories that PinyinUtils.getCharType assigns to a single character.
 */
package com.syvadex.ble.network;

public enum CharType {
	DELIMITER, NUM, LETTER, OTHER, CHINESE
}
