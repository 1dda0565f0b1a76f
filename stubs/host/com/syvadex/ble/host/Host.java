/*
 * The host's part for the start and the tests (what Android and the phone do around the app):
 * Bluetooth on with the BLE feature, external storage, the media store and the bound music
 * service, lamp stand-ins, launching the activities the app starts and closing one that finishes,
 * letting time pass, and reading a screen's visible texts.
 */
package com.syvadex.ble.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import com.syvadex.ble.database.DatabaseHelper;
import com.syvadex.ble.media.audio.MediaQuery;
import com.syvadex.ble.service.MediaService;
import com.syvadex.ble.ui.activity.MainActivity;
import com.syvadex.ble.ui.activity.ScanDeviceActivity;

import java.io.File;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

public class Host {
	public final Application context = RuntimeEnvironment.getApplication();
	public final List<Lamp> lamps = new ArrayList<>();

	public MediaStoreProvider mediaStore;

	/** Bluetooth on with the BLE feature, external storage mounted, the media store filled from stubs/media. */
	public Host() throws IOException {
		// a new app process: the database and media caches the app keeps in static fields, and the
		// visualizers enabled, belong to the last one
		ReflectionHelpers.setStaticField(DatabaseHelper.class, "db", null);
		ReflectionHelpers.setStaticField(DatabaseHelper.class, "dbHelper", null);
		for (String cache : new String[] { "musicCache", "albumCache", "artistCache", "folderCache", "favoriteDao" }) {
			ReflectionHelpers.setStaticField(MediaQuery.class, cache, null);
		}
		VisualizerShadow.enabled.clear();
		// a phone worked by touch: a finger's tap puts it in touch mode
		ShadowInstrumentation.getInstrumentation().setInTouchMode(true);
		shadowOf(context.getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
		shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		mediaStore = MediaStoreProvider.install(new File("stubs/media"));
		bindMediaService();
	}

	/** Android's part of bindService: creates MediaService and hands its binder to whoever binds its action. */
	private void bindMediaService() {
		Intent intent = new Intent("com.syvadex.ble.service.MediaService").setPackage(context.getPackageName());
		// MediaService is created here, when the host starts, whether or not the app ever binds,
		// and every binding gets the binder from this single onBind call. Android, by contrast,
		// creates a bound service only on the first bindService with BIND_AUTO_CREATE.
		MediaService service = Robolectric.buildService(MediaService.class, intent).create().get();
		shadowOf(context).setComponentNameAndServiceForBindServiceForIntent(intent,
				new ComponentName(context, MediaService.class), service.onBind(intent));
	}

	public Lamp lamp(String name, String address) {
		Lamp lamp = new Lamp(name, address);
		lamps.add(lamp);
		return lamp;
	}

	/** The activities started, the top one last. */
	private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();

	/** Starts an activity as Android does for this intent, up to resumed; the one on top before is paused, then stopped, or destroyed if finishing. */
	public <T extends Activity> T launch(Intent intent) {
		// Intent flags and launch modes are not read: each launch builds a new instance on top.
		// Android, by contrast, may reuse an existing activity or clear the ones above it because
		// of them.
		ActivityController<? extends Activity> below = stack.isEmpty() ? null : stack.get(stack.size() - 1);
		if (below != null) {
			below.pause();
		}
		@SuppressWarnings("unchecked")
		ActivityController<T> controller = Robolectric.buildActivity((Class<T>) classOf(intent), intent).setup();
		stack.add(controller);
		if (below != null) {
			below.stop();
			if (below.get().isFinishing()) {
				below.destroy();
				stack.remove(below);
			}
		}
		idle(0);
		return controller.get();
	}

	/** Launches the activity that the given one started last. */
	public <T extends Activity> T next(Activity from) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		if (intent == null) {
			throw new AssertionError(from.getClass().getSimpleName() + " started no activity");
		}
		return launch(intent);
	}

	/** The Back key on the top activity, as the phone delivers it. */
	public Activity back() {
		press(KeyEvent.KEYCODE_BACK);
		idle(0);
		return stack.get(stack.size() - 1).get();
	}

	/** A key pressed on the phone: down then up, dispatched to the top activity's window. */
	private void press(int code) {
		View window = stack.get(stack.size() - 1).get().getWindow().getDecorView();
		window.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
		window.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, code));
		finished();
	}

	/** Once the top activity is finishing over another, it is destroyed and the one below comes back. */
	private void finished() {
		// When only one activity is left, a finishing one stays on the stack and is not destroyed
		// here, whereas Android would destroy it.
		ActivityController<? extends Activity> top = stack.size() < 2 ? null : stack.get(stack.size() - 1);
		if (top != null && top.get().isFinishing()) {
			stack.remove(top);
			top.pause().stop().destroy();
			stack.get(stack.size() - 1).restart().resume();
		}
	}

	private static Class<?> classOf(Intent intent) {
		try {
			return Class.forName(intent.getComponent().getClassName());
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
	}

	/** Lets the given milliseconds pass, in real time for the app's timers and threads and on the main looper alike, closing a screen that finishes meanwhile. */
	public void idle(long millis) {
		ShadowLooper main = shadowOf(Looper.getMainLooper());
		main.idle();
		finished();
		for (long t = 0; t < millis; t += 20) {
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
			main.idleFor(Duration.ofMillis(20));
			finished();
		}
	}

	/** Lets time pass until done holds, at most the given milliseconds (a loaded machine is slower). */
	public void until(BooleanSupplier done, long millis) {
		for (long t = 0; t < millis && !done.getAsBoolean(); t += 100) {
			idle(100);
		}
	}

	/** The first scan as a user starts it: the scan screen finds the lamp and opens the main screen, which connects it. */
	public MainActivity main(Lamp lamp) {
		Activity scan = launch(new Intent(context, ScanDeviceActivity.class).putExtra("ScanDevice", 0));
		lamp.advertise();
		MainActivity main = next(scan);
		idle(1500);
		return main;
	}

	/** The texts of the visible TextViews (buttons included) under a view, in layout order. */
	public static List<String> texts(View view) {
		List<String> texts = new ArrayList<>();
		if (!view.isShown()) {
			return texts;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			texts.add(((TextView) view).getText().toString());
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				texts.addAll(texts(group.getChildAt(i)));
			}
		}
		return texts;
	}

	public static void print(Activity activity) {
		System.out.println("== " + activity.getClass().getSimpleName() + ": "
				+ texts(activity.getWindow().getDecorView()));
	}
}
