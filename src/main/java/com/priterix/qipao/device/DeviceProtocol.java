/*
 * Encodes commands for a connected device and decodes its replies and reports, using static
 * methods that share no state of their own. sendCmd builds each outgoing frame: the marker 0x1234
 * as two little-endian bytes, then the command byte, a payload-length byte and the payload. It
 * hands the buffer and the count of bytes written to CyclingService.WriteData. showResult turns a
 * reply payload, read from offset 4 with bounds-checked little-endian readers, into a DTO keyed by
 * reply type. showReportMessage shows dialogs for device reports and saves AlarmRecord rows. Some
 * replies also persist values through PreferenceHelper or CyclingUtils.
 */
package com.priterix.qipao.device;

import android.content.Context;

import cn.com.veltatec.android.util.DialogUtils;
import cn.com.veltatec.android.util.LogUtil;
import cn.com.veltatec.android.util.MathUtil;
import cn.com.veltatec.android.util.PreferenceHelper;
import cn.com.veltatec.android.util.codec.HexUtil;

import com.priterix.qipao.CyclingService;
import com.priterix.qipao.R;
import com.priterix.qipao.alarmrecord.AlarmRecordAttribute;
import com.priterix.qipao.common.CyclingUtils;
import com.priterix.qipao.common.DbHelper;
import com.priterix.qipao.db.AlarmRecord;
import com.priterix.qipao.device.dto.ind.FaultCodeInfo;
import com.priterix.qipao.device.dto.ind.SosStateInfo;
import com.priterix.qipao.device.dto.req.AddOwnerDto;
import com.priterix.qipao.device.dto.req.CallInSetDto;
import com.priterix.qipao.device.dto.req.GsmSetDto;
import com.priterix.qipao.device.dto.req.KeylockInfoDto;
import com.priterix.qipao.device.dto.req.OwnerInfoDto;
import com.priterix.qipao.device.dto.req.ServerInfoDto;
import com.priterix.qipao.device.dto.req.SosSetDto;
import com.priterix.qipao.device.dto.req.TargetInfoDto;
import com.priterix.qipao.device.dto.req.WheelInfoDto;
import com.priterix.qipao.device.dto.rsp.AlarmInfoRspDto;
import com.priterix.qipao.device.dto.rsp.AutoPweroffDto;
import com.priterix.qipao.device.dto.rsp.BattInfoRspDto;
import com.priterix.qipao.device.dto.rsp.ExerciseTargetInfoDto;
import com.priterix.qipao.device.dto.rsp.GeneralRspDto;
import com.priterix.qipao.device.dto.rsp.GpsInfoRspDto;
import com.priterix.qipao.device.dto.rsp.GsmInfoRspDto;
import com.priterix.qipao.device.dto.rsp.IdentifyRspDto;
import com.priterix.qipao.device.dto.rsp.RidePointRspDto;
import com.priterix.qipao.device.dto.rsp.RideRspDto;
import com.priterix.qipao.device.dto.rsp.SimInfoRspDto;
import com.priterix.qipao.device.dto.rsp.SosInfoRspDto;
import com.priterix.qipao.device.dto.rsp.TotalRideDto;
import com.lidroid.xutils.exception.DbException;

import java.io.UnsupportedEncodingException;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class DeviceProtocol {

	/**
	 * Log tag used by the catch blocks and by several diagnostic messages below.
	 */
	private static final String TAG = DeviceProtocol.class.getSimpleName();

	/**
	 * 系统消息
	 */
	public static Map<Integer, Object> showReportMessage(int type, byte[] data, Context context) {
		// Handles device-initiated reports. It returns null for every type; its effects are the
		// dialogs it opens and the AlarmRecord it saves for each known type.
		DbHelper.getDbUtils(context);
		// One Date stamps both the record's constructor argument and its time field. The record is
		// built for every type but written only when saveAlarm ends up true.
		Date currentDate = new Date();
		AlarmRecord alarmRecord = new AlarmRecord(1, currentDate);
		alarmRecord.setTime(currentDate);
		alarmRecord.setAlarmFrom(AlarmRecordAttribute.FromType.app.getDescription());
		// Stays false for type 224, and for 220 when neither battery band matches, so no row is
		// stored in those cases.
		boolean saveAlarm = false;
		switch (type) {
		case 220:
			// The readers return 0 for bytes past the end of the frame. A truncated 220 frame
			// therefore reads chargerLink 0 and powerValue 0, takes the shutdown branch and saves
			// a type "5" alarm.
			int chargerLink = readByte(data, 4);// charger_link
			int powerLevel = readByte(data, 5);// power_level
			int powerValue = readByte(data, 6);// power_value
			LogUtil.e(".........", "chargerLink--" + chargerLink + "powerLevel--" + powerLevel + "powerValue--"
					+ powerValue);
			// 电量不足
			if (chargerLink == 0 && powerValue > 4 && powerValue <= 15) {
				// Low-battery band: charger unplugged and powerValue from 5 to 15. For example, 10
				// shows the low dialog and leaves the record's type as the constructor set it. A
				// value of 16, or any value while a charger is linked, shows nothing and saves
				// nothing.
				saveAlarm = true;

				DialogUtils.showSysPromptDialog(context, context.getResources().getString(R.string.system_title),
						context.getResources().getString(R.string.battery_low_car));

			} else if (chargerLink == 0 && powerValue <= 4) {
				// Only the shutdown band (powerValue 4 or less, charger unplugged) marks the
				// record with type "5".
				alarmRecord.setType("5");
				saveAlarm = true;
				// 电量耗尽，系统将关机
				DialogUtils.showSysPromptDialog(context, context.getResources().getString(R.string.system_title),
						context.getResources().getString(R.string.battery_shutdown_car));
			}
			break;
		case 221:
			// The fault code at byte 4 becomes the alarm type as a decimal string, for example
			// byte 0x0C gives "12".
			int faultCodeTemp = readByte(data, 4);
			new FaultCodeInfo(faultCodeTemp);
			alarmRecord.setType(String.valueOf(faultCodeTemp));
			saveAlarm = true;
			// 硬件故障
			DialogUtils.showSysPromptDialog(context, context.getResources().getString(R.string.system_title),
					context.getResources().getString(R.string.fault_code));
			// falls through
		case 222:
			// A 221 frame falls into this case as well. Because both cases read byte 4, the type
			// string set here equals the one set for 221, and one record is saved either way.
			int sosStateTemp = readByte(data, 4);
			new SosStateInfo(sosStateTemp);
			alarmRecord.setType(String.valueOf(sosStateTemp));
			saveAlarm = true;
			// falls through
		case 224:
			// Type 224 is accepted without a dialog or a stored record. The default case returns
			// before anything is saved.
			break;
		default:
			return null;
		}
		// A failed save is only logged, and the method still returns null, so the caller gets no
		// sign of the lost record.
		if (saveAlarm) {
			try {
				DbHelper.getDbUtils(context).save(alarmRecord);
			} catch (DbException e) {
				LogUtil.e(TAG, e.getMessage(), e);
			}
		}
		readByte(data, 4);
		if (data.length == 9) {
			readBInt(data, 5);
		} else if (data.length == 7) {
			readBShort(data, 5);
		}
		return null;
	}

	/**
	 * Reads a 4-byte little-endian int. For example, bytes 0x10,0x27,0x00,0x00 give 10000. Each
	 * byte is masked after shifting because Java bytes are signed, and 0xFF would otherwise spread
	 * into the higher bits. A top byte of 0x80 or more gives a negative result; for example, four
	 * 0xFF bytes give -1.
	 */
	public static int readBInt(byte[] buf, int index) {
		// A negative index or a frame too short for all four bytes yields 0, which callers cannot
		// tell apart from a real zero field.
		if (index < 0 || buf.length < index + 4) {
			return 0;
		}
		return (buf[index] & 0xFF) | ((buf[index + 1] << 8) & 0xFF00) | ((buf[index + 2] << 16) & 0x00FF0000)
				| ((buf[index + 3] << 24) & 0xFF000000);
	}

	/**
	 * Reads an unsigned 2-byte little-endian value in the range 0..65535. For example, 0xE8,0x03
	 * gives 1000. It returns 0 when fewer than two bytes remain.
	 */
	public static int readBShort(byte[] buf, int index) {
		if (index < 0 || buf.length < index + 2) {
			return 0;
		}
		return (buf[index] & 0xFF) | ((buf[index + 1] << 8) & 0xFF00);
	}

	/**
	 * Reads one byte as unsigned 0..255 (0xFF gives 255, not -1). It returns 0 when the index is
	 * out of range.
	 */
	public static int readByte(byte[] buf, int index) {
		if (index < 0 || buf.length < index + 1) {
			return 0;
		}
		return buf[index] & 0xFF;
	}

	/**
	 * Always returns an array of exactly size bytes, padded with zeros when the frame is short.
	 * For example, a 10-byte frame with offset 6 and size 15 copies 4 bytes and leaves 11 zeros.
	 * An offset outside the frame gives all zeros.
	 */
	private static byte[] copyField(byte[] data, int offset, int size) {
		byte[] field = new byte[size];
		if (offset >= 0 && offset < data.length) {
			System.arraycopy(data, offset, field, 0, Math.min(size, data.length - offset));
		}
		return field;
	}

	/**
	 * 展示接收到的应答
	 */
	public static Map<Integer, Object> showResult(int type, byte[] data, Context context) {
		// Normally holds one entry keyed by the reply type. An unrecognised type returns this map
		// empty, never null.
		Map<Integer, Object> result = new HashMap<Integer, Object>();
		// Filled only for reply types 200 and 201; the other cases ignore it.
		GeneralRspDto generalRspDto = new GeneralRspDto();
		switch (type) {// 没有错码的接口

		case 101:

			// Identity reply: device type and subtype in bytes 4 and 5, then version and serial as
			// 4-byte fields at 6 and 10. The serial is persisted through CyclingUtils before the
			// DTO is returned.
			int dev_type = readByte(data, 4);
			int dev_sub_type = readByte(data, 5);
			int dev_ver_no = readBInt(data, 6);
			int dev_serial = readBInt(data, 10);
			String ver_no = dev_ver_no + "";
			LogUtil.e("showResultFragment............", "mode--" + dev_type + "vision--" + dev_sub_type);
			IdentifyRspDto identifyRspDto = new IdentifyRspDto(dev_type, dev_sub_type, dev_ver_no, dev_serial);
			CyclingUtils.setDeviceSerial(context, dev_serial);
			result.put(101, identifyRspDto);
			break;
		case 107:
			// Battery reply, bytes 4 to 6. Charged state and voltage are narrowed to byte for the
			// DTO, so readings above 127 are held as negative numbers. The percentage stays an
			// int.
			int power_percentage = readByte(data, 4);// power_percentage
			int charged_state = readByte(data, 5);// charged_state
			int power_voltage = readByte(data, 6);// power_voltage
			BattInfoRspDto battInfoRspDto = new BattInfoRspDto((byte) charged_state, (byte) power_voltage,
					power_percentage);
			result.put(107, battInfoRspDto);
			break;
		case 108:
			int network_state = readByte(data, 4);// network_state
			int signal_intensity = readByte(data, 5);// signal_intensity
			int module_state = readByte(data, 6);// module_state
			GsmInfoRspDto gsmInfoRspDto = new GsmInfoRspDto(network_state, signal_intensity, module_state);
			result.put(108, gsmInfoRspDto);
			break;
		case 109:
			int gps_positon = readByte(data, 4);// gps_positon
			int switch_state = readByte(data, 5);// switch_state
			GpsInfoRspDto gpsInfoRspDto = new GpsInfoRspDto(gps_positon, switch_state);
			result.put(109, gpsInfoRspDto);
			break;

		case 110:
			// Three 4-byte fields at 4, 8 and 12. The start time is also saved under the
			// preference key "cycling_start_time", so it outlives this map.
			int total_mileage = readBInt(data, 4);
			int total_time = readBInt(data, 8);
			int start_time = readBInt(data, 12);
			PreferenceHelper.save(context, "cycling_start_time", start_time);
			TotalRideDto totalRideDto = new TotalRideDto();
			totalRideDto.setStartTime(start_time);
			totalRideDto.setTotalMileage(total_mileage);
			totalRideDto.setTotalTime(total_time);
			result.put(110, totalRideDto);
			break;
		case 112:
			int available = readByte(data, 4);// available
			int alarm_state = readByte(data, 5);// alarm_state
			AlarmInfoRspDto alarmInfoRspDto = new AlarmInfoRspDto(available, alarm_state);
			result.put(112, alarmInfoRspDto);
			break;

		case 114:
			int sos_switch = readByte(data, 4);// sos_switch
			int trigger_delay = readByte(data, 5);// trigger_delay
			int sos_state = readByte(data, 6);// sos_state
			SosInfoRspDto sosInfoRspDto = new SosInfoRspDto((byte) sos_switch, (byte) trigger_delay, sos_state);
			result.put(114, sosInfoRspDto);
			break;
		case 132:
			int sim_is_exist = readByte(data, 4);// sim_is_exist
			int network_entry_state = readByte(data, 5);// network_entry_state
			// The IMSI occupies bytes 6 to 20. Zero padding from copyField on a short frame
			// decodes to NUL characters at the end of the string.
			byte[] temp = copyField(data, 6, 15);

			String dev_imsi = byteArrayToStr(temp);
			SimInfoRspDto simInfoRspDto = new SimInfoRspDto(sim_is_exist, network_entry_state, dev_imsi);
			result.put(132, simInfoRspDto);
			break;
		case 133:
			int open_state = readByte(data, 4);// open_state
			// The six password bytes at 5 to 10 are decoded as UTF-8, which is the same field
			// width that sendCmd case 34 writes.
			byte[] temp1 = copyField(data, 5, 6);
			String password = byteArrayToStr(temp1);
			KeylockInfoDto keylockInfoDto = new KeylockInfoDto((byte) open_state, password);
			result.put(133, keylockInfoDto);
			break;
		case 116:
			// Lamp switch replies store the raw byte as an Integer instead of a DTO, so callers
			// must cast the value for keys 116, 128 and 139.
			int headlamp_switch = readByte(data, 4);
			result.put(116, headlamp_switch);
			break;
		case 128:
			int taillamp_switch = readByte(data, 4);
			result.put(128, taillamp_switch);
			break;
		case 139:
			int breathelamp_switch = readByte(data, 4);
			result.put(139, breathelamp_switch);
			break;
		case 118:
			// Four consecutive 4-byte fields from offset 4. Any field beyond the frame's end reads
			// as 0.
			int target_mileage = readBInt(data, 4);// target_mileage
			int target_time = readBInt(data, 8);// target_time
			int completed_mileage = readBInt(data, 12);// completed_mileage
			int completed_time = readBInt(data, 16);// completed_time
			ExerciseTargetInfoDto targetInfoDto = new ExerciseTargetInfoDto(target_mileage, target_time,
					completed_mileage, completed_time);
			result.put(118, targetInfoDto);
			break;
		case 120:
			int practice_mode = readByte(data, 4);
			result.put(120, practice_mode);
			break;

		case 140:
			int type_index = readByte(data, 4);// type_index
			// Wheel reply: a type index byte, then the circumference as a 2-byte value at 5. This
			// is the same layout sendCmd case 41 writes.
			int circumference = readBShort(data, 5);// circumference
			WheelInfoDto wheelInfoDto = new WheelInfoDto();
			wheelInfoDto.setTypeIndex(type_index);
			wheelInfoDto.setCircumference(circumference);
			result.put(140, wheelInfoDto);
			break;
		case 148:
			// Ride point reply: a 2-byte count at 4 and a record count at 6, followed by 13-byte
			// records starting at offset 7.
			int point = readBShort(data, 4);// point
			int current_point = readByte(data, 6);// current_point
			// The number of whole records actually present. For example, a 46-byte frame holds (46
			// - 7) / 13 = 3. If byte 6 claims 5, it is clamped to 3, so the arraycopy below never
			// reads past the frame. Frames of 7 bytes or fewer give 0.
			int available_point = data.length > 7 ? (data.length - 7) / 13 : 0;
			if (current_point > available_point) {
				current_point = available_point;
			}
			RidePointRspDto ridePointRspDto = new RidePointRspDto();
			ridePointRspDto.setPoint(point);
			ridePointRspDto.setCurrentPoint(current_point);
			// With no records, the DTO carries only the two counts and its point data is left
			// unset.
			if (current_point > 0) {
				byte dataTemp[] = new byte[current_point * 13];
				System.arraycopy(data, 7, dataTemp, 0, dataTemp.length);
				ridePointRspDto.setCurrentPointData(dataTemp);
				LogUtil.e(TAG, "lizl:" + HexUtil.byte2Hex(dataTemp));
				result.put(148, ridePointRspDto);
			} else {
				result.put(148, ridePointRspDto);
			}
			break;
		case 150:
			// Call-in settings are packed into bit 7 (switch), bit 6 (sound) and bit 5
			// (vibration). For example, 0xA0 gives 1, 0, 1. Masking with 0x01 after the shift
			// undoes the sign extension of the byte, so bit 7 still reads as 1.
			byte switch_temp = (byte) readByte(data, 4); // switch
			CallInSetDto callInSetDto = new CallInSetDto();
			// switch_val
			callInSetDto.setSwitchVal((byte) ((switch_temp >> 7) & 0x01));
			// switch_sound
			callInSetDto.setSwitchSound((byte) ((switch_temp >> 6) & 0x01));
			// switch_vibration
			callInSetDto.setSwitchVibration((byte) ((switch_temp >> 5) & 0x01));
			result.put(150, callInSetDto);
			break;
		case 154:
			// The delay is read here as a single byte at offset 5 (0..255), while sendCmd case 55
			// writes the delay as a 2-byte field.
			byte switchVal = (byte) readByte(data, 4);// switch_val
			int delayed = readByte(data, 5);// delayed
			AutoPweroffDto autoPweroffDto = new AutoPweroffDto();
			autoPweroffDto.setSwitchVal(switchVal);
			autoPweroffDto.setDelayed((short) delayed);
			result.put(154, autoPweroffDto);
			break;
		case 201:// 错码
			// The error byte at offset 4 is mapped to text by getErrortMessage. Codes outside 1..9
			// give an empty message.
			generalRspDto.setFruit(201);
			int errCode = readByte(data, 4);
			generalRspDto.setErrCode(errCode);
			generalRspDto.setErrMsg(getErrortMessage(context, errCode));
			LogUtil.e(TAG, "Constant.ERROR====" + generalRspDto.toString());
			result.put(201, generalRspDto);
			break;
		case 200:
			// A success reply has no payload; only the result field is set.
			generalRspDto.setFruit(200);
			result.put(200, generalRspDto);
			break;// 正确
		case 104:
			// The serial is persisted under the preference key "device_serial" before it is
			// returned.
			int device_serial = readBInt(data, 4);
			PreferenceHelper.save(context, "device_serial", device_serial);
			result.put(104, device_serial);
			break;

		case 163:
			// This handles the 163 reply the same way as 104 and stores it under key 104. A caller
			// looking up 163 in the map finds nothing.
			int device_serial1 = readBInt(data, 4);
			PreferenceHelper.save(context, "device_serial", device_serial1);
			result.put(104, device_serial1);
			break;

		case 159:
			RideRspDto rideRspDto = new RideRspDto();
			// Distance and time are 4-byte fields at 4 and 8. The speeds are 2-byte values in
			// tenths at 12 and 14.
			rideRspDto.setMiles(readBInt(data, 4));
			rideRspDto.setTime(readBInt(data, 8));
			// Dividing by 10 converts tenths to units, and MathUtil rounds the result. For
			// example, a raw 253 becomes 25.3.
			float actualMaxSpeed = MathUtil.getRoundDefPointOne((float) readBShort(data, 12)/10f);
			rideRspDto.setActualSpeed(actualMaxSpeed);
			float maxSpeed = MathUtil.getRoundDefPointOne((float) readBShort(data, 14)/10f);
			rideRspDto.setMaxSpeed(maxSpeed);
			// Seconds become milliseconds. The 1000L operand makes the product long, so 3,000,000
			// s becomes 3,000,000,000 ms without int overflow.
			long maxSpeedTime = readBInt(data, 16)*1000L;
			rideRspDto.setMaxSpeedTime(maxSpeedTime);
			result.put(159, rideRspDto);
			break;
		}

		return result;
	}

	/**
	 * Decodes the bytes as UTF-8. It would return null only if the charset were missing, and UTF-8
	 * is always present on the Java platform.
	 */
	public static String byteArrayToStr(byte[] byteArray) {
		String strDigest = null;
		try {
			strDigest = new String(byteArray, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			LogUtil.e(TAG, e.getMessage());
		}
		return strDigest;

	}

	/**
	 * Encodes as UTF-8 for the string fields of sendCmd cases 34 and 46. A null string throws
	 * NullPointerException from getBytes.
	 */
	public static byte[] strToByteArray(String str) {
		byte[] byteArray = null;
		try {
			byteArray = str.getBytes("UTF-8");
		} catch (UnsupportedEncodingException e) {
			LogUtil.e(TAG, e.getMessage());
		}
		return byteArray;
	}

	/**
	 * Returns false for null and "", but true for whitespace such as " ".
	 */
	public static boolean strIsNotEmpty(String str) {
		if (str != null && !"".equals(str)) {
			return true;
		} else {
			return false;
		}
	}

	public static boolean objIsNotNull(Object obj) {
		if (obj != null) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Every frame follows one layout: the two marker bytes, the command byte (always equal to
	 * cmd_id), the payload length byte, and then the payload from offset 4. Only index bytes reach
	 * WriteData, so the unused tail of the 256-byte buffer is never sent. An unknown cmd_id sends
	 * nothing. A parameter of the wrong type also sends nothing and logs the fact, except in case
	 * 55, which logs nothing.
	 */
	public static void sendCmd(int cmd_id, CyclingService obj, Object param) {
		// Each case replaces this buffer with a fresh one, so no bytes carry over between
		// commands.
		byte buf[] = new byte[256];
		int length = 0;
		int index = 0;

		switch (cmd_id) {
		case 1:
			// The identify request has no payload, so a 4-byte buffer is exactly large enough.
			buf = new byte[4];
			length = 0;
			index = 0;
			length = writeLShort(buf, index, 0x1234);
			index += length;
			length = writeByte(buf, index, 1);
			index += length;
			length = writeByte(buf, index, 0);
			index += length;
			LogUtil.e(TAG, "识别设备 send");
			obj.WriteData(buf, index);
			break;
		case 2:
			buf = new byte[256];
			length = 0;
			index = 0;
			length = writeLShort(buf, index, 0x1234);
			index += length;
			length = writeByte(buf, index, 2);
			index += length;
			length = writeByte(buf, index, 8);
			index += length;
			// The 8-byte payload is the security code followed by the owner id, each written as a
			// 4-byte little-endian value.
			if (param instanceof AddOwnerDto) {
				AddOwnerDto addOwnerDto = (AddOwnerDto) param;
				length = writeLInt(buf, index, addOwnerDto.getSecurityCode());
				index += length;
				length = writeLInt(buf, index, addOwnerDto.getOwnerId());
				index += length;
				obj.WriteData(buf, index);
			} else {
				LogUtil.e(TAG, "ADD_OWNER_REQ parameter error");
			}
			break;
		case 3:
			buf = new byte[256];
			length = 0;
			index = 0;
			length = writeLShort(buf, index, 0x1234);
			index += length;
			length = writeByte(buf, index, 3);
			index += length;
			length = writeByte(buf, index, 4);
			index += length;
			if (param instanceof Integer) {
				int owner_id = (Integer) param;
				length = writeLInt(buf, index, owner_id);
				index += length;
				obj.WriteData(buf, index);
			} else {
				LogUtil.e(TAG, "REMOVE_OWNER_REQ parameter error");
			}
			break;
		case 4:
		case 63:
			buf = new byte[256];
			length = 0;
			index = 0;
			length = writeLShort(buf, index, 0x1234);
			index += length;
			// Commands 4 and 63 share one layout; only the command byte differs. The payload order
			// is owner id then security code, the reverse of cases 2 and 42.
			if (cmd_id == 63) {
				length = writeByte(buf, index, 63);
			} else {
				length = writeByte(buf, index, 4);
			}
			index += length;
			length = writeByte(buf, index, 8);
			index += length;
			if (param instanceof AddOwnerDto) {
				AddOwnerDto addOwnerDto = (AddOwnerDto) param;
				length = writeLInt(buf, index, addOwnerDto.getOwnerId());
				index += length;
				length = writeLInt(buf, index, addOwnerDto.getSecurityCode());
				index += length;
				obj.WriteData(buf, index);
			} else {
				LogUtil.e(TAG, "OWNER_IN_REQ parameter error");
			}
			break;
		case 5:
			buf = new byte[256];
			length = 0;
			index = 0;
			length = writeLShort(buf, index, 0x1234);
			index += length;
			length = writeByte(buf, index, 5);
			index += length;
			length = writeByte(buf, index, 0);
			index += length;
			obj.WriteData(buf, index);
			break;
		case 7:
			buf = new byte[256];
			length = 0;
			index = 0;
			length = writeLShort(buf, index, 0x1234);
			index += length;
			length = writeByte(buf, index, 7);
			index += length;
			length = writeByte(buf, index, 0);
			index += length;
			LogUtil.e(TAG, "BATT_INFO_REQ");
			obj.WriteData(buf, index);
			break;
		case 8:
			buf = new byte[256];
			length = 0;
			index = 0;
			length = writeLShort(buf, index, 0x1234);
			index += length;
			length = writeByte(buf, index, 8);
			index += length;
			length = writeByte(buf, index, 0);
			index += length;
			obj.WriteData(buf, index);
			break;
		case 9:
			buf = new byte[256];
			length = 0;
			index = 0;
			length = writeLShort(buf, index, 0x1234);
			index += length;
			length = writeByte(buf, index, 9);
			index += length;
			length = writeByte(buf, index, 0);
			index += length;
			obj.WriteData(buf, index);
			break;
		case 10:
			buf = new byte[256];
			length = 0;
			index = 0;
			length = writeLShort(buf, index, 0x1234);
			index += length;
			length = writeByte(buf, index, 10);
			index += length;
			length = writeByte(buf, index, 0);
			index += length;
			obj.WriteData(buf, index);
			break;
		case 12:
			buf = new byte[256];
			length = 0;
			index = 0;
			length = writeLShort(buf, index, 0x1234);
			index += length;
			length = writeByte(buf, index, 12);
			index += length;
			length = writeByte(buf, index, 0);
			index += length;
			obj.WriteData(buf, index);
			break;
		case 13:
			buf = new byte[256];
			length = 0;
			index = 0;
			length = writeLShort(buf, index, 0x1234);
			index += length;
			length = writeByte(buf, index, 13);
			index += length;
			// The length byte is written before the parameter is checked. This is harmless,
			// because a failed check sends nothing.
			length = writeByte(buf, index, 1);
			index += length;
			if (param instanceof Integer) {
				int switch_temp = (Integer) param;
				length = writeByte(buf, index, switch_temp);
				index += length;
				obj.WriteData(buf, index);
			} else {
				LogUtil.e(TAG, "ALARM_SET_REQ parameter error");
			}
			break;
		case 14:
			buf = new byte[256];
			length = 0;
			index = 0;
			length = writeLShort(buf, index, 0x1234);
			index += length;
			length = writeByte(buf, index, 14);
			index += length;
			length = writeByte(buf, index, 0);
			index += length;
			obj.WriteData(buf, index);
			break;
		case 15:
			buf = new byte[256];
			length = 0;
			index = 0;
			length = writeLShort(buf, index, 0x1234);
			index += length;
			length = writeByte(buf, index, 15);
			index += length;
			length = writeByte(buf, index, 2);
			index += length;
			if (param instanceof SosSetDto) {
				SosSetDto sosSetDto = (SosSetDto) param;
				length = writeByte(buf, index, sosSetDto.getSwitchState());
				index += length;
				length = writeByte(buf, index, sosSetDto.getTriggerDelay());
				index += length;
				obj.WriteData(buf, index);
			} else {
				LogUtil.e(TAG, "SOS_SET_REQ parameter error");
			}
			break;
		case 16:
			buf = new byte[256];
			length = 0;
			index = 0;
			length = writeLShort(buf, index, 0x1234);
			index += length;
			length = writeByte(buf, index, 16);
			index += length;
			length = writeByte(buf, index, 0);
			index += length;
			obj.WriteData(buf, index);
			break;
		case 17:
			buf = new byte[256];
			length = 0;
			index = 0;
			length = writeLShort(buf, index, 0x1234);
			index += length;
			length = writeByte(buf, index, 17);
			index += length;
			length = writeByte(buf, index, 1);
			index += length;
			if (param instanceof Integer) {
				int headlamp_switch = (Integer) param;
				length = writeByte(buf, index, headlamp_switch);
				index += length;
				obj.WriteData(buf, index);
			} else {
				LogUtil.e(TAG, "LIGHT_SET_REQ parameter error");
			}
			break;
		case 18:
			buf = new byte[256];
			length = 0;
			index = 0;
			length = writeLShort(buf, index, 0x1234);
			index += length;
			length = writeByte(buf, index, 18);
			index += length;
			length = writeByte(buf, index, 0);
			index += length;
			obj.WriteData(buf, index);
			break;
		case 19:
			buf = new byte[256];
			length = 0;
			index = 0;
			length = writeLShort(buf, index, 0x1234);
			index += length;
			length = writeByte(buf, index, 19);
			index += length;
			length = writeByte(buf, index, 8);
			index += length;
			if (param instanceof TargetInfoDto) {
				TargetInfoDto targetInfoDto = (TargetInfoDto) param;
				length = writeLInt(buf, index, targetInfoDto.getTargetMileage());
				index += length;
				length = writeLInt(buf, index, targetInfoDto.getTargetTime());
				index += length;
				obj.WriteData(buf, index);
			} else {
				LogUtil.e(TAG, "TARGET_SET_REQ parameter error");
			}
			break;
		case 20:
			buf = new byte[256];
			length = 0;
			index = 0;
			length = writeLShort(buf, index, 0x1234);
			index += length;
			length = writeByte(buf, index, 20);
			index += length;
			length = writeByte(buf, index, 0);
			index += length;
			obj.WriteData(buf, index);
			break;
		case 21:
			buf = new byte[256];
			length = 0;
			index = 0;
			length = writeLShort(buf, index, 0x1234);
			index += length;
			length = writeByte(buf, index, 21);
			index += length;
			length = writeByte(buf, index, 1);
			index += length;
			if (param instanceof Integer) {
				int practice_mode = (Integer) param;
				length = writeByte(buf, index, practice_mode);
				index += length;
				obj.WriteData(buf, index);
			} else {
				LogUtil.e(TAG, "PRACTICE_SET_REQ parameter error");
			}
			break;

		case 24:
			buf = new byte[256];
			length = 0;
			index = 0;
			length = writeLShort(buf, index, 0x1234);
			index += length;
			length = writeByte(buf, index, 24);
			index += length;
			length = writeByte(buf, index, 1);
			index += length;
			// Command 24 always sends a fixed 1-byte payload of value 1.
			length = writeByte(buf, index, 1);
			index += length;
			obj.WriteData(buf, index);
			break;
		case 25:
			buf = new byte[256];
			length = 0;
			index = 0;
			length = writeLShort(buf, index, 0x1234);
			index += length;
			length = writeByte(buf, index, 25);
			index += length;
			length = writeByte(buf, index, 4);
			index += length;

			// Here length temporarily holds the current Unix time in seconds, plus 28800 (eight
			// hours), cast to int. For example, 1,000,000,000 becomes 1,000,028,800. The writeLInt
			// call then overwrites length with the 4 bytes it wrote.
			length = (int) (System.currentTimeMillis() / 1000);
			length += 3600 * 8;
			length = writeLInt(buf, index, length);// 当前时间,时区要调整
			index += length;
			obj.WriteData(buf, index);
			break;

		case 28:
			buf = new byte[256];
			length = 0;
			index = 0;
			length = writeLShort(buf, index, 0x1234);
			index += length;
			length = writeByte(buf, index, 28);
			index += length;
			length = writeByte(buf, index, 0);
			index += length;
			obj.WriteData(buf, index);
			break;
		case 29:
			buf = new byte[256];
			length = 0;
			index = 0;
			length = writeLShort(buf, index, 0x1234);
			index += length;
			length = writeByte(buf, index, 29);
			index += length;
			length = writeByte(buf, index, 1);
			index += length;
			if (param instanceof Integer) {
				int periodic_on = (Integer) param;
				length = writeByte(buf, index, periodic_on);
				index += length;
				obj.WriteData(buf, index);
			} else {
				LogUtil.e(TAG, "TRACK_SET_REQ parameter error");
			}
			break;
		case 30:
			buf = new byte[256];
			length = 0;
			index = 0;
			length = writeLShort(buf, index, 0x1234);
			index += length;
			length = writeByte(buf, index, 30);
			index += length;
			length = writeByte(buf, index, 3);
			index += length;
			if (param instanceof GsmSetDto) {
				GsmSetDto gsmSetDto = (GsmSetDto) param;
				length = writeByte(buf, index, gsmSetDto.getModuleSwitch());
				index += length;
				length = writeByte(buf, index, gsmSetDto.getNetworkSwitch());
				index += length;
				length = writeByte(buf, index, gsmSetDto.getFlightMode());
				index += length;
				obj.WriteData(buf, index);
			} else {
				LogUtil.e(TAG, "GSM_SET_REQ parameter error");
			}
			break;
		case 31:
			buf = new byte[256];
			length = 0;
			index = 0;
			length = writeLShort(buf, index, 0x1234);
			index += length;
			length = writeByte(buf, index, 31);
			index += length;
			length = writeByte(buf, index, 1);
			index += length;
			if (param instanceof Integer) {
				int switch_temp = (Integer) param;
				length = writeByte(buf, index, switch_temp);
				index += length;
				obj.WriteData(buf, index);
			} else {
				LogUtil.e(TAG, "GPS_SET_REQ parameter error");
			}
			break;

		case 32:
			buf = new byte[256];
			length = 0;
			index = 0;
			length = writeLShort(buf, index, 0x1234);
			index += length;
			length = writeByte(buf, index, 32);
			index += length;
			length = writeByte(buf, index, 0);
			index += length;
			obj.WriteData(buf, index);
			break;
		case 33:
			buf = new byte[256];
			length = 0;
			index = 0;
			length = writeLShort(buf, index, 0x1234);
			index += length;
			length = writeByte(buf, index, 33);
			index += length;
			length = writeByte(buf, index, 0);
			index += length;
			obj.WriteData(buf, index);
			break;

		case 34:
			buf = new byte[256];
			length = 0;
			index = 0;
			length = writeLShort(buf, index, 0x1234);
			index += length;
			length = writeByte(buf, index, 34);
			index += length;
			length = writeByte(buf, index, 7);
			index += length;
			if (param instanceof KeylockInfoDto) {
				KeylockInfoDto keylockInfoDto = (KeylockInfoDto) param;
				// The open position is the first payload byte, and it also decides whether the
				// password bytes are filled.
				length = writeByte(buf, index, keylockInfoDto.getOpenPosition());
				index += length;
				// The lock password goes out only when the open position is 0; otherwise its six
				// bytes stay zero. It must encode to at least six UTF-8 bytes; only the first six
				// are copied, and fewer makes arraycopy throw.
				if (keylockInfoDto.getOpenPosition() == 0) {
					System.arraycopy(strToByteArray(keylockInfoDto.getLockPwd()), 0, buf, index, 6);
				}
				// The index advances past the six password bytes in both branches, so the frame is
				// always 4 + 7 = 11 bytes.
				index += 6;
				obj.WriteData(buf, index);
			} else {
				LogUtil.e(TAG, "KEYLOCK_SET_REQ parameter error");
			}
			break;

		case 37:
			buf = new byte[256];
			length = 0;
			index = 0;
			length = writeLShort(buf, index, 0x1234);
			index += length;
			length = writeByte(buf, index, 37);
			index += length;
			length = writeByte(buf, index, 11);
			index += length;
			// Command 37 sends a fixed payload: a byte, three 2-byte fields and one 4-byte field.
			// This totals 1 + 6 + 4 = 11 bytes, which matches the declared length.
			length = writeByte(buf, index, 1);
			index += length;
			length = writeLShort(buf, index, 0);
			index += length;
			length = writeLShort(buf, index, 10);
			index += length;
			length = writeLShort(buf, index, 4);
			index += length;
			length = writeLInt(buf, index, 20);
			index += length;
			obj.WriteData(buf, index);
			break;
		case 39:
			buf = new byte[256];
			length = 0;
			index = 0;
			length = writeLShort(buf, index, 0x1234);
			index += length;
			length = writeByte(buf, index, 39);
			index += length;
			length = writeByte(buf, index, 0);
			index += length;
			obj.WriteData(buf, index);
			break;
		case 40:
			buf = new byte[256];
			length = 0;
			index = 0;
			length = writeLShort(buf, index, 0x1234);
			index += length;
			length = writeByte(buf, index, 40);
			index += length;
			length = writeByte(buf, index, 0);
			index += length;
			obj.WriteData(buf, index);
			break;
		case 41: // 轮胎周长信息设置
			buf = new byte[256];
			length = 0;
			index = 0;
			length = writeLShort(buf, index, 0x1234);
			index += length;
			length = writeByte(buf, index, 41);
			index += length;
			length = writeByte(buf, index, 3);
			index += length;
			if (param instanceof WheelInfoDto) {
				WheelInfoDto wheelInfoDto = (WheelInfoDto) param;
				// One type byte plus a 2-byte circumference, which together match the declared
				// length of 3.
				length = writeByte(buf, index, wheelInfoDto.getTypeIndex());
				index += length;
				length = writeLShort(buf, index, wheelInfoDto.getCircumference());
				index += length;
				obj.WriteData(buf, index);
			} else {
				LogUtil.e(TAG, "SET_WHEEL_REQ parameter error");
			}
			break;
		case 42:
			buf = new byte[256];
			length = 0;
			index = 0;
			length = writeLShort(buf, index, 0x1234);
			index += length;
			length = writeByte(buf, index, 42);
			index += length;
			length = writeByte(buf, index, 8);
			index += length;
			if (param instanceof AddOwnerDto) {
				AddOwnerDto addOwnerDto = (AddOwnerDto) param;
				length = writeLInt(buf, index, addOwnerDto.getSecurityCode());
				index += length;
				length = writeLInt(buf, index, addOwnerDto.getOwnerId());
				index += length;
				obj.WriteData(buf, index);
			} else {
				LogUtil.e(TAG, "CHANGE_OWNER_REQ parameter error");
			}
			break;
		case 46:// 设置服务器信息
			buf = new byte[256];
			length = 0;
			index = 0;
			length = writeLShort(buf, index, 0x1234);
			index += length;
			length = writeByte(buf, index, 46);
			index += length;
			length = writeByte(buf, index, 24);
			index += length;
			if (param instanceof ServerInfoDto) {
				ServerInfoDto serverInfoDto = (ServerInfoDto) param;
				// The domain name becomes a 20-byte zero-padded field. A name that encodes to more
				// than 20 UTF-8 bytes makes the arraycopy throw. The copy targets offset 4, which
				// equals index at this point.
				byte temp[] = new byte[20];
				byte source[] = strToByteArray(serverInfoDto.getDomainName());
				System.arraycopy(source, 0, temp, 0, source.length);
				System.arraycopy(temp, 0, buf, 4, 20);
				index += 20;
				// The port follows as 4 bytes, bringing the payload to the declared 24 bytes.
				length = writeLInt(buf, index, serverInfoDto.getPort());
				index += length;
				obj.WriteData(buf, index);
			} else {
				LogUtil.e(TAG, "SET_SERVER_REQ parameter error");
			}
			break;
		case 47: // 设置车主信息
			buf = new byte[256];
			length = 0;
			index = 0;
			length = writeLShort(buf, index, 0x1234);
			index += length;
			length = writeByte(buf, index, 47);
			index += length;
			length = writeByte(buf, index, 3);
			index += length;
			if (param instanceof OwnerInfoDto) {
				OwnerInfoDto ownerInfoDto = (OwnerInfoDto) param;
				// Each value is written as one byte, keeping only its low 8 bits. For example, 300
				// is sent as 44.
				length = writeByte(buf, index, ownerInfoDto.getStature());
				index += length;
				length = writeByte(buf, index, ownerInfoDto.getWeight());
				index += length;
				length = writeByte(buf, index, ownerInfoDto.getSex());
				index += length;
				obj.WriteData(buf, index);
			} else {
				LogUtil.e(TAG, "SET_OWNER_INFO_REQ parameter error");
			}
			break;
		case 48:
			buf = new byte[256];
			length = 0;
			index = 0;
			length = writeLShort(buf, index, 0x1234);
			index += length;
			length = writeByte(buf, index, 48);
			index += length;
			length = writeByte(buf, index, 0);
			index += length;
			obj.WriteData(buf, index);
			break;

		case 49:
			buf = new byte[256];
			length = 0;
			index = 0;
			length = writeLShort(buf, index, 0x1234);
			index += length;
			length = writeByte(buf, index, 49);
			index += length;
			length = writeByte(buf, index, 2);
			index += length;
			if (param instanceof Integer) {
				int point = (Integer) param;
				// The point count is sent as a 2-byte field, so values above 65535 lose their high
				// bits.
				length = writeLShort(buf, index, point);
				index += length;
				obj.WriteData(buf, index);
			} else {
				LogUtil.e(TAG, "REMOVE_RIDE_POINTS_REQ parameter error");
			}
			break;
		case 50:
			buf = new byte[256];
			length = 0;
			index = 0;
			length = writeLShort(buf, index, 0x1234);
			index += length;
			length = writeByte(buf, index, 50);
			index += length;
			length = writeByte(buf, index, 0);
			index += length;
			obj.WriteData(buf, index);
			break;

		case 51:
			buf = new byte[256];
			length = 0;
			index = 0;
			length = writeLShort(buf, index, 0x1234);
			index += length;
			length = writeByte(buf, index, 51);
			index += length;
			length = writeByte(buf, index, 1);
			index += length;

			if (param instanceof CallInSetDto) {
				CallInSetDto callInSetDto = (CallInSetDto) param;
				// The switch byte is built from 0: bit 7 for switch, bit 6 for sound and bit 5 for
				// vibration. Only a value of exactly 1 sets a bit, and the clearing branches leave
				// already-zero bits unchanged. For example, all three set to 1 gives 0xE0, which
				// showResult case 150 decodes back.
				byte switch_temp = 0;
				// switch_val
				if (callInSetDto.getSwitchVal() == 1) {
					switch_temp = (byte) (switch_temp | 0x80);
				} else {
					switch_temp = (byte) (switch_temp & 0x7F);
				}
				// switch_sound
				if (callInSetDto.getSwitchSound() == 1) {
					switch_temp = (byte) (switch_temp | 0x40);
				} else {
					switch_temp = (byte) (switch_temp & 0xBF);
				}
				// switch_vibration
				if (callInSetDto.getSwitchVibration() == 1) {
					switch_temp = (byte) (switch_temp | 0x20);
				} else {
					switch_temp = (byte) (switch_temp & 0xDF);
				}
				length = writeByte(buf, index, switch_temp);
				index += length;
				obj.WriteData(buf, index);

			} else {
				LogUtil.e(TAG, "SET_PHONE_ALERT_REQ parameter error");
			}
			break;
		case 52:
			buf = new byte[256];
			length = 0;
			index = 0;
			length = writeLShort(buf, index, 0x1234);
			index += length;
			length = writeByte(buf, index, 52);
			index += length;
			length = writeByte(buf, index, 0);
			index += length;
			obj.WriteData(buf, index);
			break;
		case 54:
			buf = new byte[256];
			length = 0;
			index = 0;
			length = writeLShort(buf, index, 0x1234);
			index += length;
			length = writeByte(buf, index, 54);
			index += length;
			length = writeByte(buf, index, 0);
			index += length;
			obj.WriteData(buf, index);
			break;
		case 55:
			buf = new byte[256];
			length = 0;
			index = 0;
			length = writeLShort(buf, index, 0x1234);
			index += length;
			length = writeByte(buf, index, 55);
			index += length;
			length = writeByte(buf, index, 3);
			index += length;
			if (param instanceof AutoPweroffDto) {
				AutoPweroffDto autoPweroffDto = (AutoPweroffDto) param;
				length = writeByte(buf, index, autoPweroffDto.getSwitchVal());
				index += length;
				// The delay goes out as a 2-byte little-endian field, completing the declared
				// 3-byte payload.
				length = writeLShort(buf, index, autoPweroffDto.getDelayed());
				index += length;
				obj.WriteData(buf, index);
			}
			break;
		case 59:
			buf = new byte[256];
			length = 0;
			index = 0;
			length = writeLShort(buf, index, 0x1234);
			index += length;
			length = writeByte(buf, index, 59);
			index += length;
			length = writeByte(buf, index, 0);
			index += length;
			obj.WriteData(buf, index);
			break;
		}
	}

	/**
	 * Stores the low 8 bits and returns 1, the count callers add to their index. There is no
	 * bounds check, so writing past the buffer throws ArrayIndexOutOfBoundsException.
	 */
	public static int writeByte(byte[] buffer, int index, int data) {
		buffer[index + 0] = (byte) (data & 0xFF);
		return 1;
	}

	/**
	 * Little-endian: 0x1234 is written as 0x34 at index and 0x12 at index + 1. It returns 2.
	 */
	public static int writeLShort(byte[] buffer, int index, int data) {
		buffer[index + 0] = (byte) (data & 0xFF);
		buffer[index + 1] = (byte) ((data >> 8) & 0xFF);
		return 2;
	}

	/**
	 * Little-endian counterpart of readBInt. For example, 10000 is written as 0x10,0x27,0x00,0x00.
	 * It returns 4.
	 */
	public static int writeLInt(byte[] buffer, int index, int data) {
		buffer[index + 0] = (byte) (data & 0xFF);
		buffer[index + 1] = (byte) ((data >> 8) & 0xFF);
		buffer[index + 2] = (byte) ((data >> 16) & 0xFF);
		buffer[index + 3] = (byte) ((data >> 24) & 0xFF);
		return 4;
	}

	/**
	 * char对应字节 网络字节顺序传送
	 **/
	public static byte[] charToBytes(char data) {
		// Uses big-endian order, the opposite of writeLShort. For example, 'A' (0x0041) becomes
		// 0x00,0x41.
		byte[] bt = new byte[2];
		bt[0] = (byte) ((data >> 8) & 0xFF);
		bt[1] = (byte) ((data) & 0xFF);
		return bt;
	}

	/**
	 * int对应字节
	 * 
	 * @param uiData
	 *            int数据
	 */
	public static byte[] intToBytes(int uiData) {
		// Uses big-endian order, the reverse of writeLInt. For example, 0x01020304 becomes
		// 01,02,03,04.
		byte[] bt = new byte[4];
		bt[0] = (byte) ((uiData >> 24) & 0xFF);
		bt[1] = (byte) ((uiData >> 16) & 0xFF);
		bt[2] = (byte) ((uiData >> 8) & 0xFF);
		bt[3] = (byte) ((uiData) & 0xFF);
		return bt;
	}

	/**
	 * Decodes one byte as UTF-8. A lone byte of 0x80 or above is not valid UTF-8 and becomes the
	 * replacement character U+FFFD.
	 */
	public static String byteToStr(byte b) {
		String str = null;
		byte[] byteArray = new byte[1];
		byteArray[0] = b;
		try {
			str = new String(byteArray, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			LogUtil.e(TAG, e.getMessage());
		}
		return str;

	}

	/**
	 * Uses the same little-endian decoding as readBInt at offset 0, but with no bounds check. An
	 * array shorter than 4 bytes throws instead of giving 0.
	 */
	public static int bytesToInt(byte[] bytes) {
		int addr = bytes[0] & 0xFF;
		addr |= ((bytes[1] << 8) & 0xFF00);
		addr |= ((bytes[2] << 16) & 0xFF0000);
		addr |= ((bytes[3] << 24) & 0xFF000000);
		return addr;
	}

	/**
	 * Same as the overload above, but starting at index. It throws if fewer than four bytes remain
	 * from index.
	 */
	public static int bytesToInt(byte[] bytes, int index) {
		int addr = bytes[index] & 0xFF;
		addr |= ((bytes[index + 1] << 8) & 0xFF00);
		addr |= ((bytes[index + 2] << 16) & 0xFF0000);
		addr |= ((bytes[index + 3] << 24) & 0xFF000000);
		return addr;
	}

	/**
	 * Maps device error codes 1..9 to string resources. Any other code, such as 0, returns the
	 * empty string.
	 */
	static public String getErrortMessage(Context context, int code) {
		String errorMessage = "";
		switch (code) {
		case 1:
			errorMessage = context.getResources().getString(R.string.device_err_1);
			break;
		case 2:
			errorMessage = context.getResources().getString(R.string.device_err_2);
			break;
		case 3:
			errorMessage = context.getResources().getString(R.string.device_err_3);
			break;
		case 4:
			errorMessage = context.getResources().getString(R.string.device_err_4);
			break;
		case 5:
			errorMessage = context.getResources().getString(R.string.device_err_5);
			break;
		case 6:
			errorMessage = context.getResources().getString(R.string.device_err_6);
			break;
		case 7:
			errorMessage = context.getResources().getString(R.string.device_err_7);
			break;
		case 8:
			errorMessage = context.getResources().getString(R.string.device_err_8);
			break;
		case 9:
			errorMessage = context.getResources().getString(R.string.device_err_9);
			break;
		}
		return errorMessage;

	}
}
