/*
 * Orders MusicInfo objects by the first character of musicName only, mapping a Chinese first
 * character to its pinyin initial; both fields are overwritten on every call.
 */
package com.syvadex.ble.network;

import com.syvadex.ble.media.model.MusicInfo;

class MusicInfoComparator implements java.util.Comparator {
	char firstInitial;
	char secondInitial;

	public int compareInitials(MusicInfo firstMusic, MusicInfo secondMusic) {
		int ret = 0;

		// An empty musicName makes charAt(0) throw StringIndexOutOfBoundsException.
		firstInitial = firstMusic.musicName.charAt(0);
		secondInitial = secondMusic.musicName.charAt(0);

		// 判断是否是中文
		if (CharType.CHINESE == PinyinUtils.getCharType(firstInitial))
			firstInitial = PinyinUtils.toPinyinInitial(firstInitial);
		if (CharType.CHINESE == PinyinUtils.getCharType(secondInitial))
			secondInitial = PinyinUtils.toPinyinInitial(secondInitial);

		// Raw char codes decide, so 'B' sorts before 'a', and names sharing an initial compare as
		// equal.
		if (firstInitial > secondInitial)
			ret = 1;
		else if (firstInitial < secondInitial)
			ret = -1;

		return ret;
	}

	@Override
	public int compare(Object object1, Object object2) {
		return compareInitials((MusicInfo) object1, (MusicInfo) object2);
	}
}
