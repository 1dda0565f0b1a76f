package com.syvadex.ble.ui.menu;

import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

// Pauses playback while a call rings or is active and resumes it when the line is idle.
class PhoneCallListener extends PhoneStateListener {

    final MusicFragment fragment;

    // Set while a call has paused music that was playing.
    private boolean pausedByCall;

    PhoneCallListener(MusicFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCallStateChanged(int state, String incomingNumber) {
        // Ringing and off-hook both pause. Idle resumes only music that a call paused, and any
        // other value is ignored.
        switch (state) {
            case TelephonyManager.CALL_STATE_RINGING:
                pausedByCall |= fragment.musicService.getState() == 2;
                fragment.musicService.pause();
                return;
            case TelephonyManager.CALL_STATE_OFFHOOK:
                pausedByCall |= fragment.musicService.getState() == 2;
                fragment.musicService.pause();
                return;
            case TelephonyManager.CALL_STATE_IDLE:
                if (pausedByCall) {
                    pausedByCall = false;
                    fragment.musicService.resume();
                }
                return;
            default:
                return;
        }
    }
}
