/*
 * Robolectric tests of the splash start-up against the stub servers. Each test sets up stored
 * credentials, a service version, a blocked device or the network state. It then runs the main
 * looper until the splash opens a screen or shows a dialog, and checks where the splash went and
 * what it stored. Before each test, setUp resets the stub service and the shared statics that the
 * splash fills.
 */
package com.gardara.tvbapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.soltalix.tv.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stubs.StubServers;
import stubs.TvService;

@RunWith(RobolectricTestRunner.class)
public class AppSplashActivityTest {
	private Context app;

	@Before
	public void setUp() {
		StubServers.start();
		TvService.reset();
		Constant.channelList.clear();
		Constant.isLogIn = false;
		app = RuntimeEnvironment.getApplication();
	}

	/**
	 * Writes the credentials into the "gardara" preferences. commit writes synchronously, so they
	 * are in place before the activity is built.
	 */
	private void storeUser(String name, String password) {
		app.getSharedPreferences("gardara", 0).edit().putString("username", name)
				.putString("password", password).commit();
	}

	/** Runs the splash until it opens a screen or shows a dialog. */
	private Intent runSplash(AppSplashActivity splash) throws InterruptedException {
		// Wall-clock limit of 60 seconds. Each pass advances the paused main looper by 500 ms,
		// then sleeps 50 ms of real time so that work outside the looper can post its results.
		long end = System.currentTimeMillis() + 60000;
		while (System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
			Intent next = shadowOf(splash).getNextStartedActivity();
			if (next != null || ShadowAlertDialog.getLatestAlertDialog() != null) {
				// Returns null when a dialog appeared and no activity was started, which the
				// dialog tests assert.
				return next;
			}
			Thread.sleep(50);
		}
		// null is also returned when the limit passes with neither outcome.
		return null;
	}

	private List<Integer> channelIds() {
		List<Integer> ids = new ArrayList<Integer>();
		for (int i = 0; i < Constant.channelList.size(); i++) {
			ids.add(Constant.channelList.get(i).getChannelId());
		}
		return ids;
	}

	@Test
	public void storedUserSignsInAndReachesPlayer() throws Exception {
		storeUser("demo@tv.example", "secret1");
		AppSplashActivity splash = Robolectric.buildActivity(AppSplashActivity.class).setup().get();
		Intent next = runSplash(splash);
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		assertEquals(VanVideoPlayerActivity.class.getName(), next.getComponent().getClassName());
		// Expects exactly these three channel ids, in this order, in Constant.channelList after
		// sign-in.
		assertEquals(Arrays.asList(521, 523, 524), channelIds());
		SharedPreferences pref = app.getSharedPreferences("gardara", 0);
		assertEquals(1001, pref.getInt("userID", -1));
		assertEquals("demo@tv.example", pref.getString("username", null));
		// The stored token must equal the one the stub service currently holds for user 1001.
		assertEquals(TvService.currentToken("1001"), pref.getString("token", null));
		assertFalse(Constant.liveChannelList.isEmpty());
	}

	@Test
	public void refusedOrMissingUserSignsInAsVisitor() throws Exception {
		storeUser("viewer", "wrong");
		AppSplashActivity splash = Robolectric.buildActivity(AppSplashActivity.class).setup().get();
		Intent next = runSplash(splash);
		assertEquals(VanVideoPlayerActivity.class.getName(), next.getComponent().getClassName());
		SharedPreferences pref = app.getSharedPreferences("gardara", 0);
		// A refused login stores userID 0, stores a token that starts with the device id and a
		// dash, and sets the login type to Guest.
		assertEquals(0, pref.getInt("userID", -1));
		assertTrue(pref.getString("token", "").startsWith(((AppDelegate) app).getDeviceID() + "-"));
		assertEquals("Guest", Constant.LoginType);
	}

	@Test
	public void unreachableChannelListStillReachesPlayer() throws Exception {
		storeUser("demo@tv.example", "secret1");
		// Points the channel list at port 1 of another host; the splash must still open the
		// player.
		Constant.ChannelListURL = "http://app1.streamhub.example:1/utvci/index.php/livechannel";
		AppSplashActivity splash = Robolectric.buildActivity(AppSplashActivity.class).setup().get();
		Intent next = runSplash(splash);
		assertEquals(VanVideoPlayerActivity.class.getName(), next.getComponent().getClassName());
	}

	@Test
	public void newerServiceVersionShowsUpdateDialog() throws Exception {
		TvService.setVersion("1.1.0");
		AppSplashActivity splash = Robolectric.buildActivity(AppSplashActivity.class).setup().get();
		// A newer service version stops the splash at a dialog, so no activity is started.
		assertNull(runSplash(splash));
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(splash.getString(R.string.ver_update), shadowOf(dialog).getMessage().toString());
		// Accepting the update prompt opens a second dialog whose positive button shows the
		// dl_play_store text. Its negative button then starts an ACTION_VIEW intent and finishes
		// the splash.
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		AlertDialog download = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(splash.getString(R.string.dl_play_store),
				download.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
		download.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(Intent.ACTION_VIEW, shadowOf(splash).getNextStartedActivity().getAction());
		assertTrue(splash.isFinishing());
	}

	@Test
	public void olderServiceVersionGoesOnWithoutDialog() throws Exception {
		// A service version older than the app's gives no reason to prompt.
		TvService.setVersion("0.9.0");
		AppSplashActivity splash = Robolectric.buildActivity(AppSplashActivity.class).setup().get();
		Intent next = runSplash(splash);
		assertNotNull(next);
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	public void refusedTokenWriteBackShowsBusyDialog() throws Exception {
		// Blocking this device id in the stub makes the token write-back fail, which must show the
		// busy message.
		TvService.blockDevice(((AppDelegate) app).getDeviceID());
		AppSplashActivity splash = Robolectric.buildActivity(AppSplashActivity.class).setup().get();
		assertNull(runSplash(splash));
		assertEquals(splash.getString(R.string.busy),
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
	}

	@Test
	public void noNetworkShowsNoNetworkDialog() throws Exception {
		ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		// With no active network, the splash stops at the no-network dialog.
		shadowOf(cm).setActiveNetworkInfo(null);
		AppSplashActivity splash = Robolectric.buildActivity(AppSplashActivity.class).setup().get();
		assertNull(runSplash(splash));
		assertEquals(splash.getString(R.string.no_network),
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
	}
}
