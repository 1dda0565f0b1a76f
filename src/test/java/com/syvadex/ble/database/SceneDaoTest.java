/*
 * Tests SceneDao against a real SQLite database under Robolectric. It checks the column each scene
 * field is stored in, read-back in insert order, rename and delete by index, and a version upgrade
 * dropping old rows. DatabaseHelper keeps its database and helper in static fields, so reopen
 * resets them to behave like a fresh process.
 */
package com.syvadex.ble.database;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.syvadex.ble.device.DeviceConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SceneDaoTest {

	@Test
	public void columnsMapToTheSceneFieldsBothWaysAndRowsGoByTheirId() {
		SceneDao dao = new SceneDao(RuntimeEnvironment.getApplication());
		SQLiteDatabase db = DatabaseHelper.getDatabase(RuntimeEnvironment.getApplication());
		// The database is shared across tests, so the table is emptied first.
		db.delete("scene_info", null, null);
		for (String name : new String[]{"Reading", "Evening"}) {
			DeviceConfig scene = new DeviceConfig();
			scene.name = name;
			scene.state = 1;
			scene.level = 80;
			scene.type = 2;
			scene.colorValue = 190;
			dao.insertScene(scene);
		}
		// Read with raw SQL to pin the column names: DeviceConfig.level is stored as levelValue.
		Cursor c = db.rawQuery("select name, state, levelValue, type, colorValue from scene_info", null);
		c.moveToFirst();
		assertEquals("Reading 1 80 2 190", c.getString(0) + " " + c.getInt(1) + " " + c.getInt(2) + " " + c.getInt(3) + " " + c.getInt(4));
		c.close();

		List<DeviceConfig> scenes = dao.getScenes();
		// getScenes returns rows in insert order here, so index 1 is Evening.
		DeviceConfig s = scenes.get(1);
		assertEquals("Evening 1 80 2 190", s.name + " " + s.state + " " + s.level + " " + s.type + " " + s.colorValue);
		dao.updateSceneName(s.index, "Night");
		dao.deleteScene(scenes.get(0).index);
		scenes = dao.getScenes();
		assertEquals(1, scenes.size());
		assertEquals("Night", scenes.get(0).name);
		// The surviving row keeps its own index after the other row is deleted.
		assertEquals(s.index, scenes.get(0).index);
	}

	@Test
	public void aRaisedVersionRebuildsTheTables() {
		Context app = RuntimeEnvironment.getApplication();
		try {
			// an install at version 1 with a scene, then the app at version 2 on it
			reopen(app, 1);
			new SceneDao(app).insertScene(new DeviceConfig());
			reopen(app, 2);
			// Opening at version 2 over the version 1 database must leave no scenes.
			assertEquals(0, new SceneDao(app).getScenes().size());
		} finally {
			// Set back to version 1 even on failure, so later tests open the database as usual.
			reopen(app, 1);
		}
	}

	/** A new app process of the given database version: the open database and helper are static. */
	static void reopen(Context app, int version) {
		// Closed only when a helper exists; then both statics are cleared so the next open builds
		// them with the new DB_VERSION.
		if (ReflectionHelpers.getStaticField(DatabaseHelper.class, "dbHelper") != null) {
			DatabaseHelper.getInstance(app).close();
		}
		ReflectionHelpers.setStaticField(DatabaseHelper.class, "db", null);
		ReflectionHelpers.setStaticField(DatabaseHelper.class, "dbHelper", null);
		ReflectionHelpers.setStaticField(DatabaseHelper.class, "DB_VERSION", version);
	}
}
