/*
 * Checks that TokenAgent returns an empty string before a server URL is set and for an unknown
 * session or customer. It returns a token starting "tk-<customer>-<channel>-" for a known
 * customer's signed-in session. A last request after two refusals must still succeed.
 */
package veltanex.drm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.StubServers;
import stubs.TvService;

@RunWith(RobolectricTestRunner.class)
public class TokenAgentTest {

	@Before
	public void setUp() {
		StubServers.start();
		TvService.reset();
	}

	@Test
	public void tokenOnlyForAKnownCustomersSession() {
		String session = TvService.signIn("demo@tv.example", "secret1");
		TokenAgent agent = new TokenAgent();
		assertEquals("nothing is sent before a server URL is set", "", agent.getToken("1001", session, "521"));
		agent.setTokenServerURL("http://tokens.example/smarttv/generateToken.php");
		String token = agent.getToken("1001", session, "521");
		assertTrue(token, token.startsWith("tk-1001-521-"));
		assertEquals("", agent.getToken("1001", "no-such-session", "521"));
		assertEquals("", agent.getToken("4634", session, "521"));
		assertTrue("refusals free their connections", agent.getToken("1001", session, "521").startsWith("tk-1001-521-"));
	}
}
