// Stand-in for the outside library android-smart-image-view (com.loopj.android.image), which no
// package registry here serves. Only the members this app uses are provided.
package com.loopj.android.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.ref.SoftReference;
import java.security.MessageDigest;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * A cache of downloaded bitmaps, keyed by URL: in memory (shared by all instances) and on disk
 * under the context's cache directory.
 */
public class WebImageCache {

	private static final String DIR_NAME = "web_image_cache";

	/**
	 * Static here, so all instances share one map; the library keeps one map per instance.
	 */
	private static final Map<String, SoftReference<Bitmap>> memory =
			new ConcurrentHashMap<String, SoftReference<Bitmap>>();

	private final File dir;

	public WebImageCache(Context context) {
		dir = new File(context.getCacheDir(), DIR_NAME);
	}

	/** Returns the cached bitmap for url, or null. Reads the disk, so call it off the UI thread. */
	public Bitmap get(String url) {
		Bitmap bitmap = getFromMemory(url);
		if (bitmap != null) {
			return bitmap;
		}
		File file = fileFor(url);
		if (file.isFile()) {
			bitmap = BitmapFactory.decodeFile(file.getPath());
			if (bitmap != null) {
				memory.put(url, new SoftReference<Bitmap>(bitmap));
			}
		}
		return bitmap;
	}

	/** Returns the bitmap for url if it is held in memory, without touching the disk. */
	public Bitmap getFromMemory(String url) {
		SoftReference<Bitmap> ref = memory.get(url);
		return ref == null ? null : ref.get();
	}

	/** Stores bitmap for url in memory and on disk. Writes the disk, so call it off the UI thread. */
	public void put(String url, Bitmap bitmap) {
		memory.put(url, new SoftReference<Bitmap>(bitmap));
		// Writes on the calling thread; the library queues disk writes to a background thread.
		dir.mkdirs();
		File file = fileFor(url);
		File tmp = new File(dir, file.getName() + ".tmp");
		OutputStream out = null;
		try {
			out = new FileOutputStream(tmp);
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			out.close();
			out = null;
			if (!tmp.renameTo(file)) {
				tmp.delete();
			}
		} catch (IOException e) {
			tmp.delete();
		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (IOException ignored) {
				}
			}
		}
	}

	/** Empties the memory cache and deletes every cached file. */
	public void clear() {
		memory.clear();
		File[] files = dir.listFiles();
		if (files != null) {
			for (File f : files) {
				f.delete();
			}
		}
	}

	private File fileFor(String url) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(url.getBytes("UTF-8"));
			StringBuilder name = new StringBuilder();
			for (byte b : digest) {
				name.append(String.format("%02x", b & 0xff));
			}
			return new File(dir, name.toString());
		} catch (Exception e) {
			return new File(dir, Integer.toHexString(url.hashCode()));
		}
	}
}
