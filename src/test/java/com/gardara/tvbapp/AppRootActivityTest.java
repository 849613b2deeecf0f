/*
 * Robolectric tests of AppRootActivity. Starting it opens the splash, records a version in
 * Constant.version and finishes, and its restart PendingIntent carries only the immutable flag
 * whatever flags launched it.
 */
package com.gardara.tvbapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.PendingIntent;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppRootActivityTest {

	@Test
	public void startStoresVersionAndOpensSplash() {
		AppRootActivity root = Robolectric.buildActivity(AppRootActivity.class).setup().get();
		Intent next = shadowOf(root).getNextStartedActivity();
		assertEquals(AppSplashActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("1.0.0", Constant.version);
		assertTrue(root.isFinishing());
	}

	@Test
	public void launchFlagsDoNotBecomeRestartIntentFlags() {
		Intent launch = new Intent().setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
		AppRootActivity root = Robolectric.buildActivity(AppRootActivity.class, launch).setup().get();
		// The NEW_TASK and SINGLE_TOP launch flags must not leak into the PendingIntent; exactly
		// FLAG_IMMUTABLE is expected.
		assertEquals(PendingIntent.FLAG_IMMUTABLE, shadowOf(root.Restart_intent).getFlags());
	}
}
