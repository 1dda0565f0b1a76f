/*
 * Refills the main menu popup with a freshly sorted song list on each open and then shows it at
 * the given view, on the UI thread.
 */
package com.syvadex.ble.ui.menu;

import android.view.View;

import com.syvadex.ble.media.audio.MediaQuery;

class ShowMenuTask implements Runnable {

    final MusicFragment fragment;

    private final View view;

    ShowMenuTask(MusicFragment fragment, View view) {
        this.fragment = fragment;
        this.view = view;
    }

    @Override
    public void run() {
        fragment.menuPopup.setItems(MediaQuery.listSongsSorted(fragment.getActivity()));
        fragment.menuPopup.showAt(this.view);
    }
}
