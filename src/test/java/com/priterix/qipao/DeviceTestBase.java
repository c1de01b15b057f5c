package com.priterix.qipao;

import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.alibaba.fastjson.JSONObject;
import com.csr.btsmart.BtSmartService;
import com.priterix.qipao.activity.user.LoginTest;
import com.priterix.qipao.common.CyclingUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;

import cn.com.veltatec.android.util.PreferenceHelper;

/**
 * Device jobs: Bluetooth on, BtSmartService and CyclingService bound and running, and a bike on the
 * link (BtSmartService.peer) that answers each command with the frame set in replies (none: silence).
 */
public abstract class DeviceTestBase extends AppTestBase {

	protected static final String ADDRESS = "00:11:22:33:44:55";

	/** An advert listing the serial service (16-bit 0x5500). */
	protected static final byte[] ADVERT = { 3, 0x03, 0x00, 0x55 };

	/** The device's answer per command type. */
	protected final Map<Integer, byte[]> replies = new ConcurrentHashMap<Integer, byte[]>();

	/** Every frame the app wrote, in order. */
	protected final List<byte[]> written = new CopyOnWriteArrayList<byte[]>();

	private final List<ServiceController<?>> services = new ArrayList<ServiceController<?>>();

	@Before
	public void startDevice() {
		shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(new Intent(app, BtSmartService.class),
				new ComponentName(app, BtSmartService.class), keep(Robolectric.buildService(BtSmartService.class)).create().get().onBind(null));
		running(BtSmartService.class, CyclingService.class);
		shadowOf(adapter()).setEnabled(true);
		BtSmartService.peer = frame -> {
			written.add(frame);
			byte[] answer = replies.get(frame[2] & 0xFF);
			if (answer != null) {
				BtSmartService.notifyApp(answer);
			}
		};
	}

	@After
	public void stopDevice() {
		BtSmartService.peer = null;
		for (ServiceController<?> s : services) {
			s.destroy();
		}
		CyclingService.sendCmdType = 0;
		CyclingService.sendCmdAble = false;
		CyclingService.addOwnerDto = null;
		CyclingService.isAddOwner = false;
		CyclingService.isUserIdentifySend = false;
		CyclingService.mScanAddreses.clear();
		CyclingService.mScanResults.clear();
	}

	private <T extends ServiceController<?>> T keep(T service) {
		services.add(service);
		return service;
	}

	protected BluetoothAdapter adapter() {
		return ((BluetoothManager) app.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
	}

	/** A bike in reach with the name it advertises. */
	protected BluetoothDevice bike(String address) {
		BluetoothDevice bike = adapter().getRemoteDevice(address);
		shadowOf(bike).setName("QiPao");
		return bike;
	}

	/** Each scan now running sees the bikes, in order. */
	protected void advertise(BluetoothDevice... bikes) {
		for (BluetoothAdapter.LeScanCallback callback : shadowOf(adapter()).getLeScanCallbacks()) {
			for (BluetoothDevice bike : bikes) {
				callback.onLeScan(bike, -60, ADVERT);
			}
		}
	}

	/** Marks the services as running, as ServiceUtil.isServiceRun asks the system. */
	private void running(Class<?>... types) {
		List<ActivityManager.RunningServiceInfo> list = new ArrayList<ActivityManager.RunningServiceInfo>();
		for (Class<?> type : types) {
			ActivityManager.RunningServiceInfo info = new ActivityManager.RunningServiceInfo();
			info.service = new ComponentName(app, type);
			list.add(info);
		}
		shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setServices(list);
	}

	/** A logged-in owner of the bike at ADDRESS with security code 1234, as after a bind. */
	protected void ownBike() throws Exception {
		signUp("13800000077", "secret1");
		CyclingUtils.saveCode(app, 1234, ADDRESS, "QiPao");
	}

	/** The service as the start runs it: created and started (it connects to a saved bike). */
	protected CyclingService startService() {
		CyclingService service = keep(Robolectric.buildService(CyclingService.class)).create().startCommand(0, 1).get();
		shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(new Intent(app, CyclingService.class),
				new ComponentName(app, CyclingService.class), new LocalBinder(service));
		return service;
	}

	/** The owner's service after the handshake, the link up. */
	protected CyclingService connected() throws Exception {
		ownBike();
		answerHandshake();
		CyclingService service = startService();
		settle();
		return service;
	}

	/** Answers of the reconnect handshake (identify, add owner, owner in, time sync) not set already. */
	protected void answerHandshake() {
		replies.putIfAbsent(1, frame(101, 1, 12, 0, 0, 0, 0, 7, 0, 0, 0));
		replies.putIfAbsent(2, frame(200));
		replies.putIfAbsent(4, frame(104, 7, 0, 0, 0));
		replies.putIfAbsent(25, frame(200));
	}

	/** The logged-in user's account as the backend holds it. */
	protected JSONObject account() throws Exception {
		return LoginTest.get(server.url() + "v2/account", PreferenceHelper.getString(app, "login_success_token"));
	}

	/** The command types written so far. */
	protected List<Integer> commands() {
		List<Integer> types = new ArrayList<Integer>();
		for (byte[] f : written) {
			types.add(f[2] & 0xFF);
		}
		return types;
	}

	/** The last frame written for a command type. */
	protected byte[] sent(int type) {
		for (int i = written.size() - 1; i >= 0; i--) {
			if ((written.get(i)[2] & 0xFF) == type) {
				return written.get(i);
			}
		}
		return null;
	}

	/** A device frame: 34 12, type, payload length, payload. */
	protected static byte[] frame(int type, int... payload) {
		byte[] f = new byte[4 + payload.length];
		f[0] = 0x34;
		f[1] = 0x12;
		f[2] = (byte) type;
		f[3] = (byte) payload.length;
		for (int i = 0; i < payload.length; i++) {
			f[4 + i] = (byte) payload[i];
		}
		return f;
	}

	/** Little-endian 32-bit value as payload bytes. */
	protected static int[] le32(int v) {
		return new int[] { v & 0xFF, v >> 8 & 0xFF, v >> 16 & 0xFF, v >>> 24 };
	}

	protected static int[] concat(int[]... parts) {
		int[] all = new int[0];
		for (int[] p : parts) {
			int n = all.length;
			all = Arrays.copyOf(all, n + p.length);
			System.arraycopy(p, 0, all, n, p.length);
		}
		return all;
	}
}
