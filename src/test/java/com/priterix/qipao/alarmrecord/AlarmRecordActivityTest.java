/*
 * Sends bike notifications through BtSmartService.notifyApp while a bike is connected, then opens
 * a new AlarmRecordActivity to read the stored faults. Each check builds a fresh screen after the
 * notification, so the list shows only what was saved.
 */
package com.priterix.qipao.alarmrecord;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;

import com.csr.btsmart.BtSmartService;
import com.priterix.qipao.DeviceTestBase;
import com.priterix.qipao.R;

import org.junit.Test;
import org.robolectric.Robolectric;

/** A fault the bike reports is kept and listed. */
public class AlarmRecordActivityTest extends DeviceTestBase {

	@Test
	public void reportedFaultIsListed() throws Exception {
		connected();
		// A 221 frame with 7 is stored and listed as alarm type 7.
		BtSmartService.notifyApp(frame(221, 7));
		settle();
		AlarmRecordActivity screen = Robolectric.buildActivity(AlarmRecordActivity.class).setup().get();
		ListView list = screen.findViewById(R.id.lv_alarm_record);
		assertEquals(1, list.getAdapter().getCount());
		assertTrue(list.getAdapter().getItem(0).toString().endsWith("报警类型：7"));
	}

	@Test
	public void anEmptyBatteryIsKeptAnUnknownReportIsNot() throws Exception {
		connected();
		// A 230 frame with 1 leaves no record.
		BtSmartService.notifyApp(frame(230, 1));
		settle();
		ListView list = Robolectric.buildActivity(AlarmRecordActivity.class).setup().get().findViewById(R.id.lv_alarm_record);
		assertEquals(0, list.getAdapter().getCount());
		// A 220 frame with 0, 0, 3 is kept and listed as alarm type 5.
		BtSmartService.notifyApp(frame(220, 0, 0, 3));
		settle();
		list = Robolectric.buildActivity(AlarmRecordActivity.class).setup().get().findViewById(R.id.lv_alarm_record);
		assertTrue(list.getAdapter().getItem(0).toString().endsWith("报警类型：5"));
	}
}
