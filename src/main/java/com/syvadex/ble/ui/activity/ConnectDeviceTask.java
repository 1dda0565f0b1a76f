/*
 * Keeps trying in the background to connect to one Bluetooth device. It stops when the application
 * reports the device selected, when the activity is destroyed, or when the attempts run out.
 */
package com.syvadex.ble.ui.activity;

import android.bluetooth.BluetoothDevice;
import android.os.AsyncTask;

import com.syvadex.ble.app.BaseApplication;

class ConnectDeviceTask extends AsyncTask<Void, Integer, Boolean> {
    private final BluetoothDevice device;
    final DeviceCallback callback;

    ConnectDeviceTask(DeviceCallback callback, BluetoothDevice device) {
        this.callback = callback;
        this.device = device;
    }

    protected Boolean connect(Void... params) {
        // The counter doubles before each attempt (4, 8, ... 512), and the loop ends once it
        // reaches 300. That gives 8 attempts, each followed by an 800 ms wait, about 6.4 s in all.
        int interval = 2;

        // Retries a limited number of times (counter doubles each round) until connected or the screen is gone
        while (interval < 300) {
            if (callback.activity.destroyed) {
                return false;
            }

            interval = interval + interval;

            // A failed attempt is printed and the loop moves on to the next one.
            try {
                BaseApplication.getInstance().tryConnect(device.getAddress());
                Thread.sleep(800);
            } catch (InterruptedException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (BaseApplication.getInstance().isDeviceSelected(device.getAddress())) {
                return true;
            }
        }

        return false;
    }

    @Override
    protected Boolean doInBackground(Void... params) {
        return connect(params);
    }
}
