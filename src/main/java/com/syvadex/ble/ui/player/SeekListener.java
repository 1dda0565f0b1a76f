/*
 * Passes slider changes flagged as coming from the user to the service's seekTo unchanged, and
 * ignores all other changes.
 */
package com.syvadex.ble.ui.player;

import com.syvadex.ble.ui.view.material.SliderListener;

class SeekListener implements SliderListener {

    final PlayerView playerView;

    SeekListener(PlayerView playerView) {
        this.playerView = playerView;
    }

    @Override
    public void onValueChanged(int value, boolean fromUser) {
        if (fromUser) {
            playerView.playbackService.seekTo(value);
        }
    }
}
