package com.gardara.tvbapp;

import android.os.Bundle;

public class SettingsPanelActivityGroup extends ChildActivityGroup {
	public static SettingsPanelActivityGroup group;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		group = this;
		startFirstChild(SettingsPanelActivity.class);
	}

	// The pages' back button and buy leave the settings, so the player acts on ShouldQuitApp
	@Override
	public void onBackPressed() {
		// Back never walks the child history here; it always closes this whole group.
		finish();
	}
}
