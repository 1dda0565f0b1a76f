/*
 * Runs four media-store queries in a row on the background thread that scanMedia starts, ignoring
 * their results; an exception in one stops the rest.
 */
package com.syvadex.ble.ui.menu;

import com.syvadex.ble.media.audio.MediaQuery;

class ScanMediaTask implements Runnable {

    final MusicFragment fragment;

    ScanMediaTask(MusicFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        MediaQuery.queryMusicByType(fragment.getActivity(), 3);
        MediaQuery.queryAlbums(fragment.getActivity());
        MediaQuery.queryArtists(fragment.getActivity());
        MediaQuery.queryFolders(fragment.getActivity());
    }
}
