/*
 * Classifies single characters and turns Chinese characters into pinyin through pinyin4j.
 * getCharType tests Unicode ranges in order, toPinyin rewrites a whole string, and toPinyinInitial
 * gives one character's first pinyin letter for sorting.
 */
package com.syvadex.ble.network;

import android.text.TextUtils;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

public class PinyinUtils {
	// 获取字符类型
	public static CharType getCharType(char word) {
		// 0x4E00–0x9FBB lies in the CJK Unified Ideographs block; the next branch treats fullwidth
		// letters and digits like their ASCII forms.
		if (word >= 0x4E00 && word <= 0x9FBB)
			return CharType.CHINESE;
		else if (word >= 0xFF00 && word <= 0xFFEF) {
			if ((word >= 0xFF21 && word <= 0xFF3A)
					|| (word >= 0xFF41 && word <= 0xFF5A))
				return CharType.LETTER;
			else if (word >= 0xFF10 && word <= 0xFF19)
				return CharType.NUM;
			else
				return CharType.DELIMITER;
		} else if (word >= 0x21 && word <= 0x7e) {
			if (word >= 0x30 && word <= 0x39)
				return CharType.NUM;
			else if ((word >= 0x41 && word <= 0x5A)
					|| (word >= 0x61 && word <= 0x7A))
				return CharType.LETTER;
			else
				return CharType.DELIMITER;

		} else if (word >= 0xa1 && word <= 0xff) {

			// In Latin-1, 0xC0–0xFF counts as letters and 0xA1–0xBF as delimiters; space, control
			// codes and anything unmatched fall to OTHER.
			if (word >= 0xc0 && word <= 0xff)
				return CharType.LETTER;

			return CharType.DELIMITER;
		} else
			return CharType.OTHER;
	}

	// 转换为拼音，每个汉字的拼音首字母大写
	public static String toPinyin(String str) {
		if (TextUtils.isEmpty(str)) {
			return "";
		}
		HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();
		format.setCaseType(HanyuPinyinCaseType.LOWERCASE);
		format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
		format.setVCharType(HanyuPinyinVCharType.WITH_V);
		char[] hanzis = str.trim().toCharArray();
		String result = "";
		// Any exception stops conversion and returns what was built so far.
		try {
			for (int i = 0; i < hanzis.length; i++) {
				// Converts only 0x4E00–0x9FA5, narrower than getCharType's CHINESE range; other
				// characters are copied unchanged.
				if (Character.toString(hanzis[i]).matches(
						"[\\u4E00-\\u9FA5]+")) {
					String[] r = PinyinHelper.toHanyuPinyinStringArray(hanzis[i], format);
					if (r != null) {
						if (!TextUtils.isEmpty(r[0])) {
							// Uses only the first reading and uppercases its first letter, so 中
							// gives "zhong" then "Zhong".
							String upperF = r[0]
									.replaceFirst(
											r[0].substring(0, 1),
											r[0].substring(0, 1)
													.toUpperCase());
							result += upperF;
						}
					}
				} else {
					result += Character.toString(hanzis[i]);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	public static char toPinyinInitial(char word) {
		HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();
		format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
		String[] r_array = null;
		try {
			r_array = PinyinHelper.toHanyuPinyinStringArray(word, format);
		} catch (BadHanyuPinyinOutputFormatCombination ex) {
			ex.printStackTrace();
		}
		// First letter of the first reading, in the format's default case; a character with no
		// reading yields '\0', which sorts before every other initial.
		if (r_array != null)
			return r_array[0].charAt(0);

		return '\0';
	}
}
