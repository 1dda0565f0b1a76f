package com.syvadex.ble.ui.menu;

import android.view.View;

import com.syvadex.ble.media.model.MusicInfo;
import com.syvadex.ble.media.audio.MediaQuery;
import com.syvadex.ble.ui.view.FavoritePopupListener;

class MusicFragmentListener implements FavoritePopupListener {
    final MusicFragment fragment;

    MusicFragmentListener(MusicFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDismiss() {
        // The refresh is posted to the UI thread; getActivity() must be non-null when this fires
        // or the call throws.
        fragment.getActivity().runOnUiThread(new ColorTempRefreshTask(this));
    }

    @Override
    public void onAddClick(View v) {
        fragment.showFolderList(v);
        fragment.dismissMenu();
    }

    @Override
    public void onMusicSelected(MusicInfo musicInfo) {
        fragment.musicService.playAt(MediaQuery.indexOfMusic(fragment.musicService.getPlaylist(), musicInfo.id));
    }

    @Override
    public void onMusicRemoved(MusicInfo musicInfo) {
        // Both stores are updated with the song id first; the player's playlist is then reloaded
        // and the popup refilled in the same sorted order.
        fragment.favoriteDao.delete(musicInfo.id);
        fragment.songCache.setStatus(musicInfo.id, 0);
        fragment.loadPlaylist();
        fragment.menuPopup.setItems(MediaQuery.listSongsSorted(fragment.getActivity()));
    }
}
