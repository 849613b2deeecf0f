package stubs;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;

/**
 * The start command's entry point (mvn -B -q test-compile exec:exec@start): runs {@link AppHost},
 * the app under Robolectric with the stand-ins up, and exits 0 when the player plays.
 */
public class Launcher {
	public static void main(String[] args) {
		Result result = new JUnitCore().run(AppHost.class);
		for (Failure failure : result.getFailures()) {
			System.out.println("start failed: " + failure.getMessage());
			if (!(failure.getException() instanceof AssertionError)) {
				failure.getException().printStackTrace(System.out);
			}
		}
		System.exit(result.wasSuccessful() ? 0 : 1);
	}
}
