package com.gardara.tvbapp;

import android.os.Bundle;

public class VODCoverFlowActivityGroup extends ChildActivityGroup {
	public static VODCoverFlowActivityGroup group;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		group = this;
	}

	public void closeGrop() {
		finish();
	}
}
