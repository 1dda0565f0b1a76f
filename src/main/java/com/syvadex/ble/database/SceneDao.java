/*
 * Saves scenes (name, state, level, type and colour) in scene_info and returns them as
 * DeviceConfig objects. After getScenes, each scene's row _id is carried in index. That value is
 * the id that deleteScene and updateSceneName take to find the row.
 */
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
			DeviceConfig scene = new DeviceConfig();
			// index holds the row _id, which is the key the delete and rename methods need.
			scene.index = cursor.getInt(cursor.getColumnIndex("_id"));
			scene.name = cursor.getString(cursor.getColumnIndex("name"));
			scene.state = cursor.getInt(cursor.getColumnIndex("state"));
			// The table column is levelValue, but the object field is level.
			scene.level = cursor.getInt(cursor.getColumnIndex("levelValue"));
			scene.type = cursor.getInt(cursor.getColumnIndex("type"));
			scene.colorValue = cursor.getInt(cursor.getColumnIndex("colorValue"));
			result.add(scene);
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
		SQLiteDatabase db = DatabaseHelper.getDatabase(context);
		// The id is passed as a string bind argument; for example, 7 becomes "7" and matches
		// _id=7. An unknown id deletes nothing.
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
		db.update("scene_info", values, "_id=?", new String[]{id + ""});
	}

	/**
	 * add a scene
	 * 
	 * @param scene
	 *            scene to add
	 */
	public void insertScene(DeviceConfig scene) {
		SQLiteDatabase db = DatabaseHelper.getDatabase(context);
		ContentValues values = new ContentValues();
		values.put("name", scene.name);
		values.put("state", scene.state);
		values.put("levelValue", scene.level);
		values.put("type", scene.type);
		values.put("colorValue", scene.colorValue);
		// scene.index is not written. AUTOINCREMENT assigns a new _id that never reuses one from a
		// deleted row, so callers must call getScenes to learn it.
		db.insert("scene_info", null, values);
	}

}
