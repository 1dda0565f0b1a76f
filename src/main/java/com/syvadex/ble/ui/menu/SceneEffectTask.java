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
        // type 1 sends value through sendEmpty; otherwise value goes out as the first of two
        // channel bytes. The (int)(byte) cast sign-extends, so value 200 becomes -56.
        if (this.scene.type == 1) {
            BleCommands.sendEmpty(MainActivity.instance, (int) (byte) this.scene.colorValue);
        } else {
            BleCommands.setTwoChannels(MainActivity.instance, (byte) this.scene.colorValue, (byte) 254);
        }
    }
}
