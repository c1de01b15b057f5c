// Stand-in for CSR's BtSmartService (the BLE link to the device). It is only the link: each frame
// the app writes goes to BtSmartService.peer, whatever plays the device (a test, the start), and
// what the peer sends back through notifyApp(byte[]) reaches the app as a notification. The
// message codes and bundle keys are the ones the app's handlers read.
package com.csr.btsmart;

import android.app.Service;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.os.Binder;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.ParcelUuid;

import java.util.UUID;

public class BtSmartService extends Service {
	private static final int MESSAGE_CONNECTED = 2;
	private static final int MESSAGE_DISCONNECTED = 3;
	private static final int MESSAGE_CHARACTERISTIC_VALUE = 4;
	private static final int MESSAGE_REQUEST_FAILED = 5;
	private static final int MESSAGE_REQUEST_DONE = 13;

	/** The serial service and its one characteristic, on CSR's base UUID. */
	public enum BtSmartUuid {
		SERIAL_SERVICE("00005500-d102-11e1-9b23-00025b00a5a5"),
		SERIAL_DATA("00005501-d102-11e1-9b23-00025b00a5a5");

		private final UUID uuid;

		BtSmartUuid(String uuid) {
			this.uuid = UUID.fromString(uuid);
		}

		public UUID getUuid() {
			return uuid;
		}
	}

	/** Whatever plays the device. */
	public interface Peer {
		/** A frame the app wrote to SERIAL_DATA. */
		void onWrite(byte[] frame);
	}

	/** The device in reach; with none, connectAsClient finds nothing and answers nothing. */
	public static volatile Peer peer;

	/** The service linked to the peer, that notifyApp sends through. */
	private static volatile BtSmartService link;

	public class LocalBinder extends Binder {
		public BtSmartService getService() {
			return BtSmartService.this;
		}
	}

	private final IBinder binder = new LocalBinder();
	private Handler clientHandler;
	private volatile Handler notifyHandler;
	private int notifyRequestId;

	@Override
	public IBinder onBind(Intent intent) {
		return binder;
	}

	@Override
	public void onDestroy() {
		if (link == this) {
			link = null;
		}
		super.onDestroy();
	}

	public void connectAsClient(BluetoothDevice device, Handler handler) {
		clientHandler = handler;
		if (peer == null) {
			return;
		}
		link = this;
		Bundle b = new Bundle();
		b.putParcelableArray("SERVUUID_ARRAY", new ParcelUuid[] { new ParcelUuid(BtSmartUuid.SERIAL_SERVICE.getUuid()) });
		b.putParcelableArray("CHARAUUID_ARRAY", new ParcelUuid[] { new ParcelUuid(BtSmartUuid.SERIAL_DATA.getUuid()) });
		send(handler, MESSAGE_CONNECTED, b);
	}

	/** From now on the peer's values go to handler, tagged with requestId. */
	public void requestCharacteristicNotification(int requestId, UUID service, UUID characteristic, Handler handler) {
		if (link != this) {
			send(handler, MESSAGE_REQUEST_FAILED, request(requestId));
			return;
		}
		notifyRequestId = requestId;
		notifyHandler = handler;
		send(handler, MESSAGE_REQUEST_DONE, request(requestId));
	}

	public void writeCharacteristicValue(int requestId, UUID service, UUID characteristic, byte[] value, Handler handler) {
		Peer p = peer;
		if (link != this || p == null) {
			send(handler, MESSAGE_REQUEST_FAILED, request(requestId));
			return;
		}
		send(handler, MESSAGE_REQUEST_DONE, request(requestId));
		p.onWrite(value.clone());
	}

	public void disconnect() {
		if (link != this) {
			return;
		}
		link = null;
		notifyHandler = null;
		send(clientHandler, MESSAGE_DISCONNECTED, new Bundle());
	}

	/** The peer's side: value reaches the app as a notification of SERIAL_DATA, if it asked for them. */
	public static void notifyApp(byte[] value) {
		BtSmartService s = link;
		Handler h = s == null ? null : s.notifyHandler;
		if (h == null) {
			return;
		}
		Bundle b = request(s.notifyRequestId);
		b.putParcelable("SERVUUID", new ParcelUuid(BtSmartUuid.SERIAL_SERVICE.getUuid()));
		b.putParcelable("CHARUUID", new ParcelUuid(BtSmartUuid.SERIAL_DATA.getUuid()));
		b.putByteArray("CVALUE", value.clone());
		send(h, MESSAGE_CHARACTERISTIC_VALUE, b);
	}

	private static Bundle request(int requestId) {
		Bundle b = new Bundle();
		b.putInt("CLIENTREQUESTID", requestId);
		return b;
	}

	private static void send(Handler handler, int what, Bundle data) {
		Message msg = handler.obtainMessage(what);
		msg.setData(data);
		handler.sendMessage(msg);
	}
}
