package com.priterix.qipao.activity.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.priterix.qipao.DeviceTestBase;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The diagnostics script walks the bike's commands and prints each answer. */
public class DeviceActivityTest extends DeviceTestBase {

	@Test
	public void scriptSendsEachCommandOnTheLastAnswerAndPrintsIt() throws Exception {
		connected();
		replies.put(3, frame(200));
		written.clear();
		DeviceActivity page = Robolectric.buildActivity(DeviceActivity.class).setup().get();
		settle();
		// identify, add owner, remove owner: the bike then drops the link, as removing its owner does
		assertEquals(Arrays.asList(1, 2, 3), commands());
		assertTrue(page.tvIdentify.getText().toString().startsWith("IdentifyRspDto"));
		assertTrue(page.tvAdd_owner_req.getText().toString().contains("fruit=200"));
		assertTrue(page.tvRemove_owner_req.getText().toString().contains("fruit=200"));
		assertEquals(4, page.cmdCnt);
	}
}
