/*
 * Turns play-state broadcasts into music fragment updates: it reads an integer state and an
 * optional MusicInfo bundle, then starts or stops the progress timer and sets the player view's
 * song info and play state. States 0 and 1 do the same thing and show position 0. State 2 starts
 * the timer, shows the service's current position and calls markStarted(). State 3 keeps the
 * current position and also notifies the application's media listeners.
 */
package com.syvadex.ble.ui.menu;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.syvadex.ble.app.BaseApplication;
import com.syvadex.ble.media.model.MusicInfo;

class MusicReceiver extends BroadcastReceiver {
    final MusicFragment fragment;

    MusicReceiver(MusicFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        //更新状态
        if (intent.getAction().equals("com.syvadex.ble.music.broadcast")) {
            MusicInfo playSong = new MusicInfo();
            // A missing extra gives -1, which matches no case, so the broadcast changes nothing
            // beyond creating the MusicInfo above.
            int state = intent.getIntExtra("PLAY_STATE_NAME", -1);
            Bundle data = intent.getBundleExtra("music");
            // Without the bundle, playSong stays the fresh MusicInfo and its duration is used as
            // is.
            if (data != null) {
                playSong = (MusicInfo) data.getParcelable("music");
            }
            switch (state) {
                case 0:
                    fragment.progressTimer.stop();
                    fragment.playerView.updateSongInfo(0, playSong.duration, playSong);
                    fragment.playerView.updatePlayState(true);
                    break;
                case 1:
                    fragment.progressTimer.stop();
                    fragment.playerView.updateSongInfo(0, playSong.duration, playSong);
                    fragment.playerView.updatePlayState(true);
                    break;
                case 2:
                    fragment.progressTimer.start();
                    fragment.playerView.updateSongInfo(fragment.musicService.getPosition(), playSong.duration, playSong);
                    fragment.playerView.updatePlayState(false);
                    fragment.playerView.markStarted();
                    break;
                // State 3 stops but keeps the current position, then tells the application's
                // media listeners to reset.
                case 3:
                    fragment.progressTimer.stop();
                    fragment.playerView.updateSongInfo(fragment.musicService.getPosition(), playSong.duration, playSong);
                    fragment.playerView.updatePlayState(true);

                    BaseApplication.getInstance().mediaListeners.notifyReset();
                    break;
            }
        }
    }
}
