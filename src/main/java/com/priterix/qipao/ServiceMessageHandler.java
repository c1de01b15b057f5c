/*
 * Reacts to connection messages from BtSmartService for a CyclingService that is held only weakly,
 * so a collected service makes every message a no-op. On connect it searches the reported service
 * and characteristic UUIDs for SerUuid and CharUuid. When both are found it marks the link
 * connected, cancels the connect timeout, requests notifications and arms a five-second
 * notification timeout. A missing UUID or a connect error reports the error and then runs the same
 * disconnect case, which cancels both timeouts and tears the link down.
 */
package com.priterix.qipao;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.ParcelUuid;

import cn.com.veltatec.android.util.LogUtil;

import com.csr.btsmart.BtSmartService;

import java.lang.ref.WeakReference;

/**
 * Handles connection messages from the BtSmartService.
 */
class ServiceMessageHandler extends Handler {

	private final WeakReference<CyclingService> serviceRef;

	public ServiceMessageHandler(CyclingService service) {
		serviceRef = new WeakReference<CyclingService>(service);
	}

	@Override
	public void handleMessage(Message msg) {
		final CyclingService service = serviceRef.get();
		if (service == null)
			return;

		final BtSmartService server = service.getServer();
		switch (msg.what) {
		case 2: // connected
			LogUtil.e("CyclingService", "BtSmartService.MESSAGE_CONNECTED");
			Bundle bundle = msg.getData();
			boolean ledServiceFound = false;
			boolean ledCharFound = false;
			ParcelUuid[] uuids = (ParcelUuid[]) bundle
					.getParcelableArray("SERVUUID_ARRAY");
			ParcelUuid[] associatedCharacteristics = null;
			
			// The characteristic array is read only once SerUuid has been seen, and the outer loop
			// stops as soon as both matches are in hand.
			for (ParcelUuid uuid : uuids) {
				LogUtil.e("CyclingService", "serv=" + uuid.toString());
				if (uuid.getUuid().compareTo(
						CyclingService.SerUuid) == 0) {
					LogUtil.e("CyclingService", "SERIAL_SERVICE UUID found");
					ledServiceFound = true;
					// fetch specific characteristic(s)
					associatedCharacteristics = (ParcelUuid[]) bundle
							.getParcelableArray("CHARAUUID_ARRAY");
					if (associatedCharacteristics != null) {
						for (ParcelUuid uuidChar : associatedCharacteristics) {
							LogUtil.e("CyclingService", "char=" + uuidChar.toString());
							if (uuidChar.getUuid().compareTo(
									CyclingService.CharUuid) == 0) {
								LogUtil.e("CyclingService",
										"SERIAL_DATA character found");
								ledCharFound = true;
								break;
							}
						}
					}
				}
				if (ledServiceFound && ledCharFound)
					break;
			}

			if (ledServiceFound && ledCharFound) {
				if (service != null) {
					service.mConnected = true;
					CyclingService.mHandler
							.removeCallbacks(service.onConnectTimeout);
					LogUtil.e("CyclingService", "start request SERIAL_DATA Notification");
					server.requestCharacteristicNotification(0,
							CyclingService.SerUuid, CyclingService.CharUuid,
							service.mHeartHandler);
					// ServiceNotifyHandler removes this callback when request id 0 succeeds or
					// fails, so it fires only if no reply arrives within 5000 ms.
					CyclingService.mHandler.postDelayed(
							service.onRequestNotificationTimeout, 1000 * 5);
				}
			} else {// something is wrong here, no desired profile and service
					// found, disconnect
				LogUtil.e("CyclingService",
						"something is wrong, our service or character not found! disconnect now!");
				if (service != null){
					service.onErrorFound("SERIAL_DATA 未找到");
					// A fresh message with what = 3 is handled by calling handleMessage directly,
					// so the disconnect cleanup finishes before this call returns rather than
					// being queued.
					Message msgNew = new Message();
					msgNew.what = 3;
					handleMessage(msgNew);		
				}
			}

			break;
		case 20: // connect error
			LogUtil.e("CyclingService", "BtSmartService.MESSAGE_CONNECT_ERROR");
			service.onErrorFound("服务器连接出错：status="+msg.arg1+",newstate="+msg.arg2);
			Message msgNew = new Message();
			msgNew.what = 3;
			handleMessage(msgNew);
			break;
		case 3: // disconnected
			if (service != null) {
				LogUtil.e("CyclingService", "BtSmartService.MESSAGE_DISCONNECTED");
				CyclingService.mHandler
						.removeCallbacks(service.onConnectTimeout);
				CyclingService.mHandler
						.removeCallbacks(service.onRequestNotificationTimeout);
				service.disconect(false);
				service.OnDisconnected();
			}
			break;
		default:
			break;
		}
	}

}
