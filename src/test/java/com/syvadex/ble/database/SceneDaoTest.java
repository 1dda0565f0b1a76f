package com.syvadex.ble.database;

import static org.junit.Assert.assertEquals;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.syvadex.ble.device.DeviceConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SceneDaoTest {

	@Test
	public void columnsMapToTheSceneFieldsBothWaysAndRowsGoByTheirId() {
		SceneDao dao = new SceneDao(RuntimeEnvironment.getApplication());
		SQLiteDatabase db = DatabaseHelper.getDatabase(RuntimeEnvironment.getApplication());
		db.delete("scene_info", null, null);
		for (String name : new String[]{"Reading", "Evening"}) {
			DeviceConfig scene = new DeviceConfig();
			scene.name = name;
			scene.minValue = 1;
			scene.maxValue = 80;
			scene.type = 2;
			scene.value = 190;
			dao.insertScene(scene);
		}
		Cursor c = db.rawQuery("select name, state, levelValue, type, colorValue from scene_info", null);
		c.moveToFirst();
		assertEquals("Reading 1 80 2 190", c.getString(0) + " " + c.getInt(1) + " " + c.getInt(2) + " " + c.getInt(3) + " " + c.getInt(4));
		c.close();

		List<DeviceConfig> scenes = dao.getScenes();
		DeviceConfig s = scenes.get(1);
		assertEquals("Evening 1 80 2 190", s.name + " " + s.minValue + " " + s.maxValue + " " + s.type + " " + s.value);
		dao.updateSceneName(s.index, "Night");
		dao.deleteScene(scenes.get(0).index);
		scenes = dao.getScenes();
		assertEquals(1, scenes.size());
		assertEquals("Night", scenes.get(0).name);
		assertEquals(s.index, scenes.get(0).index);
	}
}
