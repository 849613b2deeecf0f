/*
 * Runs the whole app from AppRootActivity through the splash to VanVideoPlayerActivity and checks
 * the player's controls. setUp clears Constant's static lists and flags so no test sees an earlier
 * one's channels. It also registers media info for the live URLs so the shadow media player can
 * prepare them. launch stores any credentials and builds each activity the app starts until the
 * player is up. playing then does the device's part until the expected URL plays. Every wait goes
 * through waitFor, which runs the main looper only while no app worker thread is running.
 */
package com.gardara.tvbapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.soltalix.tv.R;
import com.view.MyVideoView;

import java.net.ServerSocket;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.time.LocalDate;
import java.util.Arrays;
import java.util.Date;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;
import java.util.function.BooleanSupplier;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.MediaInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import stubs.StubServers;
import stubs.TvService;

/** The player as the app opens it: AppRootActivity, the splash, then the player, on the stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class VanVideoPlayerActivityTest {
	/**
	 * The expected stream URLs: https ones from the RP server, http ones for channels 600 and up,
	 * and PLAN_C_* ones used when no stream URL arrives.
	 */
	static final String RP_521 = "https://cdn.tvstream.example/live/521.m3u8";
	static final String RP_523 = "https://cdn.tvstream.example/live/523.m3u8";
	static final String HTTP_601 = "http://cdn.tvstream.example/live/601.m3u8";
	static final String HTTP_602 = "http://cdn.tvstream.example/live/602.m3u8";
	static final String PLAN_C_0 = "https://203.0.113.18/live/3ch29000.stream/playlist.m3u8";
	static final String PLAN_C_2 = "https://203.0.113.18/live/2ch26000.stream/playlist.m3u8";
	static final String VOD_1001 = "http://cdn.tvstream.example/vod/1001.m3u8";
	SharedPreferences prefs;
	/**
	 * Replaced by launch at each screen the app opens, ending on the player's controller.
	 */
	ActivityController<? extends Activity> controller;
	VanVideoPlayerActivity player;
	MyVideoView video;
	/**
	 * MediaPlayers already handed onPrepared; Set.add returning false keeps playing from calling
	 * it twice for the same one.
	 */
	final Set<MediaPlayer> handedOn = new HashSet<MediaPlayer>();

	@Before
	public void setUp() {
		StubServers.start();
		TvService.reset();
		prefs = RuntimeEnvironment.getApplication().getSharedPreferences("gardara", 0);
		Constant.channelList.clear();
		Constant.liveChannelList.clear();
		Constant.videoList.clear();
		Constant.liveChannelProgramArrayList.clear();
		Constant.isLogIn = false;
		Constant.LoginType = "";
		Constant.ShouldQuitApp = -1;
		Constant.drity_home = false;
		for (String id : new String[] { "521", "523", "601", "602" }) {
			for (String scheme : new String[] { "http", "https" }) {
				// Duration -1 and no preparation delay; both schemes are registered because a
				// channel may be requested over either.
				ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(scheme + "://cdn.tvstream.example/live/" + id + ".m3u8"),
						new MediaInfo(-1, 0));
			}
		}
	}

	@Test
	public void playsTheFirstChannelFromTheRpServerWithoutDrmTokenAndLogsIt() {
		launch("viewer", "secret2");
		playing(RP_521);
		// The video view's private header map, which holds a DRM token when one is sent; here it
		// must be absent or empty.
		Map<String, String> drmToken = ReflectionHelpers.getField(video, "mHeaders");
		assertTrue(drmToken == null || drmToken.isEmpty());
		// The stub's access log must record a playChannel for 521; pausing the player must then
		// log stopChannel.
		waitFor(() -> logged("playChannel", "521"));
		controller.pause();
		waitFor(() -> logged("stopChannel", null));
	}

	@Test
	public void anEarlierLoggerCollectedLeavesThePlayingLoggersHeartbeat() throws Throwable {
		ChannelLogger earlier = new ChannelLogger(RuntimeEnvironment.getApplication());
		earlier.startChannel(521, RP_521);
		ChannelLogger playing = new ChannelLogger(RuntimeEnvironment.getApplication());
		playing.startChannel(523, RP_523);
		// Calls finalize as the garbage collector would. Timer.schedule throws on a cancelled
		// timer, so the no-op scheduled below shows the shared static log_timer survived.
		earlier.finalize();
		// the playing logger's heartbeat timer is still there and still takes tasks
		Timer heartbeat = ReflectionHelpers.getStaticField(ChannelLogger.class, "log_timer");
		heartbeat.schedule(new TimerTask() {
			public void run() {
			}
		}, 60000);
		playing.stopChannel();
	}

	@Test
	public void channelListPickAndPreviousNextWrapAround() {
		launch("viewer", "secret2");
		playing(RP_521);
		click(R.id.imageButton1);
		PopupWindow popup = field("tabelLiveWindow");
		assertTrue(popup.isShowing() && popup.getWidth() > 0);
		ListView list = (ListView) popup.getContentView().findViewById(R.id.tabellist);
		// The popup lists four channels; row 3 is channel 602.
		assertEquals("Channel 602", row(list, 3, R.id.TextView01));
		list.performItemClick(null, 3, 3);
		playing(HTTP_602); // 600 and up: from livechannel/streamurl
		assertEquals(3, Constant.channel_pos);
		// From position 3, next wraps to 0; from 0, CHANNEL_DOWN wraps back to 3.
		press(() -> click(R.id.ImageButton01), 0);
		playing(RP_521);
		press(() -> key(KeyEvent.KEYCODE_CHANNEL_DOWN), 3);
		playing(HTTP_602);
	}

	@Test
	public void scheduleShowsTheDayWithTheCurrentProgramAndMovesDays() {
		launch("viewer", "secret2");
		playing(RP_521);
		waitFor(() -> Constant.liveChannelProgramArrayList.size() == 2);
		click(R.id.ImageButton04);
		View table = field("tabelTimeView");
		ListView list = (ListView) table.findViewById(R.id.tabellist);
		String[] starts = { "00:00", "06:00", "12:00", "18:00" };
		String now = new SimpleDateFormat("HH:mm").format(new Date());
		int current = -1; // the last program begun
		for (String start : starts) {
			// Counts the starts at or before now, minus one. At 13:05, "00:00", "06:00" and
			// "12:00" qualify, so current is 2. Zero-padded HH:mm strings compare in time order.
			current += start.compareTo(now) <= 0 ? 1 : 0;
		}
		assertEquals(LocalDate.now().toString(), text(table, R.id.TextView01));
		assertEquals(4, list.getAdapter().getCount());
		for (int i = 0; i < starts.length; i++) {
			assertEquals(starts[i], row(list, i, R.id.TextView01));
			TextView name = (TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.TextView02);
			// Only the current program's name is yellow; the others are white.
			assertEquals(player.getColor(i == current ? R.color.yellow : android.R.color.white), name.getCurrentTextColor());
		}
		assertEquals("Evening News", row(list, 3, R.id.TextView02));
		table.findViewById(R.id.imageView2).performClick(); // next day
		idle();
		assertEquals(LocalDate.now().plusDays(1).toString(), text(table, R.id.TextView01));
		assertEquals("World Weekly", row(list, 2, R.id.TextView02));
		table.findViewById(R.id.ImageView01).performClick(); // back
		idle();
		assertEquals(LocalDate.now().toString(), text(table, R.id.TextView01));
		press(() -> key(KeyEvent.KEYCODE_CHANNEL_DOWN), 3); // 600 and up: HTTP program_list
		waitFor(() -> "Sports News".equals(row(list, 0, R.id.TextView02)));
	}

	@Test
	public void vodListShowsTheChannelsVideosAndLoadMoreAddsPagesUntilNoneIsLeft() throws Exception {
		// Reads the same data file the stub serves (the "stubs.data" property, else
		// stubs/data.json) to count channel 521's videos.
		JSONArray data = new JSONObject(new String(Files.readAllBytes(Paths.get(System.getProperty("stubs.data", "stubs/data.json"))), "UTF-8")).getJSONArray("videos");
		int videos = 0; // channel 521's
		for (int i = 0; i < data.length(); i++) {
			videos += data.getJSONObject(i).getString("lc_num").equals("521") ? 1 : 0;
		}
		launch("viewer", "secret2");
		playing(RP_521);
		click(R.id.ImageButton06);
		ListView list = (ListView) ((View) field("tabelDemandView")).findViewById(R.id.tabellist);
		// The first page shows at most 10 videos, and the adapter counts the footer as one more
		// row.
		int page = Math.min(videos, 10);
		waitFor(() -> list.getAdapter().getCount() == page + 1); // and "load more"
		assertEquals("Harbour Lights", row(list, 0, R.id.TextView01));
		View footer = field("mFooter");
		// Each load-more click must add rows or remove the footer, so the loop cannot spin without
		// failing; at the end every one of the channel's videos is listed.
		while (list.getFooterViewsCount() > 0) {
			int shown = list.getAdapter().getCount();
			footer.findViewById(R.id.button1).performClick();
			waitFor(() -> footer.findViewById(R.id.loading).getVisibility() != View.VISIBLE);
			assertTrue(list.getAdapter().getCount() > shown || list.getFooterViewsCount() == 0);
		}
		assertEquals(videos, list.getAdapter().getCount());
	}

	@Test
	public void volumePopupSeekBarSetsTheMusicVolume() {
		launch("viewer", "secret2");
		AudioManager audio = (AudioManager) player.getSystemService(Context.AUDIO_SERVICE);
		int volume = audio.getStreamVolume(AudioManager.STREAM_MUSIC);
		click(R.id.ImageButton05);
		assertTrue(((PopupWindow) field("mSoundWindow")).isShowing());
		// With the volume popup open, DPAD_UP raises the music stream by one step.
		key(KeyEvent.KEYCODE_DPAD_UP);
		assertEquals(volume + 1, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
	}

	@Test
	public void lockedChannelPreviewCountsDownThenAsksToSubscribe() {
		launch("viewer", "secret2");
		playing(RP_521);
		// Next from position 0 goes to 1, channel 523, which is locked and plays only a 90-second
		// preview.
		press(() -> click(R.id.ImageButton01), 1);
		playing(RP_523);
		idle();
		View bar = player.findViewById(R.id.previewbar);
		assertEquals(View.VISIBLE, bar.getVisibility());
		assertEquals("Preview: 90 seconds", text(bar, R.id.previewtext));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
		// After 30 s of looper time the countdown shows 59 or 60, depending on where its ticks
		// fall.
		assertTrue(text(bar, R.id.previewtext).matches("Preview: (59|60) seconds"));
		// 91 s in all runs past the end of the preview, which stops the video and asks the user to
		// subscribe.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
		assertEquals(View.INVISIBLE, bar.getVisibility());
		assertFalse(video.isPlaying());
		assertEquals("Subscribe to Channel 523 to watch it.", dialogMessage());
		// The negative button moves on to the next channel, 601.
		clickDialog(DialogInterface.BUTTON_NEGATIVE); // next channel
		playing(HTTP_601);
	}

	@Test
	public void guestIsOfferedTheLoginScreenWhenThePreviewEnds() {
		// With no credentials saved, the app goes through as a guest.
		launch(null, null);
		press(() -> click(R.id.ImageButton01), 1);
		playing(RP_523);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(91));
		assertEquals(player.getString(R.string.need_authorization), dialogMessage());
		clickDialog(DialogInterface.BUTTON_POSITIVE);
		assertEquals(UserLoginActivity.class.getName(), nextStarted().getComponent().getClassName());
		idle();
		assertTrue(player.isFinishing());
	}

	@Test
	public void buttonsOpenSettingsAndCoverFlowAndBackAsksToQuit() {
		launch("viewer", "secret2");
		click(R.id.ImageButton09);
		assertEquals(SettingsPanelActivityGroup.class.getName(), nextStarted().getComponent().getClassName());
		click(R.id.ImageButton03);
		assertEquals(VODCoverFlowActivityGroup.class.getName(), nextStarted().getComponent().getClassName());
		player.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		// Both the down and the up event of BACK are sent before the quit dialog is checked.
		player.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		assertEquals(player.getString(R.string.quit_app), dialogMessage());
		clickDialog(DialogInterface.BUTTON_POSITIVE);
		assertTrue(player.isFinishing());
	}

	@Test
	public void signInElsewhereShowsTheDoubleLoginDialog() {
		launch("demo@tv.example", "secret1");
		playing(RP_521);
		TvService.signIn("demo@tv.example", "secret1");
		// Runs the periodic check directly instead of waiting five minutes; the second sign-in
		// makes the service see another session.
		player.task.run(); // the five-minute check
		waitFor(() -> player.getString(R.string.double_login).equals(dialogMessage()));
		assertFalse(video.isPlaying());
	}

	@Test
	public void onResumeRunsTheActionAnotherScreenLeftAndRestartsAfterALanguageChange() {
		launch("viewer", "secret2");
		String token = prefs.getString("token", null);
		String[] pages = { "http://www.tvportal.example/site/app-tnc.html?lang=en&channel=TV", "http://www.tvportal.example?lang=en",
				"https://www.tvportal.example/site/login.html?lang=en&channel=TV&custID=1002&sessionToken=" + token };
		// Each value left in ShouldQuitApp opens its page on resume, is reset to -1, and finishes
		// the player: 0 opens the terms, 1 the portal, 3 the login page with the user's ID and
		// token.
		int[] actions = { 0, 1, 3 };
		for (int i = 0; i < actions.length; i++) {
			controller.pause();
			Constant.ShouldQuitApp = actions[i]; // left by the about or subscribe screens
			controller.resume();
			Intent browser = nextStarted();
			assertEquals(Intent.ACTION_VIEW, browser.getAction());
			assertEquals(pages[i], browser.getDataString());
			assertEquals(-1, Constant.ShouldQuitApp);
			assertTrue(player.isFinishing());
		}
		controller.pause();
		Constant.drity_home = true; // set by the language setting
		controller.resume();
		Intent restart = nextStarted();
		assertEquals(VanVideoPlayerActivity.class.getName(), restart.getComponent().getClassName());
		// The restart after a language change opens channel 0.
		assertEquals(0, restart.getIntExtra("current_channel", -1));
	}

	@Test
	public void withoutAStreamUrlThePlayerFallsBackToPlanCAndAnEmptyScheduleShowsItsLabel() throws Exception {
		int closed;
		// Binding port 0 and closing the socket yields a port nothing listens on, so the RP server
		// can't be reached.
		try (ServerSocket s = new ServerSocket(0)) {
			closed = s.getLocalPort();
		}
		// Runs after the splash has loaded its data and before the player is built, so only the
		// player's own requests are affected.
		launch("viewer", "secret2", () -> {
			Constant.veltanex.setRPServerAddress("ottrp.service.example", closed); // no URL from the RP server
			TvService.reset(); // the service forgets the session: stream URL and programs refused
		});
		waitFor(() -> PLAN_C_0.equals(uri()));
		click(R.id.imageButton1);
		((ListView) ((View) field("tabelLiveView")).findViewById(R.id.tabellist)).performItemClick(null, 2, 2);
		waitFor(() -> PLAN_C_2.equals(uri()));
		idle();
		// The fallback shows a toast with the "about" string.
		assertEquals(player.getString(R.string.about), ShadowToast.getTextOfLatestToast());
		click(R.id.ImageButton04);
		View table = field("tabelTimeView");
		// An empty schedule shows its label and hides the list.
		assertEquals(View.VISIBLE, table.findViewById(R.id.m_time_label).getVisibility());
		assertEquals(View.INVISIBLE, table.findViewById(R.id.tabellist).getVisibility());
	}

	@Test
	public void modeOnePlaysTheVideoItIsGiven() {
		launch("viewer", "secret2");
		playing(RP_521);
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(VOD_1001), new MediaInfo(-1, 0));
		controller = Robolectric.buildActivity(VanVideoPlayerActivity.class,
				new Intent(player, VanVideoPlayerActivity.class).putExtra("mode", 1).putExtra("video", VOD_1001)).setup();
		player = (VanVideoPlayerActivity) controller.get();
		// The view is fetched again from the new player, since playing and uri read this field.
		video = (MyVideoView) player.findViewById(R.id.surface);
		playing(VOD_1001);
	}

	@Test
	public void aPlayerLeftShowsNoSleepDialogLater() {
		launch("viewer", "secret2");
		playing(RP_521);
		// The player is destroyed, and earlier dialogs are cleared, so any dialog appearing later
		// would have to come from its timers.
		controller.pause().stop().destroy();
		ShadowAlertDialog.reset();
		// 121 minutes runs past the sleep timer's two hours.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(121)); // the sleep timer's 2 hours
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	public void aLaterDayGoesBackToTheFirstOnAChannelWithFewerDays() {
		launch("viewer", "secret2");
		playing(RP_521);
		waitFor(() -> Constant.liveChannelProgramArrayList.size() == 2);
		click(R.id.ImageButton04);
		View table = field("tabelTimeView");
		// Moving to the next day on channel 521 and then switching to 601, which has programs for
		// today only, must bring the schedule back to today.
		table.findViewById(R.id.imageView2).performClick(); // next day
		idle();
		click(R.id.imageButton1);
		((ListView) ((View) field("tabelLiveView")).findViewById(R.id.tabellist)).performItemClick(null, 2, 2);
		playing(HTTP_601); // its programs: today only
		ListView list = (ListView) table.findViewById(R.id.tabellist);
		waitFor(() -> "Natural World".equals(row(list, 0, R.id.TextView02)));
		assertEquals(LocalDate.now().toString(), text(table, R.id.TextView01));
	}

	/** A button of the control bar. */
	void click(int id) {
		((View) field("controlView")).findViewById(id).performClick();
		// Runs whatever the click posted, so the result is visible when click returns.
		idle();
	}

	void key(int code) {
		player.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
		idle();
	}

	/** Presses again while the player still ignores it (it takes a new channel when the last is loaded). */
	static void press(Runnable press, int channelPos) {
		// Each waitFor round presses once and then checks; it stops on the first press that lands
		// on channelPos, so an accepted press is never followed by another.
		waitFor(() -> {
			press.run();
			return Constant.channel_pos == channelPos;
		});
	}

	<T> T field(String name) {
		// Reads a private field of the player by name; the result type is inferred from the
		// caller.
		return ReflectionHelpers.getField(player, name);
	}

	static String row(ListView list, int position, int id) {
		return text(list.getAdapter().getView(position, null, list), id);
	}

	static String text(View parent, int id) {
		return ((TextView) parent.findViewById(id)).getText().toString();
	}

	static String dialogMessage() {
		// String.valueOf turns a null message into "null", so equals checks against it don't
		// throw.
		return String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
	}

	static void clickDialog(int button) {
		ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
		idle();
	}

	static Intent nextStarted() {
		// Reads the application's queue, so activities started by any screen are seen, not only
		// those started by the player.
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	static void idle() {
		// Runs every task due now without moving the looper's clock.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Runs the app from its launcher screen, following the screens it opens, up to the player. */
	void launch(String user, String password) {
		launch(user, password, null);
	}

	void launch(String user, String password, Runnable beforePlayer) {
		if (user != null) {
			// Saved credentials make the app sign in as that user; with none it goes through as a
			// guest.
			prefs.edit().putString("username", user).putString("password", password).commit();
		}
		controller = Robolectric.buildActivity(AppRootActivity.class).setup();
		// Each round builds the screen named by the next started intent with that intent, until
		// the current controller holds the player.
		waitFor(() -> {
			Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
			if (next != null) {
				Class<? extends Activity> screen = ReflectionHelpers.loadClass(getClass().getClassLoader(),
						next.getComponent().getClassName()).asSubclass(Activity.class);
				// beforePlayer runs once the splash has done its work and just before the player
				// is created.
				if (beforePlayer != null && screen == VanVideoPlayerActivity.class) {
					beforePlayer.run();
				}
				controller = Robolectric.buildActivity(screen, next).setup();
			}
			return controller.get() instanceof VanVideoPlayerActivity;
		});
		player = (VanVideoPlayerActivity) controller.get();
		video = (MyVideoView) player.findViewById(R.id.surface);
		// Lets the player's startup workers finish before the test goes on.
		settle();
	}

	/** Waits until the app's worker threads are done. */
	@After
	public void settle() {
		// Also runs after each test, so no worker from one test is still running in the next.
		waitFor(() -> !appWorking());
	}

	/** Whether a thread other than this (the main thread) is the app's or runs its code. */
	static boolean appWorking() {
		// Scans every live thread except the test's own, which itself runs com.gardara code; a
		// Thread subclass from the app counts even before its frames show app code.
		return Thread.getAllStackTraces().entrySet().stream().anyMatch(t -> t.getKey() != Thread.currentThread()
				&& (t.getKey().getClass().getName().startsWith("com.gardara") // started, maybe not yet running
						|| Arrays.stream(t.getValue()).anyMatch(f -> f.getClassName().startsWith("com.gardara"))));
	}

	/** Waits until the player plays url, doing the device's part: the surface, and the decoder's "prepared". */
	void playing(String url) {
		waitFor(() -> {
			ShadowVideoView shadow = shadowOf(video);
			// A VideoView opens its player only once its surface exists, so when a URI is set but
			// no holder has arrived, surfaceCreated is fired on the fake holder's callbacks.
			if (ReflectionHelpers.getField(video, "mUri") != null && ReflectionHelpers.getField(video, "mSurfaceHolder") == null) {
				for (SurfaceHolder.Callback callback : shadow.getFakeSurfaceHolder().getCallbacks()) {
					callback.surfaceCreated(shadow.getFakeSurfaceHolder());
				}
			}
			MediaPlayer mp = ReflectionHelpers.getField(video, "mMediaPlayer");
			// Once the MediaPlayer reaches PREPARED, the view's onPrepared listener is called,
			// once per player.
			if (mp != null && shadowOf(mp).getState() == ShadowMediaPlayer.State.PREPARED && handedOn.add(mp)) {
				shadow.getOnPreparedListener().onPrepared(mp);
			}
			// Done only when the view is playing and holds exactly url.
			return video.isPlaying() && url.equals(uri());
		});
	}

	String uri() {
		// The Object cast selects String.valueOf(Object), so a null mUri gives "null".
		return String.valueOf((Object) ReflectionHelpers.getField(video, "mUri"));
	}

	static boolean logged(String file, String channel) {
		for (Map<String, String> e : TvService.accessLog()) {
			// A null channel matches an entry for any channel.
			if (file.equals(e.get("file")) && (channel == null || channel.equals(e.get("channelid")))) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Runs the main looper until condition holds. The app's workers and its main thread share Constant's
	 * lists unguarded, so the looper runs only while no worker does.
	 */
	static void waitFor(BooleanSupplier condition) {
		// Fifteen-second deadline; each round sleeps at least 20 ms, keeps sleeping while a worker
		// runs, then advances the looper by 100 ms.
		long end = System.currentTimeMillis() + 15000;
		while (!condition.getAsBoolean()) {
			assertTrue("timed out", System.currentTimeMillis() < end);
			try {
				do {
					Thread.sleep(20);
				} while (appWorking() && System.currentTimeMillis() < end);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		}
	}
}
