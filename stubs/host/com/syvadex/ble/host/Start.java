/*
 * The start: launches the app from its launcher activity under Robolectric, with the host's part
 * done here (Bluetooth on, a lamp stand-in, the media store and update server stand-ins), goes
 * through the splash and the scan to the main screen, prints each screen with its visible texts
 * and saves a picture of the main screen to target/main-screen.png.
 * Run: mvn -B -q test -Dtest=Start -Dsurefire.failIfNoSpecifiedTests=false
 */
package com.syvadex.ble.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.syvadex.ble.TransitionActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.FileOutputStream;
import java.io.OutputStream;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

	@Test
	public void start() throws Exception {
		Host host = new Host();
		UpdateServer server = UpdateServer.start();
		Activity splash = host.launch(new Intent(host.context, TransitionActivity.class));
		Host.print(splash);
		host.idle(2100);
		Activity scan = host.next(splash);
		Host.print(scan);
		host.lamp("FBee Light", "00:11:22:33:44:01").advertise();
		Activity main = host.next(scan);
		host.idle(3000);
		Host.print(main);
		Dialog dialog = ShadowDialog.getLatestDialog();
		if (dialog != null && dialog.isShowing()) {
			System.out.println("== dialog: " + Host.texts(dialog.getWindow().getDecorView()));
		}
		View root = main.getWindow().getDecorView();
		Bitmap picture = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(picture));
		try (OutputStream out = new FileOutputStream("target/main-screen.png")) {
			picture.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("saved target/main-screen.png");
		server.stop();
	}
}
