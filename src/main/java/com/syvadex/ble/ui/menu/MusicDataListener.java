/*
 * Forwards each chunk of media bytes this adapter receives to the fragment's visualizer view,
 * passing the same array on.
 */
package com.syvadex.ble.ui.menu;

import com.syvadex.ble.callback.MediaListenerAdapter;

class MusicDataListener extends MediaListenerAdapter {

    final MusicFragment fragment;

    MusicDataListener(MusicFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onData(byte[] data) {
        fragment.visualizerView.updateLevels(data);
    }
}
