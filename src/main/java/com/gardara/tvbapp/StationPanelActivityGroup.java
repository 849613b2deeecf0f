/*
 * Activity group for the live tab. It records itself in a static and opens
 * StationPanelMainActivity as its first child.
 */
package com.gardara.tvbapp;

import android.os.Bundle;

public class StationPanelActivityGroup extends ChildActivityGroup {
	public static StationPanelActivityGroup group;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		group = this;
		startFirstChild(StationPanelMainActivity.class);
	}
}
