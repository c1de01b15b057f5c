/*
 * Lets the user pick a wheel tire size and send it to the bike device through CyclingService. At
 * creation it reads a JSON list of tire sizes from a local file, shows the wheel text passed in
 * the launching intent, and binds the service. Tapping the set-wheel row opens a dialog with a
 * cyclic picker over those sizes. There, handle sends the selected entry's index and length as a
 * WheelInfoDto on the positive button, or shows a toast on the negative one. The broadcast
 * receiver is registered only between onResume and onPause, and the service binding lasts until
 * onDestroy.
 */
package com.priterix.qipao.activity.user;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.priterix.qipao.CyclingService;
import com.priterix.qipao.R;
import com.priterix.qipao.activity.baidu.StringWheelAdapter;
import com.priterix.qipao.custom.widget.WheelView;
import com.priterix.qipao.device.dto.req.WheelInfoDto;
import com.priterix.qipao.dto.json.receive.TireSizeDto;
import com.priterix.qipao.filter.IntentFilters;
import cn.com.veltatec.android.util.StorageUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.ArrayList;
import java.util.List;

public class SetWheelActivity extends Activity {
	private static final int INFO_ACTIVITY_REQUEST = 1;
	static String TAG = "BluetoothActivity";
	@ViewInject(R.id.tv_wheel)
	protected TextView tvWheel;
	private WheelView wheelView;
	/**
	 * Parsed tire sizes, or null when the file is missing or empty; picker position N maps to
	 * element N, which getWheel relies on.
	 */
	private List<TireSizeDto> values;
	public static final String WHEEL_DATA_FILE = "wheel_data_file.ini";
	CyclingService cyclingService;
	private final ServiceConnection mServiceConnection = new WheelServiceConnection(
			this);
	private final BroadcastReceiver mGattUpdateReceiver = new SetWheelReceiver(
			this);

	/**
	 * Labels are built in the same order as values, so the picker index selects the matching
	 * TireSizeDto; with no data the adapter gets an empty list and the picker starts at item 0.
	 */
	private void createWheel() {
		List<String> wheelValue = new ArrayList<String>();
		if (values != null) {
			for (TireSizeDto t : values) {
				wheelValue.add(String.valueOf(t.getTireSize()));
			}
		}
		wheelView.setVisibleItems(5);
		wheelView.setWheelBackground(R.drawable.wheel_bg_holo);
		wheelView.setWheelForeground(R.drawable.wheel_val_holo);
		wheelView.setShadowColor(0x0FFFFFFF, 0xAAFFFFFF, 0x00FFFFFF);
		wheelView.setCurrentItem(0);
		wheelView.setCyclic(true);
		wheelView.setViewAdapter(new StringWheelAdapter(SetWheelActivity.this,
				wheelValue));
	}

	/**
	 * Returns the entry at the picker's current position, or null when no tire data was loaded, so
	 * handle can skip sending.
	 */
	final TireSizeDto getWheel() {
		if (values == null)
			return null;
		return values.get(wheelView.getCurrentItem());
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_set_wheel);
		ViewUtils.inject(this);
		Intent intent = getIntent();
		String wheel = intent.getStringExtra("wheel");
		values = getWheelValue();
		Intent gattServiceIntent = new Intent(this, CyclingService.class);
		// Binding completes asynchronously, so cyclingService can still be null when the user
		// confirms; sendWheel checks for that.
		bindService(gattServiceIntent, mServiceConnection, BIND_AUTO_CREATE);
		setWheel(wheel);
	}

	private String getWheelInfoJson() {
		String data = StorageUtils.readFileData(WHEEL_DATA_FILE, this);
		return data;
	}

	/**
	 * Treats both null and empty file text as no data, so getWheelinfo only ever parses non-empty
	 * JSON.
	 */
	private List<TireSizeDto> getWheelValue() {
		String wheelInfoJson = getWheelInfoJson();
		List<TireSizeDto> wheelValue;
		if (wheelInfoJson != null && !wheelInfoJson.isEmpty()) {
			wheelValue = getWheelinfo(wheelInfoJson);
		} else {
			wheelValue = null;
		}
		return wheelValue;
	}

	private List<TireSizeDto> getWheelinfo(String json) {

		List<TireSizeDto> wheelInfo = JSON
				.parseArray(json, TireSizeDto.class);
		return wheelInfo;
	}

	/**
	 * Dispatches on the dialog button id; the positive branch sends only when a tire entry exists,
	 * and other ids do nothing.
	 */
	final void handle(int which) {
		switch (which) {
		case DialogInterface.BUTTON_POSITIVE:
			TireSizeDto w = getWheel();
			if (w != null) {
				sendWheel(w.getIndex(), w.getLength());
			}
			break;
		case DialogInterface.BUTTON_NEGATIVE:
			Toast.makeText(this, getString(R.string.setting_cancelled),
					Toast.LENGTH_SHORT).show();
			break;
		default:
			break;
		}
	}

	/**
	 * The index is narrowed to a byte, so for example 300 would be sent as 44. The length goes
	 * through as a short circumference, and a toast replaces the send while no service is held.
	 */
	private void sendWheel(int which, short curValue) {
		WheelInfoDto wheelInfoDto = new WheelInfoDto();
		wheelInfoDto.setTypeIndex((byte) which);
		wheelInfoDto.setCircumference(curValue);
		if (cyclingService != null) {
			cyclingService.sendCmd(41, wheelInfoDto);
		} else {
			Toast.makeText(this, getString(R.string.not_bind_phone_device),
					Toast.LENGTH_SHORT).show();
		}
	}

	final void setWheel(String wheelValue) {
		tvWheel.setText(wheelValue);
	}

	/**
	 * Each click inflates a fresh picker and reassigns wheelView, so getWheel reads the picker of
	 * the most recently opened dialog; width 0 with weight 1 makes it fill the row.
	 */
	private void showWheel() {
		LinearLayout l = new LinearLayout(this);
		l.setOrientation(LinearLayout.HORIZONTAL);
		LinearLayout.LayoutParams pId = new LinearLayout.LayoutParams(0,
				LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f);
		View wf = LayoutInflater.from(this).inflate(R.layout.wheel, null);
		wheelView = (WheelView) wf.findViewById(R.id.wheel);
		createWheel();
		l.addView(wf, pId);
		new AlertDialog.Builder(this)
				.setTitle("set wheel")
				.setView(l)
				.setPositiveButton("OK",
						new SetWheelDialogOkListener(this))
				.setNegativeButton("CANCEL",
						new SetWheelDialogClickListener(this))
				.show();
	}

	@OnClick({ R.id.ll_back, R.id.llt_set_wheel })
	public void myClick(View v) {
		switch (v.getId()) {
		case R.id.ll_back:
			finish();
			break;
		case R.id.llt_set_wheel:
			showWheel();
			break;
		default:
			break;
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return true;
	}

	@Override
	public void onDestroy() {
		if (cyclingService != null) {

		}
		// Releases the binding made in onCreate; the connection object is the same final field
		// used there.
		unbindService(mServiceConnection);
		Toast.makeText(this, "Disconnected from heart rate sensor.",
				Toast.LENGTH_SHORT).show();
		finishActivity(1);
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Paired with the registration in onResume, so the receiver only gets broadcasts while the
		// screen is in the foreground.
		unregisterReceiver(mGattUpdateReceiver);
	}

	@Override
	protected void onResume() {
		super.onResume();
		registerReceiver(mGattUpdateReceiver, IntentFilters.getIntentFilter());
	}
}
