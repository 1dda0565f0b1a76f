/*
 * Sends one byte payload to every device in the activity's list. It posts a SendCommandRunnable
 * per device to activity.handler, so the writes run on that handler's thread, not in the
 * background task.
 */
package com.syvadex.ble.ui.activity;

import android.os.AsyncTask;

import com.syvadex.ble.device.BleDevice;

class BroadcastCommandTask extends AsyncTask<Void, Integer, Boolean> {
    final MainActivity activity;
    private final byte[] data;

    BroadcastCommandTask(MainActivity a, byte[] d) {
        activity = a;
        data = d;
    }

    protected Boolean sendToAll(Void... params) {
        // The delay is i * 20 ms: with three devices, the writes go out at 0, 20 and 40 ms.
        for (int i = 0; i < activity.devices.size(); i++) {
            final BleDevice device = (BleDevice) activity.devices.get(i);
            String address = device.getDevice().getAddress();

            // Writes are staggered 20 ms apart per device
            activity.handler.postDelayed(new SendCommandRunnable(this, address, data), i * 20);
        }

        return true;
    }

    @Override
    protected Boolean doInBackground(Void... params) {
        return sendToAll(params);
    }
}
