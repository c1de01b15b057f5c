/*
 * Signs up, sets the bike's replies to the handshake and to command 39, then scans from the
 * register page and taps the only bike. It checks that the bike's address, name and protocol
 * version are stored and that the service finishes its init. The controller is kept so the page
 * can be taken through pause, stop and destroy at the end.
 */
package com.priterix.qipao.activity.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ListView;

import com.priterix.qipao.CyclingService;
import com.priterix.qipao.DeviceTestBase;
import com.priterix.qipao.R;
import com.priterix.qipao.common.CyclingUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** Scan, pick the bike, identify it and read its protocol version. */
public class ScanRegisterActivityTest extends DeviceTestBase {

	@Test
	public void pickedBikeIsIdentifiedSavedAndThePageCloses() throws Exception {
		signUp("13800000078", "secret1");
		answerHandshake();
		// Command 39 is answered with frame(139, 14); the 14 is what getProtocolVersion must later
		// return.
		replies.put(39, frame(139, 14));
		CyclingService service = startService();
		ActivityController<ScanRegisterActivity> page = Robolectric.buildActivity(ScanRegisterActivity.class).setup();
		ScanRegisterActivity activity = page.get();
		settle();
		// The scan has to be started with im_scan before the advertisement arrives, or the list
		// stays empty.
		activity.findViewById(R.id.im_scan).performClick();
		advertise(bike(ADDRESS));
		ListView list = activity.findViewById(R.id.listViewDevices);
		shadowOf(list).populateItems();
		list.performItemClick(list.getChildAt(0), 0, 0);
		settle();
		assertEquals(ADDRESS, CyclingUtils.getDeviceAddress(app));
		assertEquals("QiPao", CyclingUtils.getDeviceName(app));
		assertEquals(14, CyclingUtils.getProtocolVersion(app));
		assertTrue(service.isInitCompelet);
		assertTrue(activity.isFinishing());
		// as the system closes the page; its 12 s connect-tips timer is left running by the page
		activity.missDialog2();
		// Taking the page through the rest of its lifecycle runs its teardown, so it is not left
		// alive after the test.
		page.pause().stop().destroy();
	}
}
