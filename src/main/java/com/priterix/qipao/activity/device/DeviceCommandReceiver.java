/*
 * Runs a fixed script of device commands and shows the device's replies on screen. The receiver
 * keeps its owning DeviceActivity and reads and advances that activity's cmdCnt counter, which is
 * the only state carried from one broadcast to the next. While cmdCnt is below 34, every broadcast
 * first sends the command for the current count through the activity's cyclingService and bumps
 * the counter, whatever its action, so each incoming reply paces the next request. The same
 * broadcast is then matched by action name against success and failure pairs. Its payload is
 * logged and written as text into the matching view of the activity.
 */
package com.priterix.qipao.activity.device;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.com.veltatec.android.util.LogUtil;
import cn.com.veltatec.android.util.StringHelper;
import cn.com.veltatec.android.util.ViewUtil;

import com.priterix.qipao.device.dto.req.AddOwnerDto;
import com.priterix.qipao.device.dto.req.GsmSetDto;
import com.priterix.qipao.device.dto.req.KeylockInfoDto;
import com.priterix.qipao.device.dto.req.OwnerInfoDto;
import com.priterix.qipao.device.dto.req.ServerInfoDto;
import com.priterix.qipao.device.dto.req.SosSetDto;
import com.priterix.qipao.device.dto.req.TargetInfoDto;
import com.priterix.qipao.device.dto.req.WheelInfoDto;
import com.priterix.qipao.device.dto.rsp.AlarmInfoRspDto;
import com.priterix.qipao.device.dto.rsp.BattInfoRspDto;
import com.priterix.qipao.device.dto.rsp.ExerciseTargetInfoDto;
import com.priterix.qipao.device.dto.rsp.GeneralRspDto;
import com.priterix.qipao.device.dto.rsp.GpsInfoRspDto;
import com.priterix.qipao.device.dto.rsp.GsmInfoRspDto;
import com.priterix.qipao.device.dto.rsp.IdentifyRspDto;
import com.priterix.qipao.device.dto.rsp.SimInfoRspDto;
import com.priterix.qipao.device.dto.rsp.SosInfoRspDto;

/**
 * Package-private and built with its activity. It reaches that activity's cmdCnt, cyclingService,
 * constants and tv views directly, so those members must not be private, and renaming any of them
 * means editing this class too.
 */
class DeviceCommandReceiver extends BroadcastReceiver {
	/**
	 * The counter is never cached here. Every broadcast reads and writes the activity's own cmdCnt
	 * field, so any change the activity makes to it applies from the next broadcast on.
	 */
	final DeviceActivity activity;

	/**
	 * Only stores the reference. Nothing is sent until the first broadcast arrives, so whatever
	 * registers this receiver decides when the script starts.
	 */
	DeviceCommandReceiver(DeviceActivity activity) {
		this.activity = activity;
	}

	/**
	 * Has two independent stages. The first picks and sends the next scripted command from cmdCnt,
	 * and the second displays the payload of the broadcast that caused this call. Both sit inside
	 * the cmdCnt < 34 guard, so once the last step has run, later broadcasts neither trigger
	 * commands nor update any view.
	 */
	@Override
	public void onReceive(Context context, Intent intent) {
		// The action may be null. Every match below is written as literal.equals(action), so a
		// null action simply matches nothing: the command stage still runs and the counter still
		// advances, but no view changes.
		String action = intent.getAction();
		// Logs the count as it was before this call's step, so the logged value is the step about
		// to be sent, not the one just completed.
		LogUtil.e(DeviceActivity.TAG, "cmdCnt===================" + activity.cmdCnt);
		// 34 is one past the last scripted step, which is 33. A count of 0 or below also passes
		// this guard but matches no step. In that case no command is sent, the counter stays put,
		// and only the display stage runs.
		if (activity.cmdCnt < 34) {
			// Each step sends exactly one command and increments cmdCnt by one, so step n runs on
			// the broadcast that finds the count at n. The trailing comment on each send is the
			// command number in three-digit hexadecimal: 13 is written 00D and 34 is written 022.
			// Steps are not in command-number order; for example, step 6 sends command 34 before
			// step 7 sends command 15.
			if (activity.cmdCnt == 1) {
				// Builds a fresh DTO from the activity's OWNER_ID and SECURITY_CODE constants.
				// Steps 3 and 30 build the identical payload for commands 4 and 42, so changing
				// one owner field means changing all three places.
				AddOwnerDto dto = new AddOwnerDto();
				dto.setOwnerId(DeviceActivity.OWNER_ID);
				dto.setSecurityCode(DeviceActivity.SECURITY_CODE);
				// sendCmd takes the command number as an int and the payload as an object. Across
				// the script that payload is a request DTO, a boxed Integer or null, depending on
				// the command.
				activity.cyclingService.sendCmd(2, dto);// 002
				// The increment comes after the send. If sendCmd throws, the counter is not
				// advanced and the same step is tried again on the next broadcast.
				activity.cmdCnt++;
			} else if (activity.cmdCnt == 2) {
				// Command 3 takes the owner id alone as a boxed Integer, unlike commands 2 and 4,
				// which take the full owner DTO.
				Integer ownerId = DeviceActivity.OWNER_ID;
				activity.cyclingService.sendCmd(3, ownerId);// 003
				activity.cmdCnt++;
			} else if (activity.cmdCnt == 3) {
				AddOwnerDto dto = new AddOwnerDto();
				dto.setOwnerId(DeviceActivity.OWNER_ID);
				dto.setSecurityCode(DeviceActivity.SECURITY_CODE);
				activity.cyclingService.sendCmd(4, dto);// 004
				activity.cmdCnt++;
			} else if (activity.cmdCnt == 4) {
				// Null means the command is sent with no payload. Commands 5, 18, 20, 24, 25, 32,
				// 33, 14, 7, 8, 9, 12, 16, 28, 39 and 40 are all sent this way.
				activity.cyclingService.sendCmd(5, null);// 005
				activity.cmdCnt++;
			} else if (activity.cmdCnt == 5) {
				// The activity's ALARM_SET constant is boxed and sent as the whole payload of
				// command 13.
				Integer alarmSet = DeviceActivity.ALARM_SET;
				activity.cyclingService.sendCmd(13, alarmSet);// 00D
				activity.cmdCnt++;
			} else if (activity.cmdCnt == 6) {
				// Both fields are fixed values here: open position byte 0x01 and the six-character
				// lock password. Command 34 therefore always sets the same lock state on every run
				// of the script.
				KeylockInfoDto keylockInfoDto = new KeylockInfoDto();
				keylockInfoDto.setOpenPosition((byte) 0x01);
				keylockInfoDto.setLockPwd("444444");
				activity.cyclingService.sendCmd(34, keylockInfoDto);// 022
				activity.cmdCnt++;
			} else if (activity.cmdCnt == 7) {
				// Unlike the other DTOs, this one is filled through its two-byte constructor
				// rather than setters, so the argument order decides which field gets which byte.
				SosSetDto sosSetDto = new SosSetDto((byte) 0x00, (byte) 0x3c);
				activity.cyclingService.sendCmd(15, sosSetDto);// 00F
				activity.cmdCnt++;
			} else if (activity.cmdCnt == 8) {
				// 0 autoboxes to Integer 0, which sends an explicit zero value rather than the
				// null "no payload" used by other steps.
				activity.cyclingService.sendCmd(17, 0);// 011
				activity.cmdCnt++;
			} else if (activity.cmdCnt == 9) {
				// Target mileage and target time are both set to 50 through int setters before
				// command 19 is sent.
				TargetInfoDto dto = new TargetInfoDto();
				dto.setTargetMileage(50);
				dto.setTargetTime(50);
				activity.cyclingService.sendCmd(19, dto);// 013
				activity.cmdCnt++;
			} else if (activity.cmdCnt == 10) {
				activity.cyclingService.sendCmd(18, null);// 012
				activity.cmdCnt++;
			} else if (activity.cmdCnt == 11) {
				// Switch-style commands 21, 29 and 31 are each sent a boxed Integer 1 as their
				// only payload.
				Integer callInSwitch = 1;
				activity.cyclingService.sendCmd(21, callInSwitch);// 015
				activity.cmdCnt++;
			} else if (activity.cmdCnt == 12) {
				activity.cyclingService.sendCmd(20, null);// 014
				activity.cmdCnt++;
			} else if (activity.cmdCnt == 13) {
				activity.cyclingService.sendCmd(24, null);// 018
				activity.cmdCnt++;
			} else if (activity.cmdCnt == 14) {
				activity.cyclingService.sendCmd(25, null);// 019
				activity.cmdCnt++;
			} else if (activity.cmdCnt == 15) {
				Integer gpsSwitch = 1;
				activity.cyclingService.sendCmd(29, gpsSwitch);// 01D
				activity.cmdCnt++;
			} else if (activity.cmdCnt == 16) {
				// All three GSM flags are set to byte 0x01 before command 30 is sent. Any other
				// combination needs these setters changed.
				GsmSetDto gsmSetDto = new GsmSetDto();
				gsmSetDto.setFlightMode((byte) 0x01);
				gsmSetDto.setModuleSwitch((byte) 0x01);
				gsmSetDto.setNetworkSwitch((byte) 0x01);
				activity.cyclingService.sendCmd(30, gsmSetDto);// 01E
				activity.cmdCnt++;
			} else if (activity.cmdCnt == 17) {
				// The call is split over two lines but is the same shape as the other switch
				// steps: command 31 with Integer 1.
				Integer protocolSwitch = 1;
				activity.cyclingService.sendCmd(31,
						protocolSwitch);// 01F
				activity.cmdCnt++;
			} else if (activity.cmdCnt == 18) {
				activity.cyclingService.sendCmd(32, null);// 020
				activity.cmdCnt++;
			} else if (activity.cmdCnt == 19) {
				activity.cyclingService.sendCmd(33, null);// 021
				activity.cmdCnt++;
			} else if (activity.cmdCnt == 20) {
				// Steps 20 to 27 form an unbroken run of no-payload commands, so eight broadcasts
				// in a row each send a bare command.
				activity.cyclingService.sendCmd(14, null);// 00E
				activity.cmdCnt++;
			} else if (activity.cmdCnt == 21) {
				activity.cyclingService.sendCmd(7, null);// 007
				activity.cmdCnt++;
			} else if (activity.cmdCnt == 22) {
				activity.cyclingService.sendCmd(8, null);// 008
				activity.cmdCnt++;
			} else if (activity.cmdCnt == 23) {
				activity.cyclingService.sendCmd(9, null);// 009
				activity.cmdCnt++;
			} else if (activity.cmdCnt == 24) {
				activity.cyclingService.sendCmd(12, null);// 00C
				activity.cmdCnt++;
			} else if (activity.cmdCnt == 25) {
				activity.cyclingService.sendCmd(16, null);// 010
				activity.cmdCnt++;
			} else if (activity.cmdCnt == 26) {
				activity.cyclingService.sendCmd(28, null);// 01C
				activity.cmdCnt++;
			} else if (activity.cmdCnt == 27) {
				activity.cyclingService.sendCmd(39, null);// 027
				activity.cmdCnt++;
			} else if (activity.cmdCnt == 28) {
				// Command 41 is sent with the Integer 28 as its payload, a value that matches the
				// number of this step.
				Integer readRidePointsRspDto = 28;
				activity.cyclingService.sendCmd(41,
						readRidePointsRspDto);// 029
				activity.cmdCnt++;
			} else if (activity.cmdCnt == 29) {
				activity.cyclingService.sendCmd(40, null);// 028
				activity.cmdCnt++;
			} else if (activity.cmdCnt == 30) {
				// Same owner DTO as steps 1 and 3, sent this time as command 42.
				AddOwnerDto dto = new AddOwnerDto();
				dto.setOwnerId(DeviceActivity.OWNER_ID);
				dto.setSecurityCode(DeviceActivity.SECURITY_CODE);
				activity.cyclingService.sendCmd(42, dto);// 02A
				activity.cmdCnt++;
			} else if (activity.cmdCnt == 31) {
				// The server DTO carries a fixed domain string and port 8080, set before command
				// 46 is sent.
				ServerInfoDto serverInfoDto = new ServerInfoDto();
				serverInfoDto.setDomainName("www.baidu.com");
				serverInfoDto.setPort(8080);
				activity.cyclingService.sendCmd(46,
						serverInfoDto);// 02E
				activity.cmdCnt++;
			} else if (activity.cmdCnt == 32) {
				// Owner details are set through int setters (sex 0, stature 185, weight 80) and
				// sent as command 47.
				OwnerInfoDto ownerInfoDto = new OwnerInfoDto();
				ownerInfoDto.setSex(0);
				ownerInfoDto.setStature(185);
				ownerInfoDto.setWeight(80);
				activity.cyclingService.sendCmd(47, ownerInfoDto);// 02F
				activity.cmdCnt++;
			} else if (activity.cmdCnt == 33) {
				// This is the final step. After the increment, cmdCnt is 34 and the outer guard
				// rejects every later broadcast, so any reply arriving after this send is not
				// displayed.
				Integer subscriptionRefreshIntervalSec = 1425391011;
				activity.cyclingService.sendCmd(48,
						subscriptionRefreshIntervalSec);// 030
				activity.cmdCnt++;
			}

			// Display stage. Set-style successes carry a GeneralRspDto under the shared key
			// REQ_INTENTFILTER_DATA_OK. Info-style successes carry their own type under an
			// ACTION_DATA key, and identify follows that pattern. Every _FAIL action carries a
			// GeneralRspDto under REQ_INTENTFILTER_DATA_FAIL.
			if ("IDENTIFY_REQ_INTENTFILTER".equals(action)) {
				// The extra must be present and of this type: the cast rejects any other class,
				// and the toString call below needs a non-null object.
				IdentifyRspDto json = (IdentifyRspDto) intent
						.getSerializableExtra("IDENTIFY_REQ_INTENTFILTER_DATA");
				LogUtil.e(DeviceActivity.TAG, json.toString());

				// The same toString text that went to the log is shown. Success and failure for
				// identify write to the same view, so whichever arrives last is what stays
				// visible.
				ViewUtil.setText(activity.tvIdentify, json.toString());
			} else if ("IDENTIFY_REQ_INTENTFILTER_FAIL"
					.equals(action)) {
				GeneralRspDto json = (GeneralRspDto) intent
						.getSerializableExtra("REQ_INTENTFILTER_DATA_FAIL");
				LogUtil.e(DeviceActivity.TAG, json.toString());

				ViewUtil.setText(activity.tvIdentify, json.toString());
			} else if ("ADD_OWNER_REQ_INTENTFILTER".equals(action)) {
				GeneralRspDto json = (GeneralRspDto) intent
						.getSerializableExtra("REQ_INTENTFILTER_DATA_OK");
				LogUtil.e(DeviceActivity.TAG, json.toString());

				// Only the newest reply is kept per view, because setText replaces the earlier
				// text rather than appending to it.
				ViewUtil.setText(activity.tvAdd_owner_req, json.toString());
			} else if ("ADD_OWNER_REQ_INTENTFILTER_FAIL"
					.equals(action)) {
				GeneralRspDto json = (GeneralRspDto) intent
						.getSerializableExtra("REQ_INTENTFILTER_DATA_FAIL");
				LogUtil.e(DeviceActivity.TAG, json.toString());

				ViewUtil.setText(activity.tvAdd_owner_req, json.toString());
			} else if ("REMOVE_OWNER_REQ_INTENTFILTER"
					.equals(action)) {
				GeneralRspDto json = (GeneralRspDto) intent
						.getSerializableExtra("REQ_INTENTFILTER_DATA_OK");
				LogUtil.e(DeviceActivity.TAG, json.toString());

				ViewUtil.setText(activity.tvRemove_owner_req, json.toString());
			} else if ("REMOVE_OWNER_REQ_INTENTFILTER_FAIL"
					.equals(action)) {
				GeneralRspDto json = (GeneralRspDto) intent
						.getSerializableExtra("REQ_INTENTFILTER_DATA_FAIL");
				LogUtil.e(DeviceActivity.TAG, json.toString());

				ViewUtil.setText(activity.tvRemove_owner_req, json.toString());
			} else if ("OWNER_OUT_REQ_INTENTFILTER".equals(action)) {
				GeneralRspDto json = (GeneralRspDto) intent
						.getSerializableExtra("REQ_INTENTFILTER_DATA_OK");
				LogUtil.e(DeviceActivity.TAG, json.toString());

				ViewUtil.setText(activity.tvOwner_out_req, json.toString());
			} else if ("OWNER_OUT_REQ_INTENTFILTER_FAIL"
					.equals(action)) {
				GeneralRspDto json = (GeneralRspDto) intent
						.getSerializableExtra("REQ_INTENTFILTER_DATA_FAIL");
				LogUtil.e(DeviceActivity.TAG, json.toString());

				ViewUtil.setText(activity.tvOwner_out_req, json.toString());
			} else if ("ALARM_SET_REQ_INTENTFILTER".equals(action)) {
				// The alarm set pair follows the shared pattern: the success extra under
				// REQ_INTENTFILTER_DATA_OK and the failure under REQ_INTENTFILTER_DATA_FAIL, both
				// read as GeneralRspDto.
				GeneralRspDto json = (GeneralRspDto) intent
						.getSerializableExtra("REQ_INTENTFILTER_DATA_OK");
				LogUtil.e(DeviceActivity.TAG, json.toString());

				ViewUtil.setText(activity.tvAlarm_set_req, json.toString());
			} else if ("ALARM_SET_REQ_INTENTFILTER_FAIL"
					.equals(action)) {
				GeneralRspDto json = (GeneralRspDto) intent
						.getSerializableExtra("REQ_INTENTFILTER_DATA_FAIL");
				LogUtil.e(DeviceActivity.TAG, json.toString());

				ViewUtil.setText(activity.tvAlarm_set_req, json.toString());
			} else if ("SOS_SET_REQ_INTENTFILTER".equals(action)) {
				GeneralRspDto json = (GeneralRspDto) intent
						.getSerializableExtra("REQ_INTENTFILTER_DATA_OK");
				LogUtil.e(DeviceActivity.TAG, json.toString());

				ViewUtil.setText(activity.tvSos_set_req, json.toString());
			} else if ("SOS_SET_REQ_INTENTFILTER_FAIL"
					.equals(action)) {
				GeneralRspDto json = (GeneralRspDto) intent
						.getSerializableExtra("REQ_INTENTFILTER_DATA_FAIL");
				LogUtil.e(DeviceActivity.TAG, json.toString());

				ViewUtil.setText(activity.tvSos_set_req, json.toString());
			} else if ("LIGHT_SET_REQ_INTENTFILTER".equals(action)) {
				// Light set replies use the same GeneralRspDto keys as the other set commands.
				// Only the view differs.
				GeneralRspDto json = (GeneralRspDto) intent
						.getSerializableExtra("REQ_INTENTFILTER_DATA_OK");
				LogUtil.e(DeviceActivity.TAG, json.toString());

				ViewUtil.setText(activity.tvLight_set_req, json.toString());
			} else if ("LIGHT_SET_REQ_INTENTFILTER_FAIL"
					.equals(action)) {
				GeneralRspDto json = (GeneralRspDto) intent
						.getSerializableExtra("REQ_INTENTFILTER_DATA_FAIL");
				LogUtil.e(DeviceActivity.TAG, json.toString());

				ViewUtil.setText(activity.tvLight_set_req, json.toString());
			} else if ("TARGET_SET_REQ_INTENTFILTER".equals(action)) {
				GeneralRspDto json = (GeneralRspDto) intent
						.getSerializableExtra("REQ_INTENTFILTER_DATA_OK");
				LogUtil.e(DeviceActivity.TAG, json.toString());

				ViewUtil.setText(activity.tvTarget_set_req, json.toString());
			} else if ("TARGET_SET_REQ_INTENTFILTER_FAIL"
					.equals(action)) {
				GeneralRspDto json = (GeneralRspDto) intent
						.getSerializableExtra("REQ_INTENTFILTER_DATA_FAIL");
				LogUtil.e(DeviceActivity.TAG, json.toString());

				ViewUtil.setText(activity.tvTarget_set_req, json.toString());
			} else if ("PRACTICE_SET_REQ_INTENTFILTER"
					.equals(action)) {
				GeneralRspDto json = (GeneralRspDto) intent
						.getSerializableExtra("REQ_INTENTFILTER_DATA_OK");
				LogUtil.e(DeviceActivity.TAG, json.toString());

				ViewUtil.setText(activity.tvPractice_set_req, json.toString());
			} else if ("PRACTICE_SET_REQ_INTENTFILTER_FAIL"
					.equals(action)) {
				GeneralRspDto json = (GeneralRspDto) intent
						.getSerializableExtra("REQ_INTENTFILTER_DATA_FAIL");
				LogUtil.e(DeviceActivity.TAG, json.toString());

				ViewUtil.setText(activity.tvPractice_set_req, json.toString());
			} else if ("CALL_IN_REQ_INTENTFILTER".equals(action)) {
				GeneralRspDto json = (GeneralRspDto) intent
						.getSerializableExtra("REQ_INTENTFILTER_DATA_OK");
				LogUtil.e(DeviceActivity.TAG, json.toString());

				ViewUtil.setText(activity.tvCall_in_req, json.toString());
			} else if ("CALL_IN_REQ_INTENTFILTER_FAIL"
					.equals(action)) {
				GeneralRspDto json = (GeneralRspDto) intent
						.getSerializableExtra("REQ_INTENTFILTER_DATA_FAIL");
				LogUtil.e(DeviceActivity.TAG, json.toString());

				ViewUtil.setText(activity.tvCall_in_req, json.toString());
			} else if ("TIME_SET_REQ_INTENTFILTER".equals(action)) {
				GeneralRspDto json = (GeneralRspDto) intent
						.getSerializableExtra("REQ_INTENTFILTER_DATA_OK");
				LogUtil.e(DeviceActivity.TAG, json.toString());

				ViewUtil.setText(activity.tvTime_set_req, json.toString());
			} else if ("TIME_SET_REQ_INTENTFILTER_FAIL"
					.equals(action)) {
				GeneralRspDto json = (GeneralRspDto) intent
						.getSerializableExtra("REQ_INTENTFILTER_DATA_FAIL");
				LogUtil.e(DeviceActivity.TAG, json.toString());

				ViewUtil.setText(activity.tvTime_set_req, json.toString());
			} else if ("TRACK_SET_REQ_INTENTFILTER".equals(action)) {
				GeneralRspDto json = (GeneralRspDto) intent
						.getSerializableExtra("REQ_INTENTFILTER_DATA_OK");
				LogUtil.e(DeviceActivity.TAG, json.toString());

				ViewUtil.setText(activity.tvTrack_set_req, json.toString());
			} else if ("TRACK_SET_REQ_INTENTFILTER_FAIL"
					.equals(action)) {
				GeneralRspDto json = (GeneralRspDto) intent
						.getSerializableExtra("REQ_INTENTFILTER_DATA_FAIL");
				LogUtil.e(DeviceActivity.TAG, json.toString());

				ViewUtil.setText(activity.tvTrack_set_req, json.toString());
			} else if ("GSM_SET_REQ_INTENTFILTER".equals(action)) {
				GeneralRspDto json = (GeneralRspDto) intent
						.getSerializableExtra("REQ_INTENTFILTER_DATA_OK");
				LogUtil.e(DeviceActivity.TAG, json.toString());

				ViewUtil.setText(activity.tvGsm_set_req, json.toString());
			} else if ("GSM_SET_REQ_INTENTFILTER_FAIL"
					.equals(action)) {
				GeneralRspDto json = (GeneralRspDto) intent
						.getSerializableExtra("REQ_INTENTFILTER_DATA_FAIL");
				LogUtil.e(DeviceActivity.TAG, json.toString());

				ViewUtil.setText(activity.tvGsm_set_req, json.toString());
			} else if ("GPS_SET_REQ_INTENTFILTER".equals(action)) {
				GeneralRspDto json = (GeneralRspDto) intent
						.getSerializableExtra("REQ_INTENTFILTER_DATA_OK");
				LogUtil.e(DeviceActivity.TAG, json.toString());

				ViewUtil.setText(activity.tvGps_set_req, json.toString());
			} else if ("GPS_SET_REQ_INTENTFILTER_FAIL"
					.equals(action)) {
				GeneralRspDto json = (GeneralRspDto) intent
						.getSerializableExtra("REQ_INTENTFILTER_DATA_FAIL");
				LogUtil.e(DeviceActivity.TAG, json.toString());

				ViewUtil.setText(activity.tvGps_set_req, json.toString());
			} else if ("KEYLOCK_SET_REQ_INTENTFILTER"
					.equals(action)) {
				GeneralRspDto json = (GeneralRspDto) intent
						.getSerializableExtra("REQ_INTENTFILTER_DATA_OK");
				LogUtil.e(DeviceActivity.TAG, json.toString());

				ViewUtil.setText(activity.tvKeylock_set_req, json.toString());
			} else if ("KEYLOCK_SET_REQ_INTENTFILTER_FAIL"
					.equals(action)) {
				GeneralRspDto json = (GeneralRspDto) intent
						.getSerializableExtra("REQ_INTENTFILTER_DATA_FAIL");
				LogUtil.e(DeviceActivity.TAG, json.toString());

				ViewUtil.setText(activity.tvKeylock_set_req, json.toString());
			} else if ("SET_WHEEL_REQ_INTENTFILTER".equals(action)) {
				GeneralRspDto json = (GeneralRspDto) intent
						.getSerializableExtra("REQ_INTENTFILTER_DATA_OK");
				LogUtil.e(DeviceActivity.TAG, json.toString());

				ViewUtil.setText(activity.tvSet_wheel_req, json.toString());
			} else if ("SET_WHEEL_REQ_INTENTFILTER_FAIL"
					.equals(action)) {
				GeneralRspDto json = (GeneralRspDto) intent
						.getSerializableExtra("REQ_INTENTFILTER_DATA_FAIL");
				LogUtil.e(DeviceActivity.TAG, json.toString());

				ViewUtil.setText(activity.tvSet_wheel_req, json.toString());
			} else if ("CHANGE_OWNER_REQ_INTENTFILTER"
					.equals(action)) {
				GeneralRspDto json = (GeneralRspDto) intent
						.getSerializableExtra("REQ_INTENTFILTER_DATA_OK");
				LogUtil.e(DeviceActivity.TAG, json.toString());

				ViewUtil.setText(activity.tvChange_owner_req, json.toString());
			} else if ("CHANGE_OWNER_REQ_INTENTFILTER_FAIL"
					.equals(action)) {
				GeneralRspDto json = (GeneralRspDto) intent
						.getSerializableExtra("REQ_INTENTFILTER_DATA_FAIL");
				LogUtil.e(DeviceActivity.TAG, json.toString());

				ViewUtil.setText(activity.tvChange_owner_req, json.toString());
			} else if ("SET_SERVER_REQ_INTENTFILTER".equals(action)) {
				GeneralRspDto json = (GeneralRspDto) intent
						.getSerializableExtra("REQ_INTENTFILTER_DATA_OK");
				LogUtil.e(DeviceActivity.TAG, json.toString());

				ViewUtil.setText(activity.tvSet_server_req, json.toString());
			} else if ("SET_SERVER_REQ_INTENTFILTER_FAIL"
					.equals(action)) {
				GeneralRspDto json = (GeneralRspDto) intent
						.getSerializableExtra("REQ_INTENTFILTER_DATA_FAIL");
				LogUtil.e(DeviceActivity.TAG, json.toString());

				ViewUtil.setText(activity.tvSet_server_req, json.toString());
			} else if ("SET_SERVER_REQ_INTENTFILTER".equals(action)) {
				GeneralRspDto json = (GeneralRspDto) intent
						.getSerializableExtra("REQ_INTENTFILTER_DATA_OK");
				LogUtil.e(DeviceActivity.TAG, json.toString());

				ViewUtil.setText(activity.tvSet_server_req, json.toString());
			} else if ("SET_SERVER_REQ_INTENTFILTER_FAIL"
					.equals(action)) {
				GeneralRspDto json = (GeneralRspDto) intent
						.getSerializableExtra("REQ_INTENTFILTER_DATA_FAIL");
				LogUtil.e(DeviceActivity.TAG, json.toString());

				ViewUtil.setText(activity.tvSet_server_req, json.toString());
			} else if ("SET_OWNER_INFO_REQ_INTENTFILTER"
					.equals(action)) {
				// Owner info replies are displayed through their own view, with success and
				// failure read as GeneralRspDto.
				GeneralRspDto json = (GeneralRspDto) intent
						.getSerializableExtra("REQ_INTENTFILTER_DATA_OK");
				LogUtil.e(DeviceActivity.TAG, json.toString());

				ViewUtil.setText(activity.tvSet_owner_info_req, json.toString());
			} else if ("SET_OWNER_INFO_REQ_INTENTFILTER_FAIL"
					.equals(action)) {
				GeneralRspDto json = (GeneralRspDto) intent
						.getSerializableExtra("REQ_INTENTFILTER_DATA_FAIL");
				LogUtil.e(DeviceActivity.TAG, json.toString());

				ViewUtil.setText(activity.tvSet_owner_info_req, json.toString());
			} else if ("READ_RIDE_POINTS_REQ_INTENTFILTER"
					.equals(action)) {
				// Even though this branch is for reading ride points, its success payload is read
				// as a GeneralRspDto under the shared OK key, not as a dedicated response type.
				GeneralRspDto json = (GeneralRspDto) intent
						.getSerializableExtra("REQ_INTENTFILTER_DATA_OK");
				LogUtil.e(DeviceActivity.TAG, json.toString());

				ViewUtil.setText(activity.tvRead_ride_points_req, json.toString());
			} else if ("READ_RIDE_POINTS_REQ_INTENTFILTER_FAIL"
					.equals(action)) {
				GeneralRspDto json = (GeneralRspDto) intent
						.getSerializableExtra("REQ_INTENTFILTER_DATA_FAIL");
				LogUtil.e(DeviceActivity.TAG, json.toString());

				ViewUtil.setText(activity.tvRead_ride_points_req, json.toString());
			} else if ("REMOVE_RIDE_POINTS_REQ_INTENTFILTER"
					.equals(action)) {
				GeneralRspDto json = (GeneralRspDto) intent
						.getSerializableExtra("REQ_INTENTFILTER_DATA_OK");
				LogUtil.e(DeviceActivity.TAG, json.toString());

				ViewUtil.setText(activity.tvRemove_ride_points_req, json.toString());
			} else if ("REMOVE_RIDE_POINTS_REQ_INTENTFILTER_FAIL"
					.equals(action)) {
				GeneralRspDto json = (GeneralRspDto) intent
						.getSerializableExtra("REQ_INTENTFILTER_DATA_FAIL");
				LogUtil.e(DeviceActivity.TAG, json.toString());

				ViewUtil.setText(activity.tvRemove_ride_points_req, json.toString());
			} else if ("OWNER_IN_REQ_INTENTFILTER".equals(action)) {
				// This reply is a plain int, not an object. getIntExtra returns -1 when the extra
				// is absent, so the view shows "-1" instead of throwing, unlike the object
				// branches.
				Integer json = intent.getIntExtra(
						"OWNER_IN_REQ_INTENTFILTER_DATA", -1);
				LogUtil.e(DeviceActivity.TAG, "OWNER_IN_RSP_DATA:" + json);

				// StringHelper.valueOf turns the boxed Integer into the displayed text. The log
				// line above builds its text by string concatenation instead.
				ViewUtil.setText(activity.tvOwner_in_req, StringHelper.valueOf(json));
			} else if ("OWNER_IN_REQ_INTENTFILTER_FAIL"
					.equals(action)) {
				GeneralRspDto json = (GeneralRspDto) intent
						.getSerializableExtra("REQ_INTENTFILTER_DATA_FAIL");
				LogUtil.e(DeviceActivity.TAG, json.toString());

				ViewUtil.setText(activity.tvOwner_in_req, json.toString());
			} else if ("BATT_INFO_REQ_INTENTFILTER".equals(action)) {
				// Info replies switch to their own response types and to action-specific keys:
				// battery data is read from BATT_INFO_REQ_INTENTFILTER_DATA as a BattInfoRspDto.
				BattInfoRspDto json = (BattInfoRspDto) intent
						.getSerializableExtra("BATT_INFO_REQ_INTENTFILTER_DATA");
				LogUtil.e(DeviceActivity.TAG, json.toString());

				ViewUtil.setText(activity.tvBatt_info_req, json.toString());
			} else if ("BATT_INFO_REQ_INTENTFILTER_FAIL"
					.equals(action)) {
				GeneralRspDto json = (GeneralRspDto) intent
						.getSerializableExtra("REQ_INTENTFILTER_DATA_FAIL");
				LogUtil.e(DeviceActivity.TAG, json.toString());

				ViewUtil.setText(activity.tvBatt_info_req, json.toString());
			} else if ("GSM_INFO_REQ_INTENTFILTER".equals(action)) {
				GsmInfoRspDto json = (GsmInfoRspDto) intent
						.getSerializableExtra("GSM_INFO_REQ_INTENTFILTER_DATA");
				LogUtil.e(DeviceActivity.TAG, json.toString());

				ViewUtil.setText(activity.tvGsm_info_req, json.toString());
			} else if ("GSM_INFO_REQ_INTENTFILTER_FAIL"
					.equals(action)) {
				GeneralRspDto json = (GeneralRspDto) intent
						.getSerializableExtra("REQ_INTENTFILTER_DATA_FAIL");
				LogUtil.e(DeviceActivity.TAG, json.toString());

				ViewUtil.setText(activity.tvGsm_info_req, json.toString());
			} else if ("GPS_INFO_REQ_INTENTFILTER".equals(action)) {
				// GPS info follows the same rule, with a GpsInfoRspDto under its own key. Its
				// failure branch still falls back to the shared GeneralRspDto key.
				GpsInfoRspDto json = (GpsInfoRspDto) intent
						.getSerializableExtra("GPS_INFO_REQ_INTENTFILTER_DATA");
				LogUtil.e(DeviceActivity.TAG, json.toString());

				ViewUtil.setText(activity.tvGps_info_req, json.toString());
			} else if ("GPS_INFO_REQ_INTENTFILTER_FAIL"
					.equals(action)) {
				GeneralRspDto json = (GeneralRspDto) intent
						.getSerializableExtra("REQ_INTENTFILTER_DATA_FAIL");
				LogUtil.e(DeviceActivity.TAG, json.toString());

				ViewUtil.setText(activity.tvGps_info_req, json.toString());
			} else if ("ALARM_INFO_REQ_INTENTFILTER".equals(action)) {
				AlarmInfoRspDto json = (AlarmInfoRspDto) intent
						.getSerializableExtra("ALARM_INFO_REQ_INTENTFILTER_DATA");
				LogUtil.e(DeviceActivity.TAG, json.toString());

				ViewUtil.setText(activity.tvAlarm_info_req, json.toString());
			} else if ("ALARM_INFO_REQ_INTENTFILTER_FAIL"
					.equals(action)) {
				GeneralRspDto json = (GeneralRspDto) intent
						.getSerializableExtra("REQ_INTENTFILTER_DATA_FAIL");
				LogUtil.e(DeviceActivity.TAG, json.toString());

				ViewUtil.setText(activity.tvAlarm_info_req, json.toString());
			} else if ("SOS_INFO_REQ_INTENTFILTER".equals(action)) {
				SosInfoRspDto json = (SosInfoRspDto) intent
						.getSerializableExtra("SOS_INFO_REQ_INTENTFILTER_DATA");
				LogUtil.e(DeviceActivity.TAG, json.toString());

				ViewUtil.setText(activity.tvSos_info_req, json.toString());
			} else if ("SOS_INFO_REQ_INTENTFILTER_FAIL"
					.equals(action)) {
				GeneralRspDto json = (GeneralRspDto) intent
						.getSerializableExtra("REQ_INTENTFILTER_DATA_FAIL");
				LogUtil.e(DeviceActivity.TAG, json.toString());

				ViewUtil.setText(activity.tvSos_info_req, json.toString());
			} else if ("LIGHT_INFO_REQ_INTENTFILTER".equals(action)) {
				// Light info is another int reply with the -1 default, so a missing value shows as
				// "-1" in the view.
				Integer json = intent.getIntExtra(
						"LIGHT_INFO_REQ_INTENTFILTER_DATA", -1);
				LogUtil.e(DeviceActivity.TAG, "LIGHT_INFO_RSP_DATA:" + json);

				ViewUtil.setText(activity.tvLight_info_req, StringHelper.valueOf(json));

			} else if ("LIGHT_INFO_REQ_INTENTFILTER_FAIL"
					.equals(action)) {
				GeneralRspDto json = (GeneralRspDto) intent
						.getSerializableExtra("REQ_INTENTFILTER_DATA_FAIL");
				LogUtil.e(DeviceActivity.TAG, json.toString());

				ViewUtil.setText(activity.tvLight_info_req, json.toString());
			} else if ("TARGET_INFO_REQ_INTENTFILTER".equals(action)) {
				// The target info reply is read as ExerciseTargetInfoDto, a response type that
				// differs from the TargetInfoDto used when setting targets.
				ExerciseTargetInfoDto json = (ExerciseTargetInfoDto) intent
						.getSerializableExtra("TARGET_INFO_REQ_INTENTFILTER_DATA");
				LogUtil.e(DeviceActivity.TAG, json.toString());

				ViewUtil.setText(activity.tvTarget_info_req, json.toString());
			} else if ("TARGET_INFO_REQ_INTENTFILTER_FAIL"
					.equals(action)) {
				GeneralRspDto json = (GeneralRspDto) intent
						.getSerializableExtra("REQ_INTENTFILTER_DATA_FAIL");
				LogUtil.e(DeviceActivity.TAG, json.toString());

				ViewUtil.setText(activity.tvTarget_info_req, json.toString());
			} else if ("PRACTICE_INFO_REQ_INTENTFILTER"
					.equals(action)) {
				// Practice info uses the same int pattern and -1 default as the other integer
				// replies.
				Integer json = intent.getIntExtra(
						"PRACTICE_INFO_REQ_INTENTFILTER_DATA", -1);
				LogUtil.e(DeviceActivity.TAG, "LIGHT_INFO_RSP_DATA:" + json);

				ViewUtil.setText(activity.tvPractice_info_req, StringHelper.valueOf(json));
			} else if ("PRACTICE_INFO_REQ_INTENTFILTER_FAIL"
					.equals(action)) {
				GeneralRspDto json = (GeneralRspDto) intent
						.getSerializableExtra("REQ_INTENTFILTER_DATA_FAIL");
				LogUtil.e(DeviceActivity.TAG, json.toString());

				ViewUtil.setText(activity.tvPractice_info_req, json.toString());
			} else if ("TRACK_INFO_REQ_INTENTFILTER".equals(action)) {
				Integer json = intent.getIntExtra(
						"TRACK_INFO_REQ_INTENTFILTER_DATA", -1);
				LogUtil.e(DeviceActivity.TAG, "LIGHT_INFO_RSP_DATA:" + json);

				ViewUtil.setText(activity.tvTrack_info_req, StringHelper.valueOf(json));
			} else if ("TRACK_INFO_REQ_INTENTFILTER_FAIL"
					.equals(action)) {
				GeneralRspDto json = (GeneralRspDto) intent
						.getSerializableExtra("REQ_INTENTFILTER_DATA_FAIL");
				LogUtil.e(DeviceActivity.TAG, json.toString());

				ViewUtil.setText(activity.tvTrack_info_req, json.toString());
			} else if ("SIM_INFO_REQ_INTENTFILTER".equals(action)) {
				// String concatenation in the log renders a null DTO as "null", but the display
				// line calls toString and needs the extra to be present.
				SimInfoRspDto json = (SimInfoRspDto) intent
						.getSerializableExtra("SIM_INFO_REQ_INTENTFILTER_DATA");
				LogUtil.e(DeviceActivity.TAG, "LIGHT_INFO_RSP_DATA:" + json);

				ViewUtil.setText(activity.tvSim_info_req, json.toString());
			} else if ("SIM_INFO_REQ_INTENTFILTER_FAIL"
					.equals(action)) {
				GeneralRspDto json = (GeneralRspDto) intent
						.getSerializableExtra("REQ_INTENTFILTER_DATA_FAIL");
				LogUtil.e(DeviceActivity.TAG, json.toString());

				ViewUtil.setText(activity.tvSim_info_req, json.toString());
			} else if ("KEYLOCK_INFO_REQ_INTENTFILTER"
					.equals(action)) {
				// The keylock reply is read back as KeylockInfoDto, the same class used as the
				// request payload in step 6.
				KeylockInfoDto json = (KeylockInfoDto) intent
						.getSerializableExtra("KEYLOCK_INFO_REQ_INTENTFILTER_DATA");
				LogUtil.e(DeviceActivity.TAG, json.toString());

				ViewUtil.setText(activity.tvKeylock_info_req, json.toString());
			} else if ("KEYLOCK_INFO_REQ_INTENTFILTER_FAIL"
					.equals(action)) {
				GeneralRspDto json = (GeneralRspDto) intent
						.getSerializableExtra("REQ_INTENTFILTER_DATA_FAIL");
				LogUtil.e(DeviceActivity.TAG, json.toString());

				ViewUtil.setText(activity.tvKeylock_info_req, json.toString());
			} else if ("READ_PROTOCOL_REQ_INTENTFILTER"
					.equals(action)) {
				// The protocol reply is a plain int like the other integer responses, with -1
				// standing for an absent extra.
				Integer readProtocolSwitch = intent.getIntExtra(
						"READ_PROTOCOL_REQ_INTENTFILTER_DATA", -1);
				LogUtil.e(DeviceActivity.TAG, "KEYLOCK_INFO_RSP_DATA:" + readProtocolSwitch);

				ViewUtil.setText(activity.tvRead_protocol_req, StringHelper.valueOf(readProtocolSwitch));

			} else if ("READ_PROTOCOL_REQ_INTENTFILTER_FAIL"
					.equals(action)) {
				GeneralRspDto json = (GeneralRspDto) intent
						.getSerializableExtra("REQ_INTENTFILTER_DATA_FAIL");
				LogUtil.e(DeviceActivity.TAG, json.toString());

				ViewUtil.setText(activity.tvRead_protocol_req, json.toString());
			} else if ("READ_WHEEL_REQ_INTENTFILTER".equals(action)) {
				// The wheel reply is read as a WheelInfoDto under its own key. Like the other
				// object branches, it needs the extra present for the toString call in the display
				// line.
				WheelInfoDto wheelData = (WheelInfoDto) intent
						.getSerializableExtra("READ_WHEEL_REQ_INTENTFILTER_DATA");
				LogUtil.e(DeviceActivity.TAG, "KEYLOCK_INFO_RSP_DATA:" + wheelData);

				ViewUtil.setText(activity.tvRead_wheel_req, wheelData.toString());
			} else if ("READ_WHEEL_REQ_INTENTFILTER_FAIL"
					.equals(action)) {
				// The last failure branch. As with every _FAIL action, it shows the GeneralRspDto
				// text in the same view as its success counterpart.
				GeneralRspDto json = (GeneralRspDto) intent
						.getSerializableExtra("REQ_INTENTFILTER_DATA_FAIL");
				LogUtil.e(DeviceActivity.TAG, json.toString());

				ViewUtil.setText(activity.tvRead_wheel_req, json.toString());
			}
		}
	}

}
