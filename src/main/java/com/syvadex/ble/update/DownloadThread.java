/*
 * Runs the update download off the main thread: it saves the APK to external storage while the
 * dialog shows progress, pauses 1.5 s, closes the dialog, then starts installation or shows an
 * error toast. Any exception from these steps ends in a different error toast.
 */
package com.syvadex.ble.update;

import android.app.ProgressDialog;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.Toast;

import com.syvadex.ble.R;
import com.syvadex.ble.network.Logger;

import java.io.File;

class DownloadThread extends Thread{

	final UpdateManager updateManager;
	private final ProgressDialog progressDialog;

	DownloadThread(UpdateManager updateManager, ProgressDialog pd) {
		this.updateManager = updateManager;
		this.progressDialog = pd;
	}
	
	@Override
	public void run() {
		try {
			Log.d("tool", "run ..");
			File file = updateManager.downloadApk("http://www.vendor.example/apk/huiwd.apk", progressDialog);
			sleep(1500);
			progressDialog.dismiss();
			if(file!=null){
				updateManager.installApk(file);
			}else{
				Logger.error("tools", "no sd card find....");
				// A Toast made off the main thread needs a Looper on the current thread, so one is
				// prepared here.
				Looper.prepare();
				Toast.makeText(
						updateManager.context,
						updateManager.context.getResources().getString(
								R.string.str_update_download_update_error_sd),
						Toast.LENGTH_LONG).show();
				// The loop shows the toast and ends once the toast's 3.5 s are over.
				new Handler().postDelayed(Looper.myLooper()::quit, 4000);
				Looper.loop();
			}
		} catch (Exception e) {
			progressDialog.dismiss();
			Looper.prepare();
			Toast.makeText(
					updateManager.context,
					updateManager.context.getResources().getString(
							R.string.str_update_download_update_error),
					Toast.LENGTH_LONG).show();
			e.printStackTrace();
			new Handler().postDelayed(Looper.myLooper()::quit, 4000);
			Looper.loop();
		}
		// Only the toast branches prepare a Looper; after a successful install request myLooper()
		// is null and this is skipped.
		if (Looper.myLooper() != null) {
			Looper.myLooper().quit();
		}
	}

	
}
