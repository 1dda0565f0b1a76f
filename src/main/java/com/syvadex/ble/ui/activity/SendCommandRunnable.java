/*
 * Performs one delayed write for BroadcastCommandTask: when the handler runs it, it passes its
 * fixed address and payload to writeToDevice.
 */
package com.syvadex.ble.ui.activity;

class SendCommandRunnable implements Runnable {
    final BroadcastCommandTask task;
    private final String address;
    private final byte[] data;

    SendCommandRunnable(BroadcastCommandTask task, String address, byte[] data) {
        this.task = task;
        this.address = address;
        this.data = data;
    }

    public void run() {
        this.task.activity.writeToDevice(this.address, this.data);
    }
}
