/*
 * Redraws the player's progress on every message it handles, whatever the message holds, by
 * reading position and duration from the service.
 */
package com.syvadex.ble.ui.player;

import android.os.Handler;
import android.os.Message;

class ProgressHandler extends Handler {

    final PlayerView playerView;

    ProgressHandler(PlayerView playerView) {
        this.playerView = playerView;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        playerView.updateProgress(playerView.playbackService.getPosition(),
            playerView.playbackService.getDuration());
    }
}
