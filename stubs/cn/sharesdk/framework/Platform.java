// Stand-in for ShareSDK's Platform (sign-in and share service): authorize() signs in at once as
// this phone's user of the platform, "standin-" + name, with a new token.
package cn.sharesdk.framework;

import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.UUID;

public class Platform {
	public static final int ACTION_AUTHORIZING = 1;
	public static final int ACTION_SHARE = 9;

	private final String name;
	private final PlatformDb db = new PlatformDb();
	private PlatformActionListener listener;

	Platform(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public PlatformDb getDb() {
		return db;
	}

	public void SSOSetting(boolean disabled) {
	}

	public void setPlatformActionListener(PlatformActionListener listener) {
		this.listener = listener;
	}

	/** Completes later on the main thread, as the real sign-in does. */
	public void authorize() {
		final PlatformActionListener l = listener;
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				db.userId = "standin-" + name;
				db.token = UUID.randomUUID().toString();
				if (l != null) {
					l.onComplete(Platform.this, ACTION_AUTHORIZING, new HashMap<String, Object>());
				}
			}
		});
	}
}
