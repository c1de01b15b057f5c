/*
 * Filters each scan hit on the UI thread the same way as the register screen. With no UUID filter
 * every device is admitted; otherwise the advertisement must list one filter UUID, and each
 * address is added only once. After adding, it walks the whole result list for the saved device
 * address. The first time one matches, it toasts and starts the Bluetooth service, and isfConntent
 * stays true so later results do not start it again.
 */
package com.priterix.qipao.activity.device;

import android.bluetooth.BluetoothDevice;
import android.widget.Toast;

import com.priterix.qipao.R;
import com.priterix.qipao.common.BluetoothDeviceHelper;
import com.priterix.qipao.common.CyclingUtils;
import com.priterix.qipao.device.dto.ind.ScanInfo;

import org.apache.commons.lang.StringUtils;

import java.util.Iterator;
import java.util.List;
import java.util.UUID;

class ScanResultTask implements Runnable {
	final ScanLeCallback callback;
	final byte[] advert;
	final BluetoothDevice device;
	final int rssi;
	ScanResultTask(ScanLeCallback callback, byte[] advert, BluetoothDevice device, int rssi) {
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
		if (hasCycling && !ScanActivity.mScanAddreses.contains(device.getAddress())) {//add device
			ScanInfo si = new ScanInfo(device.getName(), device.getAddress(), rssi);
			ScanActivity.mScanAddreses.add(device.getAddress());
			ScanActivity.mScanResults.add(si);
			
			// This runs only when a new device was added, so a saved device seen earlier is
			// checked again on each later addition, guarded by isfConntent.
			String addr = CyclingUtils.getDeviceAddress(callback.activity.getApplicationContext());
			if(!StringUtils.isBlank(addr)){
				// each scan result is compared with the saved device
				Iterator iterator = ScanActivity.mScanResults.iterator();
				while (iterator.hasNext()) {
					if (((ScanInfo) iterator.next()).getAddress().equalsIgnoreCase(addr)
							&& !callback.activity.isfConntent) {
						callback.activity.isfConntent = true;
						Toast.makeText(callback.activity, R.string.status_already_connected, Toast.LENGTH_SHORT).show();
						callback.activity.cyclingService.startBtSmartService(true);
					}
				}
			}
			
			ScanActivity.mScanResultsAdapter.setData(ScanActivity.mScanResults);
			ScanActivity.mScanResultsAdapter.notifyDataSetChanged();
		}
	}
}
