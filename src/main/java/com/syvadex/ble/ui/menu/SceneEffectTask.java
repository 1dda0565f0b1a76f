package com.syvadex.ble.ui.menu;

import com.syvadex.ble.device.DeviceConfig;
import com.syvadex.ble.gatt.BleCommands;
import com.syvadex.ble.ui.activity.MainActivity;

class SceneEffectTask implements Runnable {
    final SceneFragment fragment;
    private final DeviceConfig scene;

    SceneEffectTask(SceneFragment fragment, DeviceConfig scene) {
        this.fragment = fragment;
        this.scene = scene;
    }

    @Override
    public void run() {
        // defaultValue 1 sends step through sendEmpty; otherwise step goes out as the first of two
        // channel bytes. The (int)(byte) cast sign-extends, so step 200 becomes -56.
        if (this.scene.defaultValue == 1) {
            BleCommands.sendEmpty(MainActivity.instance, (int) (byte) this.scene.step);
        } else {
            BleCommands.setTwoChannels(MainActivity.instance, (byte) this.scene.step, (byte) 254);
        }
    }
}
