/*
 * Fetches a token by POSTing a JSON object to a token server and returning the response body as
 * text. setTokenServerURL must be called first, because it builds the HTTP client and cookie store
 * that getToken checks for. Until then getToken sends nothing and returns an empty string. Errors
 * are logged rather than thrown, so callers mostly see a failure as an empty string.
 */
package veltanex.drm;

import android.net.http.AndroidHttpClient;
import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.CookieStore;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.BasicCookieStore;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.protocol.HTTP;
import org.json.JSONException;
import org.json.JSONObject;

public class TokenAgent {

	// ========================================
	// variables
	// ========================================

	private final String tag = "TokenAgent";
	/**
	 * Set to a default by the constructor and overwritten by setTokenServerURL; getToken posts to
	 * it.
	 */
	private String tokenServerURL;
	private String custID;
	private String sessionToken;

	/**
	 * Created only by initialise; while it is null, getToken sends nothing.
	 */
	private AndroidHttpClient httpClient = null;
	private CookieStore cookieStore = null;

	// ========================================
	// constructor
	// ========================================

	public TokenAgent() {
		tokenServerURL = "http://tokens.example/smarttv/generateToken.php";
		custID = "4634";
		sessionToken = "";
	}

	// ========================================
	// public methods
	// ========================================

	public void setTokenServerURL(String url) {
		// Initialising before storing the URL closes any earlier client, so each call starts with
		// a new client and an empty cookie store.
		this.initialise();
		this.tokenServerURL = url;
		Log.i(this.tag, "TokenAgent initiated.");
	}

	private void initialise() {
		if (null != httpClient) {
			httpClient.close();
		}
		httpClient = AndroidHttpClient.newInstance("Token Agent");
		// Only the 5 s connect timeout is set; the read timeout keeps the client's default.
		HttpConnectionParams.setConnectionTimeout(httpClient.getParams(), 5000);

		cookieStore = new BasicCookieStore();

	}

	/**
	 * Posts custID, sessionToken and channelCode as UTF-8 JSON to tokenServerURL and returns the
	 * body on a 200 reply, otherwise an empty string. The values come from the parameters, not the
	 * same-named fields. A JSONException or IOException is logged and swallowed, and the method
	 * returns whatever token holds at that point, which is empty unless the body had already been
	 * read.
	 */
	public String getToken(String custID, String sessionToken,
			String channelCode) {
		String token = "";
		if (isInitiatized()) {
			JSONObject jsonObj = new JSONObject();

			try {
				jsonObj.put("custID", custID);
				jsonObj.put("sessionToken", sessionToken);
				jsonObj.put("channelCode", channelCode);

				HttpPost httpPost = new HttpPost(tokenServerURL);
				StringEntity entity = new StringEntity(jsonObj.toString(),
						HTTP.UTF_8);
				entity.setContentType("application/json");
				httpPost.setEntity(entity);
				HttpResponse response = httpClient.execute(httpPost);

				// A non-200 reply has its body drained, when it has one, to release the
				// connection, and token stays empty.
				if (response.getStatusLine().getStatusCode() != HttpStatus.SC_OK) {
					Log.d(this.tag,
							"Server returned for authen: "
									+ response.getStatusLine().getStatusCode());
					if (response.getEntity() != null) {
						response.getEntity().consumeContent();
					}
				} else {
					HttpEntity httpEntity = response.getEntity();
					if (httpEntity != null) {
						InputStream inputStream = httpEntity.getContent();
						// Each body line ends with "\n" in the result, so callers comparing tokens
						// may need to trim it.
						token = convertStreamToString(inputStream);
						Log.i(this.tag, "Token length: " + token.length());
						httpEntity.consumeContent();
					}
				}

			} catch (JSONException e) {
				Log.e(this.tag, "Failed to put parameter to JSON Object");
			} catch (IOException e) {
				Log.e(this.tag, "Failed to establish connection");
			}
		}

		return token;
	}

	// ========================================
	// private methods
	// ========================================

	private boolean isInitiatized() {
		// getToken needs both, and only initialise creates them.
		if (httpClient == null || cookieStore == null) {
			Log.e(this.getClass().getSimpleName(), "Not properly initiated.");
			return false;
		} else {
			return true;
		}
	}

	/**
	 * Reads the stream line by line with the platform's default charset and appends "\n" after
	 * each line. A body "abc", with or without a final line break, becomes "abc\n", and an empty
	 * body gives "". The stream is closed in finally even when reading fails, and a failure to
	 * close is printed, not thrown.
	 */
	private String convertStreamToString(InputStream inputStream)
			throws IOException {
		BufferedReader reader = new BufferedReader(new InputStreamReader(
				inputStream));
		StringBuilder sb = new StringBuilder();
		String line = null;

		try {
			while ((line = reader.readLine()) != null) {
				sb.append(line + "\n");
			}
		} finally {
			try {
				inputStream.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		return sb.toString();
	}
}
