/*
 * Drives the in-app update. fetchLatestVersionCode reads the newest version code and name from a
 * JSON list over HTTP; the code can be compared with VersionUtils.getVersionCode. showUpdateDialog
 * asks the user, and confirming runs showDownloadProgress, whose DownloadThread calls downloadApk
 * then installApk. The static newVersionName links the fetch to the dialog, and the context saved
 * by showUpdateDialog serves every later step, so calls must follow this order.
 */
package com.syvadex.ble.update;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.util.Log;

import com.syvadex.ble.R;
import com.syvadex.ble.network.Logger;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * version update manager
 * 
 */
public class UpdateManager {

	/**
	 * Shared by all instances and keeps its last value when a later fetch fails; shows as null
	 * before any successful fetch.
	 */
	private static String newVersionName;
	/**
	 * Set only by showUpdateDialog; showDownloadProgress, DownloadThread and installApk read it.
	 */
	Context context;

	final void showDownloadProgress() {
		ProgressDialog pd = new ProgressDialog(context);
		// Not cancelable, so it stays until DownloadThread closes it.
		pd.setCancelable(false);
		pd.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		pd.setMessage(context.getResources().getString(
				R.string.str_update_download_updating));
		pd.show();
		new DownloadThread(this, pd).start();
	}
	
	/**
	 * Blocks on the network, so call it off the main thread. Returns 0 for an empty array, -1 on
	 * any failure, else the first element's code: [{"verCode":"5","verName":"1.5"}] returns 5 and
	 * stores "1.5".
	 */
	public int fetchLatestVersionCode() {

		int newVerCode = 0;
		try {
			// request http
			String updatejs = this.httpGet("http://www.vendor.example/apk/huiwd.js");
			JSONArray  ja=new JSONArray(updatejs);
			
			if(ja.length()>0)
			{
				JSONObject jo=ja.getJSONObject(0);
				newVerCode = Integer.parseInt(jo.getString("verCode"));
				newVersionName = jo.getString("verName");
			}
		} catch (Exception e) {
			newVerCode = -1;
		}
		Logger.debug("up...","newVerName = " + newVersionName);
		return newVerCode;
	}

	// download Apk
	public File downloadApk(String uri, ProgressDialog pd) throws IOException {

		// Returns null when external storage is not mounted, which DownloadThread reports as a
		// missing SD card.
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			Logger.debug("tool", "1");
			URL url = new URL(uri);
			Logger.debug("tool", "2");
			HttpURLConnection connection = (HttpURLConnection) url
					.openConnection();
			connection.setConnectTimeout(5 * 1000);
			Logger.debug("tool", "3");
			// getContentLength is -1 when the length is unknown; the bar's maximum then isn't the
			// file size.
			pd.setMax(connection.getContentLength());
			InputStream in = connection.getInputStream();
			Logger.debug("tool", "4");
			// Same name in the storage root every time, so each download overwrites the previous
			// one.
			File file = new File(Environment.getExternalStorageDirectory(),
					"updata.apk");
			FileOutputStream fileStream = new FileOutputStream(file);
			BufferedInputStream bis = new BufferedInputStream(in);
			Logger.debug("tool", "5");
			
			byte[] buffer = new byte[1024];
			Logger.debug("tool", "6");
			int len;
			int total = 0;
			try {
				while ((len = bis.read(buffer)) != -1) {
					fileStream.write(buffer, 0, len);
					total += len;
					pd.setProgress(total);

				}
				Logger.debug("tool", "7");
			} finally {
				fileStream.close();
				bis.close();
				in.close();
				connection.disconnect();
			}
			Logger.debug("tool", "8");
			return file;
		} else {
			Log.d("tool", "9");
			return null;
		}
	}

	// HttpGet
		public String httpGet(String url) {
			// Reads the whole body as UTF-8 line by line, adding a newline after each line, so a
			// non-empty result always ends with one; no entity gives an empty result.
			StringBuilder sb = new StringBuilder();
			HttpClient client = new DefaultHttpClient();
			try {
				HttpParams params = client.getParams();
				HttpConnectionParams.setConnectionTimeout(params, 3000);// 连接超时
				HttpConnectionParams.setSoTimeout(params, 5000);

				// 使用execute方法发送HTTP GET请求，并返回HttpResponse对象
				HttpResponse response = client.execute(new HttpGet(url));
				// 使用getEntity方法活得返回结果
				HttpEntity resEntity = response.getEntity();
				if (resEntity != null) {
					BufferedReader reader = new BufferedReader(
							new InputStreamReader(resEntity.getContent(),
									"UTF-8"), 8192);
					String line = null;
					while ((line = reader.readLine()) != null) {
						sb.append(line + "\n");
					}
					reader.close();
				}

			} catch (Throwable t) {
				// rethrow checked exceptions without declaring them
				throw UpdateManager.<RuntimeException>sneakyThrow(t);
			} finally {
				// Runs on success and failure alike; every call builds a fresh client.
				client.getConnectionManager().shutdown();
			}
			return sb.toString();
		}
	
	public void showUpdateDialog(Context context){
		this.context = context;
		String currentVersionName = VersionUtils.getVersionName(context);
		// Current-version label, current name, new-version label, newVersionName from the last
		// fetch, then the prompt.
		StringBuffer sb = new StringBuffer();
		sb.append(this.context.getResources().getString(R.string.str_update_current_version));
		sb.append(currentVersionName);
		sb.append(this.context.getResources().getString(R.string.str_update_find_new_version));
		sb.append(newVersionName);
		sb.append(this.context.getResources().getString(R.string.str_update_tips_whether_update));
		
		AlertDialog alertDialog = new AlertDialog.Builder(context)
				.setTitle(
						this.context.getResources().getString(
								R.string.str_update_title_software_update))
				.setMessage(sb.toString())
				.setPositiveButton(
						this.context.getResources().getString(
								R.string.str_update_sure),
						new UpdateConfirmListener(this))
				.setNegativeButton(
						this.context.getResources().getString(
								R.string.str_update_cancel),
						new UpdateCancelListener(this)).create();
		alertDialog.show();
	}
	
	
	/**
	 * Hands the APK to the system installer through a VIEW intent with the package MIME type,
	 * using the context saved by showUpdateDialog.
	 */
	protected void installApk(File file) {
		Intent intent = new Intent();
		intent.setAction(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(file),
				"application/vnd.android.package-archive");
		context.startActivity(intent);
	}

	/**
	 * The cast to T is erased, so the original Throwable is thrown unchanged; the RuntimeException
	 * return type lets callers write throw, though it never returns.
	 */
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
}
