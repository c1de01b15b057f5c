/*
 * Checks that DeviceProtocol.showResult fills each reply DTO from its own bytes and that
 * CyclingService.sendCmd writes a length byte. For every frame it sends, byte 3 matches the count
 * of bytes after the first four. Reply frames come from DeviceTestBase's frame helper, and the
 * parsed object is read from the result map under the reply's type.
 */
package com.priterix.qipao.device;

import static org.junit.Assert.assertEquals;

import com.priterix.qipao.CyclingService;
import com.priterix.qipao.DeviceTestBase;
import com.priterix.qipao.device.dto.req.KeylockInfoDto;
import com.priterix.qipao.device.dto.req.ServerInfoDto;
import com.priterix.qipao.device.dto.rsp.BattInfoRspDto;
import com.priterix.qipao.device.dto.rsp.ExerciseTargetInfoDto;
import com.priterix.qipao.device.dto.rsp.RidePointRspDto;
import com.priterix.qipao.device.dto.rsp.SimInfoRspDto;
import com.priterix.qipao.device.dto.rsp.SosInfoRspDto;

import org.junit.Test;

/** The fields of the device's replies and the frames of the set commands. */
public class DeviceProtocolTest extends DeviceTestBase {

	private Object reply(int type, int... payload) {
		return DeviceProtocol.showResult(type, frame(type, payload), app).get(type);
	}

	@Test
	public void repliesFillEachFieldFromItsOwnBytes() {
		BattInfoRspDto batt = (BattInfoRspDto) reply(107, 80, 1, 41);
		assertEquals(80, batt.getPercentage());
		assertEquals(1, batt.getChargedState());
		SosInfoRspDto sos = (SosInfoRspDto) reply(114, 1, 5, 2);
		assertEquals(1, sos.getSwitchState());
		assertEquals(5, sos.getTriggerDelay());
		assertEquals(2, sos.getTriggerState());
		// le32 turns each value into four low-first bytes, so the four targets sit in bytes 0-3,
		// 4-7, 8-11 and 12-15 of the payload.
		ExerciseTargetInfoDto target = (ExerciseTargetInfoDto) reply(118, concat(le32(1000), le32(3600), le32(400), le32(1200)));
		assertEquals(1000, target.getTargetMileage());
		assertEquals(3600, target.getTargetTime());
		assertEquals(400, target.getCurrentMileage());
		assertEquals(1200, target.getCurrentTime());
		// The IMSI is sent as its character codes after two leading bytes.
		int[] imsi = "460001234567890".chars().toArray();
		assertEquals("460001234567890", ((SimInfoRspDto) reply(132, concat(new int[] { 1, 2 }, imsi))).getIMSI());
		// three points announced, one sent
		assertEquals(1, ((RidePointRspDto) reply(148, concat(new int[] { 5, 0, 3 }, new int[13]))).getCurrentPoint());
	}

	@Test
	public void setCommandsAnnounceTheLengthTheyWrite() throws Exception {
		CyclingService service = connected();
		ServerInfoDto host = new ServerInfoDto();
		host.setDomainName("bike.example");
		host.setPort(9000);
		// The cases include an empty key-lock password and a domain name, so payloads of different
		// lengths are covered.
		Object[][] cases = { { 21, 2 }, { 34, new KeylockInfoDto((byte) 1, "") }, { 34, new KeylockInfoDto((byte) 0, "123456") },
				{ 46, host } };
		for (Object[] c : cases) {
			service.sendCmd((Integer) c[0], c[1]);
			byte[] f = sent((Integer) c[0]);
			// For every case, byte 3 of the written frame counts the bytes after the first four.
			assertEquals(f.length - 4, f[3]);
		}
	}
}
