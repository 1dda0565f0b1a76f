/*
 * Sorts songs with MusicComparators.comparator, which orders a Chinese title by the pinyin of its
 * first character among Latin titles. 河流 starts with "He", so it falls between go and it, and 小河
 * ("Xiao") falls between walk and yellow. PinyinUtils.toPinyin writes each character as a
 * capitalised syllable, keeps Latin letters and digits, and trims the outer spaces.
 */
package com.syvadex.ble.network;

import static org.junit.Assert.assertEquals;

import com.syvadex.ble.media.model.MusicInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MusicComparatorTest {

	@Test
	public void titlesSortByInitialChineseByItsPinyin() {
		List<MusicInfo> songs = new ArrayList<>();
		for (String title : new String[] { "yellow", "小河", "walk", "河流", "go", "it" }) {
			MusicInfo song = new MusicInfo();
			song.musicName = title;
			songs.add(song);
		}
		Collections.sort(songs, MusicComparators.comparator);
		List<String> titles = new ArrayList<>();
		for (MusicInfo song : songs) {
			titles.add(song.musicName);
		}
		// Expected order: go, He(河流), it, walk, Xiao(小河), yellow.
		assertEquals("[go, 河流, it, walk, 小河, yellow]", titles.toString());
		assertEquals("XiaoHe", PinyinUtils.toPinyin("小河"));
		assertEquals("Ab XiaoHe1", PinyinUtils.toPinyin(" Ab 小河1 "));
	}
}
