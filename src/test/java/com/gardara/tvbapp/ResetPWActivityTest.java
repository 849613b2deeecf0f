/*
 * Tests the password-reset screen reached through the login screen's forgot-password link. send
 * builds the login screen, follows the Intent the link starts, types a name and taps the button.
 * The reply is not in when the tap returns, so waitFor keeps idling the main looper until a
 * condition holds, failing after ten seconds. A known e-mail address switches to the reset view,
 * while an unknown address or a plain name keeps the login page and shows the invalid-login alert.
 */
package com.gardara.tvbapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.soltalix.tv.R;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import stubs.StubServers;
import stubs.TvService;

@RunWith(RobolectricTestRunner.class)
public class ResetPWActivityTest {

	@Before
	public void setUp() {
		StubServers.start();
	}

	/** Opens the reset screen through the login screen's forgot-password link and sends a name. */
	private static ResetPWActivity send(String loginName) {
		TvService.reset(); // fails unless the stand-in answers, so a refused connection can't pass as an error reply
		UserLoginActivity login = Robolectric.buildActivity(UserLoginActivity.class).setup().get();
		login.findViewById(R.id.forgetPassword).performClick();
		// Building the next screen from the started Intent both checks the link's target and
		// passes on whatever extras the link put in it.
		Intent next = shadowOf(login).getNextStartedActivity();
		assertEquals(ResetPWActivity.class.getName(), next.getComponent().getClassName());
		ResetPWActivity a = Robolectric.buildActivity(ResetPWActivity.class, next).setup().get();
		((EditText) a.findViewById(R.id.passwordTest)).setText(loginName);
		a.findViewById(R.id.loginbutton).performClick();
		return a;
	}

	private static void waitFor(BooleanSupplier done) throws InterruptedException {
		// Each round gives worker threads 50 ms of real time, then runs 100 ms of looper time so
		// that their posted results are handled.
		for (long end = System.currentTimeMillis() + 10000; !done.getAsBoolean(); Thread.sleep(50)) {
			assertTrue("timed out", System.currentTimeMillis() < end);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		}
	}

	@Test
	public void knownEmailShowsTheResetView() throws InterruptedException {
		ResetPWActivity a = send("demo@tv.example");
		waitFor(() -> a.findViewById(R.id.reset).getVisibility() == View.VISIBLE);
		assertEquals(View.GONE, a.findViewById(R.id.login_page).getVisibility());
	}

	@Test
	public void unknownNameOrNonEmailShowsTheErrorAlert() throws InterruptedException {
		// "nobody@tv.example" is answered -1 (unknown), "viewer" -2 (not an e-mail address).
		for (String name : new String[] { "nobody@tv.example", "viewer" }) {
			// Kept so an alert left from the previous round can't end the wait; only a new dialog
			// carrying the invalid-login text counts.
			AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
			ResetPWActivity a = send(name);
			String error = a.getString(R.string.invalid_login);
			waitFor(() -> {
				AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
				return d != before && d != null && error.equals(String.valueOf(shadowOf(d).getMessage()));
			});
			assertEquals(View.VISIBLE, a.findViewById(R.id.login_page).getVisibility());
			assertEquals(View.GONE, a.findViewById(R.id.reset).getVisibility());
		}
	}
}
