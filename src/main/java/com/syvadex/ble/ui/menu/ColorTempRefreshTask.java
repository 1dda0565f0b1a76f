/*
 * Run on the UI thread after MusicFragmentListener's popup closes, and asks the music fragment's
 * player view to refresh playback.
 */
package com.syvadex.ble.ui.menu;

class ColorTempRefreshTask implements Runnable {
    final MusicFragmentListener listener;

    ColorTempRefreshTask(MusicFragmentListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.fragment.playerView.refreshPlayback();
    }
}
