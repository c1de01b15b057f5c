/*
 * Handles GATT notification and request-result messages for CyclingService. A
 * characteristic-changed message whose service and characteristic UUIDs equal SerUuid and CharUuid
 * has its value bytes passed to readMes. For client request id 0, the notification enable that
 * ServiceMessageHandler sends, success cancels the notification timeout and calls onConnect.
 * Failure reports the error, cancels that timeout and disconnects.
 */
package com.priterix.qipao;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.ParcelUuid;

import cn.com.veltatec.android.util.LogUtil;

import com.csr.btsmart.BtSmartService;

import java.lang.ref.WeakReference;
import java.util.UUID;

/**
 * A handler for GATT notifications.
 */
class ServiceNotifyHandler extends Handler {

	/**
	 * Two references are held. readMes is called on this strong one, while the request-result
	 * cases use the weakly held service, and every message is dropped once that service has been
	 * collected.
	 */
	final CyclingService service;
	private final WeakReference<CyclingService> serviceRef;

	public ServiceNotifyHandler(CyclingService service, CyclingService cs) {
		this.service = service;
		serviceRef = new WeakReference<CyclingService>(cs);
	}
	
	@Override
	public void handleMessage(Message msg) {
		final CyclingService ser = serviceRef.get();
		if(ser == null)
			return;
		final BtSmartService serv = ser.getServer();
		switch (msg.what) {
		case 4: // characteristic changed
			Bundle bChanged = msg.getData();

			final UUID sUUIDChanged = ((ParcelUuid) bChanged
					.getParcelable("SERVUUID")).getUuid();
			final UUID cUUIDChanged = ((ParcelUuid) bChanged
					.getParcelable("CHARUUID")).getUuid();

			// compareTo returns 0 only for equal UUIDs, so values from any other characteristic
			// are ignored.
			if (sUUIDChanged.compareTo(CyclingService.SerUuid) == 0
					&& cUUIDChanged.compareTo(CyclingService.CharUuid) == 0) {
				byte[] value = bChanged.getByteArray("CVALUE");
				for(int i=0; i < value.length;i++){
				}
				service.readMes(value);
			}
			break;
		case 11: // characteristic read
			Bundle bRead = msg.getData();

			final UUID sUUIDRead = ((ParcelUuid) bRead
					.getParcelable("SERVUUID")).getUuid();
			final UUID cUUIDRead = ((ParcelUuid) bRead
					.getParcelable("CHARUUID")).getUuid();

			if (sUUIDRead.compareTo(BtSmartService.BtSmartUuid.SERIAL_SERVICE
					.getUuid()) == 0
					&& cUUIDRead.compareTo(BtSmartService.BtSmartUuid.SERIAL_DATA
							.getUuid()) == 0) {

			}
			break;
		case 5: { // request failed
            Bundle bRequestF = msg.getData();
            // Id 0 matches the request id passed to requestCharacteristicNotification in
            // ServiceMessageHandler; results for other ids are ignored.
            switch (bRequestF.getInt("CLIENTREQUESTID")) {
            case 0: // enable notification request
                LogUtil.e("CyclingService", "request notification failed, disconnect");
                ser.onErrorFound("request notification failed");
                CyclingService.mHandler.removeCallbacks(ser.onRequestNotificationTimeout);
                ser.disconect(false);
                break;
            default:
                break;
            }
            break;
        }
		case 13: { // request done
            Bundle bRequestF = msg.getData();
            switch (bRequestF.getInt("CLIENTREQUESTID")) {
            case 0: // enable notification request
                LogUtil.e("CyclingService", "request notification success");
                
                CyclingService.mHandler.removeCallbacks(ser.onRequestNotificationTimeout);
                ser.onConnect();
                break;
            default:
                break;
            }
            break;
      }
		default:
			break;
		}
	}

}
