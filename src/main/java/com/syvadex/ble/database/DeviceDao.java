/*
 * Stores BLE device addresses and names in device_info through the shared connection from
 * DatabaseHelper. Rows are keyed by SQLite's _id but renamed by address, and nothing stops two
 * rows from sharing one address.
 */
package com.syvadex.ble.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.syvadex.ble.device.BleDevice;

import java.util.ArrayList;
import java.util.List;

public class DeviceDao {
	private Context context;

	public DeviceDao(Context context) {
		this.context = context;
	}

	/**
	 * Returns every stored device, or an empty list when there are none; id carries the row _id.
	 */
	public List<BleDevice> getDevices() {
		SQLiteDatabase db = DatabaseHelper.getDatabase(context);
		List<BleDevice> result = new ArrayList<BleDevice>();
		// Columns are read by name rather than by position, so column order in the table does not
		// matter.
		Cursor cursor = db.rawQuery("select * from device_info", null);
		while (cursor.moveToNext()) {
			BleDevice mBleDevice = new BleDevice();
			mBleDevice.id = cursor.getInt(cursor.getColumnIndex("_id"));
			mBleDevice.address = cursor.getString(cursor.getColumnIndex("address"));
			mBleDevice.name = cursor.getString(cursor.getColumnIndex("name"));
			result.add(mBleDevice);
		}
		// Only the cursor is closed before returning; the shared database stays open for later
		// calls.
		cursor.close();
		return result;
	}

	public void insertDevice(BleDevice mBleDevice) {
		SQLiteDatabase db = DatabaseHelper.getDatabase(context);
		ContentValues values = new ContentValues();
		values.put("address", mBleDevice.address);
		values.put("name", mBleDevice.name);
		// SQLite assigns _id here; it is not written back into id.
		db.insert("device_info", null, values);
	}

	// update device name
	public void updateDeviceName(String address, String name) {
		SQLiteDatabase db = DatabaseHelper.getDatabase(context);
		ContentValues values = new ContentValues();
		values.put("name", name);
		// Every row with this address is renamed. If none matches, update changes nothing, and its
		// returned row count is ignored.
		db.update("device_info", values, "address=?", new String[]{address
				+ ""});
	}

}
