/*
 * Starts UpdateServer on a temporary folder that holds a given answer as huiwd.js, then checks the
 * version code that UpdateManager.fetchLatestVersionCode reads from it. The @After hook stops
 * whichever server is still running.
 */
package com.syvadex.ble.update;

import static org.junit.Assert.*;

import com.syvadex.ble.host.UpdateServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class UpdateManagerTest {
	UpdateServer server;

	@After
	public void stop() {
		if (server != null) server.stop();
	}

	int fetch(String answer) throws Exception {
		// Stops the previous server before starting a new one on a fresh folder, so each fetch
		// sees only this answer.
		if (server != null) server.stop();
		File folder = Files.createTempDirectory("update").toFile();
		Files.writeString(new File(folder, "huiwd.js").toPath(), answer);
		server = UpdateServer.start(folder);
		return new UpdateManager().fetchLatestVersionCode();
	}

	/** The first entry's verCode: a newer one, an equal one; a broken answer or none gives -1. */
	@Test
	public void fetchLatestVersionCode() throws Exception {
		// Only the first entry counts: 2 comes back, although the second entry has 3.
		assertEquals(2, fetch("[{\"verCode\":2,\"verName\":\"1.1\"},{\"verCode\":3,\"verName\":\"1.2\"}]"));
		// A verCode given as the string "1" is still read as 1.
		assertEquals(1, fetch("[{\"verCode\":\"1\",\"verName\":\"1.0\"}]"));
		// An empty array gives 0, not -1.
		assertEquals(0, fetch("[]"));
		// An object instead of an array gives -1, and so does a verCode that is not a number.
		assertEquals(-1, fetch("{\"verCode\":2}"));
		assertEquals(-1, fetch("[{\"verCode\":\"x\",\"verName\":\"1.1\"}]"));
		// With no server running, the fetch fails and gives -1; clearing the field keeps @After
		// from stopping the server a second time.
		server.stop();
		server = null;
		assertEquals(-1, new UpdateManager().fetchLatestVersionCode());
	}
}
