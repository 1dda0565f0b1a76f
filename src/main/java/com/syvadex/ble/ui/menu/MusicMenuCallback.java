/*
 * Receives the folder list's events: closing it reloads the playlist and reopens the main music
 * menu, and picking a folder opens that folder's songs.
 */
package com.syvadex.ble.ui.menu;

import android.view.View;

import com.syvadex.ble.media.model.FolderInfo;
import com.syvadex.ble.ui.view.FolderItemListener;

class MusicMenuCallback implements FolderItemListener {

    final MusicFragment fragment;

    MusicMenuCallback(MusicFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDismiss(View view) {
        fragment.loadPlaylist();
        fragment.showMenu(view);
    }

    @Override
    public void onFolderSelected(FolderInfo info, View view) {
        fragment.showFolderMenu(info, view);
    }
}
