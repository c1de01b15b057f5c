/*
 * Bluetooth helpers with three jobs. One builds a ScanInfo for the device that the cycling service
 * reports as connected. One returns a one-element UUID filter. One walks raw advertising bytes as
 * length-type-data records and collects the 16-bit and 128-bit service UUIDs they list.
 */
package com.priterix.qipao.common;

import android.content.Context;

import cn.com.veltatec.android.util.CommonUtils;
import cn.com.veltatec.android.util.PreferenceHelper;
import cn.com.veltatec.android.util.StringHelper;

import com.priterix.qipao.CyclingService;
import com.priterix.qipao.device.dto.ind.ScanInfo;
import com.csr.btsmart.BtSmartService;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class BluetoothDeviceHelper {
	/**
	 * 获取连接设备
	* <p>Title: getConnectionDevice</p>
	* @param context
	* @param mBikeService
	 */
	public static ScanInfo getConnectionDevice(Context context,CyclingService mBikeService){
		ScanInfo sf=null;
		// Returns null unless the service exists and reports its Bluetooth state as true. A stored
		// DEVICE_NAME preference takes priority over the name the service reports.
		if(CommonUtils.isNotEmpty(mBikeService)&&mBikeService.getBlueDeviceState()){
			sf=new ScanInfo();
			String deviceName = PreferenceHelper.getString(context, "DEVICE_NAME");
			if(StringHelper.isEmpty(deviceName)){
				deviceName = mBikeService.getDeviceName();
			}
			sf.setName(deviceName);
			String address = CyclingUtils.getDeviceAddress(context);
			sf.setAddress(address);
			sf.setState(true);
		}
		return sf;
	}

	public static UUID[] uuidFilter() {
		return new UUID[]{BtSmartService.BtSmartUuid.SERIAL_SERVICE.getUuid()};
	}

	/**
	 * 解析广播数据中的服务UUID列表
	 *
	 * @param advData
	 * @return
	 */
	public static List<UUID> uuidsFromAdvert(byte[] advData) {
		List<UUID> uuids = new ArrayList<UUID>();
		int offset = 0;
		int length;
		// Each record is a length byte followed by that many bytes, the first of which is the
		// type. The loop needs at least the length byte and the type byte to remain.
		while (offset < (advData.length - 1)) {
			length = advData[offset + 0] & 0xff;
			if (length == 0)
				break;

			// A record that claims more bytes than remain discards every UUID found so far and
			// returns an empty list; a zero length just stops.
			if (length > (advData.length - offset - 1)) {
				uuids.clear();
				break;
			}
			switch (advData[offset + 1]) {
				// 16-bit UUID list
				case 0x02:
				case 0x03:
					for (int i = length; i > 1; i -= 2) {
						// 当前UUID在广播数据中的起始位置
						int start = offset + 2 + (length - i);
						// Each 16-bit value is read little-endian and printed as the first eight
						// hex digits of a fixed base. For example, record 03 03 0F 18 gives i=3,
						// start=2 and value 0x180F, so the single UUID starts with 0000180f.
						uuids.add(UUID.fromString(String.format("%08x-d102-11e1-9b23-00025b00a5a5", ((advData[start]) & 0xff) | (((advData[start + 1]) & 0xff) << 8))));
					}
					break;
				// 128-bit UUID list
				case 0x06:
				case 0x07:
					for (int i = length; i > 15; i -= 16) {
						// 当前UUID在广播数据中的起始位置
						int start = offset + 2 + (length - i);
						// Bytes start+15 down to start+8 form the high 64 bits and start+7 down to
						// start the low 64 bits, which reverses the little-endian order of the
						// advertisement.
						uuids.add(new UUID((long) ((advData[start + 15]) & 0xff) << 56 | (long) ((advData[start + 14]) & 0xff) << 48 | (long) ((advData[start + 13]) & 0xff) << 40 | (long) ((advData[start + 12]) & 0xff) << 32 | (long) ((advData[start + 11]) & 0xff) << 24 | (long) ((advData[start + 10]) & 0xff) << 16 | (long) ((advData[start + 9]) & 0xff) << 8 | (long) ((advData[start + 8]) & 0xff) << 0, (long) ((advData[start + 7]) & 0xff) << 56 | (long) ((advData[start + 6]) & 0xff) << 48 | (long) ((advData[start + 5]) & 0xff) << 40 | (long) ((advData[start + 4]) & 0xff) << 32 | (long) ((advData[start + 3]) & 0xff) << 24 | (long) ((advData[start + 2]) & 0xff) << 16 | (long) ((advData[start + 1]) & 0xff) << 8 | (long) ((advData[start + 0]) & 0xff) << 0));
					}
					break;
				default:
					break;
			}
			offset += length + 1;
		}
		return uuids;
	}
}
