/*
 * Builds a four-tab screen in which each tab starts an activity or activity group from an Intent.
 * The TabHost is stored in a shared static before any tab is added.
 */
package com.gardara.tvbapp;

import android.app.TabActivity;
import android.content.Intent;
import android.os.Bundle;

import com.soltalix.tv.R;

/**
 * Holds the station, VOD, login and settings tabs; the screens switch tabs through
 * Constant.tabHost.
 */
public class MainTabHostActivity extends TabActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.maintabhost_activity);
		// This must be set before the addTab calls, because addTab reads the static and does not
		// call getTabHost itself.
		Constant.tabHost = getTabHost();
		addTab("0", R.string.live, StationPanelActivityGroup.class);
		addTab("1", R.string.archive, VODCoverFlowActivityGroup.class);
		addTab("2", R.string.user_login, UserLoginActivity.class);
		addTab("3", R.string.setting, SettingsPanelActivityGroup.class);
	}

	private void addTab(String tag, int label, Class<?> content) {
		Constant.tabHost.addTab(Constant.tabHost.newTabSpec(tag)
				.setIndicator(getString(label))
				.setContent(new Intent(this, content)));
	}
}
