/*
 * Opens the folder list popup at the tapped view, querying the folders afresh on each run.
 */
package com.syvadex.ble.ui.menu;

import android.view.View;

import com.syvadex.ble.media.audio.MediaQuery;
import com.syvadex.ble.ui.view.FolderHost;

/**
 * Posted through runOnUiThread from showFolderList.
 */
class ShowVolumeTask implements Runnable {

    final MusicFragment fragment;

    private final View view;

    ShowVolumeTask(MusicFragment fragment, View view) {
        this.fragment = fragment;
        this.view = view;
    }

    @Override
    public void run() {

        // The first run creates the popup with a MusicMenuCallback, so dismissing it returns to
        // the main menu; later runs reuse it and only replace the folders.
        if (fragment.folderListPopup == null) {
            fragment.folderListPopup = new FolderHost(fragment.getActivity(),
                MediaQuery.queryFolders(fragment.getActivity()), new MusicMenuCallback(fragment));
        } else {
            fragment.folderListPopup.setFolders(MediaQuery.queryFolders(fragment.getActivity()));
        }
        fragment.folderListPopup.showAt(this.view);

    }
}
