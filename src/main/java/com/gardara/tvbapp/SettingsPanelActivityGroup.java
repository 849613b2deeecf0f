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
}
