/*
 * Client for a DRM server over HTTPS: it logs a user in with Basic authentication, returns the
 * session cookies as a header value, and later asks the server to revoke that session. The
 * constructor prepares the SSL socket factory. setDrmServer must then build the HTTP client, the
 * https scheme and a fresh cookie store, and until all three exist authen and revokeToken send
 * nothing. Both requests share that cookie store, so cookies set during authentication go out with
 * the revoke request, which then empties the store. Network failures are logged and rethrown as
 * the package's error-code exceptions.
 */
package veltanex.drm;

import android.net.http.AndroidHttpClient;
import android.util.Log;

import com.veltanex.exception.AuthenticateException;
import com.veltanex.exception.ConnectException;
import com.veltanex.exception.ReadException;
import com.veltanex.exception.TimeoutException;
import com.veltanex.log.Logger;

import java.io.IOException;
import java.net.BindException;
import java.net.NoRouteToHostException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.apache.http.HttpHost;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.auth.UsernamePasswordCredentials;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.CookieStore;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.protocol.ClientContext;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.cookie.Cookie;
import org.apache.http.impl.auth.BasicScheme;
import org.apache.http.impl.client.BasicCookieStore;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.protocol.BasicHttpContext;
import org.apache.http.protocol.HttpContext;

public class DrmAgent {

	// ========================================
	// variables
	// ========================================

	private final String tag = "DrmAgent";
	/**
	 * drmIp comes only from setDrmServer; drmAuthPath is fixed by the constructor and used by
	 * authen as the request path.
	 */
	private String drmIp, drmAuthPath;
	private String drmRevokePath;
	/**
	 * Used both as the default port of the registered https scheme and as the port of each
	 * request's target host.
	 */
	private int drmPort;

	/**
	 * Null until setDrmServer runs; each later call closes it and creates a new one.
	 */
	private AndroidHttpClient httpClient = null;
	/**
	 * Empty key store loaded by the constructor; null when loading fails.
	 */
	private KeyStore trustStore;
	/**
	 * Registered for https by setDrmServer; null after any constructor failure, and since nothing
	 * else sets it, isInitiatized then stays false for the object's lifetime.
	 */
	private SSLSocketFactory socketFactory;
	/**
	 * Carries the server's cookies from authen to revokeToken; setDrmServer replaces it, and a
	 * completed revoke request empties it.
	 */
	private CookieStore cookieStore = null;

	// ========================================
	// constructor
	// ========================================

	public DrmAgent() {
		drmAuthPath = "/drm/authenticate.php";
		drmRevokePath = "/drm/revoke.php";

		// Each catch below nulls both fields, so a failure leaves the agent uninitiated rather
		// than half built.
		try {
			trustStore = KeyStore.getInstance(KeyStore.getDefaultType());
			// Loading with a null stream and a null password creates an empty store instead of
			// reading one.
			trustStore.load(null, null);

			socketFactory = SSLSocketFactory.getSocketFactory();
		} catch (KeyStoreException e) {
			Logger.log(this.tag, e, "Please verify your key.");
			trustStore = null;
			socketFactory = null;
		} catch (NoSuchAlgorithmException e) {
			Logger.log(this.tag, e);
			trustStore = null;
			socketFactory = null;
		} catch (CertificateException e) {
			Logger.log(this.tag, e, "There is a problem with the certificate.");
			trustStore = null;
			socketFactory = null;
		} catch (IOException e) {
			Logger.log(this.tag, e,
					"IOException occurs when constructing a DrmAgent object.");
			trustStore = null;
			socketFactory = null;
		}
	}

	// ========================================
	// public methods
	// ========================================

	/**
	 * Sets the DRM server and creates a new HTTP client and cookie store for
	 * it.
	 * 
	 * @param drmhostURL
	 *            the host of DRM server
	 * @param drmport
	 *            the port of DRM server
	 */
	public void setDrmServer(String drmhostURL, int drmport) {
		// Closing the previous client first releases its connections before the replacement is
		// created.
		if (null != httpClient) {
			httpClient.close();
		}
		httpClient = AndroidHttpClient.newInstance("DRM Agent");
		HttpParams httpParams = httpClient.getParams();
		// Connection attempts fail after 5 s and reads after 10 s without data; authen and
		// revokeToken see these as ConnectTimeoutException and SocketTimeoutException.
		HttpConnectionParams.setConnectionTimeout(httpParams, 5000);
		HttpConnectionParams.setSoTimeout(httpParams, 10000);

		SchemeRegistry registry = httpClient.getConnectionManager()
				.getSchemeRegistry();
		// Replacing the default https scheme makes every https request go through socketFactory,
		// with drmport as the scheme's default port.
		registry.unregister("https");
		registry.register(new Scheme("https", socketFactory, drmport));

		// A new store drops any cookies held for the previous server.
		cookieStore = new BasicCookieStore();

		this.drmIp = drmhostURL;
		this.drmPort = drmport;

		Log.i(this.tag, "Agent initiated.");
	}

	/**
	 * Gets the authentication cookie from the DRM server.
	 * 
	 * @return a map holding the cookie under "Cookie", or an empty map if the
	 *         agent is not initiated or the server does not return 200
	 * @throws ReadException
	 * @throws ConnectException
	 * @throws TimeoutException
	 * @throws AuthenticateException
	 *             if the server returned no cookie
	 */
	public Map<String, String> authen(String user, String cred)
			throws ReadException, ConnectException, TimeoutException,
			AuthenticateException {
		TreeMap<String, String> token = new TreeMap<String, String>();

		// An uninitiated agent sends no request and returns the empty map without throwing.
		if (isInitiatized()) {
			HttpHost target = new HttpHost(drmIp, drmPort, "https");

			HttpGet request = new HttpGet(drmAuthPath);
			// Adds a Basic Authorization header up front (false marks it as a server header, not a
			// proxy header), so the credentials go with the first request instead of after a
			// challenge.
			request.addHeader(BasicScheme.authenticate(
					new UsernamePasswordCredentials(user, cred), "UTF-8", false));

			HttpContext httpContext = new BasicHttpContext();
			// Attaching the shared store lets the client save cookies from the response into it;
			// the loop below reads them from there.
			httpContext.setAttribute(ClientContext.COOKIE_STORE, cookieStore);

			// The catch clauses map failures to codes: protocol errors and other I/O give
			// ReadException 1021, connect timeouts and unresolved hosts ConnectException 1020,
			// refused or unroutable sockets 1023, bind failures 1024, and read timeouts
			// TimeoutException 1022. The specific types must come before the final IOException
			// clause, and the unqualified ConnectException is this package's, so the socket one is
			// written as java.net.ConnectException.
			try {
				HttpResponse response = httpClient.execute(target, request,
						httpContext);
				int statusResponse = response.getStatusLine().getStatusCode();
				// Draining the body lets the connection go back to the client's manager; doing it
				// before the status check means the non-200 return releases it too.
				response.getEntity().consumeContent();
				if (statusResponse != HttpStatus.SC_OK) {
					Log.d(this.tag,
							"Server returned for authen: "
									+ response.getStatusLine().getStatusCode());
					return token;
				}
			} catch (ClientProtocolException e) {
				Logger.log(
						this.tag,
						e,
						"1021",
						"An error occurs in the HTTP protocol during authentication.");
				// Aborting frees the connection held by the failed request.
				request.abort();
				throw new ReadException("1021");
			} catch (ConnectTimeoutException e) {
				Logger.log(this.tag, e, "1020",
						"Unable to connect to DRM during authentication.");
				throw new ConnectException("1020");
			} catch (SocketTimeoutException e) {
				Logger.log(
						this.tag,
						e,
						"1022",
						"Read timeout when connecting to DRM during authentication. The data flow may be interrupted.");
				throw new TimeoutException("1022");
			} catch (java.net.ConnectException e) {
				Logger.log(
						this.tag,
						e,
						"1023",
						"Unable to create a socket connection with DRM during authentication.");
				throw new ConnectException("1023");
			} catch (NoRouteToHostException e) {
				Logger.log(
						this.tag,
						e,
						"1023",
						"Unable to create a socket connection with DRM during authentication.");
				throw new ConnectException("1023");
			} catch (BindException e) {
				Logger.log(this.tag, e, "1024",
						"Unable to bind a socket connection with DRM during authentication.");
				throw new ConnectException("1024");
			} catch (UnknownHostException e) {
				Logger.log(this.tag, e, "1020",
						"The hostname of DRM cannot be resolved during authentication.");
				throw new ConnectException("1020");
			} catch (IOException e) {
				Logger.log(this.tag, e, "1021",
						"IOException when connecting to DRM during authentication.");
				throw new ReadException("1021");
			}

			// Joins every cookie in the store as name=value; pairs, so cookies sid=ab and lang=en
			// give "sid=ab;lang=en;". Cookies kept in the same store from earlier calls are
			// included.
			String cookieStr = "";
			List<Cookie> cookies = cookieStore.getCookies();
			Iterator<Cookie> itr = cookies.iterator();
			while (itr.hasNext()) {
				Cookie c = itr.next();
				cookieStr = cookieStr + c.getName() + "=" + c.getValue() + ";";
			}

			Log.i(this.tag,
					"Server Authenticated, " + Integer.toString(cookies.size()));
			Log.i(this.tag, "Cookie content length " + cookieStr.length());

			// A 200 reply that leaves the store without cookies counts as failed authentication,
			// code 1025.
			if (cookieStr.length() > 0) {
				token.put("Cookie", cookieStr);
			} else {
				throw new AuthenticateException("1025");
			}
		}

		return token;
	}

	/**
	 * Revoke token
	 * 
	 * @throws TimeoutException
	 * @throws ConnectException
	 * @throws ReadException
	 */
	public void revokeToken() throws ReadException, ConnectException,
			TimeoutException {
		// Sends no Authorization header, so the session is identified only by the cookies in the
		// shared store; nothing is sent when the agent is uninitiated.
		if (isInitiatized()) {
			HttpHost target = new HttpHost(drmIp, drmPort, "https");
			HttpGet request = new HttpGet(drmRevokePath);
			HttpContext httpContext = new BasicHttpContext();

			httpContext.setAttribute(ClientContext.COOKIE_STORE, cookieStore);

			Log.i(this.tag, "TR");
			try {
				HttpResponse response = httpClient.execute(target, request,
						httpContext);
				int statusResponse = response.getStatusLine().getStatusCode();
				// The body is drained to free the connection, and a non-200 status is only logged,
				// not thrown.
				response.getEntity().consumeContent();
				if (statusResponse != HttpStatus.SC_OK) {
					Log.d(this.tag,
							"Server returned for revoke: "
									+ response.getStatusLine().getStatusCode());
				}

				// Runs after any completed response, whatever its status. If one of the exceptions
				// below occurs instead, the cookies stay in the store; those failures use the same
				// codes and types as authen.
				cookieStore.clear();
			} catch (ClientProtocolException e) {
				Logger.log(this.tag, e, "1021",
						"An error occurs in the HTTP protocol during token revocation.");
				request.abort();
				throw new ReadException("1021");
			} catch (ConnectTimeoutException e) {
				Logger.log(this.tag, e, "1020",
						"Unable to connect to DRM during token revocation.");
				throw new ConnectException("1020");
			} catch (SocketTimeoutException e) {
				Logger.log(
						this.tag,
						e,
						"1022",
						"Read timeout when connecting to DRM during token revocation. The data flow may be interrupted.");
				throw new TimeoutException("1022");
			} catch (java.net.ConnectException e) {
				Logger.log(
						this.tag,
						e,
						"1023",
						"Unable to create a socket connection with DRM during token revocation.");
				throw new ConnectException("1023");
			} catch (NoRouteToHostException e) {
				Logger.log(
						this.tag,
						e,
						"1023",
						"Unable to create a socket connection with DRM during token revocation.");
				throw new ConnectException("1023");
			} catch (BindException e) {
				Logger.log(this.tag, e, "1024",
						"Unable to bind a socket connection with DRM during token revocation.");
				throw new ConnectException("1024");
			} catch (UnknownHostException e) {
				Logger.log(this.tag, e, "1020",
						"The hostname of DRM cannot be resolved during token revocation.");
				throw new ConnectException("1020");
			} catch (IOException e) {
				Logger.log(this.tag, e, "1021",
						"IOException when connecting to DRM during token revocation.");
				throw new ReadException("1021");
			}
		}

	}

	// ========================================
	// private methods
	// ========================================

	private boolean isInitiatized() {
		// All three must be set: socketFactory by the constructor, httpClient and cookieStore by
		// setDrmServer. Logs under the simple class name rather than tag.
		if (socketFactory == null || httpClient == null
				|| cookieStore == null) {
			Log.e(this.getClass().getSimpleName(), "Not properly initiated.");
			return false;
		} else {
			return true;
		}
	}
}
