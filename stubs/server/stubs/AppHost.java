package stubs;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.TextView;
import android.widget.VideoView;

import com.gardara.tvbapp.AppRootActivity;
import com.gardara.tvbapp.VanVideoPlayerActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.MediaInfo;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.ShadowVideoView;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

/**
 * The app's host for the start command (run by {@link Launcher}, not by the tests): starts the
 * stand-ins, launches AppRootActivity under Robolectric, follows the screens it opens until the
 * player is in front, plays the way the device would, and prints the screen in front and its texts.
 */
@RunWith(RobolectricTestRunner.class)
public class AppHost {
	private static final long TIMEOUT_MS = 60000;

	@Test
	public void run() throws Exception {
		StubServers.start();
		registerStreams();
		Activity front = Robolectric.buildActivity(AppRootActivity.class).setup().get();
		long end = System.currentTimeMillis() + TIMEOUT_MS;
		while (!(front instanceof VanVideoPlayerActivity)) {
			if (System.currentTimeMillis() > end) {
				show(front, null);
				throw new AssertionError("the player was not reached; stopped at " + front.getClass().getSimpleName());
			}
			Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
			if (next == null) {
				step();
			} else if (next.getComponent() == null) {
				System.out.println("leaves the app: " + next);
			} else {
				Class<? extends Activity> screen = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
				System.out.println("opens " + screen.getSimpleName());
				front = Robolectric.buildActivity(screen, next).setup().get();
			}
		}
		VideoView video = play(front, end);
		show(front, video);
		if (!video.isPlaying()) {
			throw new AssertionError("the player does not play");
		}
	}

	/** The device's part: it makes the video view's surface and hands the prepared player on. */
	private VideoView play(Activity player, long end) throws InterruptedException {
		VideoView video = find(player.getWindow().getDecorView(), VideoView.class);
		ShadowVideoView shadow = shadowOf(video);
		boolean surface = false;
		boolean prepared = false;
		while (!video.isPlaying() && System.currentTimeMillis() < end) {
			step();
			if (!surface && ReflectionHelpers.getField(video, "mUri") != null) {
				surface = true;
				ShadowSurfaceView.FakeSurfaceHolder holder = shadow.getFakeSurfaceHolder();
				for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
					callback.surfaceCreated(holder); // VideoView opens its MediaPlayer now
				}
			}
			MediaPlayer mp = ReflectionHelpers.getField(video, "mMediaPlayer");
			if (!prepared && mp != null && shadowOf(mp).getState() == ShadowMediaPlayer.State.PREPARED
					&& shadow.getOnPreparedListener() != null) {
				// Under Robolectric the video view keeps the app's listener in its shadow.
				prepared = true;
				shadow.getOnPreparedListener().onPrepared(mp);
			}
		}
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // what the start posted
		return video;
	}

	/** Each channel's stream, in both protocols, is known to the device's player. */
	private static void registerStreams() throws Exception {
		JSONArray channels = TvData.DATA.getJSONArray("channels");
		for (int i = 0; i < channels.length(); i++) {
			String url = channels.getJSONObject(i).getString("stream_url");
			String rest = url.substring(url.indexOf("://"));
			for (String protocol : new String[] { "http", "https" }) {
				ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(protocol + rest), new MediaInfo(-1, 0));
			}
		}
	}

	private static void step() throws InterruptedException {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		Thread.sleep(50);
	}

	/** Prints the screen in front and the texts of its windows: its own, its popups and dialogs. */
	private static void show(Activity front, VideoView video) {
		System.out.println("screen in front: " + front.getClass().getName());
		List<View> windows = ReflectionHelpers.getField(WindowManagerGlobal.getInstance(), "mViews");
		for (View root : windows) {
			List<String> texts = new ArrayList<String>();
			if (root == front.getWindow().getDecorView()) {
				texts(root, texts);
			} else if (activityOf(root.getContext()) == front) {
				texts(root, texts);
				if (!texts.isEmpty()) {
					System.out.println(" window " + root.getClass().getSimpleName() + ":");
				}
			}
			for (String text : texts) {
				System.out.println("  text: " + text);
			}
		}
		if (video != null) {
			System.out.println("video playing: " + video.isPlaying() + " (" + ReflectionHelpers.getField(video, "mUri") + ")");
		}
	}

	private static Activity activityOf(Context context) {
		while (context instanceof ContextWrapper && !(context instanceof Activity)) {
			context = ((ContextWrapper) context).getBaseContext();
		}
		return context instanceof Activity ? (Activity) context : null;
	}

	private static void texts(View view, List<String> texts) {
		if (!view.isShown()) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			texts.add(((TextView) view).getText().toString());
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				texts(group.getChildAt(i), texts);
			}
		}
	}

	private static <T extends View> T find(View view, Class<T> type) {
		if (type.isInstance(view)) {
			return type.cast(view);
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				T found = find(group.getChildAt(i), type);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}
}
