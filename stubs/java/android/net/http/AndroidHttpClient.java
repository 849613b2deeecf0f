// Stand-in for android.net.http.AndroidHttpClient, which the android-all jar used here does not
// contain and no package registry serves. It hands on to Apache HttpClient 4.5.
// Only the members this app uses are provided.
package android.net.http;

import java.io.IOException;

import org.apache.http.HttpHost;
import org.apache.http.HttpRequest;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.PoolingClientConnectionManager;
import org.apache.http.impl.conn.SchemeRegistryFactory;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.protocol.HttpContext;

/**
 * An HTTP client with a thread-safe connection pool, a fixed user agent and default timeouts.
 * Call {@link #close()} when done with it.
 */
@SuppressWarnings("deprecation")
public final class AndroidHttpClient {

	private static final int TIMEOUT_MS = 60 * 1000;

	private final DefaultHttpClient delegate;

	private AndroidHttpClient(DefaultHttpClient delegate) {
		this.delegate = delegate;
	}

	public static AndroidHttpClient newInstance(String userAgent) {
		HttpParams params = new BasicHttpParams();
		HttpConnectionParams.setConnectionTimeout(params, TIMEOUT_MS);
		HttpConnectionParams.setSoTimeout(params, TIMEOUT_MS);
		HttpConnectionParams.setStaleCheckingEnabled(params, false);
		HttpProtocolParams.setUserAgent(params, userAgent);
		ClientConnectionManager manager =
				new PoolingClientConnectionManager(SchemeRegistryFactory.createDefault());
		// Redirects stay on here (DefaultHttpClient's default), unlike Android's client, which
		// turns them off and returns 3xx replies.
		return new AndroidHttpClient(new DefaultHttpClient(manager, params));
	}

	public HttpParams getParams() {
		return delegate.getParams();
	}

	public ClientConnectionManager getConnectionManager() {
		return delegate.getConnectionManager();
	}

	public HttpResponse execute(HttpUriRequest request) throws IOException {
		return delegate.execute(request);
	}

	public HttpResponse execute(HttpHost target, HttpRequest request, HttpContext context)
			throws IOException {
		return delegate.execute(target, request, context);
	}

	/** Shuts down the connection manager; the client cannot be used afterwards. */
	public void close() {
		delegate.getConnectionManager().shutdown();
	}
}
