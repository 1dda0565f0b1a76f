/*
 * One shared raw comparator; compare casts both arguments to MusicInfo.
 */
package com.syvadex.ble.network;

import java.util.Comparator;

// 音乐比较器
public class MusicComparators {
	public static Comparator comparator = new MusicInfoComparator();
}
