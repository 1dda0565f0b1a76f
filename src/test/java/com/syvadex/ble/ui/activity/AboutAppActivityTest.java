/*
 * Drives the app's update check from the About screen and from the main screen against a local
 * UpdateServer. wifi() sets the shadowed Wi-Fi state; when it is off, a mobile-data confirm dialog
 * comes before the update dialog. await() lets simulated time pass until a condition holds, and
 * shown() reads the texts of the dialog now showing. updateDialog() and downloadsAndInstalls()
 * take a test from the update dialog to the saved APK and its install intent. The server field is
 * stopped after each test; a test that stops it early sets it to null so it is not stopped twice.
 */
package com.syvadex.ble.ui.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.widget.ListView;
import android.widget.TextView;

import com.syvadex.ble.R;
import com.syvadex.ble.host.Host;
import com.syvadex.ble.host.UpdateServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class AboutAppActivityTest {
	/**
	 * Server for the current test; null when no server is running.
	 */
	UpdateServer server;

	@After
	public void stop() {
		if (server != null) server.stop();
	}

	static void wifi(Host host, boolean on) {
		// Replaces the Wi-Fi entry in the shadowed ConnectivityManager, with the connected flag
		// and the detailed state both following on.
		shadowOf(host.context.getSystemService(ConnectivityManager.class)).setNetworkInfo(ConnectivityManager.TYPE_WIFI,
				ShadowNetworkInfo.newInstance(on ? NetworkInfo.DetailedState.CONNECTED
						: NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, on));
	}

	/** Lets time pass until done holds (at most 15 s). */
	static void await(Host host, BooleanSupplier done) {
		// At most 150 rounds of 100 ms, so 15 s of simulated time; the loop stops as soon as done
		// holds.
		for (int i = 0; i < 150 && !done.getAsBoolean(); i++) host.idle(100);
		// The failure message is the text of the dialog on screen, so a timeout shows what was
		// showing instead.
		assertTrue(shown(host), done.getAsBoolean());
	}

	static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	static String shown(Host host) {
		Dialog dialog = ShadowDialog.getLatestDialog();
		// Gives "" when no dialog exists or the latest one has been dismissed; tests compare
		// against "" to check that nothing is shown.
		return dialog != null && dialog.isShowing() ? Host.texts(dialog.getWindow().getDecorView()).toString() : "";
	}

	/** The update dialog, awaited; asserts its text. */
	static AlertDialog updateDialog(Host host) {
		// Waits for the title text, then checks the versions: installed 1.0, offered 1.1.
		await(host, () -> shown(host).startsWith("[Software update"));
		AlertDialog update = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Current version: 1.0\nNew version: 1.1\nUpdate now?", shadowOf(update).getMessage().toString());
		return update;
	}

	/** OK on the update dialog downloads huiwd.apk with a progress dialog and asks Android to install it. */
	static void downloadsAndInstalls(Host host, Activity activity) throws Exception {
		updateDialog(host).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// idle(0) runs the work the click posted, so the progress dialog exists by the next line.
		host.idle(0);
		ProgressDialog progress = (ProgressDialog) ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(progress.isShowing());
		await(host, () -> !progress.isShowing());
		// The download is saved as updata.apk in external storage, not under the server's name
		// huiwd.apk.
		File apk = new File(Environment.getExternalStorageDirectory(), "updata.apk");
		assertArrayEquals(Files.readAllBytes(new File("stubs/update/huiwd.apk").toPath()), Files.readAllBytes(apk.toPath()));
		// Progress ends at the file's byte count, so the progress unit is bytes.
		assertEquals(apk.length(), progress.getProgress());
		// The install request is a VIEW intent with the APK MIME type, pointing at the saved file.
		Intent install = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals("application/vnd.android.package-archive", install.getType());
		assertEquals(apk.getPath(), install.getData().getPath());
	}

	/** About: name and version, function introduction, then the check finds 1.1 on Wi-Fi and installs it. */
	@Test
	public void aboutChecksDownloadsAndInstalls() throws Exception {
		Host host = new Host();
		wifi(host, true);
		server = UpdateServer.start();
		AboutAppActivity about = host.launch(new Intent(host.context, AboutAppActivity.class));
		assertEquals("About", text(about, R.id.toolbarText));
		assertEquals("FBee Light 1.0", text(about, R.id.tv_about_app_ver));
		ListView rows = about.findViewById(R.id.lv_about_app_item);
		assertEquals("[Function introduction, Check for update]", Host.texts(rows).toString());
		// Row 0 opens the introduction screen, and host.next() returns it.
		shadowOf(rows).performItemClick(0);
		assertEquals("Function introduction", text(host.next(about), R.id.toolbarText));

		shadowOf(rows).performItemClick(1);
		// The "checking" hint is shown at once, before any time passes.
		assertEquals("[Checking for updates…]", shown(host));
		downloadsAndInstalls(host, about);
	}

	/** Off Wi-Fi the confirm dialog comes first: cancel closes it, OK leads on; a failed download shows its hint. */
	@Test
	public void offWifiConfirmsFirstAndFailedDownloadHints() throws Exception {
		Host host = new Host();
		wifi(host, false);
		server = UpdateServer.start();
		AboutAppActivity about = host.launch(new Intent(host.context, AboutAppActivity.class));
		ListView rows = about.findViewById(R.id.lv_about_app_item);
		String confirm = "[Wi-Fi is not connected. Download over mobile data?, Cancel, Update]";
		shadowOf(rows).performItemClick(1);
		await(host, () -> shown(host).equals(confirm));
		// Cancel is a view in the custom confirm dialog; 500 ms lets the dismissal finish, so
		// shown() then gives "".
		ShadowDialog.getLatestDialog().findViewById(R.id.bt_cancel).performClick();
		host.idle(500);
		assertEquals("", shown(host));

		shadowOf(rows).performItemClick(1);
		await(host, () -> shown(host).equals(confirm));
		ShadowDialog.getLatestDialog().findViewById(R.id.bt_sure).performClick();
		AlertDialog update = updateDialog(host);
		// The server stops after the update dialog but before OK, so the download fails; null
		// keeps stop() in @After from running again.
		server.stop();
		server = null;
		update.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		await(host, () -> "Download failed".equals(ShadowToast.getTextOfLatestToast()));
		// A failed download starts no install activity.
		assertNull(shadowOf(about).getNextStartedActivity());
	}

	/** An equal version on the server, or no server at all: "already latest". */
	@Test
	public void equalVersionOrNoServerIsLatest() throws Exception {
		Host host = new Host();
		File folder = Files.createTempDirectory("update").toFile();
		// verCode 1 with verName 1.0 equals the installed version, so no update is offered.
		Files.writeString(new File(folder, "huiwd.js").toPath(), "[{\"verCode\":1,\"verName\":\"1.0\"}]");
		server = UpdateServer.start(folder);
		AboutAppActivity about = host.launch(new Intent(host.context, AboutAppActivity.class));
		ListView rows = about.findViewById(R.id.lv_about_app_item);
		shadowOf(rows).performItemClick(1);
		await(host, () -> shown(host).equals("[You have the latest version]"));
		// Waits for the hint to close by itself before the second check.
		await(host, () -> shown(host).isEmpty());
		// With no server the check still ends in "latest" and shows no error.
		server.stop();
		server = null;
		shadowOf(rows).performItemClick(1);
		await(host, () -> shown(host).equals("[You have the latest version]"));
	}

	/** The main screen checks when it opens and offers the newer version (off Wi-Fi: confirm first). */
	@Test
	public void mainScreenOffersUpdate() throws Exception {
		Host host = new Host();
		wifi(host, false);
		server = UpdateServer.start();
		// Opening the main screen starts the check, and Wi-Fi is off, so the confirm dialog comes
		// first.
		MainActivity main = host.main(host.lamp("FBee Light", "00:11:22:33:44:55"));
		await(host, () -> shown(host).startsWith("[Wi-Fi is not connected"));
		ShadowDialog.getLatestDialog().findViewById(R.id.bt_sure).performClick();
		downloadsAndInstalls(host, main);
	}
}
