/*
 * Reads this app's own version code and name from PackageManager for the update check and dialog;
 * a failed lookup is logged and gives -1 or an empty name.
 */
package com.syvadex.ble.update;

import android.content.Context;
import android.content.pm.PackageManager;

import com.syvadex.ble.network.Logger;

// 版本工具类
public class VersionUtils {
	
	// 取得版本号
	public static int getVersionCode(Context context){
		// -1 marks a failed lookup, below any real version code.
		int verCode = -1;
		try {
			verCode = context.getPackageManager().getPackageInfo(
					context.getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			Logger.error("Config", e.getMessage());
		}
		Logger.debug("up...","verCode = " + verCode);
		return verCode;
	}
	
	// 取得版本
	public static String getVersionName(Context context){
		String verName = "";
		try {
			verName = context.getPackageManager().getPackageInfo(
					context.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			Logger.error("Config", e.getMessage());
		}
		return verName;
	}
}
