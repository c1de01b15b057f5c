package com.priterix.qipao;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import cn.com.veltatec.android.util.ClickUtils;
import cn.com.veltatec.android.util.PreferenceHelper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.priterix.qipao.activity.MainActivity;
import com.priterix.qipao.common.CyclingUtils;
import com.priterix.qipao.common.DbHelper;
import com.priterix.qipao.constant.ApiUrls;
import com.priterix.qipao.db.ActivityCyclingRecord;
import com.priterix.qipao.db.ActivityId;
import com.priterix.qipao.db.LatLngDian;
import com.priterix.qipao.db.RecordSpeed;
import com.priterix.qipao.task.UploadActivityRecordTask;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.lang.reflect.Field;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.UUID;
import java.util.concurrent.Callable;

import org.junit.Before;
import org.robolectric.Robolectric;

/** Rides and road books made by the app's own save and upload paths, for the records jobs. */
public abstract class RecordsTestBase extends DeviceTestBase {

	/** The tab bar's double-click guard keeps its last click in a static field; Robolectric's clock restarts each test. */
	@Before
	public void forgetLastClick() throws Exception {
		Field last = ClickUtils.class.getDeclaredField("lastClickTime");
		last.setAccessible(true);
		last.setLong(null, -500);
	}

	protected DbUtils db() {
		return DbHelper.getDbUtils(app);
	}

	/** The main screen with the tab of button open. */
	protected MainActivity tab(int button) {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		return main;
	}

	/** Waits until the app shows what the test waits for. */
	protected void until(Callable<Boolean> shown) throws Exception {
		for (int i = 0; i < 600 && !shown.call(); i++) {
			Thread.sleep(25);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertTrue(shown.call());
	}

	/** Waits until the activity has started one of type, and answers its Intent. */
	protected Intent started(Activity activity, Class<?> type) throws Exception {
		final Intent[] found = new Intent[1];
		until(() -> {
			for (Intent next; (next = shadowOf(activity).getNextStartedActivity()) != null;) {
				if (next.getComponent() != null && next.getComponent().getClassName().equals(type.getName())) {
					found[0] = next;
				}
			}
			return found[0] != null;
		});
		return found[0];
	}

	/**
	 * A ride of 3 km in ten minutes from start, as the bike's sync (speeds) and the GPS (points)
	 * store it, merged into a record by the app; answers the record's id.
	 */
	protected String ride(long start) throws Exception {
		String id = UUID.randomUUID().toString();
		ActivityId aid = new ActivityId();
		aid.setActivityId(id);
		aid.setCreateBy(CyclingUtils.getLoginId(app));
		aid.setStartTime(new Date(start));
		aid.setEndTime(new Date(start + 600000));
		db().saveBindingId(aid);
		for (int i = 0; i <= 10; i++) {
			RecordSpeed speed = new RecordSpeed();
			speed.setActivityId(id);
			speed.setCreateDate(new Date(start + i * 60000));
			speed.setTypes("0");
			speed.setSpeed(15 + i);
			speed.setMileage(i * 300);
			speed.setTimes(i * 60);
			db().save(speed);
			LatLngDian point = new LatLngDian();
			point.setActivityId(id);
			point.setCreateDate(speed.getCreateDate());
			point.setDateStr(new SimpleDateFormat("yyyy-MM-dd").format(new Date(start)));
			point.setLatitude(39.90 + i * 0.002);
			point.setLongitude(116.40 + i * 0.002);
			db().save(point);
		}
		CyclingUtils.saveActivityData(app, aid);
		return id;
	}

	/** Sends the records not yet on the server, as CyclingService's timer does. */
	protected void upload(final String id) throws Exception {
		new UploadActivityRecordTask(app, db()).run();
		until(() -> db().findById(ActivityCyclingRecord.class, id).isUploadServer());
	}

	/** What the server answers the logged-in user for GET path. */
	protected JSONObject get(String path) throws Exception {
		return call("GET", path);
	}

	/** Sends method path to the server as the logged-in user; answers its JSON. */
	protected JSONObject call(String method, String path) throws Exception {
		return call(PreferenceHelper.getString(app, "login_success_token"), method, path);
	}

	/** Sends method path to the server as the holder of token; answers its JSON. */
	protected JSONObject call(String token, String method, String path) throws Exception {
		HttpURLConnection c = (HttpURLConnection) new URL(server.url() + path).openConnection();
		c.setRequestMethod(method);
		c.setRequestProperty("x-auth-token", token);
		try (InputStream in = c.getInputStream()) {
			return JSON.parseObject(new String(in.readAllBytes(), "UTF-8"));
		}
	}

	/** Posts a shared road book of areaCode as the logged-in user, as the app's upload form does; answers its id. */
	protected String postBook(String name, String areaCode) throws Exception {
		File track = new File(app.getFilesDir(), "track.gpx");
		try (FileOutputStream out = new FileOutputStream(track)) {
			out.write(("<gpx><trk><trkseg><trkpt lat=\"39.9\" lon=\"116.4\"/><trkpt lat=\"39.92\" lon=\"116.42\"/>"
					+ "</trkseg></trk></gpx>").getBytes("UTF-8"));
		}
		RequestParams params = new RequestParams();
		params.setHeader("x-auth-token", PreferenceHelper.getString(app, "login_success_token"));
		params.addBodyParameter("name", name);
		params.addBodyParameter("areaCode", areaCode);
		params.addBodyParameter("startAt", String.valueOf(System.currentTimeMillis()));
		params.addBodyParameter("mileage", "3000");
		params.addBodyParameter("cyclingTime", "600");
		params.addBodyParameter("maxSpeed", "25.0");
		params.addBodyParameter("avgSpeed", "18.0");
		params.addBodyParameter("calorie", "90");
		params.addBodyParameter("data", track);
		final String[] id = new String[1];
		new HttpUtils().send(HttpMethod.POST, ApiUrls.roadbooksAltUrl, params, new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> info) {
				id[0] = JSON.parseObject(info.result).getString("id");
			}

			@Override
			public void onFailure(HttpException e, String msg) {
				throw new AssertionError(msg);
			}
		});
		until(() -> id[0] != null);
		return id[0];
	}
}
