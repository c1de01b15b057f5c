/*
 * Exercises the picker that lists advertising bikes; tap() fills the list's rows and clicks one by
 * index. The first test hides the bike's link peer while the service and picker start, then
 * restores it before the advertisements, so the reconnect happens on the tap. The second test
 * binds by code without a chosen bike. The service's own scan then opens the picker with what it
 * found, and the picker turns that bike away.
 */
package com.priterix.qipao.activity.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import com.csr.btsmart.BtSmartService;
import com.priterix.qipao.CyclingService;
import com.priterix.qipao.DeviceTestBase;
import com.priterix.qipao.R;
import com.priterix.qipao.common.CyclingUtils;
import com.priterix.qipao.device.dto.ind.ScanDeviceDto;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** The reconnect picker. */
public class ScanActivityTest extends DeviceTestBase {

	private static void tap(ScanActivity picker, int row) {
		ListView list = picker.findViewById(R.id.listViewScanList);
		// populateItems creates the child views, without which getChildAt(row) would return null.
		shadowOf(list).populateItems();
		// The row index is passed as both position and id.
		list.performItemClick(list.getChildAt(row), row, row);
	}

	@Test
	public void tappingTheSavedBikeReconnectsIt() throws Exception {
		ownBike();
		answerHandshake();
		BtSmartService.Peer bikeOnTheLink = BtSmartService.peer;
		// BtSmartService.peer is static; clearing it keeps the service and picker from reaching
		// the bike while they start, and it is put back before any advertisement.
		BtSmartService.peer = null; // out of reach when the app starts
		CyclingService service = startService();
		ScanActivity picker = Robolectric.buildActivity(ScanActivity.class).setup().get();
		BtSmartService.peer = bikeOnTheLink;
		// The owned bike at ADDRESS is advertised second, which is why row 1 is tapped.
		advertise(bike("66:11:22:33:44:55"), bike(ADDRESS));
		tap(picker, 1);
		settle();
		assertTrue(service.isOwnerInSuccess());
		assertTrue(picker.isFinishing());
	}

	@Test
	public void serviceScanOffersTheOneBikeFoundButThePickerRefusesAnUnboundOne() throws Exception {
		signUp("13800000079", "secret1");
		// Saves code 1234 with empty strings, the state where a code is bound but no bike has been
		// chosen.
		CyclingUtils.saveCode(app, 1234, "", ""); // bound by code, the bike not picked yet
		CyclingService service = startService();
		advertise(bike(ADDRESS));
		settle();
		// Advancing the main looper by ten seconds lets the service's scan hand its result on,
		// which opens the picker.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
		Intent opened = shadowOf(app).getNextStartedActivity();
		assertEquals(ScanActivity.class.getName(), opened.getComponent().getClassName());
		// The picker receives the scan result as a ScanDeviceDto under SCAN_ADDRESS.
		ScanDeviceDto found = (ScanDeviceDto) opened.getSerializableExtra(ScanActivity.SCAN_ADDRESS);
		assertEquals(ADDRESS, found.getmScanResults().get(0).getAddress());
		ScanActivity picker = Robolectric.buildActivity(ScanActivity.class, opened).setup().get();
		advertise(bike(ADDRESS));
		tap(picker, 0);
		assertEquals("请与已绑定设备连接", ShadowToast.getTextOfLatestToast());
		assertTrue(picker.isFinishing());
		// After the refusal the service still reports no bike connection.
		assertFalse(service.getBlueDeviceState());
	}
}
