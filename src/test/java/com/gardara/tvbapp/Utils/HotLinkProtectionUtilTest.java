/*
 * Checks HotLinkProtectionUtil.getSignedPath by recomputing its signature. The URL gains a
 * 14-digit yyyyMMddHHmmss "timestamp" and an "encrypt" value of 32 lower-case hex digits. That
 * value is the MD5 of the path after the host, the timestamp query and the key. A URL whose host
 * doesn't match the util's pattern still gets the timestamp, but its encrypt value is empty.
 */
package com.gardara.tvbapp.Utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HotLinkProtectionUtilTest {

	@Test
	public void signsThePathAfterTheHostOrLeavesTheSignEmpty() throws Exception {
		// Seconds before the call; the parsed timestamp must lie between this minus one second of
		// slack and the time just after the call.
		long before = System.currentTimeMillis() / 1000;
		String signed = HotLinkProtectionUtil.getSignedPath("http://cdn.tvstream.com/live/521.m3u8");
		String prefix = "http://cdn.tvstream.com/live/521.m3u8?timestamp=";
		assertTrue(signed, signed.startsWith(prefix) && signed.matches(".*=[0-9]{14}&encrypt=[0-9a-f]{32}"));
		String time = signed.substring(prefix.length(), prefix.length() + 14);
		long at = new SimpleDateFormat("yyyyMMddHHmmss").parse(time).getTime() / 1000;
		assertTrue(time, at >= before - 1 && at <= System.currentTimeMillis() / 1000);
		// The hashed text starts after the host and its slash: "live/521.m3u8?timestamp=..."
		// followed by the key.
		byte[] md5 = MessageDigest.getInstance("MD5")
				.digest(("live/521.m3u8?timestamp=" + time + "YOUR_HOTLINK_KEY").getBytes(StandardCharsets.UTF_8));
		// BigInteger(1, ...) reads the digest as positive, and %032x pads leading zeros so a
		// digest starting with zero bytes still gives 32 digits.
		assertEquals(String.format("%032x", new BigInteger(1, md5)), signed.substring(signed.length() - 32));

		// a host whose last label is longer than four letters does not match: no sign
		signed = HotLinkProtectionUtil.getSignedPath("http://cdn.tvstream.example/live/521.m3u8");
		assertTrue(signed, signed.matches("http://cdn\\.tvstream\\.example/live/521\\.m3u8\\?timestamp=[0-9]{14}&encrypt="));
	}
}
