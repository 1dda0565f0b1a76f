/*
 * Shows the app's stored BLE devices in a swipe list, with per-row connect checkboxes, a
 * select-all box and a rename flow. onResume loads the devices from BaseApplication and builds a
 * fresh adapter, and onRefresh, called as a task listener, reloads them. A swipe menu offers edit,
 * delete and, for in-range devices, a firmware send. Edit sets selectedAddress, selectedPosition
 * and a row's editing flag, which the save button later reads together with the names map. The
 * fragment also holds the CRC-16 and the packet sequence that SaveDeviceTask uses.
 */
package com.syvadex.ble.ui.menu;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;

import com.syvadex.ble.R;
import com.syvadex.ble.app.BaseApplication;
import com.syvadex.ble.callback.TaskListener;
import com.syvadex.ble.device.BleDevice;
import com.syvadex.ble.ui.view.swipemenu.SwipeMenuCreator;
import com.syvadex.ble.ui.view.swipemenu.SwipeMenuListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class DeviceListFragment extends Fragment implements TaskListener {

    static final String TAG = DeviceListFragment.class.getSimpleName();

    Button saveBtn;
    CheckBox selectAll;
    private SwipeMenuListView deviceList;
    String selectedAddress;
    int selectedPosition;
    DeviceListAdapter adapter;
    /**
     * A raw map that SaveClickListener reads with selectedPosition autoboxed to Integer, so a name
     * is only found when its entry is keyed by that Integer position.
     */
    Map names = new HashMap<>();
    ArrayList devices;
    /**
     * A packet counter shared by every SaveDeviceTask run and written low byte first. Only that
     * task changes it, by incrementing, so numbering carries on across sends and wraps within the
     * short range.
     */
    static short sequence = 0;

    /**
     * Created with the fragment, so the same object is registered in onActivityCreated and
     * unregistered in onDestroyView.
     */
    private BroadcastReceiver resetReceiver = new ResetReceiver(this);

    private void initListeners() {
        this.initMenuCreator();
        this.deviceList.setOnMenuItemClickListener(new SwipeMenuItemListener(this));
    }

    private void initMenuCreator() {
        SwipeMenuCreator creator = new SwipeMenuBuilder(this);
        this.deviceList.setMenuCreator(creator);
    }

    /**
     * Ends any rename. It is called on resume, on the reset broadcast and after a delete.
     */
    final void resetState() {
        this.saveBtn.setVisibility(View.GONE);
        this.clearSelection();
    }

    private void clearSelection() {
        Iterator iterator = this.devices.iterator();

        while (iterator.hasNext()) {
            ((BleDevice) iterator.next()).editing = false;
        }

        this.adapter.notifyDataSetChanged();
    }

    // CRC-16 校验（多项式 0xA001，初值 0xFFFF）
    int crc16(byte[] data) {
        // Index 0 applies when the bit shifted out (the crc's low bit XOR the data bit) is 0;
        // index 1 then XORs in the polynomial.
        long[] table = new long[]{0L, 40961L};
        long crc = 65535L;

        for (int remaining = data.length; remaining > 0; --remaining) {
            // The byte is sign-extended into a short, but only its low eight bits are consumed,
            // one per pass, so the sign never changes the result.
            short value = data[data.length - remaining];
            for (int bit = 0; bit < 8; ++bit) {
                // >> binds tighter than ^, so this is table[...] XOR (crc >> 1). crc stays within
                // 16 bits because it starts at 0xFFFF and only shifts right or XORs a 16-bit
                // value.
                crc = table[(int) ((crc ^ value) & 1L)] ^ crc >> 1;
                value >>= 1;
            }
        }

        // Empty data returns 0xFFFF unchanged. SaveDeviceTask splits the result into a low byte
        // and a high byte.
        return (int) crc;
    }

    boolean isNameDuplicate(String name, int ignorePos) {
        boolean duplicate = false;

        for (int i = 0; i < this.devices.size(); ++i) {
            // Skipping ignorePos lets the row being renamed keep its current name without being
            // reported as its own duplicate. The comparison is exact and case-sensitive.
            if (i != ignorePos) {
                BleDevice device = (BleDevice) this.devices.get(i);
                if (device.name.equals(name)) {
                    duplicate = true;
                    break;
                }
            }
        }

        return duplicate;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_left_menu, null);
        this.saveBtn = (Button) rootView.findViewById(R.id.btn_device_save);
        this.selectAll = (CheckBox) rootView.findViewById(R.id.chk_device_all);
        this.deviceList = (SwipeMenuListView) rootView.findViewById(R.id.lv_device_list);
        rootView.findViewById(R.id.imgBtn_left_setting).setOnClickListener(new SettingClickListener(this));
        rootView.findViewById(R.id.imgBtn_left_add).setOnClickListener(new ScanClickListener(this));
        this.selectAll.setOnCheckedChangeListener(new SelectAllListener(this));
        this.saveBtn.setOnClickListener(new SaveClickListener(this));
        initListeners();
        return rootView;
    }

    @Override
    public void onRefresh() {
        // Rebinds the existing adapter, so onResume must already have created it. refresh rereads
        // each connected flag, and the menu creator is set again so swipe menus follow the new
        // in-range states.
        this.devices = BaseApplication.getInstance().getDevices();
        this.deviceList.setAdapter(this.adapter);
        this.adapter.refresh();
        this.initMenuCreator();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Paired with the removals in onDestroyView(), as both run again for a new view; keep them
        // in step, as unregisterReceiver throws for a receiver that isn't registered.
        BaseApplication.getInstance().taskListeners.addListener(this);
        this.getActivity().registerReceiver(this.resetReceiver, new IntentFilter("com.syvadex.ble.ui.fragment.MenuFragment.reset"));
    }

    @Override
    public void onResume() {
        super.onResume();
        devices = BaseApplication.getInstance().getDevices();
        // Each resume builds a new adapter that takes its checked states from each device's
        // current connected flag. devices must be assigned first, because the constructor reads
        // it.
        adapter = new DeviceListAdapter(this);
        deviceList.setAdapter(adapter);
        resetState();
        // This setChecked is not a press, so SelectAllListener connects and disconnects nothing.
        if (BaseApplication.getInstance().allConnected()) {
            selectAll.setChecked(true);
        } else {
            selectAll.setChecked(false);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        BaseApplication.getInstance().taskListeners.removeListener(this);
        this.getActivity().unregisterReceiver(this.resetReceiver);
    }
}
