/*
 * Lists Bluetooth LE devices, taken either from a ScanDeviceDto passed in the intent or from a
 * timed scan, and connects only when the tapped address matches the bound address that
 * CyclingUtils stores. The activity binds CyclingService, listens for adapter state changes, and
 * hands callbacks to helper objects built with this activity: the scan callback, the timeout
 * runnable, the item click listener, the message handler and a repeating timer task. The results
 * list and the address set are static, so every instance shares them and they outlive the
 * activity. scanLeDevice(true) clears them, shows progress and posts ScanFinishTask to run after
 * mScanPeriodMillis, and scanLeDevice(false) undoes each of these steps.
 */
package com.priterix.qipao.activity.device;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.pm.ActivityInfo;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.veltatec.android.util.CollectionUtil;
import cn.com.veltatec.android.util.CommonUtils;
import cn.com.veltatec.android.util.LogUtil;
import cn.com.veltatec.android.util.StringHelper;

import com.priterix.qipao.CyclingService;
import com.priterix.qipao.R;
import com.priterix.qipao.adapter.ScanListAdapter;
import com.priterix.qipao.common.BluetoothDeviceHelper;
import com.priterix.qipao.common.CyclingUtils;
import com.priterix.qipao.device.dto.ind.ScanDeviceDto;
import com.priterix.qipao.device.dto.ind.ScanInfo;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import org.apache.commons.lang.StringUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 扫描蓝牙设备并连接显示的界面
 */
@SuppressLint("NewApi")
public class ScanActivity extends Activity {
	static String TAG = "ScanResultsActivity";
	/**
	 * 传递扫描数据的KEY
	 */
	public static String SCAN_ADDRESS = "ScanActivity_ScanActivity";

	private static final int REQUEST_ENABLE_BT = 1;
	/**
	 * Static, but onCreate assigns it through this, so the newest instance's adapter replaces any
	 * earlier one.
	 */
	static ScanListAdapter mScanResultsAdapter; // 扫描到的设备列表适配器
	/** 扫描到的设备集合 */
	static ArrayList<ScanInfo> mScanResults = new ArrayList<ScanInfo>();

	/**
	 * Kept in step with mScanResults: addConScanInfo adds to both and clearScanResults empties
	 * both.
	 */
	static HashSet<String> mScanAddreses = new HashSet<String>();
	/** 扫描时长 */
	protected long mScanPeriodMillis = 30000;
	/** 扫描到的设备列表框 */
	ListView mScanListView = null; // 扫描到的设备列表框
	/** 蓝牙适配器 */
	BluetoothAdapter mBtAdapter = null;
	/** 扫描按钮 */
	ImageButton mScanButton = null;
	/** 检查蓝牙是否连接 */
	private boolean mCheckBt = false;
	boolean isfConntent = false;
	/** 扫描按钮监听 */
	View.OnClickListener mScanButtonListener = new ScanStartListener(this);
	/**
	 * Looked up in onCreate; showDialog and missDialog do nothing while it or the scan button is
	 * still empty.
	 */
	public ProgressBar progressBar;
	@ViewInject(R.id.scan_title)
	TextView title;
	CyclingService cyclingService;

	private final BroadcastReceiver mReceiver = new ScanBluetoothStateReceiver(this);

	/** 扫描超时操作类 */
	private final Runnable scanTimeout = new ScanFinishTask(this);

	/**
	 * The same instance must be passed to startLeScan and stopLeScan for the stop to match the
	 * running scan.
	 */
	final BluetoothAdapter.LeScanCallback mLeScanCallback = new ScanLeCallback(this);

	// 绑定服务的连接
	private final ServiceConnection mServiceConnection = new ScanServiceConnection(this);

	// 连接设备列表项点击事件
	private final AdapterView.OnItemClickListener mDeviceClickListener = new DeviceItemClickListener(this);

	/**
	 * Set by isCanNextStep, so onResume starts the repeating timer only once per instance.
	 */
	boolean isTimer = false;
	Timer timer;
	TimerTask timerTask;

	final Handler handler = new ScanMessageHandler(this);

	/**
	 * 把已连接的设备加入列表
	 * 
	 * @param isStart 未连接时是否开始扫描
	 */
	final void addConScanInfo(boolean isStart) {

		// If a connected device is returned, it goes first in the list, its address is recorded,
		// and no scan starts. Otherwise a scan starts only when isStart is true and the adapter is
		// enabled.
		ScanInfo scanInfo = BluetoothDeviceHelper.getConnectionDevice(this, cyclingService);
		// 当连接上的不为空的时候加入进去
		if (!CommonUtils.isEmpty(scanInfo)) {
			title.setText(R.string.smart_device_connect);
			// An empty list is swapped for a fresh one before the connected device is inserted at
			// index 0.
			if (CollectionUtil.isEmpty(mScanResults)) {
				mScanResults = new ArrayList<ScanInfo>();
			}
			mScanResults.add(0, scanInfo);
			mScanAddreses.add(scanInfo.getAddress());
		} else {
			// 当连接上了的时候不会进入在找寻蓝牙的状态
			if (isStart && this.mBtAdapter.isEnabled()) {
				showDialog();
				scanLeDevice(true);
			}
		}
	}

	final void clearScanResults() {
		mScanResults.clear();
		mScanAddreses.clear();
		mScanResultsAdapter.setData(mScanResults);
		mScanResultsAdapter.notifyDataSetChanged();
	}

	/**
	 * Shared by all instances; it only schedules and cancels scanTimeout.
	 */
	private static Handler mHandler = new Handler(); // 用于扫描超时

	final void scanLeDevice(final boolean enable) {
		if (enable) {
			// The timeout is posted before clearing, so even a scan with no results ends after
			// mScanPeriodMillis, 30000 ms by default. The scan button stays disabled until the
			// scan is stopped.
			mHandler.postDelayed(scanTimeout, mScanPeriodMillis);
			clearScanResults();
			this.setProgressBarIndeterminateVisibility(true);
			this.mBtAdapter.startLeScan(mLeScanCallback);
			this.mScanButton.setEnabled(false);
		} else {
			// Removing the pending timeout keeps a stopped scan's ScanFinishTask from running
			// later.
			mHandler.removeCallbacks(scanTimeout);
			this.setProgressBarIndeterminateVisibility(false);
			this.mBtAdapter.stopLeScan(mLeScanCallback);
			this.missDialog();
			this.mScanButton.setEnabled(true);
		}
	}

	final void startBtSmartService(String address, String name) {
		LogUtil.e(TAG, "开始连接蓝牙-------->>>>>>蓝牙连接地址 ----->" + address + "蓝牙名称----------->>>>>>" + name);
		// 查看是否为空
		if (StringUtils.isNotEmpty(address)) {
			// Connects only when this stored address is non-empty and equals the tapped one; any
			// other address only shows a toast.
			String getBangDingAddress = CyclingUtils.getDeviceAddress(this);

			if (StringHelper.isNotEmpty(getBangDingAddress) && address.equals(getBangDingAddress)) {
				cyclingService.startBtSmartService(true);
			} else {
				this.showToast("请与已绑定设备连接");
			}
		}
		// 关闭界面
		finish();
	}

	@SuppressWarnings("deprecation")
	public void cancelToast() {
		if (mToast != null) {
			mToast.cancel();
		}
	}

	private Toast mToast;

	/**
	 * Cancels any earlier task and timer, then runs ScanTimeoutTask2 after 100 ms and every 500 ms
	 * after that on the timer's own background thread.
	 */
	public void isCanNextStep() {
		isTimer = true;
		if (timerTask != null) {
			timerTask.cancel();
			timer.cancel();
		}
		timer = new Timer();
		timerTask = new ScanTimeoutTask2(this);
		timer.scheduleAtFixedRate(timerTask, 100, 500);
	}

	public void missDialog() {
		if (CommonUtils.isNotEmpty(progressBar) && CommonUtils.isNotEmpty(mScanButton)) {

			mScanButton.setVisibility(View.VISIBLE);
			progressBar.setVisibility(View.GONE);
		}
	}

	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		
		// Reset on every result. A refusal to enable Bluetooth disables the scan button and shows
		// a toast.
		mCheckBt = false;
		// User chose not to enable Bluetooth
		if (requestCode == REQUEST_ENABLE_BT && resultCode != Activity.RESULT_OK) {
			mScanButton.setEnabled(false);
			Toast.makeText(this, R.string.bt_not_enabled, Toast.LENGTH_LONG).show();
			return;
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Each creation starts from a new list, so results left in the static field by an earlier
		// instance are dropped before the adapter is built.
		mScanResults = new ArrayList<ScanInfo>();
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		// The later request wins, so the orientation in effect is NOSENSOR.
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_NOSENSOR);
		// Window features must be requested before setContentView.
		this.requestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);

		setContentView(R.layout.activity_device_scan);
		ViewUtils.inject(this);
		setFinishOnTouchOutside(false);
		// 绑定服务
		Intent gattServiceIntent = new Intent(this, CyclingService.class);
		bindService(gattServiceIntent, mServiceConnection, BIND_AUTO_CREATE);
		// 初始化蓝牙适配器
		final BluetoothManager bluetoothManager = (BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE);
		mBtAdapter = bluetoothManager.getAdapter();
		// 获取传过来的数据
		Bundle bundle = this.getIntent().getExtras();
		if (bundle != null) {
			// A passed DTO replaces the results list and switches the title. A bundle without a
			// usable DTO leaves the title as the layout sets it.
			ScanDeviceDto scanDeviceDto = (ScanDeviceDto) bundle.getSerializable(SCAN_ADDRESS);
			if (!CommonUtils.isEmpty(scanDeviceDto)) {
				mScanResults = scanDeviceDto.getmScanResults();
				title.setText(R.string.smart_device_connect);
			}
		} else {
			title.setText(R.string.list_scan);
		}
		progressBar = (ProgressBar) findViewById(R.id.progressbarLoading);
		this.mScanListView = (ListView) this.findViewById(R.id.listViewScanList);
		// 设置分割线
		final int color = this.getResources().getColor(R.color.line);
		this.mScanListView.setDivider(new ColorDrawable(color));
		this.mScanListView.setDividerHeight(1);
		// bindService returns before the connection callback runs, so cyclingService is normally
		// still null at this point.
		this.mScanResultsAdapter = new ScanListAdapter(this, mScanResults, cyclingService, true);
		this.mScanListView.setAdapter(this.mScanResultsAdapter);
		this.mScanListView.setOnItemClickListener(this.mDeviceClickListener);
		this.mScanButton = (ImageButton) this.findViewById(R.id.imageButtonScan);
		this.mScanButton.setOnClickListener(this.mScanButtonListener);
		
		// 返回按钮
		ImageView imgLeftButton = (ImageView) this.findViewById(R.id.img_scan_leftButton);
		
		imgLeftButton.setOnClickListener(new ScanBackListener(this));
		// Register for system Bluetooth events
		IntentFilter filter = new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED);
		// Registered here and unregistered in onDestroy, so adapter state changes are seen for the
		// whole lifetime of the activity.
		this.registerReceiver(this.mReceiver, filter);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Unregister broadcast listeners
		this.unregisterReceiver(this.mReceiver);
		this.unbindService(this.mServiceConnection);

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back hides the progress bar and finishes. Every key, back included, returns false
		// without calling super.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
				this.missDialog();
				finish();
		}
		return false;
	}

	@Override
	protected void onPause() {
		super.onPause();
		// 停留该界面停止扫描蓝牙设备
		this.scanLeDevice(false);
		mCheckBt = true;

	}

	@Override
	protected void onResume() {
		super.onResume();
		// Only the first resume starts the timer, since isCanNextStep sets isTimer.
		if (!isTimer) {
			isCanNextStep();
		}

		if (mCheckBt) {
		}
	}

	public void showDialog() {
		if (CommonUtils.isNotEmpty(progressBar) && CommonUtils.isNotEmpty(mScanButton)) {

			mScanButton.setVisibility(View.GONE);
			progressBar.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * One Toast is reused, so a new message replaces the text of the current one instead of
	 * queueing another.
	 */
	public void showToast(String text) {
		if (mToast == null) {
			mToast = Toast.makeText(this, text, Toast.LENGTH_SHORT);
		} else {
			mToast.setText(text);
			mToast.setDuration(Toast.LENGTH_SHORT);
		}
		mToast.show();
	}

}
