/*
 * Decides whether one scan result is kept. The advertisement must carry at least one UUID from the
 * helper's filter, and any result passes when that filter is null or empty. A new address is then
 * recorded in both of the service's static lists.
 */
package com.priterix.qipao;

import android.bluetooth.BluetoothDevice;

import com.priterix.qipao.common.BluetoothDeviceHelper;
import com.priterix.qipao.device.dto.ind.ScanInfo;

import java.util.List;
import java.util.UUID;

class ScanResultTask implements Runnable {

	final byte[] advertData;
	final BluetoothDevice device;
	final int rssi;
	final LeScanListener owner;

	ScanResultTask(LeScanListener owner, final byte[] advertData,
			final BluetoothDevice device, final int rssi) {
		this.owner = owner;
		this.advertData = advertData;
		this.device = device;
		this.rssi = rssi;
	}

	@Override
	public void run() {
		boolean filterFound = false;
		final UUID[] uuidFilter = BluetoothDeviceHelper.uuidFilter();
		if (uuidFilter == null || uuidFilter.length == 0) {
			filterFound = true;
		} else {
			List<UUID> uuidsInAdvert = BluetoothDeviceHelper.uuidsFromAdvert(advertData);
			for (final UUID uuidToFind : uuidFilter) {
				if (uuidsInAdvert.contains(uuidToFind)) {
					filterFound = true;
					break;
				}
			}
		}
		
		if (filterFound) {
			// The address list acts as a dedupe key, so a device that advertises repeatedly yields
			// one ScanInfo, holding the RSSI of its first accepted advertisement.
			if (!CyclingService.mScanAddreses.contains(device.getAddress())) {
				
				ScanInfo scanDevice = new ScanInfo(device.getName(), device.getAddress(), rssi);
				CyclingService.mScanAddreses.add(device.getAddress());
				CyclingService.mScanResults.add(scanDevice);
			}
		}
		}
}
