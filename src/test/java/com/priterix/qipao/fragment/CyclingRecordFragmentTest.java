/*
 * Runs the records tab of MainActivity on top of RecordsTestBase. The first test uploads two rides
 * and then deletes them from the phone, so the tab must fetch them from the server. It then lists
 * them under one month and one day, with totals taken from preferences. The second test checks
 * that the refresh button sends command 48 to a connected bike.
 */
package com.priterix.qipao.fragment;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.ExpandableListView;
import android.widget.TextView;

import cn.com.veltatec.android.util.PreferenceHelper;

import com.priterix.qipao.R;
import com.priterix.qipao.RecordsTestBase;
import com.priterix.qipao.activity.MainActivity;
import com.priterix.qipao.common.CyclingUtils;
import com.priterix.qipao.db.ActivityCyclingRecord;
import com.priterix.qipao.db.CyclingRecord;
import com.priterix.qipao.record.RecordDetailActivity;
import com.priterix.qipao.record.RecordListAdapter;
import com.lidroid.xutils.db.sqlite.WhereBuilder;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

import org.junit.Test;

/** The records tab. */
public class CyclingRecordFragmentTest extends RecordsTestBase {

	@Test
	public void emptyPhoneListsTheServersRidesByMonthAndDay() throws Exception {
		signUp("13800000101", "secret1");
		// Noon yesterday, and an hour later, keeps both rides on one calendar day whenever the
		// test runs.
		Calendar noon = Calendar.getInstance();
		noon.add(Calendar.DAY_OF_MONTH, -1);
		noon.set(Calendar.HOUR_OF_DAY, 12);
		String first = ride(noon.getTimeInMillis());
		String second = ride(noon.getTimeInMillis() + 3600000);
		// uploaded from a phone that is not this one
		for (String id : new String[] { first, second }) {
			upload(id);
			// Removes the ride's activity row, its points and its detail, leaving the server copy
			// only.
			db().delete(ActivityCyclingRecord.class, WhereBuilder.b("id", "=", id));
			db().delete(CyclingRecord.class, WhereBuilder.b("activityId", "=", id));
			CyclingUtils.delRecordDetail(id, db());
		}
		// the totals the login keeps from the account
		PreferenceHelper.save(app, "cycling_total_mileage", 6000);
		PreferenceHelper.save(app, "cycling_total_time", 1200);
		bindCyclingService();
		MainActivity main = tab(R.id.img_btn_record);
		ExpandableListView list = (ExpandableListView) main.findViewById(R.id.el_block_record_main);
		RecordListAdapter adapter = (RecordListAdapter) list.getExpandableListAdapter();
		// Waits for the server fetch to fill one month group.
		until(() -> adapter.getGroupCount() == 1);
		String day = new SimpleDateFormat("yyyy-MM-dd").format(noon.getTime());
		assertEquals(3, adapter.getChildrenCount(0));
		assertEquals("6.0", ((TextView) main.findViewById(R.id.tv_block_record_total_mileage)).getText().toString());
		assertEquals("00:20", ((TextView) main.findViewById(R.id.tv_block_record_total_time)).getText().toString());
		assertEquals(day, adapter.getChild(0, 0).getRecordDay());
		// The day entry joins both ride ids with ';', the later ride first, and shows their summed
		// mileage, "6.0".
		assertEquals(second + ";" + first, adapter.getChild(0, 0).getId());
		TextView dayMileage = (TextView) adapter.getChildView(0, 0, false, null, list).findViewById(R.id.item_date);
		assertEquals("6.0", dayMileage.getText().toString());

		// Clicking the day opens RecordDetailActivity with one entry per ride, two here.
		adapter.getChildView(0, 0, false, null, list).performClick();
		Intent detail = started(main, RecordDetailActivity.class);
		assertEquals(2, ((ArrayList<?>) detail.getSerializableExtra(RecordDetailActivity.RECORD_DETAIL_DATA)).size());
	}

	@Test
	public void refreshAsksTheBikeForItsPoints() throws Exception {
		connected();
		MainActivity main = tab(R.id.img_btn_record);
		settle();
		// Clears the start-up traffic so command 48 can only come from the refresh click; until
		// polls until it is sent.
		written.clear();
		main.findViewById(R.id.btn_block_record_test).performClick();
		until(() -> commands().contains(48));
	}
}
