/*
 * Shows the connected devices from BaseApplication in AboutDeviceAdapter, after dropping every
 * entry whose RSSI reads zero.
 */
package com.syvadex.ble.ui.activity;

import android.os.Bundle;
import android.widget.ListView;

import com.syvadex.ble.R;
import com.syvadex.ble.ToolbarActivity;
import com.syvadex.ble.app.BaseApplication;
import com.syvadex.ble.device.BleDevice;

import java.util.ArrayList;

public class AboutDeviceActivity extends ToolbarActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_about_device);

        setTitle(getString(R.string.str_title_device_info));
        ListView listView = (ListView) findViewById(R.id.lv_about_device);
        ArrayList list = BaseApplication.getInstance()
                .getConnectedDevices();

        for (int i = 0; i < list.size(); i++) {
            BleDevice info = (BleDevice) list.get(i);

            // Only an RSSI of exactly 0 drops an entry. For example, readings -60, 0, 0, -70 leave
            // -60 and -70, in that order.
            if (info.getRssiValue() == 0) {
                list.remove(i);
                // stay on this index, the next entry has moved into it
                i--;
            }
        }

        listView.setAdapter(new AboutDeviceAdapter(this, context, list));
    }
}
