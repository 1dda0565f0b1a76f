/*
 * Streams the firmware asset to one device over BLE on a worker thread while a loading dialog
 * shows percent progress. Each data packet is 18 bytes: the shared sequence number low byte first,
 * then 16 file bytes zero-padded, sent with the packet's CRC-16. After the data, an end packet
 * carries the next sequence number and the CRC of those two bytes. When finished it disconnects
 * the device and, on success, schedules a reconnect eight seconds later.
 */
package com.syvadex.ble.ui.menu;

import android.os.AsyncTask;
import android.os.Handler;
import android.text.TextUtils;

import com.syvadex.ble.app.BaseApplication;
import com.syvadex.ble.firmware.FirmwareInfo;
import com.syvadex.ble.gatt.BleCommands;
import com.syvadex.ble.network.LoadingDialogHelper;
import com.syvadex.ble.ui.activity.MainActivity;

import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;

class SaveDeviceTask extends AsyncTask {
    /**
     * Set from the first argument on the worker thread, and read afterwards by onResult and
     * DelayedReloadTask.
     */
    String address;
    final DeviceListFragment fragment;

    SaveDeviceTask(DeviceListFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Returns -1 when the address is empty or the asset can't be opened; otherwise it returns 1.
     */
    protected Integer sendFirmware(String... args) {
        this.address = args[0];
        if (TextUtils.isEmpty(this.address)) {
            return -1;
        } else {
            long sentLength = 0L;
            // Starts at 1 so it has a value before the asset opens; the stream's available() count
            // then replaces it.
            long totalLength = 1L;
            long readTotal = 0L;
            byte[] crcData = new byte[18];

            InputStream firmwareStream = null;
            try {
                firmwareStream = this.fragment.getResources().getAssets().open(FirmwareInfo.fileName);    // 打开固件文件
                if (firmwareStream == null) {
                    return -1;
                }
                totalLength = firmwareStream.available();                   // 读文件总长
            } catch (IOException e) {
                e.printStackTrace();
                return -1;
            }

            do {
                int bytesRead = 0;
                crcData[0] = (byte) (DeviceListFragment.sequence & 255);    // int & 255 = 低8位
                crcData[1] = (byte) (DeviceListFragment.sequence >> 8 & 255);   // 高8位
                DeviceListFragment.sequence = (short) (DeviceListFragment.sequence + 1);
                // A short last read leaves zeros after its bytes, not the previous packet's.
                Arrays.fill(crcData, 2, 18, (byte) 0);
                // 从 crcData[2] 开始读入最多 16 个字节, 返回读取的长度
                try {
                    bytesRead = firmwareStream.read(crcData, 2, 16);
                } catch (IOException e) {
                    e.printStackTrace();
                }

                readTotal += bytesRead;  // 当前已读取的字节数，用于计算进度
                // Percent of bytes read so far. It goes to publishProgress as an Integer[], which
                // the cast in onProgressUpdate depends on.
                publishProgress(new Integer[]{(int) (100L * readTotal / totalLength)});   // 进度
                // The CRC covers all 18 bytes, including the sequence bytes and the padding.
                int crc = this.fragment.crc16(crcData);
                BleCommands.sendWithValue(MainActivity.instance, this.address, crcData, crc);
                // Adds a full 16 per packet, whatever was read. With totalLength 40 it goes 16,
                // 32, 48, so three packets are sent, the last with 8 file bytes and 8 zeros.
                sentLength += 18L - 2L;                    // 已经发送的有效数据长度
                try {
                    // The sleep blocks the worker thread only, so the UI keeps running while
                    // packets go out 50 ms apart.
                    Thread.sleep(50L);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

            } while (sentLength < totalLength);

            // sequence was already incremented after the last data packet, so this carries the
            // following number. It is not incremented after this packet.
            byte[] endPacket = new byte[]{(byte) (DeviceListFragment.sequence & 255), (byte) (DeviceListFragment.sequence >> 8 & 255), 0, 0};
            byte[] sequenceBytes = new byte[]{endPacket[0], endPacket[1]};
            // This CRC is taken over the two sequence bytes only, and is stored low byte first.
            int endCrc = this.fragment.crc16(sequenceBytes);
            endPacket[2] = (byte) (endCrc & 255);
            endPacket[3] = (byte) (endCrc >> 8 & 255);
            BleCommands.sendToDevice(MainActivity.instance, this.address, endPacket);
            if (firmwareStream != null) {
                try {
                    firmwareStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            return 1;
        }
    }

    protected void onResult(Integer result) {
        LoadingDialogHelper.dismiss();
        // Runs on the UI thread after the send, whatever the result, so the device is disconnected
        // even on failure.
        BaseApplication.getInstance().disconnect(this.address);
        BaseApplication.getInstance().markDisconnected(this.address);
        // Only a result of 1 schedules the reconnect. The Handler is created on the UI thread, so
        // DelayedReloadTask runs there.
        if (result.intValue() > 0) {
            (new Handler()).postDelayed(new DelayedReloadTask(this), 8000L);
        }
    }

    protected void onProgressValue(Integer... values) {
        LoadingDialogHelper.setMessage(String.valueOf(values[0]));
    }

    @Override
    protected Object doInBackground(Object... os) {
        // execute is called with a String[], which becomes this varargs array itself, so the cast
        // holds.
        return sendFirmware((String[]) os);
    }

    @Override
    protected void onPostExecute(Object o) {
        onResult((Integer) o);
    }

    @Override
    protected void onPreExecute() {
        LoadingDialogHelper.show(this.fragment.getActivity(), false);
    }

    @Override
    protected void onProgressUpdate(Object... os) {
        onProgressValue((Integer[]) os);
    }
}
