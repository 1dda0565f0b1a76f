/*
 * Scans for BLE lamps with one exact advertised name and stores each new address in DeviceDao. The
 * "ScanDevice" intent extra sets the mode. In mode 0 the first match is added to BaseApplication
 * and the app moves to MainActivity, but only while BaseApplication holds no devices. In mode 1
 * each match goes to RemoveDeviceRunnable on the UI thread. Scanning starts in onResume and stops
 * in onPause, and a Timer fires ScanTimerTask 5000 ms after creation. If Bluetooth is off, an
 * enable request is shown, and cancelling it closes the activity.
 */
package com.syvadex.ble.ui.activity;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.syvadex.ble.R;
import com.syvadex.ble.ToolbarActivity;
import com.syvadex.ble.app.BaseApplication;
import com.syvadex.ble.database.DeviceDao;
import com.syvadex.ble.device.BleDevice;
import com.syvadex.ble.gatt.BleController;
import com.syvadex.ble.network.Logger;
import com.syvadex.ble.network.ToastUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

public class ScanDeviceActivity extends ToolbarActivity {
    private static final String TAG = ScanDeviceActivity.class.getSimpleName();
    ScanDeviceAdapter adapter;
    BleController bleManager = null;
    TextView statusHint;
    ImageView loadingIcon;
    ImageButton scanButton;
    private ListView deviceList;
    int mode;
    private DeviceDao deviceStore;
    private List savedDevices;
    Handler handler = new ScanHandler(this);
    private Timer scanTimer;

    void onDeviceFound(final BluetoothDevice device) {
        // The constant comes first in equals, so a device with a null name simply does not match.
        if ("FBee Light".equals(device.getName())) {
            int i = 0;
            boolean isExist = false;

            // Linear search by address. On a hit, break leaves i on the matching index, and the
            // name copy below reads that index.
            for (i = 0; i < savedDevices.size(); i++) {
                if (device.getAddress().equals(
                        ((BleDevice) savedDevices.get(i)).address)) {
                    isExist = true;
                    break;
                }
            }

            BleDevice info = new BleDevice(device.getAddress(),
                    device.getName(), device, true);

            // A known address keeps its saved name, and an unknown one is inserted into the store
            // and into savedDevices, so a lamp seen again in this scan is not inserted twice.
            if (isExist) {
                info.name = ((BleDevice) savedDevices.get(i)).name;
                Logger.log(TAG, " isExist device  " + ((BleDevice) savedDevices.get(i)).name);
            } else {
                deviceStore.insertDevice(info);
                savedDevices.add(info);
            }

            // mode comes from the intent extra and defaults to 0.
            if (mode == 0) {
                if (BaseApplication.getInstance().getDevices().isEmpty()) {
                    BaseApplication.getInstance().addDevice(info);
                    goToMain();
                }
            } else if (mode == 1) {
                runOnUiThread(new RemoveDeviceRunnable(this, info));
            }
        }
    }

    final void startScanTimer() {
        // A single shot after 5000 ms. onDestroy cancels scanTimer, which also drops a shot that
        // has not fired yet.
        scanTimer.schedule(new ScanTimerTask(this), 5000);
    }

    final void showHintIfEmpty() {
        // The hint is shown only when the adapter holds no devices. This method never hides it.
        if (adapter.getCount() == 0) {
            statusHint.setVisibility(View.VISIBLE);
        }
    }

    private void goToMain() {
        startActivity(new Intent(context, MainActivity.class));
        finish();
    }

    /**
     * Stops the BLE scan; in add mode the scan timer calls it once the scan has run its time.
     */
    final void stopScan() {
        bleManager.stopScan();
    }

    final void showLoading() {
        loadingIcon.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 1 is the enable-Bluetooth request made in onResume. A cancel result means
        // Bluetooth stays off, so the activity ends.
        if (requestCode == 1 && resultCode == RESULT_CANCELED) {
            ToastUtils.showShortToast(this, getString(R.string.str_hint_ble_turn_on));
            finish();
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scan_device);

        statusHint = (TextView) findViewById(R.id.tv_scan_hint_device);
        loadingIcon = (ImageView) findViewById(R.id.iv_scan_load);
        scanButton = (ImageButton) findViewById(R.id.imgBtn_scarch);
        deviceList = (ListView) findViewById(R.id.lv_scan_device);
        mode = getIntent().getIntExtra("ScanDevice", 0);

        deviceStore = new DeviceDao(context);
        savedDevices = deviceStore.getDevices();
        adapter = new ScanDeviceAdapter(
                this, new ArrayList());
        deviceList.setAdapter(adapter);
        bleManager = new BleController(this,
                new ScanResultCallback(this));

        // finish() does not return early, so the rest of onCreate still runs.
        if (!bleManager.isBluetoothSupported()) {
            ToastUtils.showShortToast(this, getString(R.string.str_hint_ble_not_available));
            finish();
        }

        scanTimer = new Timer();
        startScanTimer();
        scanButton.setOnClickListener(new ScanRescanClickListener(this));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        scanTimer.cancel();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stopping the scan and clearing the list here means each resume starts a fresh scan with
        // an empty list.
        bleManager.stopScan();
        adapter.clear();
    }

    @Override
    protected void onResume() {
        super.onResume();

        if (!bleManager.isBluetoothEnabled()) {
            Intent bleIntent = new Intent(
                    BluetoothAdapter.ACTION_REQUEST_ENABLE);
            startActivityForResult(bleIntent, 1);
        }

        // initAdapter and startScan run right away, even while the enable request is still
        // showing.
        bleManager.initAdapter();
        bleManager.startScan();
    }


}
