package com.syvadex.ble.ui.menu;

import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

// Pauses playback while a call rings or is active and resumes it when the line is idle.
class PhoneCallListener extends PhoneStateListener {

    final MusicFragment fragment;

    PhoneCallListener(MusicFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCallStateChanged(int state, String incomingNumber) {
        // Ringing and off-hook both pause. Idle resumes without checking the earlier state, and
        // any other value is ignored.
        switch (state) {
            case TelephonyManager.CALL_STATE_RINGING:
                fragment.musicService.pause();
                return;
            case TelephonyManager.CALL_STATE_OFFHOOK:
                fragment.musicService.pause();
                return;
            case TelephonyManager.CALL_STATE_IDLE:
                fragment.musicService.resume();
                return;
            default:
                return;
        }
    }
}
