/*
 * Runs Veltanex against locally started servers, and each test starts from the same setUp: servers
 * started, TvService reset, the RP, channel and DRM addresses and device type set, and the channel
 * list fetched once. The tests check the list's order and ids, stream URLs per channel and
 * protocol, a cipher pair that both ends must share, a refused DRM token request, and an empty
 * channel reply. Tests that change shared settings, the streaming protocol and the server cipher,
 * restore them in finally blocks so later tests see the same setup.
 */
package com.veltanex.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.veltanex.exception.AvailableException;
import com.veltanex.exception.InvalidProtocolException;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.StreamingServers;
import stubs.StubServers;
import stubs.TvService;
import veltanex.streaming.Channel;

@RunWith(RobolectricTestRunner.class)
public class VeltanexTest {
	Veltanex veltanex;
	/**
	 * Filled once in setUp; the order asserted later is not sorted by id, since 523 comes before
	 * 522.
	 */
	List<Channel> channels;

	@Before
	public void setUp() throws Exception {
		StubServers.start();
		TvService.reset();
		// made as AppSplashActivity makes it
		veltanex = new Veltanex(RuntimeEnvironment.getApplication());
		veltanex.setRPServerAddress("ottrp.service.example", 20004);
		veltanex.setChannelServerAddress("ottchannel.service.example", 20005);
		veltanex.setDrmServer("ottdrm.service.example", 443);
		veltanex.setDeviceType(8);
		channels = veltanex.getChannelList(); // the splash fetches the list first
	}

	@Test
	public void channelListAndStreamUrls() throws Exception {
		List<String> list = new ArrayList<String>();
		for (Channel c : channels) {
			list.add(c.getChannelId() + ":" + c.getChannelName());
		}
		// 524 is known to the library as 24: the list carries the external id
		assertEquals(List.of("521:Channel 521", "523:Channel 523", "524:Channel 524", "522:Channel 522", "528:Channel 528"), list);
		// The https form is what setUp leaves in force; streamingProtocolIsHttpOrHttps shows that
		// HTTP gives the http form of the same address.
		assertEquals("https://cdn.tvstream.example/live/521.m3u8", veltanex.getStreamURLByChannelId(521));
		// 524's RP answer is no HLS playlist: the fixed fallback
		assertEquals(CMHKCoordinator.GetPlanCUrl(524), veltanex.getStreamURLByChannelId(524));
		try {
			veltanex.getStreamURLByChannelId(599);
			// fail throws AssertionError, which the catch below does not take, so a returned URL
			// fails the test.
			fail("no stream for an unknown channel");
		} catch (AvailableException e) {
			// the RP server has no URL for it
		}
		assertEquals("1.4.2.6", veltanex.getLibraryVersion());
		// Lookups after close are still expected to work, as the next assertion shows.
		veltanex.close();
		assertEquals("the address stays after close", "https://cdn.tvstream.example/live/523.m3u8",
				veltanex.getStreamURLByChannelId(523));
	}

	@Test
	public void streamingProtocolIsHttpOrHttps() throws Exception {
		// The outer finally puts https back even when an assertion fails, since the other tests
		// expect https URLs.
		try {
			veltanex.setStreamingProtocol("HTTP");
			assertEquals("http://cdn.tvstream.example/live/523.m3u8", veltanex.getStreamURLByChannelId(523));
			try {
				veltanex.setStreamingProtocol("rtsp");
				fail("rtsp accepted");
			} catch (InvalidProtocolException e) {
				// A refused protocol leaves the earlier choice in force, so the URL keeps the http
				// form.
				assertEquals("http://cdn.tvstream.example/live/523.m3u8", veltanex.getStreamURLByChannelId(523));
			}
		} finally {
			veltanex.setStreamingProtocol("https");
		}
	}

	/**
	 * Both keys used here are 16 ASCII characters, giving 16 key bytes and so AES-128, in ECB mode
	 * with PKCS5 padding.
	 */
	private static Cipher aes(int mode, String key) throws Exception {
		Cipher c = Cipher.getInstance("AES/ECB/PKCS5Padding");
		c.init(mode, new SecretKeySpec(key.getBytes(StandardCharsets.US_ASCII), "AES"));
		return c;
	}

	@Test
	public void rpExchangeWithACipherPair() throws Exception {
		// The client encrypts requests with the first cipher and decrypts replies with the second,
		// so the two directions use different keys.
		veltanex.setCipher(aes(Cipher.ENCRYPT_MODE, "request-key-0001"), aes(Cipher.DECRYPT_MODE, "reply-key-000002"));
		try {
			veltanex.getStreamURLByChannelId(521);
			fail("a server without the cipher cannot read the request");
		} catch (AvailableException e) {
			// expected
		}
		// The server side mirrors the client: it decrypts with the request key and encrypts with
		// the reply key, after which the same lookup succeeds.
		StreamingServers.setCipher(aes(Cipher.DECRYPT_MODE, "request-key-0001"), aes(Cipher.ENCRYPT_MODE, "reply-key-000002"));
		try {
			assertEquals("https://cdn.tvstream.example/live/521.m3u8", veltanex.getStreamURLByChannelId(521));
		} finally {
			// Clearing both ciphers keeps the server cipher from reaching later tests.
			StreamingServers.setCipher(null, null);
		}
	}

	@Test
	public void drmRefusesAndRevokeCompletes() throws Exception {
		String session = TvService.signIn("demo@tv.example", "secret1");
		// A refusal comes back as an empty string, not as null or an exception, since isEmpty
		// would fail on null.
		assertTrue("no licence, no token", veltanex.authenDRM("1001", session).isEmpty());
		assertEquals("the request names the subscriber", "1001", StreamingServers.drmSubscriber());
		// Called with no token granted; the test only needs it to return without throwing.
		veltanex.revokeToken();
	}

	@Test
	public void emptyChannelServerReplyGivesNoChannels() throws Exception {
		// Port 0 picks a free port on loopback, and the backlog of 1 is enough for the single
		// connection the client makes.
		try (ServerSocket server = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"))) {
			new Thread(() -> {
				try (Socket s = server.accept()) {
					// One read of up to 64 bytes only waits for the request to arrive; its content
					// is not checked.
					s.getInputStream().read(new byte[64]);
					s.getOutputStream().write(0); // an empty reply
				} catch (IOException e) {
					// the client then fails
				}
			}).start();
			// This replaces the channel server that setUp used, so only the next fetch goes to the
			// one-shot socket.
			veltanex.setChannelServerAddress("127.0.0.1", server.getLocalPort());
			// An empty reply must give an empty list rather than an exception.
			assertTrue(veltanex.getChannelList().isEmpty());
		}
	}
}
