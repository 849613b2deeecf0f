package com.gardara.tvbapp.Utils;

import android.content.Context;
import android.content.pm.PackageManager;

public class Util {

	// Function to get the versionName of the Application
	public static String getVersion(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			// Gives an empty string, never null, when the package is not found.
			return "";
		}
	}
}
