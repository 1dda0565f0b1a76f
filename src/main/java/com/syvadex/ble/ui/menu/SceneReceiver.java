/*
 * Reset receiver that SceneFragment registers while its view exists; the matching broadcast
 * cancels any scene add or edit in progress through cancelEdit().
 */
package com.syvadex.ble.ui.menu;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class SceneReceiver extends BroadcastReceiver {
    final SceneFragment fragment;

    SceneReceiver(SceneFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if ("com.syvadex.ble.ui.fragment.SceneFragment.reset".equals(intent.getAction())){
            fragment.cancelEdit();
        }
    }
}
