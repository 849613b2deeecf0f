/*
 * Exercises the VOD cover-flow group and its detail screen. setUp signs in as a visitor, loads the
 * live channels and then the videos of the channel at position 1 through a bare BaseActivity
 * subclass. That fills Constant's shared lists, which VODCoverFlowActivityGroup reads when it is
 * built. pick finds a video's index in Constant.videoList and clicks that gallery item. It then
 * takes the detail activity the group's LocalActivityManager now shows and runs the main looper
 * until the detail's list has an adapter, since the detail is fetched in the background.
 */
package com.gardara.tvbapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Matrix;
import android.os.Looper;
import android.view.View;
import android.view.animation.Transformation;
import android.widget.ListView;
import android.widget.TextView;

import com.loopj.android.image.SmartImageView;
import com.soltalix.tv.R;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubs.StubServers;
import stubs.TvService;

/** The VOD cover flow as the player's cover-flow button opens it, over the playing channel's videos. */
@RunWith(RobolectricTestRunner.class)
public class VODCoverFlowTest {
	/** Calls the base activity's service methods, as the splash and the player do. */
	public static class Loader extends BaseActivity {
		/**
		 * Left empty: these tests use the service calls' boolean results, not this callback.
		 */
		public void downloadCCCallBack(int result_code) {
		}
	}

	VODCoverFlowActivityGroup group;

	@Before
	public void setUp() {
		StubServers.start();
		ChildActivities.enable();
		// Visitor sign-in, live channels and the playing channel's videos (the player's call)
		Loader loader = Robolectric.buildActivity(Loader.class).create().get();
		// The visitor token is the device ID plus "-1"; it goes into the preferences as well as
		// into tokenWriteBack.
		String token = ((AppDelegate) loader.getApplication()).getDeviceID() + "-1";
		loader.getSharedPreferences("gardara", 0).edit().putString("token", token).commit();
		assertTrue(loader.tokenWriteBack(0, "Visitor", token, "N"));
		assertTrue(loader.getChannel_list());
		// Set before the video fetch, so the detail screen later shows the name of the channel at
		// position 1.
		Constant.channel_pos = 1;
		// Fills Constant.videoList with that channel's videos, which the gallery adapter and pick
		// both read.
		assertTrue(loader.getVideoList(0, 20, "2", "", Constant.liveChannelList.get(1).getLc_num(), "", 1));
		group = Robolectric.buildActivity(VODCoverFlowActivityGroup.class, new Intent()).setup().get();
	}

	@Test
	public void pickOpensDetailBackShowsGalleryHomeClosesGroup() {
		ChannelGallery gallery = (ChannelGallery) group.findViewById(R.id.coverFlow);
		// One gallery item per fetched video, each drawn as an image view.
		assertEquals(Constant.videoList.size(), gallery.getAdapter().getCount());
		assertTrue(gallery.getAdapter().getView(0, null, gallery) instanceof SmartImageView);

		CoverFlowDetailAct detail = pick("1004");
		assertEquals(Constant.liveChannelList.get(1).getLc_name(), text(detail, R.id.textView1));
		assertEquals("1004", Constant.videoDetail.getId());
		assertEquals(Constant.videoDetail.getTitle(), text(detail, R.id.textView2));
		assertEquals(Constant.videoDetail.getSummary(), text(detail, R.id.textView3));

		detail.findViewById(R.id.back).performClick();
		assertTrue(detail.isFinishing());
		group.finishFromChild(detail); // what a child's finish() does on a device; Robolectric's only marks it
		// Back returns the very same gallery view, and the group stays open.
		assertSame(gallery, group.findViewById(R.id.coverFlow));
		assertFalse(group.isFinishing());

		// Home on a freshly picked detail closes the whole group, not just the detail.
		pick("1004").findViewById(R.id.home).performClick();
		assertTrue(group.isFinishing());
	}

	@Test
	public void mediaTypeZeroListsOneRowPerVideo() {
		ListView list = (ListView) pick("1004").findViewById(R.id.tabellist);
		// Video 1004 has media type "0", which gives a single row.
		assertEquals("0", Constant.videoDetail.getMedia_type());
		assertEquals(1, list.getAdapter().getCount());
	}

	@Test
	public void otherMediaTypeListsEpisodeTitles() {
		ListView list = (ListView) pick("1005").findViewById(R.id.tabellist);
		assertEquals(2, list.getAdapter().getCount());
		// Video 1005 lists one row per episode; row 1 holds the second episode's title.
		assertEquals("第二案", ((TextView) list.getAdapter().getView(1, null, list)).getText().toString());
	}

	@Test
	public void galleryShowsTheCentreItemLargerThanTheOthers() {
		ChannelGallery gallery = (ChannelGallery) group.findViewById(R.id.coverFlow);
		assertTrue(gallery.getChildCount() > 1);
		// The last child lies away from the centre, so its horizontal scale is smaller than the
		// selected item's.
		assertTrue(scale(gallery, gallery.getSelectedView()) > scale(gallery, gallery.getChildAt(gallery.getChildCount() - 1)));
	}

	@Test
	public void aRefusedDetailStillDrawsItsList() {
		Constant.videoDetail = null; // none fetched yet in this process
		TvService.reset(); // the service forgets the session: the detail is refused
		ListView list = (ListView) pick("1004").findViewById(R.id.tabellist);
		// Even when the detail is refused the list gets an adapter whose row is a TextView, which
		// is also what ends pick's wait.
		assertTrue(list.getAdapter().getView(0, null, list) instanceof TextView);
	}

	private static float scale(ChannelGallery gallery, View child) {
		Transformation t = new Transformation();
		// Fills t with the scaling the gallery applies to this child; MSCALE_X of its matrix is
		// the horizontal factor.
		gallery.getChildStaticTransformation(child, t);
		float[] values = new float[9];
		t.getMatrix().getValues(values);
		return values[Matrix.MSCALE_X];
	}

	/** Picks the video in the gallery and waits for its detail. */
	private CoverFlowDetailAct pick(String id) {
		ChannelGallery gallery = (ChannelGallery) group.findViewById(R.id.coverFlow);
		int pos = 0;
		// Scans for the id; an id that isn't in the list runs past the end and throws.
		while (!Constant.videoList.get(pos).getId().equals(id)) {
			pos++;
		}
		// No view is passed; the position and the row id are both the video's index.
		gallery.performItemClick(null, pos, pos);
		CoverFlowDetailAct detail = (CoverFlowDetailAct) group.getLocalActivityManager().getCurrentActivity();
		shadowOf(detail).setParent(group); // Robolectric's getParent() answers only what its shadow was given
		// Up to ten seconds: each round runs 100 ms of looper time, then sleeps 50 ms of real time
		// so the worker can finish. On timeout the detail is returned anyway and the callers'
		// assertions fail.
		for (long end = System.currentTimeMillis() + 10000; ((ListView) detail.findViewById(R.id.tabellist))
				.getAdapter() == null && System.currentTimeMillis() < end;) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			sleep();
		}
		return detail;
	}

	private static String text(CoverFlowDetailAct detail, int id) {
		return ((TextView) detail.findViewById(id)).getText().toString();
	}

	private static void sleep() {
		try {
			Thread.sleep(50);
		} catch (InterruptedException e) {
			throw new RuntimeException(e);
		}
	}
}
