/*
 * Animation listener for the splash fade. When the animation ends, it opens ScanDeviceActivity
 * with a ScanDevice extra of 0 and finishes the splash activity, so Back does not return to it.
 * Start and repeat events do nothing.
 */
package com.syvadex.ble;

import android.content.Intent;
import android.view.animation.Animation;

import com.syvadex.ble.ui.activity.ScanDeviceActivity;

class TransitionListener implements Animation.AnimationListener {

    final TransitionActivity activity;

    TransitionListener(TransitionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationEnd(Animation animation) {

        Intent intent = new Intent(activity, ScanDeviceActivity.class);
        intent.putExtra("ScanDevice", 0);
        activity.startActivity(intent);
        activity.finish();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

}
