package com.elbevia.t_base.common;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;
import android.os.AsyncTask;
import android.util.LruCache;
import android.widget.ImageView;

import com.elbevia.t_base.http.URLs;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Loads images from their addresses in the background into image views, showing the default
 * image meanwhile; what it loaded is cached for every instance. With the system property
 * tutorhub.server set, images come from that host instead of the one the address names.
 */
public class BitmapManager {

	/** Told whether an image arrived. */
	public interface ImageDownload {
		void imageDownloadCallback(Boolean isSuccess);
	}

	/**
	 * LruCache counts entries here, not bytes: at most 100 bitmaps whatever their sizes, shared by
	 * every instance.
	 */
	private static final LruCache<String, Bitmap> cache = new LruCache<String, Bitmap>(100);
	/** The image each view waits for, so that a recycled row shows only its latest. */
	private static final Map<ImageView, String> waiting = new WeakHashMap<ImageView, String>();

	private final Bitmap defaultBmp;

	public BitmapManager(Bitmap defaultBmp) {
		this.defaultBmp = defaultBmp;
	}

	/** The image scaled to width x height pixels, cut round when round. */
	public void loadBitmap(String url, ImageView imageView, int width, int height, boolean round) {
		// Each size and shape gets its own key: url at 80x80, round, is cached as url + "@80x80o".
		load(url, url + "@" + width + "x" + height + (round ? "o" : ""), imageView, width, height, round, null);
	}

	/** The image kept under fileName; the callback hears whether it arrived. */
	public void loadBitmap(String url, ImageView imageView, String fileName, ImageDownload callback) {
		load(url, fileName, imageView, 0, 0, false, callback);
	}

	public void loadDrawable(String url, ImageView imageView) {
		load(url, url, imageView, 0, 0, false, null);
	}

	private void load(final String url, final String key, final ImageView imageView, final int width,
			final int height, final boolean round, final ImageDownload callback) {
		Bitmap bmp = cache.get(key);
		// Set before the cache check, so even a hit makes an older download for this view skip
		// setting it.
		waiting.put(imageView, key);
		if (bmp != null) {
			imageView.setImageBitmap(bmp);
			if (callback != null) {
				callback.imageDownloadCallback(true);
			}
			return;
		}
		imageView.setImageBitmap(defaultBmp);
		// Runs on the thread pool, so downloads go in parallel; onPostExecute touches the view on
		// the main thread.
		new AsyncTask<Void, Void, Bitmap>() {
			@Override
			protected Bitmap doInBackground(Void... params) {
				return download(url, width, height, round);
			}

			@Override
			protected void onPostExecute(Bitmap result) {
				if (result != null) {
					// Cached even when the view has moved on, so the next request for this key is
					// a hit.
					cache.put(key, result);
					if (key.equals(waiting.get(imageView))) {
						imageView.setImageBitmap(result);
					}
				}
				// The callback hears the outcome even when the view was not set.
				if (callback != null) {
					callback.imageDownloadCallback(result != null);
				}
			}
		}.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
	}

	private static Bitmap download(String url, int width, int height, boolean round) {
		url = URLs.at(url);
		Bitmap bmp;
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(10000);
			conn.setReadTimeout(10000);
			try (InputStream in = conn.getInputStream()) {
				// decodeStream gives null for data that is no image; the load then counts as
				// failed.
				bmp = BitmapFactory.decodeStream(in);
			} finally {
				conn.disconnect();
			}
		} catch (IOException e) {
			return null;
		}
		// Stretches to exactly width x height without keeping the aspect ratio; a 0 keeps the
		// decoded size.
		if (bmp != null && width > 0 && height > 0) {
			bmp = Bitmap.createScaledBitmap(bmp, width, height, true);
		}
		return bmp != null && round ? toRound(bmp) : bmp;
	}

	private static Bitmap toRound(Bitmap src) {
		// The shader starts at the top-left, so a 100x80 image gives an 80x80 circle from its left
		// 80 columns; the corners stay transparent.
		int size = Math.min(src.getWidth(), src.getHeight());
		Bitmap out = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setShader(new BitmapShader(src, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
		new Canvas(out).drawCircle(size / 2f, size / 2f, size / 2f, paint);
		return out;
	}
}
