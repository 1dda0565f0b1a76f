package com.syvadex.ble.ui.menu;

import com.syvadex.ble.device.DeviceConfig;
import com.syvadex.ble.gatt.BleCommands;
import com.syvadex.ble.ui.activity.MainActivity;

class SceneModeTask implements Runnable {
    final SceneFragment fragment;
    private final DeviceConfig scene;

    SceneModeTask(SceneFragment fragment, DeviceConfig scene) {
        this.fragment = fragment;
        this.scene = scene;
    }

    @Override
    public void run() {
        // level holds the brightness captured at save time; the cast keeps only its low 8 bits.
        BleCommands.setAllChannels(MainActivity.instance, (byte) this.scene.level);
    }
}
