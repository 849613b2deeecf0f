// Stand-in for the outside library android-smart-image-view (com.loopj.android.image), which no
// package registry here serves. Only the members this app uses are provided.
package com.loopj.android.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * An ImageView that shows an image downloaded from a URL. The download runs on a background
 * thread, the result is kept in a {@link WebImageCache} and shown on the main thread.
 */
public class SmartImageView extends ImageView {

	private static final int CONNECT_TIMEOUT_MS = 5000;
	private static final int READ_TIMEOUT_MS = 10000;

	private static final ExecutorService executor = Executors.newFixedThreadPool(4,
			new ThreadFactory() {
				public Thread newThread(Runnable r) {
					Thread t = new Thread(r, "SmartImageView");
					t.setDaemon(true);
					return t;
				}
			});

	/** The URL last asked for; a finished download is shown only if it still matches. */
	private volatile String currentUrl;

	public SmartImageView(Context context) {
		super(context);
	}

	public SmartImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public SmartImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/** Shows the image at url, from the cache if present, otherwise after downloading it. */
	public void setImageUrl(final String url) {
		currentUrl = url;
		if (url == null || url.length() == 0) {
			return;
		}
		final WebImageCache webCache = new WebImageCache(getContext());
		Bitmap inMemory = webCache.getFromMemory(url);
		if (inMemory != null) {
			setImageBitmap(inMemory);
			return;
		}
		executor.execute(new Runnable() {
			public void run() {
				Bitmap bitmap = webCache.get(url);
				if (bitmap == null) {
					bitmap = download(url);
					if (bitmap != null) {
						webCache.put(url, bitmap);
					}
				}
				if (bitmap == null) {
					return;
				}
				final Bitmap result = bitmap;
				new Handler(Looper.getMainLooper()).post(new Runnable() {
					public void run() {
						if (url.equals(currentUrl)) {
							setImageBitmap(result);
						}
					}
				});
			}
		});
	}

	private static Bitmap download(String url) {
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(url.trim()).openConnection();
			conn.setConnectTimeout(CONNECT_TIMEOUT_MS);
			conn.setReadTimeout(READ_TIMEOUT_MS);
			conn.setInstanceFollowRedirects(true);
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return null;
			}
			InputStream in = conn.getInputStream();
			try {
				return BitmapFactory.decodeStream(in);
			} finally {
				in.close();
			}
		} catch (Exception e) {
			return null;
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}
}
