/*
 * A launch screen that stores the app version in Constant.version and reads the "isCheckLogin"
 * flag, then hands off straight to AppSplashActivity.
 */
package com.gardara.tvbapp;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.soltalix.tv.R;
import com.view.Log;

public class AppRootActivity extends BaseActivity {
	String isCheckLogin;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		SharedPreferences pref = getSharedPreferences("gardara", 0);
		Log.v("GardaraLanguage", "AppRootActivity");
		String meVersion = "";
		try {
			// If the lookup fails, the version stays empty.
			meVersion = ((AppDelegate) getApplication()).getAppVersionName();
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		Constant.version = meVersion;
		isCheckLogin = pref.getString("isCheckLogin", "");
		gotoSplashAct();
	}

	void gotoSplashAct() {
		Intent intent = new Intent();
		intent.setClass(AppRootActivity.this, AppSplashActivity.class);
		startActivity(intent);
		// Finishing removes this screen from the back stack, so pressing Back on the splash screen
		// does not return here.
		this.finish();
	}

	/**
	 * Left empty; this screen does nothing on that callback.
	 */
	@Override
	public void downloadCCCallBack(int cnt) {
	}
}
