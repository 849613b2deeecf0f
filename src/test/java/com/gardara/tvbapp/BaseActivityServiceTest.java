/*
 * Calls BaseActivity's service methods directly on an AppRootActivity built by Robolectric. Each
 * test checks the boolean a call returns and the shared Constant lists and fields it fills. setUp
 * starts StubServers and resets TvService before every test. The signIn helper writes a TvService
 * token, customer id and user name into the "gardara" preferences before the calls that need them.
 * The map helper turns a result list into strings, so one assertEquals checks a whole list's
 * contents and order.
 */
package com.gardara.tvbapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.gardara.tvbapp.object.HotVideoList;
import com.gardara.tvbapp.object.LiveChannelList;
import com.gardara.tvbapp.object.NewVideoList;
import com.gardara.tvbapp.object.VODFeatureImgList;
import com.gardara.tvbapp.object.VideoTypeList;
import com.view.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import stubs.StubServers;
import stubs.TvService;
import veltanex.streaming.Channel;

/** The base activity's service calls that no screen makes yet, through the app's AppRootActivity. */
@RunWith(RobolectricTestRunner.class)
public class BaseActivityServiceTest {
	BaseActivity a;

	@Before
	public void setUp() {
		StubServers.start();
		// Resetting here means each test starts from TvService's reset state rather than from the
		// subscriptions or sign-ins an earlier test left.
		TvService.reset();
		a = Robolectric.buildActivity(AppRootActivity.class).setup().get();
	}

	/** The state the app's sign-in leaves in the "gardara" preferences. */
	private String signIn(Activity activity, String name, String password, int custID) {
		// The token comes straight from TvService, so no login screen is involved; a second signIn
		// for another user overwrites all three keys.
		String token = TvService.signIn(name, password);
		// commit() writes synchronously, so the new token is in place before the next service call
		// runs.
		activity.getSharedPreferences("gardara", 0).edit().putString("token", token)
				.putInt("userID", custID).putString("username", name).commit();
		return token;
	}

	/**
	 * Keeps the input order and length, which is what lets the tests compare against List.of.
	 */
	private static <T> List<String> map(List<T> list, Function<T, String> f) {
		List<String> out = new ArrayList<String>();
		for (T t : list) {
			out.add(f.apply(t));
		}
		return out;
	}

	@Test
	public void channelCallsFillTheChannelLists() throws Exception {
		signIn(a, "demo@tv.example", "secret1", 1001);
		// the streaming library's channels, as the splash leaves them
		Constant.channelList.clear();
		// Three channels go in, but after getChannel_list_org there are five, with 601 and 602
		// placed between 523 and 524: the call rewrites channelList too.
		Constant.channelList.add(new Channel("Channel 521", 521));
		Constant.channelList.add(new Channel("Channel 523", 523));
		Constant.channelList.add(new Channel("Channel 524", 524));
		assertTrue(a.getChannel_list_org());
		assertEquals(List.of("521", "523", "601", "602", "524"), map(Constant.liveChannelList, LiveChannelList::getLc_num));
		// Lock flags are strings in the same order as the channels, so here the second and fourth
		// entries are locked.
		assertEquals(List.of("0", "1", "0", "1", "0"), map(Constant.liveChannelList, LiveChannelList::getLock));
		assertEquals(List.of("521", "523", "601", "602", "524"), map(Constant.channelList, c -> "" + c.getChannelId()));

		assertTrue(a.getChannel_datail("601"));
		assertEquals("601", Constant.liveChannelDetail.getLc_num());
		assertEquals("Documentaries", Constant.liveChannelDetail.getLc_desc_en());
		assertFalse(a.getChannel_datail("999"));

		// The channel number goes in as an int; an unknown number gives null rather than an
		// address.
		assertEquals("http://cdn.tvstream.example/live/602.m3u8", a.getCDNPath(602));
		assertEquals(null, a.getCDNPath(999));

		// The parse's results list channels 601 and 602 with matching ids, in the same order in
		// both lists.
		Constant.SmartTVChannelList = TvService.SMART_TV_CHANNEL_LIST;
		assertTrue(a.iCNTVXMLChannelParse());
		assertEquals(List.of("601:Channel 601", "602:Channel 602"),
				map(Constant.iCNTVchannelList, c -> c.getChannelId() + ":" + c.getChannelName()));
		assertEquals(List.of("601:http://cdn.tvstream.example/live/601.m3u8", "602:http://cdn.tvstream.example/live/602.m3u8"),
				map(Constant.iCNTVPathList, p -> p.getiCNTVid() + ":" + p.getiCNTVPath()));
	}

	@Test
	public void catalogueCallsFillTheVideoAndFeatureLists() {
		assertFalse("no token", a.getHotVideoList());
		signIn(a, "demo@tv.example", "secret1", 1001);
		assertTrue(a.getFeatureImgList());
		assertEquals(List.of("1:521", "1:601", "0:1002", "0:1006"),
				map(Constant.featureImgList, f -> f.getIslive() + ":" + f.getResource_num()));
		assertTrue(a.getVODFeatureImgList());
		assertEquals(List.of("1002", "1006"), map(Constant.vODFeatureImgList, VODFeatureImgList::getResource_num));
		assertTrue(a.getHotVideoList());
		assertEquals(List.of("City Stories", "Final Night", "Far Voyage", "Detective Notes", "Season Review"),
				map(Constant.hotVideoList, HotVideoList::getTitle));
		assertTrue(a.getNewVideoList());
		assertEquals(List.of("Season Review", "Final Night", "Coastlines", "Detective Notes", "Night Market"),
				map(Constant.newVideoList, NewVideoList::getTitle));
		assertTrue(a.getVideoTypeList());
		assertEquals(List.of("Movies", "Series"), map(Constant.videoTypeList, VideoTypeList::getName));

		// With no subscription the call still returns true but the list is empty; after
		// grantSubscription the same call lists 523 with its plan.
		assertTrue(a.getOrderChannelList(1001, "2"));
		assertEquals(0, Constant.orderChannelList.size());
		TvService.grantSubscription("1001", "523");
		assertTrue(a.getOrderChannelList(1001, "2"));
		assertEquals("523 Movies Monthly", Constant.orderChannelList.get(0).getLc_num() + " "
				+ Constant.orderChannelList.get(0).getPlan());
		assertFalse("another customer's id", a.getOrderChannelList(1002, "2"));
	}

	@Test
	public void caNumberIsRetrievedAndRegistered() {
		signIn(a, "demo@tv.example", "secret1", 1001);
		assertTrue(a.meRetrieveCANum(1001));
		assertEquals("1234567890123456", Constant.CA_NUM);

		signIn(a, "viewer", "secret2", 1002);
		assertFalse(a.meRetrieveCANum(1002));
		assertEquals("no CA number registered", Constant.caMessage);
		// Each refusal leaves its reason in Constant.caMessage: a short number is invalid, and
		// customer 1001's number is already taken. Only then does a fresh sixteen-digit number
		// register and become retrievable.
		assertFalse(a.meRegisterCANum(1002, "12345"));
		assertEquals("invalid CA number", Constant.caMessage);
		assertFalse(a.meRegisterCANum(1002, "1234567890123456"));
		assertEquals("CA number already registered", Constant.caMessage);
		assertTrue(a.meRegisterCANum(1002, "6543210987654321"));
		assertTrue(a.meRetrieveCANum(1002));
		assertEquals("6543210987654321", Constant.CA_NUM);
	}

	@Test
	public void regionAndUserInfo() {
		// the settings login screen, as it opens without a token (with one it hands on to the user page)
		SettingsPanelActivity settings = Robolectric.buildActivity(SettingsPanelActivity.class).setup().get();
		String token = signIn(a, "demo@tv.example", "secret1", 1001);
		assertTrue(a.getGeoIPRegion(token));
		assertEquals("HK/Hong Kong/127.0.0.1", Constant.regionCode + "/" + Constant.regionName + "/" + Constant.regionIP);
		assertFalse(a.getGeoIPRegion("no-such-token"));

		// getUserInfo only logs the answer
		Log.SUPPRESS = false;
		// Both the settings screen and a fresh SettingsPanelUserLoginActivity must log customer
		// 1002's answer, hence exactly two matches.
		signIn(settings, "viewer", "secret2", 1002);
		settings.getUserInfo();
		Robolectric.buildActivity(SettingsPanelUserLoginActivity.class).setup().get().getUserInfo();
		List<String> answers = new ArrayList<String>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("TAG")) {
			if (item.msg.contains("\"retno\"")) {
				answers.add(item.msg);
			}
		}
		assertEquals(2, answers.size());
		for (String answer : answers) {
			assertTrue(answer, answer.contains("\"custID\":1002") && answer.contains("\"name\":\"Viewer\""));
		}
	}
}
