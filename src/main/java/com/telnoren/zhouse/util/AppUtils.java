/*
 * Reads the installed app's versionName and compares it with another dotted version string to
 * decide whether that one is newer.
 */
package com.telnoren.zhouse.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.Log;

public class AppUtils {

	public static String getVersion(Context context) {
		// Fallback returned when the package lookup throws NameNotFoundException.
		String version = "1.0.0";
		PackageManager packageManager = context.getPackageManager();
		try {
			PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
			version = packageInfo.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return version;
	}

	/**
	 * 判断服务器上的版本是否大于本地版本
	 *
	 * @param currentVersion 当前获取的版本
	 * @param context
	 * @return true->大于当前版本 false->不大于当前版本
	 */
	public static boolean isUpdate(String currentVersion, Context context) {
		boolean result = false;
		try {

			String localVersion = AppUtils.getVersion(context);

			// Equal strings end early. A null currentVersion fails equals and is then caught by
			// the emptiness test.
			if (localVersion.equals(currentVersion)) {
				return false;
			}

			if (TextUtils.isEmpty(currentVersion))
				return false;

			String currentVersionArr[] = currentVersion.split("\\.");
			String localVersionArr[] = localVersion.split("\\.");

			int arrayLength = currentVersionArr.length < localVersionArr.length ? currentVersionArr.length : localVersionArr.length;

			// 共有的各段都相同时，段数多的为新版本
			result = currentVersionArr.length > localVersionArr.length;
			for (int i = 0; i < arrayLength; i++) {
				if (Integer.parseInt(currentVersionArr[i]) != Integer.parseInt(localVersionArr[i])) {
					result = Integer.parseInt(currentVersionArr[i]) > Integer.parseInt(localVersionArr[i]);
					break;
				}
			}
		} catch (RuntimeException e) {
			// A non-numeric segment throws NumberFormatException before result is reassigned, so
			// the method returns the length comparison.
			Log.e("AppUtils", e.toString());
		}
		return result;
	}

}
