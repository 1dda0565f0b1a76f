/*
 * Shows the songs of one folder in a drop-down under the tapped view, run on the UI thread from
 * showFolderMenu.
 */
package com.syvadex.ble.ui.menu;

import android.view.View;

import com.syvadex.ble.media.model.FolderInfo;
import com.syvadex.ble.media.audio.MediaQuery;
import com.syvadex.ble.ui.view.CheckedMusicPopup;

import java.util.List;

class ShowFolderTask implements Runnable {

    final MusicFragment fragment;

    private final FolderInfo info;

    private final View view;

    ShowFolderTask(MusicFragment fragment, FolderInfo info, View view) {
        this.fragment = fragment;
        this.info = info;
        this.view = view;
    }

    @Override
    public void run() {
        List folderSongs = MediaQuery.queryMusic(fragment.getActivity(), null, info.folderPath,
            4);
        // The popup is built once and kept on the fragment; later folders only swap its list, so
        // one popup serves every folder.
        if (fragment.folderPopup == null) {
            fragment.folderPopup = new CheckedMusicPopup(fragment.getActivity(), folderSongs);
        } else {
            fragment.folderPopup.updateList(folderSongs);
        }
        fragment.folderPopup.showAsDropDown(this.view);
    }
}
