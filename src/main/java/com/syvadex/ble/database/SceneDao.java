package com.syvadex.ble.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.syvadex.ble.device.DeviceConfig;

import java.util.ArrayList;
import java.util.List;

public class SceneDao {
	private Context context;

	public SceneDao(Context context) {
		this.context = context;
	}

	public List<DeviceConfig> getScenes() {
		SQLiteDatabase db = DatabaseHelper.getDatabase(context);
		List<DeviceConfig> result = new ArrayList<DeviceConfig>();
		Cursor cursor = db.rawQuery("select * from scene_info", null);
		while (cursor.moveToNext()) {
			DeviceConfig mDeviceConfig = new DeviceConfig();
			mDeviceConfig.index = cursor.getInt(cursor.getColumnIndex("_id"));
			mDeviceConfig.name = cursor.getString(cursor.getColumnIndex("name"));
			// Columns map to differently named fields: state to minValue, levelValue to maxValue,
			// colorValue to value. insertScene uses the same mapping, so
			// change both together.
			mDeviceConfig.minValue = cursor.getInt(cursor.getColumnIndex("state"));
			mDeviceConfig.maxValue = cursor.getInt(cursor.getColumnIndex("levelValue"));
			int defaultType = cursor.getInt(cursor.getColumnIndex("type"));
			mDeviceConfig.type = defaultType;
			int step = cursor.getInt(cursor.getColumnIndex("colorValue"));
			mDeviceConfig.value = step;
			result.add(mDeviceConfig);
		}
		cursor.close();
		return result;
	}

	/**
	 * delete a scene
	 * 
	 * @param id
	 *            scene id
	 */
	public void deleteScene(int id) {
		// id is the row _id that getScenes puts into index; an unknown id deletes nothing.
		SQLiteDatabase db = DatabaseHelper.getDatabase(context);
		db.delete("scene_info", "_id=?", new String[]{id + ""});
	}

	/**
	 * update scene name
	 * 
	 * @param id
	 *            scene id
	 * @param name
	 *            scene name
	 */
	public void updateSceneName(int id, String name) {
		SQLiteDatabase db = DatabaseHelper.getDatabase(context);
		ContentValues values = new ContentValues();
		values.put("name", name);
		// An unknown id updates nothing.
		db.update("scene_info", values, "_id=?", new String[]{id + ""});
	}

	/**
	 * add a scene
	 * 
	 * @param mDeviceConfig
	 *            scene to add
	 */
	public void insertScene(DeviceConfig mDeviceConfig) {
		SQLiteDatabase db = DatabaseHelper.getDatabase(context);
		ContentValues values = new ContentValues();
		values.put("name", mDeviceConfig.name);
		values.put("state", mDeviceConfig.minValue);
		values.put("levelValue", mDeviceConfig.maxValue);
		values.put("type", mDeviceConfig.type);
		values.put("colorValue", mDeviceConfig.value);
		// index is not written; SQLite assigns a new _id, which only getScenes reads back.
		db.insert("scene_info", null, values);
	}

}
