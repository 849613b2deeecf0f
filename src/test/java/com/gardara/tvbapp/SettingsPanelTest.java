/*
 * Builds the settings group, SettingsPanelActivityGroup, and drives whichever child its
 * LocalActivityManager is showing: every click, text entry and read goes through current(). setUp
 * starts the servers, resets TvService, takes the "gardara" preferences and enables child
 * activities. tearDown puts back the two Constant fields the player acts on. What the preferences
 * hold before open() decides whether the group opens on the login form or on the user page. Server
 * replies come after the tap returns, so waitFor and waitForAlert poll while idling the main
 * looper.
 */
package com.gardara.tvbapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.soltalix.tv.R;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import stubs.StubServers;
import stubs.TvService;

/** The settings group as the player's settings button opens it, on a TV-sized screen. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "large-land-television")
public class SettingsPanelTest {
	/**
	 * Replaced by each open(), so after a second open() current() reads the new group's child.
	 */
	SettingsPanelActivityGroup group;
	SharedPreferences prefs;

	@Before
	public void setUp() {
		StubServers.start();
		TvService.reset();
		prefs = RuntimeEnvironment.getApplication().getSharedPreferences("gardara", 0);
		// Starting at -1 lets the 0, 1 or 3 that the about and purchase buttons set be told apart
		// from a leftover value.
		Constant.ShouldQuitApp = -1;
		// Must come before any group is built, or its LocalActivityManager cannot start children
		// under Robolectric.
		ChildActivities.enable();
	}

	@After
	public void tearDown() {
		// the player's onResume acts on these
		Constant.ShouldQuitApp = -1;
		Constant.drity_home = false;
	}

	@Test
	public void loginFormSignsInOrShowsLoginError() {
		open();
		assertTrue(current() instanceof SettingsPanelActivity);
		type(R.id.usernameTest, "viewer");
		type(R.id.passwordTest, "wrong");
		click(R.id.loginbutton);
		// A wrong password shows the login-error alert and stores no token.
		waitForAlert();
		assertEquals(text(R.string.login_error), dialogMessage());
		assertEquals(null, prefs.getString("token", null));

		type(R.id.passwordTest, "secret2");
		current().findViewById(R.id.loginbutton).performClick();
		// the tap returns at once: the form stays until the server's answer is in
		assertTrue(current() instanceof SettingsPanelActivity);
		// The page changes only once the reply is handled; that same step stores the user name and
		// the token TvService holds for 1002.
		waitFor(() -> current() instanceof SettingsPanelUserActivity);
		assertEquals("viewer", prefs.getString("username", null));
		assertEquals(TvService.currentToken("1002"), prefs.getString("token", null));
		assertEquals("viewer", viewText(R.id.userName));
	}

	@Test
	public void userPageLogsOut() {
		signIn("demo@tv.example", "secret1", 1001);
		open();
		assertTrue(current() instanceof SettingsPanelUserActivity);
		assertEquals("demo@tv.example", viewText(R.id.userName));
		current().findViewById(R.id.logoutbutton).performClick();
		assertFalse(group.isFinishing());
		// The group does not finish at once. After the reply the token is an empty string,
		// TvService keeps none for 1001, and UserLoginActivity has been started.
		waitFor(() -> group.isFinishing());
		assertEquals("", prefs.getString("token", null));
		assertEquals(null, TvService.currentToken("1001"));
		Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(UserLoginActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(group.isFinishing());
	}

	@Test
	public void afterLogoutTheUserTabOpensTheLoginForm() {
		prefs.edit().putString("token", "").commit(); // what logout leaves
		Constant.feeNotify = "N";
		open();
		assertTrue(current() instanceof SettingsPanelActivity);
		// Leaving for the notify tab and coming back must show the login form again while the
		// token is empty; the same round is then made through the program-settings tab.
		click(R.id.ImageButton02);
		click(R.id.imageButton1);
		assertTrue(current() instanceof SettingsPanelActivity);
		click(R.id.ImageButton01);
		click(R.id.imageButton1);
		assertTrue(current() instanceof SettingsPanelActivity);
	}

	@Test
	public void guestPageHasNoPasswordChangeOrHistory() {
		signIn("viewer", "secret2", 1002);
		((AppDelegate) RuntimeEnvironment.getApplication()).setLoginType("Guest");
		open();
		assertEquals(text(R.string.visitor_login), viewText(R.id.userName));
		click(R.id.buy_history);
		assertTrue(current() instanceof SettingsPanelUserActivity);
		click(R.id.change_pw_click);
		assertTrue(current() instanceof SettingsPanelUserActivity);
		assertEquals(text(R.string.non_cmhk_2), dialogMessage());
	}

	@Test
	public void programSettingsSwitchLanguageAndMobileData() {
		open();
		click(R.id.ImageButton01);
		assertTrue(current() instanceof SettingsPanelProgramSettingActivity);
		// Each row holds the expected "lang" preference, lan_num string and title, in the same
		// order as buttons. Each click finishes the old page and opens a new one with that
		// language's resources.
		String[][] langs = { { "cn", "0", "程序设置" }, { "zh", "1", "程式設定" }, { "en", "2", "Program settings" } };
		int[] buttons = { R.id.highlight2, R.id.highlight3, R.id.highlight1 };
		for (int i = 0; i < 3; i++) {
			Activity before = current();
			click(buttons[i]);
			assertTrue(before.isFinishing());
			assertTrue(current() instanceof SettingsPanelProgramSettingActivity);
			assertEquals(langs[i][0], current().getSharedPreferences("Preference", 0).getString("lang", null));
			assertEquals(langs[i][1], current().getString(R.string.lan_num));
			assertEquals(langs[i][2], current().getString(R.string.program_setting));
		}
		assertTrue(Constant.drity_home);

		// Each tap flips open_3G between 1 and 0; the second read defaults to 1, so a missing key
		// cannot pass.
		click(R.id.toggleButton1);
		assertEquals(1, prefs.getInt("open_3G", 0));
		click(R.id.toggleButton1);
		assertEquals(0, prefs.getInt("open_3G", 1));
	}

	@Test
	public void notifyAndAboutPages() {
		Constant.feeNotify = "N";
		Constant.version = "1.0.0";
		open();
		click(R.id.ImageButton02);
		assertTrue(current() instanceof SettingsPanelNotifyActivity);
		assertEquals(text(R.string.no_payment), viewText(R.id.textView1));
		click(R.id.ImageButton03);
		assertTrue(current() instanceof SettingsPanelAboutActivity);
		assertEquals(text(R.string.version) + " 1.0.0", viewText(R.id.versionname));
		// button2 sets ShouldQuitApp to 1 and finishes the whole group; the terms button sets 0
		// and the purchase page's buy button sets 3.
		click(R.id.button2);
		assertEquals(1, Constant.ShouldQuitApp);
		assertTrue(group.isFinishing());
	}

	@Test
	public void aboutPageTakesAServiceCallsAnswer() {
		Constant.version = "1.0.0";
		RuntimeEnvironment.getApplication().getSharedPreferences("Preference", 0).edit().putString("lang", "en").commit();
		open();
		click(R.id.ImageButton03);
		((SettingsPanelAboutActivity) current()).getVideoTypeList();
		idle();
		assertEquals("version : 1.0.0", viewText(R.id.versionname));
	}

	@Test
	public void aboutTermsLeavesForThePlayer() {
		open();
		click(R.id.ImageButton03);
		click(R.id.button1);
		assertEquals(0, Constant.ShouldQuitApp);
		assertTrue(group.isFinishing());
	}

	@Test
	public void caNumberRetrieveAndRegister() {
		signIn("demo@tv.example", "secret1", 1001);
		open();
		// For customer 1001 the page fetches the number by itself on opening, hides the register
		// form and shows a success alert.
		click(R.id.ca_click);
		assertTrue(current() instanceof SettingsPanelUserSettingCAActivity);
		waitFor(() -> "1234567890123456".equals(viewText(R.id.ca_num)));
		assertEquals(View.GONE, current().findViewById(R.id.register).getVisibility());
		assertEquals("CA號獲取成功!", dialogMessage());

		signIn("viewer", "secret2", 1002);
		open();
		click(R.id.ca_click);
		// Customer 1002 has no number, so the register form shows. The attempts below go too
		// short, already taken, then fresh, and the last one fills ca_num and shows retrieve.
		waitFor(() -> current().findViewById(R.id.register).getVisibility() == View.VISIBLE);
		registerCa("12", "", "", "");
		assertEquals("CA號登記失敗!\n此CA號無效", dialogMessage());
		registerCa("1234", "5678", "9012", "3456");
		assertEquals("CA號登記失敗!\n此CA號已被登記", dialogMessage());
		registerCa("1111", "2222", "3333", "4444");
		assertEquals("1111222233334444", viewText(R.id.ca_num));
		assertEquals(View.VISIBLE, current().findViewById(R.id.retrieve).getVisibility());
	}

	@Test
	public void purchaseHistoryListsOrdersAndBuyLeaves() {
		signIn("demo@tv.example", "secret1", 1001);
		// Granted before open(), so the history list has one row: the channel number followed by
		// its ch_523 name.
		TvService.grantSubscription("1001", "523");
		open();
		click(R.id.buy_history);
		assertTrue(current() instanceof SettingsPanelUserSettingBuyHistoryActivity);
		ListView list = (ListView) current().findViewById(R.id.listView1);
		assertEquals(1, list.getAdapter().getCount());
		TextView row = (TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.TextView01);
		assertEquals("523 - " + text(R.string.ch_523), row.getText().toString());
		assertEquals(View.GONE, current().findViewById(R.id.no_payment_text).getVisibility());
		click(R.id.buy_button);
		assertEquals(3, Constant.ShouldQuitApp);
		assertTrue(group.isFinishing());
	}

	@Test
	public void purchaseHistoryEmpty() {
		signIn("viewer", "secret2", 1002);
		open();
		click(R.id.buy_history);
		assertEquals(View.VISIBLE, current().findViewById(R.id.no_payment_text).getVisibility());
		assertEquals(View.GONE, current().findViewById(R.id.listView1).getVisibility());
	}

	@Test
	public void forgotAndResetPassword() {
		signIn("demo@tv.example", "secret1", 1001);
		open();
		click(R.id.change_pw_click);
		assertTrue(current() instanceof SettingsPanelUserSettingForgetPWActivity);
		click(R.id.button1);
		assertTrue(current() instanceof SettingsPanelUserSettingResetPWActivity);
		// Both answers come on the same reset page: an unknown address gets invalid_login, a known
		// one forget_7.
		resetPassword("nobody@tv.example", text(R.string.invalid_login));
		resetPassword("demo@tv.example", text(R.string.forget_7));
	}

	@Test
	public void loginFormForgotPasswordOnlyForEmailUsers() {
		// The forgot link checks the stored user name: a plain name gets the guest page's alert,
		// and an e-mail address opens the forget-password page.
		prefs.edit().putString("username", "viewer").commit();
		open();
		click(R.id.forgetPassword);
		assertEquals(text(R.string.non_cmhk_2), dialogMessage());
		prefs.edit().putString("username", "demo@tv.example").commit();
		click(R.id.forgetPassword);
		assertTrue(current() instanceof SettingsPanelUserSettingForgetPWActivity);
	}

	// ---------------------------------------------------------------- helpers

	void open() {
		// setup() creates the group and its first child; idling then runs whatever that start
		// posted before current() is read.
		group = Robolectric.buildActivity(SettingsPanelActivityGroup.class).setup().get();
		idle();
	}

	void signIn(String name, String password, int custID) {
		// Writes the same three keys as the app's sign-in, with a token TvService accepts, so
		// open() lands on the signed-in pages.
		prefs.edit().putString("username", name).putInt("userID", custID)
				.putString("token", TvService.signIn(name, password)).commit();
	}

	Activity current() {
		// Fetched anew each time because navigation replaces the child; a kept reference would
		// point at a finished page.
		return group.getLocalActivityManager().getCurrentActivity();
	}

	void idle() {
		// Runs 200 ms of main-looper time only; work on other threads needs waitFor's real sleeps.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
	}

	void click(int id) {
		current().findViewById(id).performClick();
		idle();
	}

	void type(int id, String s) {
		((TextView) current().findViewById(id)).setText(s);
	}

	String viewText(int id) {
		return ((TextView) current().findViewById(id)).getText().toString();
	}

	String text(int id) {
		return RuntimeEnvironment.getApplication().getString(id);
	}

	String dialogMessage() {
		// Reads the newest alert recorded; registerCa and resetPassword reset the record first, so
		// they never read an older dialog here.
		return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
	}

	void registerCa(String a, String b, String c, String d) {
		// The CA number is split over four fields, and the reset comes before the click so that
		// only the reply's alert counts.
		type(R.id.editText1, a);
		type(R.id.editText2, b);
		type(R.id.editText3, c);
		type(R.id.editText4, d);
		ShadowAlertDialog.reset();
		click(R.id.sure);
		waitForAlert();
	}

	void resetPassword(String loginName, String message) {
		type(R.id.passwordTest, loginName);
		ShadowAlertDialog.reset();
		click(R.id.loginbutton);
		waitForAlert();
		assertEquals(message, dialogMessage());
	}

	void waitForAlert() {
		// A ProgressDialog is also an AlertDialog, so it is skipped and the wait ends on the first
		// other alert.
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
				&& !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog));
	}

	void waitFor(BooleanSupplier condition) {
		// Fails after 10 seconds of real time. The last idle runs whatever became ready just as
		// the condition turned true.
		long end = System.currentTimeMillis() + 10000;
		while (!condition.getAsBoolean()) {
			assertFalse("timed out", System.currentTimeMillis() > end);
			idle();
			try {
				Thread.sleep(50);
			} catch (InterruptedException e) {
				throw new IllegalStateException(e);
			}
		}
		idle();
	}
}
