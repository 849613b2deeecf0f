/*
 * Drives the login screen under Robolectric against the stub servers. Each test builds the
 * activity, fills the name and password fields, taps a button, then waits for the app's background
 * work. It then checks the latest alert message, the next started activity and the "gardara"
 * preferences. setUp starts the stub servers and resets the TV service before each test, so
 * sessions and blocked devices from one test don't reach the next. Results arrive only after
 * settle has waited for the workers and run what they posted on the main looper, so assertions
 * must come after it.
 */
package com.gardara.tvbapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.widget.AutoCompleteTextView;
import android.widget.CheckBox;
import android.widget.EditText;

import com.soltalix.tv.R;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import stubs.StubServers;
import stubs.TvService;

@RunWith(RobolectricTestRunner.class)
public class UserLoginActivityTest {

	@Before
	public void setUp() {
		StubServers.start();
		TvService.reset();
	}

	/**
	 * setup() runs create, start and resume, so the views exist; each call makes a fresh instance
	 * that reads the shared preferences again, which the remember-me checks rely on.
	 */
	private static UserLoginActivity start() {
		return Robolectric.buildActivity(UserLoginActivity.class).setup().get();
	}

	private static void login(UserLoginActivity a, String name, String password) {
		((EditText) a.findViewById(R.id.usernameTest)).setText(name);
		((EditText) a.findViewById(R.id.passwordTest)).setText(password);
		// The click returns before the server answers, so settle must run before any result can be
		// asserted.
		a.findViewById(R.id.loginbutton).performClick();
		settle();
	}

	/** Waits until no thread but this (the main thread) is the app's or runs its code, then runs what they posted. */
	private static void settle() {
		// Ten-second deadline on the wall clock; at 20 ms per sleep that is roughly 500 polls
		// before "timed out" fails the test.
		long end = System.currentTimeMillis() + 10000;
		while (VanVideoPlayerActivityTest.appWorking()) {
			assertTrue("timed out", System.currentTimeMillis() < end);
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
		// Advances the paused main looper by 200 ms, running the callbacks the workers posted plus
		// any delayed posts that fall due within that time.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
	}

	private static String alertMessage() {
		// The latest dialog is the one shown by the most recent attempt, so each check after a
		// login reads that attempt's message and not an earlier one.
		return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
	}

	@Test
	public void emptyFieldsEachShowTheirMessage() {
		UserLoginActivity a = start();
		// Each of the three empty-field combinations has its own message; the final assertion
		// shows that none of the attempts opened another screen.
		login(a, "", "");
		assertEquals(a.getString(R.string.have_not_name_pw), alertMessage());
		login(a, "", "secret2");
		assertEquals(a.getString(R.string.have_not_user_name), alertMessage());
		login(a, "viewer", "");
		assertEquals(a.getString(R.string.have_not_password), alertMessage());
		assertNull(shadowOf(a).getNextStartedActivity());
	}

	@Test
	public void goodLoginStoresTheUserAndOpensSplash() {
		UserLoginActivity a = start();
		((CheckBox) a.findViewById(R.id.sec_dialog_login_not_firstcheckBox)).setChecked(true);
		login(a, "viewer", "secret2");

		Intent next = shadowOf(a).getNextStartedActivity();
		assertEquals(AppSplashActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(a.isFinishing());
		SharedPreferences p = a.getSharedPreferences("gardara", 0);
		// The stored token must be the one the service issued to user 1002 for this sign-in.
		assertEquals(TvService.currentToken("1002"), p.getString("token", null));
		assertEquals(1002, p.getInt("userID", -1));
		assertEquals("secret2", p.getString("password", null));
		// Names are kept each followed by a comma, so a single login gives "viewer,".
		assertEquals("viewer,", p.getString("userList", null));
		assertEquals("yes", p.getString("isCheckLogin", null));

		// Back on the screen: "remember me" fills the form and the name is offered again.
		UserLoginActivity again = start();
		// The new instance fills the name field and its suggestion list from the saved
		// preferences.
		AutoCompleteTextView name = (AutoCompleteTextView) again.findViewById(R.id.usernameTest);
		assertEquals("viewer", name.getText().toString());
		assertEquals("viewer", name.getAdapter().getItem(0));
		assertEquals("secret2", ((EditText) again.findViewById(R.id.passwordTest)).getText().toString());
		assertTrue(((CheckBox) again.findViewById(R.id.sec_dialog_login_not_firstcheckBox)).isChecked());
	}

	@Test
	public void withoutRememberMeNoPasswordIsKept() {
		// An existing "password" entry is written first, so the assertNull below shows the login
		// removes it rather than merely not writing one.
		RuntimeEnvironment.getApplication().getSharedPreferences("gardara", 0).edit().putString("password", "old").commit();
		UserLoginActivity a = start();
		login(a, "viewer", "secret2");
		assertEquals(AppSplashActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
		SharedPreferences p = a.getSharedPreferences("gardara", 0);
		assertEquals(TvService.currentToken("1002"), p.getString("token", null));
		assertNull(p.getString("password", null));
		assertNull(p.getString("isCheckLogin", null));
	}

	@Test
	public void signInTapsReturnBeforeTheServerAnswers() {
		UserLoginActivity a = start();
		((EditText) a.findViewById(R.id.usernameTest)).setText("viewer");
		((EditText) a.findViewById(R.id.passwordTest)).setText("secret2");
		a.findViewById(R.id.loginbutton).performClick();
		// peek leaves the intent queued, so the later getNextStartedActivity still finds it once
		// settle has run.
		assertNull(shadowOf(a).peekNextStartedActivity());
		settle();
		assertEquals(AppSplashActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());

		UserLoginActivity visitor = start();
		// The cancel button signs in as a visitor, which is just as asynchronous as the login
		// button.
		visitor.findViewById(R.id.cancel_button).performClick();
		assertNull(shadowOf(visitor).peekNextStartedActivity());
		settle();
		assertEquals(AppSplashActivity.class.getName(), shadowOf(visitor).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void wrongPasswordOrRefusedWriteBackShowLoginFail() {
		UserLoginActivity a = start();
		login(a, "viewer", "wrong");
		assertEquals(a.getString(R.string.login_fail), alertMessage());
		assertNull(shadowOf(a).getNextStartedActivity());

		// Blocking this device's ID makes the service refuse the token write-back, so even the
		// right password ends in login_fail with no username saved.
		TvService.blockDevice(((AppDelegate) a.getApplication()).getDeviceID());
		login(a, "viewer", "secret2");
		assertEquals(a.getString(R.string.login_fail), alertMessage());
		assertNull(shadowOf(a).getNextStartedActivity());
		assertNull(a.getSharedPreferences("gardara", 0).getString("username", null));
	}

	@Test
	public void visitorButtonSignsInAsGuestAndAGuestsButtonOnlyCloses() {
		UserLoginActivity a = start();
		a.findViewById(R.id.cancel_button).performClick();
		settle();

		AppDelegate app = (AppDelegate) a.getApplication();
		assertEquals("Guest", app.getLoginType());
		assertEquals(AppSplashActivity.class.getName(),
				shadowOf(a).getNextStartedActivity().getComponent().getClassName());
		SharedPreferences p = a.getSharedPreferences("gardara", 0);
		assertEquals(0, p.getInt("userID", -1));
		// A guest token is the device ID followed by "-" and more text.
		assertTrue(p.getString("token", "").startsWith(app.getDeviceID() + "-"));

		// After the guest sign-in, the same button only finishes the screen with RESULT_OK,
		// synchronously and without opening anything.
		UserLoginActivity guest = start();
		guest.findViewById(R.id.cancel_button).performClick();
		assertTrue(guest.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(guest).getResultCode());
		assertNull(shadowOf(guest).getNextStartedActivity());
	}

	@Test
	public void registerOpensTheBrowser() {
		UserLoginActivity a = start();
		a.findViewById(R.id.registerbutton).performClick();
		Intent web = shadowOf(a).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, web.getAction());
		assertEquals("https://www.tvportal.example/account/register.html?channel=TV&lang=en", web.getDataString());
		assertEquals("text/html", web.getType());
		assertTrue(web.hasCategory(Intent.CATEGORY_BROWSABLE));
	}
}
