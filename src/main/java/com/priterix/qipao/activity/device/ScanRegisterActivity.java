/*
 * Screen that scans for Bluetooth LE devices, lists them, and connects the chosen one through a
 * bound CyclingService, closing itself once the service reports its setup finished. A scan runs
 * until scanTimeout stops it after mScanPeriodMillis or the activity pauses, and each found device
 * with a name is added once, keyed by address. Tapping a row saves the address and asks the
 * service to connect. A repeating timer posts message 100 to myHandler every 500 ms to poll the
 * service, and a 12-second timer from showDialog2 posts 200 to report a timeout. The result list,
 * address set and adapter are static, so they outlive a single instance.
 */
package com.priterix.qipao.activity.device;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.priterix.qipao.CyclingService;
import com.priterix.qipao.LocalBinder;
import com.priterix.qipao.R;
import com.priterix.qipao.adapter.ScanListAdapter;
import com.priterix.qipao.common.BluetoothDeviceHelper;
import com.priterix.qipao.common.CyclingUtils;
import com.priterix.qipao.device.dto.ind.ScanInfo;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import cn.com.veltatec.android.util.BluetoothUtil;
import cn.com.veltatec.android.util.CollectionUtil;
import cn.com.veltatec.android.util.CommonUtils;
import cn.com.veltatec.android.util.LogUtil;

import org.apache.commons.lang.StringUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Timer;
import java.util.TimerTask;

@SuppressLint("NewApi")
public class ScanRegisterActivity extends Activity {
	static String TAG = "ScanResultsActivity";

	/**
	 * Request code passed to BluetoothUtil.checkEnableBt and matched again in onActivityResult.
	 */
	private final static int REQUEST_ENABLE_BT = 1;

	/**
	 * Found devices in discovery order. When a connected device exists, addConScanInfo inserts it
	 * at index 0.
	 */
	static ArrayList<ScanInfo> mScanResults = new ArrayList<ScanInfo>();
	/**
	 * Addresses already listed. mLeScanCallback uses this set both as its lock and as the
	 * duplicate filter, so each device appears once per scan.
	 */
	static HashSet<String> mScanAddreses = new HashSet<String>();
	static ScanListAdapter mScanResultsAdapter;

	/**
	 * Used only to post and remove scanTimeout.
	 */
	private static Handler mHandler = new Handler();

	/**
	 * Scan length in milliseconds: 30000 ms, so a scan stops itself after 30 seconds unless
	 * something stops it sooner.
	 */
	protected long mScanPeriodMillis = 30000;

	ListView mScanListView = null;

	BluetoothAdapter mBtAdapter = null;

	ImageButton mScanButton = null;

	/**
	 * onPause sets this so the next onResume re-checks Bluetooth. onActivityResult clears it once
	 * the enable request returns.
	 */
	private boolean mCheckBt = false;
	
	// 定时检查是否可以下一步
	Timer timer;
	TimerTask timerTask;

	// 连接超时计时器
	private Timer timerOut;
	
	/**
	 * True while the polling timer from isCanNextStep is live. onPause and onDestroy cancel the
	 * timer only when this is set.
	 */
	boolean isTimer = false;

	ScanInfo onClickDevice;

	long time;

	/**
	 * View injected via xUtils
	 */
	@ViewInject(R.id.tv_title)
	TextView title;

	/**
	 * Connection progress dialog. showDialog2 creates it on first use and reuses it afterwards.
	 */
	public ProgressDialog dialog;

	public ProgressBar progressBar;
	
	/**
	 * Next-step button. It starts hidden, and the list adapter holds a reference to it through its
	 * button field.
	 */
	Button scanNextStep;
	
	@ViewInject(R.id.title_left)
	private TextView titleLeft;

	/* -----------------------------
	 * Used CyclingService
	 */
	CyclingService cyclingService;

	/**
	 * Fills cyclingService once the bind from onCreate completes, and clears it again if the
	 * service connection is lost.
	 */
	private final ServiceConnection mServiceConnection = new ServiceConnection() {
		@Override
		public void onServiceConnected(ComponentName name, IBinder service) {
			cyclingService = ((LocalBinder) service)
					.getService();
		}

		@Override
		public void onServiceDisconnected(ComponentName name) {
			cyclingService = null;
		}
	};

	/**
	 * Check if connection device 
	 */
	final void addConScanInfo(boolean bool) {
		// Asks the helper for the currently connected device. If one exists, it is shown at the
		// top of the list; otherwise a scan starts only when bool is true and Bluetooth is on.
		ScanInfo scanInfo = BluetoothDeviceHelper
				.getConnectionDevice(this, cyclingService);
		if (!CommonUtils.isEmpty(scanInfo)) {
			title.setText(R.string.msg_no_scan);
			if (CollectionUtil.isEmpty(mScanResults)) {
				mScanResults = new ArrayList<ScanInfo>();
			}
			// Index 0 keeps the connected device ahead of any scanned ones.
			mScanResults.add(0, scanInfo);
		} else {
			if (bool && mBtAdapter.isEnabled()) {
				
				showDialog();
				
				scanLeDevice(true);
			}
		}

	}

	/**
	 * Clears the list and the address set together, so devices seen earlier can be listed again in
	 * the next scan.
	 */
	final void clearScanResults() {
		mScanResults.clear();
		mScanAddreses.clear();
		mScanResultsAdapter.setData(mScanResults);
		mScanResultsAdapter.notifyDataSetChanged();
	}

	/**
	 * Starts or stops an LE scan and keeps the timeout, the title-bar spinner, the scan button and
	 * the progress bar in step with it.
	 */
	final void scanLeDevice(final boolean enable) {
		if (enable) {
			// The timeout is posted before the scan starts, so the scan ends after
			// mScanPeriodMillis even if nothing else stops it. The stop branch removes the timeout
			// so a stale one cannot fire later.
			mHandler.postDelayed(scanTimeout, mScanPeriodMillis);
			clearScanResults();
			setProgressBarIndeterminateVisibility(true);
			mBtAdapter.startLeScan(mLeScanCallback);
			mScanButton.setEnabled(false);
			
			showDialog();
		} else {
			mHandler.removeCallbacks(scanTimeout);
			setProgressBarIndeterminateVisibility(false);
			mBtAdapter.stopLeScan(mLeScanCallback);
			
			missDialog();
			
			mScanButton.setEnabled(true);
		}
		// Runs in both branches, so the list shows the cleared results when a scan starts and the
		// final results when it stops.
		mScanResultsAdapter.setData(mScanResults);
		mScanResultsAdapter.notifyDataSetChanged();

	}

	/**
	 * Method to Start the BLE Service and set the device we are about to connect to.
	 * @param deviceAddress - Address of the device we are about to connect to.
	 * @param deviceName - Name of the device we are about to connect to.
	 */
	final void startBtSmartService(String deviceAddress, String deviceName) {
		// Saves the address and name, refreshes the list and asks the bound service to connect. An
		// empty address does nothing beyond this log line.
		LogUtil.e(TAG, "开始连接蓝牙-------->>>>>>蓝牙连接地址 ----->"+ deviceAddress + "蓝牙名称----------->>>>>>" + deviceName);
		if (StringUtils.isNotEmpty(deviceAddress)) {
			// Update the DeviceName and DeviceAddress
			CyclingUtils.saveDeviceAddress(getApplicationContext(),
					deviceAddress, deviceName);

			// 更新数据
			mScanResultsAdapter.setData(mScanResults);
			mScanResultsAdapter.notifyDataSetChanged();

			// 开始连接服务
			cyclingService.startBtSmartServiceAddOwner(true);
			
		}
	}

	/**
	 * Message 1 closes the screen, and myHandler sends it once the service reports its setup
	 * complete. Message 2 does nothing.
	 */
	@SuppressLint("HandlerLeak")
	final Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				// 扫描到设备，并且连接成功 -> 结束绑定流程
				finish();
				break;
				
			case 2:
				
				break;

			default:
				break;
			}
		}

	};

	/**
	 * Shared click handler. The scan icon starts a scan. The next-step button starts polling only
	 * when the service is bound and already has a device address.
	 */
	View.OnClickListener mScanButtonListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.im_scan:
					scanLeDevice(true);
				break;

			case R.id.btn_step_next:
				if (!CommonUtils.isEmpty(cyclingService) && !CommonUtils.isEmpty(cyclingService.getDeviceAddress())) {
					isCanNextStep();
				}
				break;

			default:
				break;
			}

		}
	};
	/**
	 * Broadcast Receiver to enable/disable buttons according to Bluetooth radio state.
	 */
	private final BroadcastReceiver mReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {

			final String action = intent.getAction();
			if (BluetoothAdapter.ACTION_STATE_CHANGED.equals(action)) {
				// Only adapter state changes are handled. A missing EXTRA_STATE falls back to
				// ERROR, which the default branch ignores.
				final int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE,
						BluetoothAdapter.ERROR);
				switch (state) {
				case BluetoothAdapter.STATE_ON:
					mScanButton.setEnabled(true);
					mScanButton.setVisibility(View.VISIBLE);
					break;
				case BluetoothAdapter.STATE_OFF:
					mScanButton.setEnabled(false);
					mScanButton.setVisibility(View.INVISIBLE);
					break;
				// While the radio is turning on, the button is hidden but its enabled state is
				// left unchanged; STATE_ON then enables and shows it.
				case BluetoothAdapter.STATE_TURNING_ON:
					mScanButton.setVisibility(View.INVISIBLE);
					break;
				case BluetoothAdapter.STATE_TURNING_OFF:
					mScanButton.setEnabled(false);
					mScanButton.setVisibility(View.INVISIBLE);
					break;
				default:
					break;
				}
			}
		}
	};
	/**
	 * Runnable used in conjunction with the stop the scanning of peripheral BLE devices after a given time set by mScanPeriodMillis.
	 */
	private final Runnable scanTimeout = new Runnable() {
		@Override
		public void run() {
			// Stopping the scan here also hides the progress bar and re-enables the scan button.
			scanLeDevice(false);
			LogUtil.e(TAG,"Scan timer finished - stopping Scan.");
		}
	};

	final BluetoothAdapter.LeScanCallback mLeScanCallback = new BluetoothAdapter.LeScanCallback() {

		@Override
		public void onLeScan(final BluetoothDevice device, final int rssi,
				final byte[] scanRecord) {
			// Devices whose name is null are skipped entirely, so they never appear in the list.
			if (device != null && device.getName() != null) {

				// Read before the new entry is stored, so a change in signal strength can be
				// detected for devices already listed.
				final int oldRssi = mScanResultsAdapter
						.getRssiForDeviceAddress(device.getAddress());

				// A ScanInfo is built for every report but kept only when the address is new.
				// Later reports for a listed device can only trigger a redraw.
				ScanInfo info1 = new ScanInfo(device, rssi);
				// 设置设备的配置信息
				CyclingUtils.setDeviceInfo(scanRecord, info1);

				// Using the address set as the lock makes the contains check and the add happen as
				// one step, even if callbacks overlap.
				synchronized (mScanAddreses) {
					if (!mScanAddreses.contains(device.getAddress())) {
						mScanAddreses.add(device.getAddress());
						mScanResults.add(info1);
						mScanResultsAdapter.setData(mScanResults);
					}

					// Example: a listed device reporting -60 after -62 triggers a redraw, while
					// two reports of -60 in a row do not.
					if (oldRssi != rssi) {
						mScanResultsAdapter.notifyDataSetChanged();
					}
				}
			}
		}
	};

	/**
	 * Called when an instance of Activity is created. Set up Views and intent 
	 * filters.
	 */
	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		// Each new instance starts with a fresh list, while the static address set keeps its
		// contents until the next scan clears it.
		mScanResults = new ArrayList<ScanInfo>();

		// 竖屏
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		// The second call replaces the first, so the requested orientation ends up as NOSENSOR.
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_NOSENSOR);
		// 标题栏进度条
		requestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);
		// Window features such as the title-bar spinner have to be requested before this call.
		setContentView(R.layout.activity_scan_register);
		
		// 注解xutils
		ViewUtils.inject(this);

		// 绑定服务
		bindService(new Intent(this, CyclingService.class),
				mServiceConnection, Context.BIND_AUTO_CREATE);

		// 进度条
		progressBar = (ProgressBar) findViewById(R.id.progressbar);
		
		scanNextStep = (Button) findViewById(R.id.btn_step_next);
		
		// Starts hidden, and the adapter receives a reference to it below.
		scanNextStep.setVisibility(View.GONE);
		
		scanNextStep.setOnClickListener(mScanButtonListener);

		// Configure the list view that is used to display peripheral BLE
		// devices after a scan.
		mScanListView = (ListView) findViewById(R.id.listViewDevices);
		
		getResources().getColor(R.color.colorAccent);
		
		// cyclingService is still null here, because binding completes asynchronously after
		// onCreate returns.
		mScanResultsAdapter = new ScanListAdapter(this, mScanResults,
				cyclingService, false);
		mScanResultsAdapter.button = scanNextStep;
		
		mScanListView.setAdapter(mScanResultsAdapter);
		mScanListView.setOnItemClickListener(mDeviceClickListener);
		mScanResultsAdapter.setData(mScanResults);
		mScanResultsAdapter.notifyDataSetChanged();

		// Configure the scan button that starts the process to scan for peripheral BLE devices.
		mScanButton = (ImageButton) findViewById(R.id.im_scan);
		mScanButton.setOnClickListener(mScanButtonListener);
		
		
		// The title's back arrow hides the spinner and closes the screen without disconnecting,
		// unlike the back key in onKeyDown.
		titleLeft.setOnClickListener(new android.view.View.OnClickListener() {
			@Override
			public void onClick(View v) {
				missDialog();
				finish();
			}
		});
		
		IntentFilter filter = new IntentFilter(
				BluetoothAdapter.ACTION_STATE_CHANGED);
		// Registered here and unregistered in onDestroy, so the scan button follows the radio
		// state for the whole life of the screen.
		registerReceiver(mReceiver, filter);

		// Set up the Bluetooth Adapter
		final BluetoothManager bluetoothManager = (BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE);
		mBtAdapter = bluetoothManager.getAdapter();
		
	}

	@Override
	protected void onDestroy() {
		// Cancels the polling timer if it is still flagged as live. missDialog2 then closes the
		// connection dialog and cancels its 12-second timeout.
		if (isTimer) {
			timer.cancel();
			timerTask.cancel();
		}
		missDialog2();
		unregisterReceiver(mReceiver);
		unbindService(mServiceConnection);
		super.onDestroy();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// 按下返回键，断开已连接的设备并退出
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (cyclingService.getBlueDeviceState()) {
				cyclingService.disconect(false);
			}
			
			missDialog();
			
			finish();
		}
		// Returns false even after finishing, so the key event is reported as unhandled.
		return false;
	}

	/**
	 * When the main activity is exited, it is necessary to turn off the scan function as to
	 * not waste power when the activity is no longer needed.
	 */
	@Override
	protected void onPause() {
		scanLeDevice(false);
		
		// Polling stops while the screen is in the background. Resetting isTimer lets onResume
		// start it again.
		if (isTimer) {
			isTimer = false;
			timer.cancel();
			timerTask.cancel();
		}
		
		mCheckBt = true;
		super.onPause();
	}

	/**
	 * Check if Bluetooth is enabled.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		
		// Because onPause clears isTimer, polling restarts on every resume that follows a pause.
		if (!isTimer) {
			isCanNextStep();
		}	
		if (mCheckBt) { // 当onActivity回调后执行
			BluetoothUtil.checkEnableBt(this, mBtAdapter, REQUEST_ENABLE_BT);
		}

	}

	
	/**
	 * Handles the result of the request to enable Bluetooth.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Cleared first so that the onResume after this result does not ask to enable Bluetooth
		// again. A refused request disables the scan button and shows a hint.
		mCheckBt = false;
		if (requestCode == REQUEST_ENABLE_BT && resultCode != Activity.RESULT_OK) {
			mScanButton.setEnabled(false);
			Toast.makeText(this,R.string.label_tampilkan_text_bluetooth,Toast.LENGTH_LONG).show();
		}

	}

	/**
	 * Called when the user clicks on a peripheral BLE device that has been found during a scan.
	 * This function starts the connection to the device.
	 */
	private final AdapterView.OnItemClickListener mDeviceClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View v, int pos,
				long duration) {
			// Records the clicked row in the adapter before reading its device.
			mScanResultsAdapter.listPos = pos;
			BluetoothDevice device = mScanResultsAdapter.getDevice(pos);
			// 获取名称
			if (!CommonUtils.isNotEmpty(cyclingService)
					|| !CommonUtils.isNotEmpty(cyclingService.getDeviceAddress())) {
				// Connects only when the service is not bound or has no saved address. The name
				// comes from the row's itemText view rather than from the device.
				startBtSmartService(device.getAddress(), ((TextView) v.findViewById(R.id.itemText))
						.getText().toString());
			}
		}
	};


	/**
	 * Shows the inline progress bar in place of the scan icon. Nothing changes unless both views
	 * are non-empty.
	 */
	public void showDialog() {
		if (CommonUtils.isNotEmpty(progressBar) && CommonUtils.isNotEmpty(mScanButton)) {
			mScanButton.setVisibility(View.GONE);
			progressBar.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Reverse of showDialog: restores the scan icon and hides the progress bar, again only when
	 * both views exist.
	 */
	public void missDialog() {
		if (CommonUtils.isNotEmpty(progressBar) && CommonUtils.isNotEmpty(mScanButton)) {
			mScanButton.setVisibility(View.VISIBLE);
			progressBar.setVisibility(View.GONE);
		}
	}

	/**
	 * Shows the connection dialog and starts a timer of 12 * 1000 = 12000 ms, after which
	 * ScanTimeoutTask posts 200 to myHandler.
	 */
	public void showDialog2() {
		if (CommonUtils.isEmpty(dialog)) {
			dialog = new ProgressDialog(this);
			dialog.setMessage(getString(R.string.msg_connect_tips));
		}
		dialog.show();
		
		timerOut = new Timer();
		timerOut.schedule(new ScanTimeoutTask(this), 12*1000);
	}

	public void missDialog2() {
		if (CommonUtils.isNotEmpty(dialog)) {
			dialog.dismiss();
		}
		
		// timerOut stays null until showDialog2 has run at least once.
		if (timerOut != null) {
			timerOut.cancel();
		}
		
	}

	// 计算是否可以下一步
	@SuppressLint("HandlerLeak")
	public Handler myHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			boolean isCan = false;
			switch (msg.what) {
			// Message 100 arrives every 500 ms from RegisterTimeoutTask. It returns early while
			// the service is unbound or its init flag is empty. Once the flag is true, it closes
			// the screen, shows the connection dialog and posts 1 to handler.
			case 100:
				if (!CommonUtils.isNotEmpty(cyclingService)
						|| !CommonUtils.isNotEmpty(cyclingService.isInitCompelet)) {
					return;
				}
				if (cyclingService.isInitCompelet) {
					missDialog();
					finish();
					isCan = true;
				}
				if (isCan) {
					LogUtil.i(TAG, "extention your can ota....");
					showDialog2();
					
					// 扫描到设备，并且连接成功 -> 结束绑定流程
					handler.sendEmptyMessage(1);
				}
				break;
			
			// Sent by ScanTimeoutTask 12 seconds after showDialog2. It closes both progress
			// displays and asks the user to retry.
			case 200:
				missDialog2();
				missDialog();
				
				LogUtil.i(TAG, "extention OTA Exit Your Can.....");
				Toast.makeText(ScanRegisterActivity.this, getString(R.string.msg_connect_finish_retry), Toast.LENGTH_SHORT).show();
				break;
				
			default:
				break;
			}
		}

	};
	
	/**
	 * Starts or restarts polling. Any earlier task and timer are cancelled first, so only one
	 * timer posts 100: first after 100 ms, then every 500 ms.
	 */
	public void isCanNextStep() {
		// 启动计时器
		isTimer = true;
		
		// timer and timerTask are always assigned together here, so checking one is enough to
		// cancel both.
		if (timerTask != null) {
			timerTask.cancel();
			timer.cancel();
		}
		
		timer = new Timer();
		timerTask = new RegisterTimeoutTask(this);
		timer.scheduleAtFixedRate(timerTask, 100, 500);

	}
	
	/**
	 * Runs on the Timer's own thread, so it does no UI work and only posts message 100 to
	 * myHandler.
	 */
	public class RegisterTimeoutTask extends TimerTask {
		final ScanRegisterActivity activity;
		
		RegisterTimeoutTask(ScanRegisterActivity activity) {
			this.activity = activity;
		}
		
		@Override
		public void run() {
			myHandler.sendEmptyMessage(100);
		}
	}
}
