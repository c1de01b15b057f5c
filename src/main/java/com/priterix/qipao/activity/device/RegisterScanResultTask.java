/*
 * Decides on the UI thread whether one scanned device belongs in the register list. With no UUID
 * filter, every device passes; otherwise its advertisement must list at least one filter UUID. A
 * passing device is added once, keyed by address, to both the address collection and the result
 * list, and the adapter is refreshed.
 */
package com.priterix.qipao.activity.device;

import android.bluetooth.BluetoothDevice;

import com.priterix.qipao.common.BluetoothDeviceHelper;
import com.priterix.qipao.device.dto.ind.ScanInfo;

import java.util.List;
import java.util.UUID;

class RegisterScanResultTask implements Runnable {
	final RegisterLeCallback callback;
	final byte[] advert;
	final BluetoothDevice device;
	final int rssi;
	
	RegisterScanResultTask(RegisterLeCallback callback, byte[] advert, BluetoothDevice device, int rssi) {
		this.callback = callback;
		this.advert = advert;
		this.device = device;
		this.rssi = rssi;
	}
	
	@Override
	public void run() {
		boolean hasCycling = false;
		UUID[] filterUUId = BluetoothDeviceHelper.uuidFilter();
		if (filterUUId == null || filterUUId.length == 0) {
			hasCycling = true;
		}
		else {
			List<UUID> uuidsFromAdvert = BluetoothDeviceHelper.uuidsFromAdvert(advert);
			for (UUID uuid : filterUUId) {
				if (uuidsFromAdvert.contains(uuid)) {
					hasCycling = true;
					break;
				}
			}
		}
		// The address check stops repeated advertisements from the same device from adding
		// duplicates.
		if (hasCycling && !ScanRegisterActivity.mScanAddreses.contains(device.getAddress())) {//add device
			ScanInfo si = new ScanInfo(device.getName(), device.getAddress(), rssi);
			ScanRegisterActivity.mScanAddreses.add(device.getAddress());
			ScanRegisterActivity.mScanResults.add(si);
			
			ScanRegisterActivity.mScanResultsAdapter.setData(ScanRegisterActivity.mScanResults);
			ScanRegisterActivity.mScanResultsAdapter.notifyDataSetChanged();
		}
	}
}
