/*
 * Opens a ride's detail screen the way the records list does. A ride is created for a newly
 * signed-up user and optionally uploaded. RecordListAdapter on a plain host activity then starts
 * RecordDetailActivity, and that intent builds the screen. Tests act through its buttons, popups
 * and dialogs, and check the local database through db(), the server through get, and toasts.
 * confirm answers each dialog a step raises, and id ties every check to the ride being shown. The
 * last test opens a whole day of rides and checks that single-ride actions are refused.
 */
package com.priterix.qipao.record;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.location.Address;
import android.location.Geocoder;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import cn.sharesdk.wechat.friends.Wechat;

import com.alibaba.fastjson.JSONObject;
import com.priterix.qipao.R;
import com.priterix.qipao.RecordsTestBase;
import com.priterix.qipao.common.CyclingUtils;
import com.priterix.qipao.db.ActivityCyclingRecord;
import com.priterix.qipao.db.ActivityId;
import com.priterix.qipao.db.CyclingRecord;
import com.priterix.qipao.db.LatLngDian;
import com.priterix.qipao.db.RecordSpeed;
import com.priterix.qipao.db.RoadBook;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.db.sqlite.WhereBuilder;

import java.io.File;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** A ride's detail screen and what it leads to. */
public class RecordDetailActivityTest extends RecordsTestBase {

	/** The phone's geocoder as a map server answers for a point in Beijing. */
	@Implements(Geocoder.class)
	public static class BeijingGeocoder {
		/**
		 * Every lookup resolves to the same address, with 北京市 as locality and one address line,
		 * whatever coordinates are asked.
		 */
		@Implementation
		protected List<Address> getFromLocation(double latitude, double longitude, int max) {
			Address address = new Address(Locale.CHINA);
			address.setLocality("北京市");
			address.setAddressLine(0, "北京市东城区天安门");
			return Collections.singletonList(address);
		}
	}

	/**
	 * Set by each detail call to the ride it creates, so later checks can find that ride's rows
	 * and server record.
	 */
	private String id;

	private RecordDetailActivity detail(boolean uploaded) throws Exception {
		return detail(uploaded, false);
	}

	/**
	 * A ride of the logged-in user, on the server when uploaded, opened from the records list;
	 * with its track on the server only if the phone keeps just the list's row.
	 */
	private RecordDetailActivity detail(boolean uploaded, boolean listRowOnly) throws Exception {
		signUp("13800000201", "secret1");
		// The ride starts one hour before now.
		id = ride(System.currentTimeMillis() - 3600000);
		if (uploaded) {
			upload(id);
		}
		if (listRowOnly) {
			// Deleting its CyclingRecord rows leaves only the ActivityCyclingRecord row the list
			// shows. The screen must then bring the track back, which the first test checks.
			db().delete(CyclingRecord.class, WhereBuilder.b("activityId", "=", id));
		}
		// A bare Activity hosts the adapter so openActivityRecord has something to start the
		// detail screen from. started returns the intent it sent.
		Activity list = Robolectric.buildActivity(Activity.class).setup().get();
		RecordNode node = new RecordNode();
		node.setId(id);
		new RecordListAdapter(list).openActivityRecord(node);
		return Robolectric.buildActivity(RecordDetailActivity.class, started(list, RecordDetailActivity.class)).setup().get();
	}

	/** Confirms the dialog the screen shows, with text in its field if it asks for one. */
	private void confirm(String text) throws Exception {
		// When text is given, the latest dialog must also hold an EditText before it is taken, so
		// a dialog without a field is not answered in its place.
		until(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing()
				&& (text == null || shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView() instanceof EditText));
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// An empty string still counts as text: the field is set to "" and that empty value is
		// confirmed.
		if (text != null) {
			((EditText) shadowOf(dialog).getView()).setText(text);
		}
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Idling runs the work the positive button posted before the caller checks results.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	@Test
	public void rideNotOnThePhoneIsDownloadedAndShown() throws Exception {
		RecordDetailActivity detail = detail(true, true);
		// The CyclingRecord rows deleted in detail are back, so the track was fetched and stored
		// again.
		assertNotNull(db().findFirst(Selector.from(CyclingRecord.class).where("activityId", "=", id)));
		ActivityCyclingRecord acr = db().findById(ActivityCyclingRecord.class, id);
		assertEquals(acr.getName(), text(detail, R.id.tv_title));
		assertEquals("3.0", text(detail, R.id.tv_distance));
		assertEquals("25.0", text(detail, R.id.tv_zdSpeed));
		// The shown DTO holds 11 latitude/longitude points for this ride.
		assertEquals(11, detail.recordDetailDto.getRecordData().getLatLonData().size());
	}

	@Test
	public void chartDoubleTapOpensTheFullSpeedChart() throws Exception {
		RecordDetailActivity detail = detail(false);
		// A null event is passed; the speed chart screen it starts is built from the intent it
		// sent.
		detail.onChartDoubleTapped(null);
		RecordDetailSpeedChartActivity chart = Robolectric.buildActivity(RecordDetailSpeedChartActivity.class,
				started(detail, RecordDetailSpeedChartActivity.class)).setup().get();
		// The chart entry under touch point (0, 0) has value 15.
		assertEquals(15f, ((MyLineChart) chart.findViewById(R.id.linechart)).getEntryByTouchPoint(0, 0).getVal(), 0f);
	}

	@Test
	public void fullMapSavesTheRideAsARoadBookOnThePhone() throws Exception {
		RecordDetailActivity detail = detail(false);
		detail.fullViewMap();
		RecordDetailMapActivity map = Robolectric.buildActivity(RecordDetailMapActivity.class,
				started(detail, RecordDetailMapActivity.class)).setup().get();
		assertEquals("3.0", text(map, R.id.tv_cycling_mileage));
		map.findViewById(R.id.btn_save_roadbook).performClick();
		confirm("环湖");
		// The road book is found by the logged-in user's id. It must carry the name typed in the
		// dialog, the ride's id and a track containing <trkpt elements.
		RoadBook book = db().findFirst(Selector.from(RoadBook.class).where("userId", "=", CyclingUtils.getLoginId(app)));
		assertEquals("环湖", book.getName());
		assertEquals(id, book.getActivityId());
		assertTrue(book.getData().contains("<trkpt"));
	}

	@Test
	public void renameOfAnUploadedRideAsksTheServerFirst() throws Exception {
		RecordDetailActivity detail = detail(true);
		// Renaming an uploaded ride updates the title, the local row and the server's first
		// record.
		detail.findViewById(R.id.btn_right).performClick();
		confirm("早骑");
		until(() -> "早骑".equals(text(detail, R.id.tv_title)));
		assertEquals("早骑", db().findById(ActivityCyclingRecord.class, id).getName());
		assertEquals("早骑", get("v2/records").getJSONArray("content").getJSONObject(0).getString("name"));
	}

	@Test
	public void deleteOfAnUploadedRideRemovesItAndItsData() throws Exception {
		RecordDetailActivity detail = detail(true);
		detail.findViewById(R.id.detail_delbtn).performClick();
		confirm(null);
		until(detail::isFinishing);
		// Removing an uploaded ride ends with RESULT_OK. It leaves no row keyed by its activityId
		// in the four tables, no ActivityCyclingRecord and no server record.
		assertEquals(Activity.RESULT_OK, shadowOf(detail).getResultCode());
		for (Class<?> rows : new Class<?>[] { CyclingRecord.class, RecordSpeed.class, LatLngDian.class, ActivityId.class }) {
			assertNull(db().findFirst(Selector.from(rows).where("activityId", "=", id)));
		}
		assertNull(db().findById(ActivityCyclingRecord.class, id));
		assertTrue(get("v2/records").getJSONArray("content").isEmpty());
	}

	@Test
	public void shareSendsTheRideImageToWechat() throws Exception {
		RecordDetailActivity detail = detail(false);
		detail.findViewById(R.id.detail_sharebtn).performClick();
		// The popup's normal-map item shares the ride image. platName reaching Wechat.NAME and a
		// file at shareFilePath show the image was made and sent.
		detail.recordDetailPopUp.getContentView().findViewById(R.id.popup_roadbook_activity_map_normal).performClick();
		until(() -> Wechat.NAME.equals(detail.platName));
		assertTrue(new File(detail.shareFilePath).isFile());
	}

	@Test
	@Config(shadows = BeijingGeocoder.class)
	public void saveAsRoadBookUploadsItWithTheCityOfItsStart() throws Exception {
		RecordDetailActivity detail = detail(true);
		detail.findViewById(R.id.detail_sharebtn).performClick();
		// BeijingGeocoder makes the start resolve to 北京市. The uploaded road book carries that as
		// area code 131, with its start place taken from the address line.
		detail.recordDetailPopUp.getContentView().findViewById(R.id.popup_roadbook_share).performClick();
		confirm("环城");
		until(() -> "路书保存成功".equals(ShadowToast.getTextOfLatestToast()));
		JSONObject book = get("v2/roadbooks?listFlag=Mine").getJSONArray("content").getJSONObject(0);
		assertEquals("环城", book.getString("name"));
		assertEquals("131", book.getString("areaCode"));
		assertEquals("北京市东城区天安门", book.getString("startPlace"));
		assertTrue(book.getString("data").contains("<trkpt"));
	}

	@Test
	public void rideOnlyOnThePhoneIsRenamedWithinTwelveCharactersAndDeletedThere() throws Exception {
		RecordDetailActivity detail = detail(false);
		String name = text(detail, R.id.tv_title);
		detail.findViewById(R.id.btn_right).performClick();
		// An empty name is refused with a toast.
		confirm("");
		assertEquals("记录名称不能为空", ShadowToast.getTextOfLatestToast());
		detail.findViewById(R.id.btn_right).performClick();
		// The length limit counts characters: thirteen are refused and leave the title unchanged,
		// while the twelve that follow are stored.
		confirm("一二三四五六七八九十一二三");
		assertEquals("记录名称不能超过12个字", ShadowToast.getTextOfLatestToast());
		assertEquals(name, text(detail, R.id.tv_title));
		detail.findViewById(R.id.btn_right).performClick();
		confirm("一二三四五六七八九十一二");
		assertEquals("一二三四五六七八九十一二", db().findById(ActivityCyclingRecord.class, id).getName());
		detail.findViewById(R.id.detail_delbtn).performClick();
		confirm(null);
		// No waiting here: the screen is already finishing once confirm has idled the looper, and
		// nothing is on the server for this never-uploaded ride.
		assertTrue(detail.isFinishing());
		assertNull(db().findFirst(Selector.from(RecordSpeed.class).where("activityId", "=", id)));
		assertTrue(get("v2/records").getJSONArray("content").isEmpty());
	}

	@Test
	public void aDayOfRidesIsShownTogetherAndNotRenamedSharedOrDeleted() throws Exception {
		signUp("13800000202", "secret1");
		// Two rides one hour apart, the first starting three hours before now.
		long noon = System.currentTimeMillis() - 3 * 3600000;
		String first = ride(noon);
		String second = ride(noon + 3600000);
		Activity list = Robolectric.buildActivity(Activity.class).setup().get();
		RecordNode day = new RecordNode();
		// A day node carries its rides' ids joined by ";", the later ride first, plus the day's
		// date.
		day.setId(second + ";" + first);
		day.setRecordYM(new Date(noon));
		new RecordListAdapter(list).openGroupRecords(day);
		RecordDetailActivity detail = Robolectric.buildActivity(RecordDetailActivity.class,
				started(list, RecordDetailActivity.class)).setup().get();
		// Each of the three actions is refused with its own toast, matched by index in the two
		// arrays.
		int[] refused = { R.id.btn_right, R.id.detail_sharebtn, R.id.detail_delbtn };
		String[] toasts = { "多条记录不能重命名", "多条记录不能分享", "多条记录不能删除" };
		for (int i = 0; i < refused.length; i++) {
			detail.findViewById(refused[i]).performClick();
			assertEquals(toasts[i], ShadowToast.getTextOfLatestToast());
		}
		detail.fullViewMap();
		RecordDetailMapActivity map = Robolectric.buildActivity(RecordDetailMapActivity.class,
				started(detail, RecordDetailMapActivity.class)).setup().get();
		// A day's full map shows the day title instead of a ride name.
		assertEquals("该天所有数据", text(map, R.id.tv_title));
	}
}
