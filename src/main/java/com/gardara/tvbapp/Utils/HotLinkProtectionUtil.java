/*
 * Builds a signed URL: getSignedPath appends a 14-digit local timestamp as a query parameter. It
 * then takes the text after the host and hashes it with hashMd5String, which appends KEY before
 * hashing. The timestamp is added first, so the signature covers both the path and the timestamp.
 */
package com.gardara.tvbapp.Utils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class HotLinkProtectionUtil {
	private static final String KEY = "YOUR_HOTLINK_KEY";
	/**
	 * Returns the lowercase hex MD5 of the input plus KEY, using the platform default charset. If
	 * MD5 is unavailable, it returns an empty string.
	 */
	private static final String hashMd5String(String string) {
		String result = "";
		string = string + KEY;
		try {
			MessageDigest md = MessageDigest.getInstance("MD5");
			byte[] resultByte = md.digest(string.getBytes());
			StringBuffer hexString = new StringBuffer();
			for (int i = 0; i < resultByte.length; i++) {
				// Masking with 0xFF maps a negative byte to 0-255, and the zero padding keeps each
				// byte at two digits, so the result is always 32 characters.
				String h = Integer.toHexString(0xFF & resultByte[i]);
				while (h.length() < 2)
					h = "0" + h;
				hexString.append(h);
			}
			result = hexString.toString();
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}
		return result;
	}
	public static final String getSignedPath(String path) {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
		String time = sdf.format(new Date());
		String s = path + "?timestamp=" + time;
		String sign = "";
		// Group 1 captures everything after the first slash that follows a host ending in a 2-4
		// letter lowercase suffix, so a path "a/b" yields "a/b?timestamp=…".
		String TOP_LEVEL_DOMAIN_STR_TRAILING_SLASH = "(?:^https?:\\/\\/(?:www\\.)?[-a-zA-Z0-9@:%._\\+~#=]{2,256}\\.[a-z]{2,4}\\b[-a-zA-Z0-9@:%_\\+.~#?&=\\/]*?)\\/(.*)";
		Pattern pattern = Pattern.compile(TOP_LEVEL_DOMAIN_STR_TRAILING_SLASH);
		Matcher matcher = pattern.matcher(s);
		// Without a match, such as when no path follows the host, sign stays empty and the URL
		// ends with an empty encrypt value.
		if (matcher.find()) {
			sign = hashMd5String(matcher.group(1));
		}
		return s+"&encrypt="+sign;
	}
}
