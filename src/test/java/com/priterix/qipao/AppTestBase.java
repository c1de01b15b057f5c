package com.priterix.qipao;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.com.veltatec.android.util.ClickUtils;
import cn.com.veltatec.android.util.PreferenceHelper;
import cn.com.veltatec.android.util.crypto.EncryptUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lidroid.xutils.HttpUtils;
import com.priterix.qipao.common.CyclingUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

import server.BackendServer;

/**
 * Runs the app as the host would: the manifest's Application, a phone with Bluetooth LE and the
 * backend replacement on localhost.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

	protected BackendServer server;

	protected CyclingApplication app;

	@Before
	public void startHost() throws Exception {
		// the GET cache of xUtils lives as long as the process: a new test starts without it
		Field cache = HttpUtils.class.getDeclaredField("CACHE");
		cache.setAccessible(true);
		((Map<?, ?>) cache.get(null)).clear();
		// so does the time of the last click, while the clock starts again with each test
		Field lastClick = ClickUtils.class.getDeclaredField("lastClickTime");
		lastClick.setAccessible(true);
		lastClick.setLong(null, Long.MIN_VALUE / 2);
		server = BackendServer.startForTests();
		app = (CyclingApplication) RuntimeEnvironment.getApplication();
		shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
	}

	@After
	public void stopHost() {
		server.stop();
	}

	/** Lets the worker threads answer, then runs what they posted to the main thread. */
	protected void settle() {
		for (int i = 0; i < 20; i++) {
			try {
				Thread.sleep(50);
			} catch (InterruptedException e) {
				return;
			}
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	/** Posts JSON to the backend replacement and answers its JSON body. */
	protected JSONObject post(String path, Object body) throws Exception {
		HttpURLConnection c = (HttpURLConnection) new URL(server.url() + path).openConnection();
		c.setRequestMethod("POST");
		c.setDoOutput(true);
		c.setRequestProperty("Content-Type", "application/json");
		try (OutputStream out = c.getOutputStream()) {
			out.write(JSON.toJSONString(body).getBytes("UTF-8"));
		}
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		try (InputStream in = c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream()) {
			in.transferTo(bytes);
		}
		return JSON.parseObject(bytes.toString("UTF-8"));
	}

	/** Registers a user as the app does and stores the login the app keeps, as after a password login. */
	protected JSONObject signUp(String loginName, String password) throws Exception {
		JSONObject reg = new JSONObject();
		reg.put("loginName", loginName);
		reg.put("password", EncryptUtil.get3DES("DES_KEY_PLACEHOLDER", password));
		post("v2/register", reg);
		JSONObject auth = new JSONObject();
		auth.put("loginName", loginName);
		auth.put("password", CyclingUtils.getPasswordMD5(loginName, password));
		JSONObject token = post("v2/authenticate", auth);
		PreferenceHelper.save(app, "is_first_instant", true);
		PreferenceHelper.save(app, "login_success_token", token.getString("token"));
		PreferenceHelper.save(app, "login_success_expires", token.getString("expires"));
		PreferenceHelper.save(app, "login_success_id", token.getIntValue("id"));
		PreferenceHelper.save(app, "login_success_LOGINNAME", loginName);
		return token;
	}

	/** Hands CyclingService's binder to whoever binds it, as the system would with BIND_AUTO_CREATE. */
	protected CyclingService bindCyclingService() {
		CyclingService service = Robolectric.buildService(CyclingService.class).create().get();
		shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, CyclingService.class), new LocalBinder(service));
		return service;
	}

	protected static String startedClass(Activity activity) {
		Intent next = shadowOf(activity).getNextStartedActivity();
		return next == null || next.getComponent() == null ? null : next.getComponent().getClassName();
	}

	/** The phone's media store, as far as a file handed to the camera needs it: scanned, it keeps its path. */
	public static class MediaStoreProvider extends ContentProvider {
		@Override
		public Bundle call(String method, String arg, Bundle extras) {
			Bundle out = new Bundle();
			out.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(arg)));
			return out;
		}

		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			return null;
		}

		@Override
		public String getType(Uri uri) {
			return null;
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}
}
