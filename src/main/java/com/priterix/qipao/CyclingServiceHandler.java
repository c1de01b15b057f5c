/*
 * Routes packets from a connected cycling device, delivered as what = 1 messages, to side effects
 * on the CyclingService and to broadcasts limited to the app's own package. Packets of type 220 or
 * above go to DeviceProtocol.showReportMessage. All other packets are parsed by
 * DeviceProtocol.showResult into a map keyed by integers. A general reply under key 201 or 200 is
 * dispatched by CyclingService.sendCmdType to failure or success handling, and any data key then
 * gets its own broadcast. Several replies start the next command: identify leads to add-owner or
 * owner-in, owner-in leads to command 25 and then 10, and ride points lead to command 49.
 */
package com.priterix.qipao;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import cn.com.veltatec.android.util.CommonUtils;
import cn.com.veltatec.android.util.DialogUtils;
import cn.com.veltatec.android.util.LogUtil;
import cn.com.veltatec.android.util.ToastUtil;

import com.priterix.qipao.common.CyclingUtils;
import com.priterix.qipao.device.DeviceProtocol;
import com.priterix.qipao.device.dto.req.AddOwnerDto;
import com.priterix.qipao.device.dto.rsp.GeneralRspDto;
import com.priterix.qipao.device.dto.rsp.IdentifyRspDto;
import com.priterix.qipao.device.dto.rsp.RidePointRspDto;
import com.priterix.qipao.dto.json.receive.UserDto;

import java.io.Serializable;
import java.util.Map;

/**
 * Keeps no state beyond the service reference. Every flag it reads or sets is on that service or a
 * static field of CyclingService, so those flags carry an exchange from one packet to the next.
 */
class CyclingServiceHandler extends Handler {
	
	final CyclingService service;
	
	/**
	 * Uses the no-argument Handler constructor, so messages run on the Looper of the thread that
	 * creates this handler.
	 */
	CyclingServiceHandler(CyclingService cyclingService) {
		this.service = cyclingService;
	}

	@Override
	public void handleMessage(Message msg) {
		// Only what == 1 is acted on; any other message value matches no case and is ignored.
		switch (msg.what) {
		case 1: {
			// Set before any parsing, so it is re-enabled for every arriving packet, including
			// reports and replies that later return early.
			CyclingService.sendCmdAble = true;
			// msg.obj must be a Packet; any other object makes this cast throw ClassCastException.
			Packet packet = (Packet) msg.obj;
			LogUtil.e("Cavan","handleMessage: type = "+packet.getType()+", length = "+packet.getLength());
			// This break leaves the outer switch, so reports skip showResult and the closing log
			// line.
			if (packet.getType() >= 220) {
				// device-initiated reports
				DeviceProtocol.showReportMessage(packet.getType(),
						packet.getData(), service);
				break;
			} else {
				// The 201 and 200 checks below exclude each other. The data-key chain starting at
				// the later 101 check is separate, so one map can produce both a general-reply
				// broadcast and a data broadcast.
				Map<Integer, Object> map = DeviceProtocol.showResult(
						packet.getType(), packet.getData(), service);
				if (map.containsKey(201)) {
					GeneralRspDto generalRspDto = (GeneralRspDto) map
							.get(201);
					Intent intent = new Intent();
					Bundle bundle = new Bundle();
					bundle.putSerializable("REQ_INTENTFILTER_DATA_FAIL",
							generalRspDto);
					intent.putExtras(bundle);
					// The reply itself does not say which command failed, so the branch is chosen
					// from CyclingService.sendCmdType, the type recorded when the command went out
					// (this handler sets it to 39 and 2 further down).
					switch (CyclingService.sendCmdType) {
					case 1: 
					{
						// A failed identify ends the session: the service disconnects and clears
						// both the identify-sent flag and the add-owner page flag, so the next
						// identify reply is handled as a fresh one.
						service.disconect(false);
						CyclingService.isUserIdentifySend = false;
				       if(service.isAddOwnerPage){
				    	   service.isAddOwnerPage=false;
				       }
						intent.setAction("IDENTIFY_REQ_INTENTFILTER_FAIL");
						Toast.makeText(service, service.getResources()
								.getString(R.string.msg_no_iden),
								Toast.LENGTH_SHORT).show();
					}
						break;
					case 2: {
						// A failed add-owner clears isAddOwner, so a later identify reply does not
						// resend command 2 through the isAddOwner branch.
						CyclingService.isAddOwner = false;
						if (service.isAddOwnerPage) {
							service.isAddOwnerPage = false;
						}
						// isServiceAddOwner is set only when the service itself sent add-owner
						// after an identify reply. In that case the failure falls back to an
						// owner-in with the stored addOwnerDto and returns, so no failure
						// broadcast is sent.
						if (service.isServiceAddOwner) {
							service.isServiceAddOwner = false;
							if( !service.ownerInSuccess){
								service.sendOwerIn(CyclingService.addOwnerDto);
							}
							LogUtil.e("CyclingService", "ownerIn  isServiceAddOwner  0000000000000");
							return;
						} else {
							UserDto initData = null;
							// Makes sure addOwnerDto exists with the stored security code before
							// its owner id is set from the logged-in user's info.
							if (CommonUtils.isEmpty(CyclingService.addOwnerDto)) {
								CyclingService.addOwnerDto = new AddOwnerDto();
								CyclingService.addOwnerDto
										.setSecurityCode(CyclingUtils
												.getSecurityCode(service));

							}
							initData = CyclingApplication.instance.getUserInfo();
							CyclingService.addOwnerDto.setOwnerId(initData
									.getId());// 管理员id，根据登录信息获取id
							// Error code 6 shows no dialog. It stores the result of
							// getUserDeviceInfo(oldOwerid) in retGetUserDeviceInfo, which the
							// sendCmdType 4 failure branch checks later together with
							// oldOwerid[0].
							if (generalRspDto.getErrCode() == 6) {
								service.retGetUserDeviceInfo = service
										.getUserDeviceInfo(service.oldOwerid);
							} else {
								String msg1 = service.getResources()
										.getString(R.string.ble_warn_tip);
								String msg2 = String
										.format(service.getResources()
												.getString(
														R.string.ble_add_owner_res_fail),
												generalRspDto.getErrMsg());
								DialogUtils.showSysPromptDialog(service, msg1,
										msg2);
								Toast.makeText(service, msg2,
										Toast.LENGTH_SHORT).show();
								intent.setAction("ADD_OWNER_REQ_INTENTFILTER_FAIL");
							}
						}
					}
						break;
					case 3: {
						intent.setAction("REMOVE_OWNER_REQ_INTENTFILTER_FAIL");
					}
						break;
					case 4: {
						// Cancels any pending what = 4 message on mHandlerMessage. The success
						// path for keys 104 and 163 does the same, so that message is removed
						// whichever reply arrives.
						service.mHandlerMessage
								.removeMessages(4);
						LogUtil.e("CyclingService", "主人联入失败");
						if (service.isOldOwerInStart) {
							service.isOldOwerInStart = false;
						}
						service.ownerInSuccess = false;
						LogUtil.e("CyclingService", "ownerIn    3333333333333333333333");
						// A value of -5 means the device-info result has already been handled.
						// Otherwise -2, or oldOwerid[0] from -1 to -4, picks a toast and
						// disconnects. For example, retGetUserDeviceInfo = 0 and oldOwerid[0] = -3
						// shows ble_add_owner_device_deleteingthree.
						if (-5 != service.retGetUserDeviceInfo) {
							if (-2 == service.retGetUserDeviceInfo) {
								ToastUtil.showLongToast(
										service,
										R.string.ble_add_owner_device_deleteing);
								service.disconect(false);
								// This break leaves only the inner switch, skipping the error-code
								// handling and the toast below. The broadcast after the switch
								// still runs.
								break;
							} else if (service.oldOwerid[0] == -1) {
								ToastUtil.showLongToast(
										service,
										R.string.ble_add_owner_device_deleteing);
								service.disconect(false);
								break;
							} else if (service.oldOwerid[0] == -2) {
								ToastUtil.showLongToast(
										service,
										R.string.ble_add_owner_device_deleteingtwo);
								service.disconect(false);
								break;
							} else if (service.oldOwerid[0] == -3) {
								ToastUtil.showLongToast(
										service,
										R.string.ble_add_owner_device_deleteingthree);
								service.disconect(false);
								break;
							} else if (service.oldOwerid[0] == -4) {
								ToastUtil.showLongToast(
										service,
										R.string.ble_add_owner_device_deleteingfour);
								service.disconect(false);
								break;
							} else {
								// When no case matched, the result is marked as handled, so the
								// next owner-in failure goes straight to the error-code handling.
								service.retGetUserDeviceInfo = -5;
							}
						}
						// For any error code other than 9, the saved device address and security
						// code are wiped before disconnecting. With code 9 the saved pairing and
						// the connection are kept.
						if (generalRspDto.getErrCode() != 9) {
							CyclingUtils.saveDeviceAddress(service, "", "");
							CyclingUtils.clearnCode(service);
							LogUtil.e("CyclingService", "77777777777777777777777 disconect(false)");
							service.disconect(false);
						}
						String msg1 = String.format(service.getResources()
										.getString(R.string.owner_in_fail),
										generalRspDto.getErrMsg());
						Toast.makeText(service, msg1,
								Toast.LENGTH_SHORT).show();
						intent.setAction("OWNER_IN_REQ_INTENTFILTER_FAIL");
					}
						break;
					case 5: {
						// Both a failed and a successful command 5 resend owner-in with
						// changeOwnerDto, which the old-owner path for key 104 built before
						// sending command 42.
						service.sendOwerIn(service.changeOwnerDto);
						intent.setAction("OWNER_OUT_REQ_INTENTFILTER_FAIL");
					}
						break;
					case 7: {
						intent.setAction("BATT_INFO_REQ_INTENTFILTER_FAIL");
					}
						break;
					case 8: {
						intent.setAction("GSM_INFO_REQ_INTENTFILTER_FAIL");
					}
						break;
					case 9: {
						intent.setAction("GPS_INFO_REQ_INTENTFILTER_FAIL");
					}
						break;
					case 12: {
						intent.setAction("ALARM_INFO_REQ_INTENTFILTER_FAIL");
					}
						break;
					case 13: {
						intent.setAction("ALARM_SET_REQ_INTENTFILTER_FAIL");
					}
						break;
					case 14: {
						intent.setAction("SOS_INFO_REQ_INTENTFILTER_FAIL");
					}
						break;
					case 15: {
						intent.setAction("SOS_SET_REQ_INTENTFILTER_FAIL");
					}
						break;
					case 16: {
						intent.setAction("LIGHT_INFO_REQ_INTENTFILTER_FAIL");
					}
						break;
					case 17: {
						intent.setAction("LIGHT_SET_REQ_INTENTFILTER_FAIL");
					}
						break;
					case 18: {
						intent.setAction("TARGET_INFO_REQ_INTENTFILTER_FAIL");
					}
						break;
					case 19: {
						intent.setAction("TARGET_SET_REQ_INTENTFILTER_FAIL");
					}
						break;
					case 20: {
						intent.setAction("PRACTICE_INFO_REQ_INTENTFILTER_FAIL");
					}
						break;
					case 21: {
						intent.setAction("PRACTICE_SET_REQ_INTENTFILTER_FAIL");
					}
						break;	
					case 31: {
						intent.setAction("GPS_SET_REQ_INTENTFILTER_FAIL");
					}
						break;
					case 30: {
						intent.setAction("GSM_SET_REQ_INTENTFILTER_FAIL");
					}
						break;
					case 25: {
						LogUtil.e("CyclingService", "时间同步失败");
						// Command 10 follows command 25 whether it succeeded or failed, so the
						// chain started after owner-in continues either way.
						service.sendCmd(10, null);
						intent.setAction("TIME_SET_REQ_INTENTFILTER_FAIL");
					}
						break;
					case 28: {
						intent.setAction("TRACK_INFO_REQ_INTENTFILTER_FAIL");
					}
						break;
					case 24: {
						intent.setAction("CALL_IN_REQ_INTENTFILTER_FAIL");
					}
						break;
					case 29: {
						intent.setAction("TRACK_SET_REQ_INTENTFILTER_FAIL");
					}
						break;
					case 32: {
						intent.setAction("SIM_INFO_REQ_INTENTFILTER_FAIL");
					}
						break;	
					case 33: {
						intent.setAction("KEYLOCK_INFO_REQ_INTENTFILTER_FAIL");
					}
						break;
					case 34: {
						intent.setAction("KEYLOCK_SET_REQ_INTENTFILTER_FAIL");
					}
						break;
					case 42: {
						intent.setAction("CHANGE_OWNER_REQ_INTENTFILTER_FAIL");
						// A failed command 42 clears isChangeOwerStart, wipes stored data through
						// CyclingUtils.clearnData and disconnects.
						service.isChangeOwerStart=false;
						CyclingUtils.clearnData(service);
						service.disconect(false);
					}
						break;
					case 39: {
						intent.setAction("READ_PROTOCOL_REQ_INTENTFILTER_FAIL");
					}
						break;
					case 37: {
						intent.setAction("FILE_TRANSFER_REQ_INTENTFILTER_FAIL");
					}
						break;
					case 40: {
						intent.setAction("READ_WHEEL_REQ_INTENTFILTER_FAIL");
					}
						break;
					case 41: {
						intent.setAction("SET_WHEEL_REQ_INTENTFILTER_FAIL");
					}
						break;
					case 46: {
						intent.setAction("SET_SERVER_REQ_INTENTFILTER_FAIL");
					}
						break;
					case 47: {
						intent.setAction("SET_OWNER_INFO_REQ_INTENTFILTER_FAIL");
					}
						break;
					case 48: {
						intent.setAction("READ_RIDE_POINTS_REQ_INTENTFILTER_FAIL");
					}
						break;
					case 49: {
						intent.setAction("REMOVE_RIDE_POINTS_REQ_INTENTFILTER_FAIL");
					}
						break;
					case 10: {
						// When command 10 fails, automatic ride-data reading still starts, with
						// the same 15 * 1000 = 15000 argument as the success path for key 110.
						service.isAutoReadRideData = true;
						service.startAutoReadRideData(15 * 1000);
						intent.setAction("READ_TOTAL_RIDE_INFO_RSP_FAIL");
					}
						break;
					case 50: {
						intent.setAction("READ_PHONE_ALERT_REQ_INTENTFILTER_FAIL");
					}
						break;
					case 51: {
						intent.setAction("SET_PHONE_ALERT_REQ_INTENTFILTER_FAIL");
					}
						break;
					case 52: {
						intent.setAction("POWER_OFF_REQ_INTENTFILTER_FAIL");
					}
						break;
					case 54: {
						intent.setAction("READ_AUTO_PWROFF_RSP_FAIL");
					}
						break;
					case 55: {
						intent.setAction("SET_AUTO_PWROFF_RSP_FAIL");
					}
						break;
					}
					// setPackage limits delivery to receivers in this app. For a sendCmdType with
					// no case above, the intent is sent without an action.
					intent.setPackage(service.getPackageName());
					service.sendBroadcast(intent);
				} else if (map.containsKey(200)) {
					GeneralRspDto generalRspDto = (GeneralRspDto) map
							.get(200);
					Intent intent = new Intent();
					Bundle bundle = new Bundle();
					bundle.putSerializable("REQ_INTENTFILTER_DATA_OK",
							generalRspDto);
					intent.putExtras(bundle);
					switch (CyclingService.sendCmdType) {
					case 2: {
						// After a successful add-owner, the current security code is saved against
						// this device's address and name before owner-in is attempted.
						Integer code = CyclingUtils.getSecurityCode(service);
						CyclingUtils.saveCode(service, code,
								service.getDeviceAddress(),
								service.getDeviceName()); // 保存安全码
						if (service.isServiceAddOwner) {
							service.isServiceAddOwner = false;
						}
						CyclingService.isAddOwner = false;
						if (CyclingService.isAddOwner) {
							CyclingService.isAddOwner = false;
						}
						if (CommonUtils.isEmpty(CyclingService.addOwnerDto)) {
							CyclingService.addOwnerDto = new AddOwnerDto();
							CyclingService.addOwnerDto.setSecurityCode(code);
							// 成功记录id
							Integer id = CyclingUtils.getLoginId(service);
							CyclingService.addOwnerDto.setOwnerId(id);
						}
						// A security code of zero or below stops the exchange: the service
						// disconnects and returns before owner-in or any broadcast.
						if (CyclingService.addOwnerDto.getSecurityCode() <= 0) {
							service.disconect(false);
							return;
						}
						// ownerInSuccess guards against sending owner-in again once the success
						// reply for key 104 or 163 has set it.
						if( !service.ownerInSuccess){
							service.sendOwerIn(CyclingService.addOwnerDto);
						}
						LogUtil.e("CyclingService", "ownerIn  isAddOwner  111111111111111");
						intent.setAction("ADD_OWNER_REQ_INTENTFILTER");
					}
						break;
					case 3: {
						intent.setAction("REMOVE_OWNER_REQ_INTENTFILTER");
						// Removing the owner ends the session, so the service disconnects right
						// after the action is set.
						service.disconect(false);
					}
						break;
					case 5: {
						intent.setAction("OWNER_OUT_REQ_INTENTFILTER");
						// Last step of the owner-change chain (owner-in, then 42, then 5):
						// owner-in is sent again with changeOwnerDto.
						service.sendOwerIn(service.changeOwnerDto);
					}
						break;
					case 13: {
						intent.setAction("ALARM_SET_REQ_INTENTFILTER");
					}
						break;
					case 15: {
						intent.setAction("SOS_SET_REQ_INTENTFILTER");
					}
						break;
					case 17: {
						intent.setAction("LIGHT_SET_REQ_INTENTFILTER");
					}
						break;
					case 19: {
						intent.setAction("TARGET_SET_REQ_INTENTFILTER");
					}
						break;
					case 21: {
						intent.setAction("PRACTICE_SET_REQ_INTENTFILTER");
					}
						break;	
					case 25: {
						LogUtil.e("CyclingService", "时间同步成功");
						// Success also moves on to command 10, the same as the failure branch.
						service.sendCmd(10, null);
						intent.setAction("TIME_SET_REQ_INTENTFILTER");
					}
						break;
					case 24: {
						intent.setAction("CALL_IN_REQ_INTENTFILTER");
						// Clears isCallin only on success; the failure branch leaves it unchanged.
						service.isCallin=false;
					}
						break;
					case 30: {
						intent.setAction("GSM_SET_REQ_INTENTFILTER");
					}
						break;
					case 31: {
						intent.setAction("GPS_SET_REQ_INTENTFILTER");
					}
						break;
					case 29: {
						intent.setAction("TRACK_SET_REQ_INTENTFILTER");	
					}
						break;
					case 34: {
						intent.setAction("KEYLOCK_SET_REQ_INTENTFILTER");
					}
						break;
					case 42: {
						intent.setAction("CHANGE_OWNER_REQ_INTENTFILTER");
						// A successful command 42 ends the change-owner phase and sends command 5
						// with no payload.
						service.isChangeOwerStart=false;
						service.sendCmd(5,
								null);
						
					}
						break;
					case 37: {
						intent.setAction("FILE_TRANSFER_REQ_INTENTFILTER");
					}
						break;
					case 41: {
						intent.setAction("SET_WHEEL_REQ_INTENTFILTER");
					}
						break;
					case 46: {
						intent.setAction("SET_SERVER_REQ_INTENTFILTER");
					}
						break;
					case 47: {
						intent.setAction("SET_OWNER_INFO_REQ_INTENTFILTER");
					}
						break;
					case 48: {
						LogUtil.e("CyclingService",
								"READ_RIDE_POINTS result received, broadcast intent");
						intent.setAction("READ_RIDE_POINTS_REQ_INTENTFILTER");
					}
						break;
					case 49: {
						LogUtil.e("CyclingService",
								"REMOVE_RIDE_POINTS_REQ result received, broadcast intent");
						// The service is told that a deletion requested after a ride-point read
						// has been confirmed.
						service.removePointSuccess();
						intent.setAction("REMOVE_RIDE_POINTS_REQ_INTENTFILTER");
					}
						break;
					case 51: {
						intent.setAction("SET_PHONE_ALERT_REQ_INTENTFILTER");
					}
						break;
					case 52: {
						intent.setAction("POWER_OFF_REQ_INTENTFILTER");
					}
						break;
					case 55: {
						intent.setAction("SET_AUTO_PWROFF_REQ_INTENTFILTER");
					}
						break;
					}
					intent.setPackage(service.getPackageName());
					service.sendBroadcast(intent);
				}
				// Data keys are tested in this else-if chain, so only the first key found, in this
				// order, is broadcast.
				if (map.containsKey(101)) {
					LogUtil.e("CyclingService", "IDENTIFY_RSP: isAddOwnerPage="+service.isAddOwnerPage
							+",isAddOwner="+CyclingService.isAddOwner
							+",isUserIdentifySend="+CyclingService.isUserIdentifySend);
					// On the add-owner page, the identify data is broadcast, the device serial is
					// stored, and command 39 is sent to read the protocol. Its reply arrives under
					// key 139.
					if (service.isAddOwnerPage) {// 添加主人页面发送设备识别请求者
						Intent intent = new Intent(
								"IDENTIFY_REQ_INTENTFILTER");
						Bundle bundle = new Bundle();
						IdentifyRspDto identifyRspDto = (IdentifyRspDto) map
								.get(101);
						bundle.putSerializable(
								"IDENTIFY_REQ_INTENTFILTER_DATA",
								identifyRspDto);
						intent.putExtras(bundle);
						intent.setPackage(service.getPackageName());
						service.sendBroadcast(intent);
						CyclingApplication.instance.setDeviceSN(identifyRspDto
								.getDevice());
						DeviceProtocol.sendCmd(
								39,
								service, null);
						// Set here because this path sends through DeviceProtocol.sendCmd
						// directly, and a failure reply is matched against this value.
						CyclingService.sendCmdType = 39;
						// Leaving the switch here skips the reset of isUserIdentifySend below, so
						// only the non-page paths clear it.
						break;
					} else {
						// A pending add-owner request is resent with the addOwnerDto that was
						// already stored.
						if (CyclingService.isAddOwner) {
							service.isServiceAddOwner = false;
							DeviceProtocol
									.sendCmd(
											2,
											service, CyclingService.addOwnerDto);
							CyclingService.sendCmdType = 2;
						} else {
							// If no identify was sent by the user and a security code is stored
							// (greater than 0), the service starts add-owner on its own. With no
							// stored code nothing is sent.
							if (!CyclingService.isUserIdentifySend) {
								int code = CyclingUtils.getSecurityCode(service);
								if (code > 0) {
									CyclingService.addOwnerDto = new AddOwnerDto();
									Integer id = CyclingUtils.getLoginId(service);
									CyclingService.addOwnerDto.setOwnerId(id);
									CyclingService.addOwnerDto
											.setSecurityCode(CyclingUtils
													.getSecurityCode(service));
									// Marks this add-owner as started by the service, so the
									// sendCmdType 2 failure branch falls back to owner-in instead
									// of showing a dialog.
									service.isServiceAddOwner = true; 
									DeviceProtocol
											.sendCmd(
													2,
													service,
													CyclingService.addOwnerDto);
									CyclingService.sendCmdType = 2;
								}
							} else {
								// The identify was requested by the user, so owner-in is attempted
								// with the login id and the stored security code, unless owner-in
								// already succeeded.
								if( !service.ownerInSuccess){
									
									AddOwnerDto aDto = new AddOwnerDto();
									LogUtil.e("CyclingService", "主人连入指令：444444444444444444444444");
									Integer id = CyclingUtils.getLoginId(service);
									Integer code = CyclingUtils.getSecurityCode(service);
									// Without a stored code (zero or below), owner-in cannot be
									// sent: the service disconnects, shows a toast and returns
									// without broadcasting the identify data.
									if (code.intValue() > 0) {
										aDto.setOwnerId(id);
										aDto.setSecurityCode(code);
										LogUtil.e("CyclingService", "主人连入指令：555555555555555555555");
										service.sendOwerIn(aDto);
										LogUtil.e("CyclingService", "ownerIn  IDENTIFY_RSP   2222222222222"+":ownerInSuccess="+service.ownerInSuccess);
										LogUtil.e("CyclingService", "主人连入指令：OWNER_IN_REQ");
									} else {
										service.disconect(false);
										Toast.makeText(service,
												R.string.msg_add_ower_false,
												Toast.LENGTH_SHORT).show();
										return;
									}
								}
								// Reached after an owner-in attempt or when owner-in had already
								// succeeded; the identify data is then broadcast as it is on the
								// page path.
								Intent intent = new Intent(
										"IDENTIFY_REQ_INTENTFILTER");
								Bundle bundle = new Bundle();
								bundle.putSerializable(
										"IDENTIFY_REQ_INTENTFILTER_DATA",
										(Serializable) map.get(101));
								intent.putExtras(bundle);
								intent.setPackage(service.getPackageName());
								service.sendBroadcast(intent);
							}
						}
						// Cleared after each non-page identify reply, so the next reply is treated
						// as not requested by the user unless the flag is set again.
						CyclingService.isUserIdentifySend=false;
					}
				} else if (map
						.containsKey(104)
						|| map.containsKey(163)) {
					service.mHandlerMessage
							.removeMessages(4);
					// During an old-owner connect, this reply starts an owner change instead of
					// finishing owner-in. The handler builds changeOwnerDto from the current
					// user's id and the stored code and sends command 42.
					if (service.isOldOwerInStart) {
						service.isOldOwerInSuccess = true;
						service.isOldOwerInStart = false;
						service.changeOwnerDto = new AddOwnerDto();
						UserDto userDto = CyclingApplication.instance.getUserInfo();
						Integer code = CyclingUtils.getSecurityCode(service);
						service.changeOwnerDto.setOwnerId(userDto.getId());
						service.changeOwnerDto.setSecurityCode(code);
						service.sendCmd(42,
								service.changeOwnerDto);
						// Set after command 42 is queued; both 42 branches in the general-reply
						// switch clear it.
						service.isChangeOwerStart=true;
						break;
					} else {
						Intent intent = new Intent(
								"OWNER_IN_REQ_INTENTFILTER");
						LogUtil.e("CyclingService", "主人联入成功");
						service.isAddOwnerPage = false;
						// Setting ownerInSuccess stops the later sendOwerIn calls guarded by it.
						// The code is saved again, and command 25 starts the chain that continues
						// to 10.
						service.ownerInSuccess=true;
						CyclingUtils.saveCode(service,
								CyclingUtils.getSecurityCode(service),
								service.getDeviceAddress(),
								service.getDeviceName());
						ToastUtil.showLongToast(service,
								service.getString(R.string.ble_adowner_sucess));
						service.sendCmd(
								25, null);
						// Passed as a plain Integer extra rather than inside a Bundle, as the
						// light, practice, track and protocol replies also are.
						intent.putExtra(
								"OWNER_IN_REQ_INTENTFILTER_DATA",
								(Integer) map
										.get(104));
						intent.setPackage(service.getPackageName());
						service.sendBroadcast(intent);
						
					}
				} else if (map
						.containsKey(107)) {
					Intent intent = new Intent(
							"BATT_INFO_REQ_INTENTFILTER");
					Bundle bundle = new Bundle();
					bundle.putSerializable(
							"BATT_INFO_REQ_INTENTFILTER_DATA",
							(Serializable) map
									.get(107));
					intent.putExtras(bundle);
					intent.setPackage(service.getPackageName());
					service.sendBroadcast(intent);
				} else if (map
						.containsKey(108)) {
					Intent intent = new Intent(
							"GSM_INFO_REQ_INTENTFILTER");
					Bundle bundle = new Bundle();
					bundle.putSerializable(
							"GSM_INFO_REQ_INTENTFILTER_DATA",
							(Serializable) map
									.get(108));
					intent.putExtras(bundle);
					intent.setPackage(service.getPackageName());
					service.sendBroadcast(intent);
				} else if (map
						.containsKey(109)) {
					Intent intent = new Intent(
							"GPS_INFO_REQ_INTENTFILTER");
					Bundle bundle = new Bundle();
					bundle.putSerializable(
							"GPS_INFO_REQ_INTENTFILTER_DATA",
							(Serializable) map
									.get(109));
					intent.putExtras(bundle);
					intent.setPackage(service.getPackageName());
					service.sendBroadcast(intent);
				} else if (map
						.containsKey(112)) {
					Intent intent = new Intent(
							"ALARM_INFO_REQ_INTENTFILTER");
					Bundle bundle = new Bundle();
					bundle.putSerializable(
							"ALARM_INFO_REQ_INTENTFILTER_DATA",
							(Serializable) map
									.get(112));
					intent.putExtras(bundle);
					intent.setPackage(service.getPackageName());
					service.sendBroadcast(intent);
				} else if (map
						.containsKey(114)) {
					Intent intent = new Intent(
							"SOS_INFO_REQ_INTENTFILTER");
					Bundle bundle = new Bundle();
					bundle.putSerializable(
							"SOS_INFO_REQ_INTENTFILTER_DATA",
							(Serializable) map
									.get(114));
					intent.putExtras(bundle);
					intent.setPackage(service.getPackageName());
					service.sendBroadcast(intent);
				} else if (map
						.containsKey(116)) {
					Intent intent = new Intent(
							"LIGHT_INFO_REQ_INTENTFILTER");
					intent.putExtra(
							"LIGHT_INFO_REQ_INTENTFILTER_DATA",
							(Integer) map
									.get(116));
					intent.setPackage(service.getPackageName());
					service.sendBroadcast(intent);
				} else if (map
						.containsKey(118)) {
					LogUtil.e("CyclingService", "收到目标锻炼数据");
					Intent intent = new Intent(
							"TARGET_INFO_REQ_INTENTFILTER");
					Bundle bundle = new Bundle();
					bundle.putSerializable(
							"TARGET_INFO_REQ_INTENTFILTER_DATA",
							(Serializable) map
									.get(118));
					intent.putExtras(bundle);
					intent.setPackage(service.getPackageName());
					service.sendBroadcast(intent);
				} else if (map
						.containsKey(120)) {
					Intent intent = new Intent(
							"PRACTICE_INFO_REQ_INTENTFILTER");
					intent.putExtra(
							"PRACTICE_INFO_REQ_INTENTFILTER_DATA",
							(Integer) map
									.get(120));
					intent.setPackage(service.getPackageName());
					service.sendBroadcast(intent);		
				} else if (map
						.containsKey(128)) {
					Intent intent = new Intent(
							"TRACK_INFO_REQ_INTENTFILTER");
					intent.putExtra(
							"TRACK_INFO_REQ_INTENTFILTER_DATA",
							(Integer) map
									.get(128));
					intent.setPackage(service.getPackageName());
					service.sendBroadcast(intent);
				} else if (map
						.containsKey(132)) {
					Intent intent = new Intent(
							"SIM_INFO_REQ_INTENTFILTER");
					Bundle bundle = new Bundle();
					bundle.putSerializable(
							"SIM_INFO_REQ_INTENTFILTER_DATA",
							(Serializable) map
									.get(132));
					intent.putExtras(bundle);
					intent.setPackage(service.getPackageName());
					service.sendBroadcast(intent);
				} else if (map
						.containsKey(133)) {
					Intent intent = new Intent(
							"KEYLOCK_INFO_REQ_INTENTFILTER");
					Bundle bundle = new Bundle();
					bundle.putSerializable(
							"KEYLOCK_INFO_REQ_INTENTFILTER_DATA",
							(Serializable) map
									.get(133));
					intent.putExtras(bundle);
					intent.setPackage(service.getPackageName());
					service.sendBroadcast(intent);
				} else if (map
						.containsKey(139)) {
					Integer data = (Integer) map
							.get(139);
					LogUtil.e("CyclingService", "READ_PROTOCOL_RSP: version="+data);
					Intent intent = new Intent(
							"READ_PROTOCOL_REQ_INTENTFILTER");
					intent.putExtra(
							"READ_PROTOCOL_REQ_INTENTFILTER_DATA",
							data);
					// Storing the protocol version marks initialisation as complete through
					// isInitCompelet.
					CyclingUtils.setProtocolVersion(service, data);
					service.isInitCompelet = true;
					intent.setPackage(service.getPackageName());
					service.sendBroadcast(intent);
					 				
				} else if (map
						.containsKey(140)) {
					Intent intent = new Intent(
							"READ_WHEEL_REQ_INTENTFILTER");
					Bundle bundle = new Bundle();
					bundle.putSerializable(
							"READ_WHEEL_REQ_INTENTFILTER_DATA",
							(Serializable) map
									.get(140));
					intent.putExtras(bundle);
					intent.setPackage(service.getPackageName());
					service.sendBroadcast(intent);
				} else if (map
						.containsKey(150)) {
					Intent intent = new Intent(
							"READ_PHONE_ALERT_REQ_INTENTFILTER");
					Bundle bundle = new Bundle();
					bundle.putSerializable(
							"READ_PHONE_ALERT_REQ_INTENTFILTER_DATA",
							(Serializable) map
									.get(150));
					intent.putExtras(bundle);
					intent.setPackage(service.getPackageName());
					service.sendBroadcast(intent);
				} else if (map
						.containsKey(148)) {
					RidePointRspDto rideDto = (RidePointRspDto) map
							.get(148);
					service.doSaveData(rideDto);
					// getCurrentPoint is the number of points in this reply and getPoint what
					// remains on the device. For example, 20 and 35 save the data, request
					// deletion of 20 points with command 49 and set remainingPoints to 35.
					int delCnt = rideDto.getCurrentPoint();
					service.remainingPoints = rideDto.getPoint(); // 剩余记录
					if (delCnt > 0) {
						LogUtil.e("CyclingService",
								"Constant.READ_RIDE_POINTS_RSP delCnt= "
										+ delCnt);
						LogUtil.e("CyclingService", "发送删除数据操作");
						service.sendCmd(
								49,
								delCnt);
					}
					// A reply with no points sends neither the deletion command nor a broadcast,
					// and breaks out before the closing log.
					if (rideDto.getCurrentPoint() > 0) {
						LogUtil.e("CyclingService",
								"sendBroadcast READ_RIDE_POINTS_RSP_DATA");
						Intent intent = new Intent(
								"READ_RIDE_POINTS_REQ_INTENTFILTER");
						Bundle bundle = new Bundle();
						bundle.putSerializable(
								"READ_RIDE_POINTS_REQ_INTENTFILTER_DATA",
								rideDto);
						intent.putExtras(bundle);
						intent.setPackage(service.getPackageName());
						service.sendBroadcast(intent);
					} else {
						break;
					}
				}  else if (map
						.containsKey(110)) {
					// The total ride info reply turns on automatic ride-data reading with the
					// argument 15 * 1000 = 15000.
					service.isAutoReadRideData=true;
					service.startAutoReadRideData(15 * 1000);
					Intent intent = new Intent(
							"READ_TOTAL_RIDE_INFO_REQ_INTENTFILTER");
					Bundle bundle = new Bundle();
					bundle.putSerializable(
							"READ_TOTAL_RIDE_INFO_REQ_INTENTFILTER_DATA",
							(Serializable) map
									.get(110));
					intent.putExtras(bundle);
					intent.setPackage(service.getPackageName());
					service.sendBroadcast(intent);
				} else if (map
						.containsKey(154)) {
					Intent intent = new Intent(
							"READ_AUTO_PWROFF_REQ_INTENTFILTER");
					Bundle bundle = new Bundle();
					bundle.putSerializable(
							"READ_AUTO_PWROFF_REQ_INTENTFILTER_DATA",
							(Serializable) map
									.get(154));
					intent.putExtras(bundle);
					intent.setPackage(service.getPackageName());
					service.sendBroadcast(intent);
				}else if (map
						.containsKey(159)) {
						Intent intent = new Intent(
								"READ_RIDE_INFO_REQ_INTENTFILTER");
						Bundle bundle = new Bundle();
						bundle.putSerializable(
								"READ_RIDE_INFO_REQ_INTENTFILTER_DATA",
								(Serializable) map
										.get(159));
						intent.putExtras(bundle);
						intent.setPackage(service.getPackageName());
						service.sendBroadcast(intent);
					}
				
			}
			// Logged only when the packet path did not leave earlier through a break or return.
			LogUtil.e("CyclingService", "sendBroadcast");
		}
			break;
		}
	}
}
