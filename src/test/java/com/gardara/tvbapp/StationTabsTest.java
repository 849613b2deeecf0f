/*
 * Starts the app the way the splash does, then drives MainTabHostActivity's four tabs and the
 * station panel in the first one. The class-level Config installs the three empty shadows, so the
 * framework's tab code starts real tab activities. setUp lets AppSplashActivity sign in as a
 * visitor and fill Constant.channelList, and startTabs then builds the tab host and cancels the
 * mobile-data prompt. Pages inside the tabs are reached through the static group fields of the
 * station and settings groups. Playback is checked through the Intent started for
 * VanVideoPlayerActivity.
 */
package com.gardara.tvbapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.ProgressDialog;
import android.app.TabActivity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.widget.Gallery;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import com.soltalix.tv.R;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivityGroup;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowViewGroup;

import stubs.StubServers;
import stubs.TvService;

/** The station tabs as MainTabHostActivity starts them, after the splash has filled the lists. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = { StationTabsTest.RealTabActivity.class, StationTabsTest.RealTabHost.class,
		StationTabsTest.RealTabSpec.class })
public class StationTabsTest {
	/*
	 * Robolectric's own TabActivity, TabHost and TabSpec shadows keep tabs as bookkeeping and never
	 * start the tab activities; these empty shadows put the framework's code back.
	 */
	@Implements(TabActivity.class)
	public static class RealTabActivity extends ShadowActivityGroup {
	}

	@Implements(TabHost.class)
	public static class RealTabHost extends ShadowViewGroup {
	}

	@Implements(TabHost.TabSpec.class)
	public static class RealTabSpec {
	}

	// The Robolectric application; started Intents and the "gardara" preferences are read through
	// it.
	private Application app;

	@Before
	public void setUp() throws InterruptedException {
		StubServers.start();
		TvService.reset();
		app = RuntimeEnvironment.getApplication();
		ChildActivities.enable();
		// the splash signs in (as a visitor) and fills the channel lists
		Constant.channelList.clear();
		// Starts false so the locked-channel test can see play set it.
		Constant.isFromStation = false;
		// The splash works on other threads. The loop stops when it starts its next activity or
		// after 20 seconds, and the assertion below catches a splash that never filled the list.
		Robolectric.buildActivity(AppSplashActivity.class).setup();
		long end = System.currentTimeMillis() + 20000;
		while (shadowOf(app).getNextStartedActivity() == null && System.currentTimeMillis() < end) {
			idle();
			Thread.sleep(50);
		}
		assertTrue(Constant.channelList.size() >= 2);
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
	}

	/** Idles the main looper until condition holds: the app's workers post their results to it. */
	private static void waitFor(BooleanSupplier condition) {
		// Sleeps 50 ms of real time and idles 100 ms of looper time per round, failing after 10
		// seconds.
		for (long end = System.currentTimeMillis() + 10000; !condition.getAsBoolean(); idle()) {
			assertTrue("timed out", System.currentTimeMillis() < end);
			try {
				Thread.sleep(50);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}

	private void setWifi(boolean connected) {
		ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		// The last two arguments mark Wi-Fi as available and as connected or not; the play
		// button's choice between playing and asking depends on this.
		shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(
				connected ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, connected));
	}

	private static Activity current(ChildActivityGroup group) {
		return group.getLocalActivityManager().getCurrentActivity();
	}

	/** Starts the tabs and answers the grid's mobile-data prompt with cancel. */
	private StationPanelMainActivity startTabs() {
		Robolectric.buildActivity(MainTabHostActivity.class).setup();
		idle();
		// The prompt appears during setup in every test, Wi-Fi or not, and cancel keeps the tabs
		// on the grid.
		AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(app.getString(R.string.allow3G), shadowOf(prompt).getMessage().toString());
		prompt.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		return (StationPanelMainActivity) current(StationPanelActivityGroup.group);
	}

	private StationPanelActivity openTile(StationPanelMainActivity grid, int tag) {
		// Grid buttons carry their channel index as tag, so tag 0 is the first channel and tag 1
		// the second.
		grid.findViewById(R.id.scrollcontaniner).findViewWithTag(tag).performClick();
		idle();
		return (StationPanelActivity) current(StationPanelActivityGroup.group);
	}

	private String nextPlayerUrl() {
		Intent next = shadowOf(app).getNextStartedActivity();
		// getNextStartedActivity removes the Intent it returns, so each play click is checked
		// once; channel_url carries the stream address.
		assertEquals(VanVideoPlayerActivity.class.getName(), next.getComponent().getClassName());
		return next.getStringExtra("channel_url");
	}

	@Test
	public void tabsGridStationTimetableAndPlay() {
		setWifi(true);
		StationPanelMainActivity grid = startTabs();
		// Four tabs, opening on the station grid; the phone layout puts the channels in six rows,
		// with home_icon11 on the last row's second image.
		assertEquals(4, Constant.tabHost.getTabWidget().getTabCount());
		assertEquals(0, Constant.tabHost.getCurrentTab());
		LinearLayout rows = (LinearLayout) grid.findViewById(R.id.scrollcontaniner);
		assertEquals(6, rows.getChildCount());
		assertEquals(R.drawable.home_icon11,
				shadowOf(rows.getChildAt(5).findViewById(R.id.img2).getBackground()).getCreatedFromResId());
		// the visitor's token shows the signed-in badge
		assertEquals(View.VISIBLE, rows.getChildAt(0).findViewById(R.id.ImageView03).getVisibility());
		assertEquals(View.GONE, rows.getChildAt(0).findViewById(R.id.ImageView02).getVisibility());
		// A full second of looper time lets the delayed hide of the loading view run.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals(View.GONE, grid.findViewById(R.id.loadingView_).getVisibility());

		// The gallery holds every channel in channelList, and play on the first tile starts the
		// player on channel 521.
		StationPanelActivity station = openTile(grid, 0);
		assertEquals(Constant.channelList.size(), ((Gallery) station.findViewById(R.id.vanGallery1)).getCount());
		assertEquals("MINC International", ((TextView) station.findViewById(R.id.textView1)).getText().toString());
		station.findViewById(R.id.play).performClick();
		assertTrue(nextPlayerUrl().endsWith("/live/521.m3u8"));

		ListView list = (ListView) station.findViewById(R.id.listView1);
		// Clicking the second list entry replaces the station page with the timetable. Its 24 rows
		// each show a time as digits, colon, two digits and AM or PM.
		list.performItemClick(null, 1, 0);
		idle();
		StationPanelTimeTabelActivity timetable = (StationPanelTimeTabelActivity) current(StationPanelActivityGroup.group);
		ListView times = (ListView) timetable.findViewById(R.id.listView1);
		assertEquals(24, times.getAdapter().getCount());
		View row = times.getAdapter().getView(3, null, times);
		assertTrue(((TextView) row.findViewById(R.id.TextView01)).getText().toString().matches("\\d+:\\d\\d [AP]M *"));
		timetable.findViewById(R.id.play).performClick();
		assertTrue(nextPlayerUrl().endsWith("/live/521.m3u8"));

		// the other tabs hold the VOD group, the login screen and the settings group
		Class<?>[] tabs = { VODCoverFlowActivityGroup.class, UserLoginActivity.class, SettingsPanelActivityGroup.class };
		for (int i = 0; i < 3; i++) {
			// Tabs 1 to 3 are checked against the classes array by index, using the activity
			// manager of the TabActivity that hosts Constant.tabHost.
			Constant.tabHost.setCurrentTab(i + 1);
			idle();
			assertEquals(tabs[i], ((TabActivity) Constant.tabHost.getContext()).getLocalActivityManager()
					.getCurrentActivity().getClass());
		}

		// the mobile-data prompt comes once only
		ShadowAlertDialog.reset();
		// A second tab host shows no prompt, so whether the prompt was shown is kept outside the
		// activity instance.
		Robolectric.buildActivity(MainTabHostActivity.class).setup();
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	public void lockedChannelWithoutTokenGoesToSettingsAndLoginReturns() {
		// Without a token the grid shows badge ImageView02, and the second channel's gallery item
		// shows its lock icon.
		app.getSharedPreferences("gardara", 0).edit().remove("token").commit();
		StationPanelMainActivity grid = startTabs();
		assertEquals(View.VISIBLE, grid.findViewById(R.id.ImageView02).getVisibility());
		StationPanelActivity station = openTile(grid, 1);
		assertEquals("UTV", ((TextView) station.findViewById(R.id.textView1)).getText().toString());
		Gallery gallery = (Gallery) station.findViewById(R.id.vanGallery1);
		assertEquals(View.VISIBLE, gallery.getAdapter().getView(1, null, gallery).findViewById(R.id.imageView1).getVisibility());
		// Play on a locked channel starts no player; it moves to tab 3 with
		// SettingsPanelUserLoginActivity showing and sets isFromStation.
		station.findViewById(R.id.play).performClick();
		idle();
		assertNull(shadowOf(app).getNextStartedActivity());
		assertEquals(3, Constant.tabHost.getCurrentTab());
		Activity login = current(SettingsPanelActivityGroup.group);
		assertTrue(login instanceof SettingsPanelUserLoginActivity);
		assertTrue(Constant.isFromStation);

		// an empty login is refused; a good one returns to the station tab
		ShadowAlertDialog.reset();
		// Empty fields get the login-error alert, and the tab host stays on tab 3.
		login.findViewById(R.id.loginbutton).performClick();
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
				&& !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog));
		assertEquals(app.getString(R.string.login_error),
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		assertEquals(3, Constant.tabHost.getCurrentTab());
		((TextView) login.findViewById(R.id.usernameTest)).setText("viewer");
		((TextView) login.findViewById(R.id.passwordTest)).setText("secret2");
		login.findViewById(R.id.loginbutton).performClick();
		// the tap returns at once: the settings tab stays until the server's answer is in
		assertEquals(3, Constant.tabHost.getCurrentTab());
		// Once the reply is in, the token stored is 1002's, tab 0 is back with the gallery still
		// on the second channel, and ImageView01 is showing there.
		waitFor(() -> Constant.tabHost.getCurrentTab() == 0);
		assertEquals(TvService.currentToken("1002"), app.getSharedPreferences("gardara", 0).getString("token", null));
		assertEquals(0, Constant.tabHost.getCurrentTab());
		station = (StationPanelActivity) current(StationPanelActivityGroup.group);
		gallery = (Gallery) station.findViewById(R.id.vanGallery1);
		assertEquals(1, gallery.getSelectedItemPosition());
		assertEquals(View.VISIBLE, gallery.getAdapter().getView(1, null, gallery).findViewById(R.id.ImageView01).getVisibility());
	}

	@Test
	public void afterLogoutTheLockedChannelAsksForLoginAgain() {
		// logout leaves an empty token
		app.getSharedPreferences("gardara", 0).edit().putString("token", "").commit();
		// An empty token counts as none: the lock still shows and play goes to the login form.
		StationPanelActivity station = openTile(startTabs(), 1);
		Gallery gallery = (Gallery) station.findViewById(R.id.vanGallery1);
		assertEquals(View.VISIBLE, gallery.getAdapter().getView(1, null, gallery).findViewById(R.id.imageView1).getVisibility());
		station.findViewById(R.id.play).performClick();
		idle();
		assertNull(shadowOf(app).getNextStartedActivity());
		assertTrue(current(SettingsPanelActivityGroup.group) instanceof SettingsPanelUserLoginActivity);
	}

	@Test
	public void playWithoutWifiAsksBeforeMobileData() {
		// With Wi-Fi down, play first shows the allow3G prompt; accepting it starts the player and
		// stores open_3G as 1.
		setWifi(false);
		StationPanelActivity station = openTile(startTabs(), 0);
		station.findViewById(R.id.play).performClick();
		assertNull(shadowOf(app).getNextStartedActivity());
		AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(app.getString(R.string.allow3G), shadowOf(ask).getMessage().toString());
		ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		assertTrue(nextPlayerUrl().endsWith("/live/521.m3u8"));
		assertEquals(1, app.getSharedPreferences("gardara", 0).getInt("open_3G", 0));
	}

	@Test
	@Config(qualifiers = "sw600dp")
	public void tabletGridHasFourRowsOfThree() {
		// sw600dp gives the tablet layout: tags 0 to 11 in four rows of three, with tag 11 on the
		// last row's third button.
		LinearLayout rows = (LinearLayout) startTabs().findViewById(R.id.scrollcontaniner);
		assertEquals(4, rows.getChildCount());
		for (int tag = 0; tag < 12; tag++) {
			assertNotNull(rows.findViewWithTag(tag)); // every channel 0 to 11 has its button
		}
		assertEquals(11, rows.getChildAt(3).findViewById(R.id.ImageButton_03).getTag());
		assertEquals(R.drawable.home_icon11,
				shadowOf(rows.getChildAt(3).findViewById(R.id.img3).getBackground()).getCreatedFromResId());
	}

	@Test
	public void playOpensThePlayerOnTheChosenChannel() {
		setWifi(true);
		// Tile 2 is the third channel, and its index reaches the player as the current_channel
		// extra.
		openTile(startTabs(), 2).findViewById(R.id.play).performClick();
		assertEquals(2, shadowOf(app).getNextStartedActivity().getIntExtra("current_channel", 0));
	}
}
