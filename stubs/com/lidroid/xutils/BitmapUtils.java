/*
 * Replacement for xUtils 2.x com.lidroid.xutils.BitmapUtils (no registry serves xUtils), written
 * from this app's calls: display(view, uri) shows the loading image, loads the picture of an
 * http(s) URL or a local path on a worker thread (scaled down to the screen, kept in a memory
 * cache) and shows it, or the load-failed image, on the main thread. A view asked for another uri
 * meanwhile keeps the newer one.
 */
package com.lidroid.xutils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.util.LruCache;
import android.view.View;
import android.widget.ImageView;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public class BitmapUtils {

	private static final ExecutorService WORKERS = Executors.newFixedThreadPool(3, new ThreadFactory() {
		@Override
		public Thread newThread(Runnable r) {
			Thread t = new Thread(r, "BitmapUtils");
			t.setDaemon(true);
			return t;
		}
	});

	/**
	 * Only a memory cache is kept here, so each image is loaded again after the process restarts,
	 * while xUtils BitmapUtils also keeps a disk cache by default.
	 */
	private static final LruCache<String, Bitmap> CACHE = new LruCache<String, Bitmap>(8 * 1024 * 1024) {
		@Override
		protected int sizeOf(String key, Bitmap value) {
			return value.getByteCount();
		}
	};

	/** the uri each view was last asked to show */
	private static final Map<View, String> PENDING = new WeakHashMap<View, String>();

	private final Context context;

	private int loadingImage;

	private int loadFailedImage;

	public BitmapUtils(Context context) {
		this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
	}

	public void configDefaultLoadingImage(int resId) {
		this.loadingImage = resId;
	}

	public void configDefaultLoadFailedImage(int resId) {
		this.loadFailedImage = resId;
	}

	/**
	 * Only this two-argument form exists here, so a failure can do no more than show the
	 * load-failed image, while xUtils also has display overloads taking a BitmapLoadCallBack that
	 * is told of success or failure.
	 */
	public <T extends View> void display(final T container, final String uri) {
		synchronized (PENDING) {
			PENDING.put(container, uri);
		}
		if (uri == null || uri.length() == 0) {
			show(container, null, loadFailedImage);
			return;
		}
		Bitmap cached = CACHE.get(uri);
		if (cached != null) {
			show(container, cached, 0);
			return;
		}
		show(container, null, loadingImage);
		final Handler main = new Handler(Looper.getMainLooper());
		final DisplayMetrics screen = context.getResources().getDisplayMetrics();
		WORKERS.execute(new Runnable() {
			@Override
			public void run() {
				Bitmap bitmap = null;
				try {
					bitmap = decode(load(uri), Math.max(screen.widthPixels, 1), Math.max(screen.heightPixels, 1));
				} catch (Exception e) {
					// shown as the load-failed image
				}
				if (bitmap != null) {
					CACHE.put(uri, bitmap);
				}
				final Bitmap result = bitmap;
				main.post(new Runnable() {
					@Override
					public void run() {
						synchronized (PENDING) {
							if (!uri.equals(PENDING.get(container))) {
								return;
							}
						}
						show(container, result, loadFailedImage);
					}
				});
			}
		});
	}

	private static byte[] load(String uri) throws Exception {
		InputStream in;
		if (uri.startsWith("http://") || uri.startsWith("https://")) {
			HttpURLConnection conn = (HttpURLConnection) new URL(uri).openConnection();
			conn.setConnectTimeout(15 * 1000);
			conn.setReadTimeout(15 * 1000);
			in = conn.getInputStream();
		} else {
			in = new FileInputStream(uri.startsWith("file://") ? uri.substring(7) : uri);
		}
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[8192];
			int n;
			while ((n = in.read(buffer)) != -1) {
				out.write(buffer, 0, n);
			}
			return out.toByteArray();
		} finally {
			in.close();
		}
	}

	private static Bitmap decode(byte[] data, int maxWidth, int maxHeight) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeByteArray(data, 0, data.length, options);
		int sample = 1;
		while (options.outWidth / (sample * 2) >= maxWidth || options.outHeight / (sample * 2) >= maxHeight) {
			sample *= 2;
		}
		options.inJustDecodeBounds = false;
		options.inSampleSize = sample;
		return BitmapFactory.decodeByteArray(data, 0, data.length, options);
	}

	/** Shows bitmap, else the image resId (none when 0). */
	private void show(View container, Bitmap bitmap, int resId) {
		if (bitmap == null && resId == 0) {
			return;
		}
		if (container instanceof ImageView) {
			if (bitmap != null) {
				((ImageView) container).setImageBitmap(bitmap);
			} else {
				((ImageView) container).setImageResource(resId);
			}
		} else if (bitmap != null) {
			container.setBackground(new BitmapDrawable(context.getResources(), bitmap));
		} else {
			container.setBackgroundResource(resId);
		}
	}
}
