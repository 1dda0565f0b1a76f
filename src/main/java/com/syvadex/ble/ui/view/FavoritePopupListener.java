/*
 * Interface the favourites popup calls back through; whoever implements it does the actual
 * playing, adding and removing.
 */
package com.syvadex.ble.ui.view;

import android.view.View;

import com.syvadex.ble.media.model.MusicInfo;

/**
 * Callbacks of the favourites popup: its dismissal, its "+" button, a tapped song and a removed
 * song.
 */
public interface FavoritePopupListener {
    void onDismiss();

    void onAddClick(View v);

    void onMusicSelected(MusicInfo musicInfo);

    void onMusicRemoved(MusicInfo musicInfo);
}
