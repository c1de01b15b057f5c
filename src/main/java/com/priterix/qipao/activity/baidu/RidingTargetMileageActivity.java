/*
 * Lets the user pick a target distance and hands it back as RESULT_OK. Three cyclic digit wheels
 * (hundreds, tens, ones) and a fixed "km" label wheel are built in initValue; the digit wheels
 * feed one MileageWheelListener. initValue also binds CyclingService through
 * CyclingServiceConnection2, and onDestroy unbinds it. Tapping the distance text swaps the start
 * panel for the wheel panel, and the confirm or again buttons swap back.
 */
package com.priterix.qipao.activity.baidu;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.priterix.qipao.CyclingService;
import com.priterix.qipao.R;
import com.priterix.qipao.activity.BaseActivity;
import com.priterix.qipao.custom.widget.WheelView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.ArrayList;

import cn.com.veltatec.android.util.ToastUtil;

/**
 * 按里程骑行的类，可以设置骑行的目标里程
 */
public class RidingTargetMileageActivity extends BaseActivity {

	@ViewInject(R.id.txt_title)
	private TextView txtTitle;
	@ViewInject(R.id.ry_mileage_start)
	private RelativeLayout ryStart;
	@ViewInject(R.id.ly_mileage_select)
	private LinearLayout lySelect;

	@ViewInject(R.id.btn_mileage_sure)
	private Button btnSure;
	@ViewInject(R.id.txt_mileage)
	TextView txtTime;
	/**
	 * Target distance returned under "data". This class starts it at 0 and only reads it, so any
	 * nonzero value is set by other code holding the activity.
	 */
	int km = 0;
	/**
	 * Stays null until assigned outside this class; the start button treats null the same as a
	 * missing device.
	 */
	CyclingService cyclingService;

	@Override
	public void initView() {
		txtTitle.setText(getString(R.string.riding_target));
	}

	@Override
	public void initValue() {
		// 初始化百位滚轮
		ArrayList<String> hundredsList = new ArrayList<String>();
		// Digits 0 to 9. The same list backs all three digit wheels, so together they can express
		// 0 to 999.
		for (int i = 0; i < 10; i++) {
			hundredsList.add(String.valueOf(i));
		}
		WheelView hundredsWheel = (WheelView) findViewById(R.id.hundreds_wheel);
		// Every wheel, including the km label, shows as many rows as hundredsList has entries,
		// which is ten.
		hundredsWheel.setVisibleItems(hundredsList.size());
		hundredsWheel.setWheelBackground(R.drawable.aaaseek_wheel_bg_holo);
		hundredsWheel.setWheelForeground(R.drawable.aaaseek_wheel_val_holo);
		hundredsWheel.setShadowColor(0x0FFFFFFF, 0xAAFFFFFF, 0x00FFFFFF);
		hundredsWheel.setViewAdapter(new StringWheelAdapter(this, hundredsList,
				R.layout.account_time_item, R.id.account_time_text));
		hundredsWheel.setCurrentItem(0);
		// Cyclic digit wheels wrap from 9 back to 0.
		hundredsWheel.setCyclic(true);

		// 初始化十位滚轮
		WheelView tensWheel = (WheelView) findViewById(R.id.tens_wheel);
		tensWheel.setVisibleItems(hundredsList.size());
		tensWheel.setCurrentItem(0);
		tensWheel.setWheelBackground(R.drawable.aaaseek_wheel_bg_holo);
		tensWheel.setWheelForeground(R.drawable.aaaseek_wheel_val_holo);
		tensWheel.setShadowColor(0x0FFFFFFF, 0xAAFFFFFF, 0x00FFFFFF);
		tensWheel.setViewAdapter(new StringWheelAdapter(this, hundredsList,
				R.layout.account_time_item, R.id.account_time_text));
		tensWheel.setCyclic(true);

		WheelView onesWheel = (WheelView) findViewById(R.id.ones_wheel);
		onesWheel.setVisibleItems(hundredsList.size());
		onesWheel.setCurrentItem(0);
		onesWheel.setWheelBackground(R.drawable.aaaseek_wheel_bg_holo);
		onesWheel.setWheelForeground(R.drawable.aaaseek_wheel_val_holo);
		onesWheel.setShadowColor(0x0FFFFFFF, 0xAAFFFFFF, 0x00FFFFFF);
		onesWheel.setViewAdapter(new StringWheelAdapter(this, hundredsList,
				R.layout.account_time_item, R.id.account_time_text));
		onesWheel.setCyclic(true);

		ArrayList<String> kmList = new ArrayList<String>();
		// A single fixed label; it is not cyclic and gets no listener.
		kmList.add("km");

		WheelView kmWheel = (WheelView) findViewById(R.id.km_wheel);
		kmWheel.setVisibleItems(hundredsList.size());
		kmWheel.setCurrentItem(0);
		kmWheel.setWheelBackground(R.drawable.aaaseek_wheel_bg_holo);
		kmWheel.setWheelForeground(R.drawable.aaaseek_wheel_val_holo);
		kmWheel.setShadowColor(0x0FFFFFFF, 0xAAFFFFFF, 0x00FFFFFF);
		kmWheel.setViewAdapter(new StringWheelAdapter(this, kmList));
		kmWheel.setCyclic(false);

		// One listener serves the three digit wheels and is given all of them. The label wheel is
		// left out because its value never changes.
		MileageWheelListener mileWheelLisrener = new MileageWheelListener(this,
				hundredsWheel, tensWheel, onesWheel);

		hundredsWheel.addScrollingListener(mileWheelLisrener);
		tensWheel.addScrollingListener(mileWheelLisrener);
		onesWheel.addScrollingListener(mileWheelLisrener);
		// Binding is asynchronous, so cyclingService may still be null when start is pressed.
		bindService(new Intent(this, CyclingService.class),
				mServiceConnection, Context.BIND_AUTO_CREATE);
	}

	/**
	 * Created along with the activity, so the same object reaches both bindService and
	 * unbindService.
	 */
	private final ServiceConnection mServiceConnection = new CyclingServiceConnection2(
			this);

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unbindService(mServiceConnection);
	}

	@Override
	public int setMyContentView() {
		return R.layout.activity_riding_target_mileage;
	}

	@Override
	@OnClick({ R.id.btn_return, R.id.btn_mileage_sure, R.id.btn_mileage_start,
			R.id.txt_mileage, R.id.btn_mileage_again })
	public void setViewOnClickListen(View view) {
		switch (view.getId()) {
		case R.id.btn_return:
			finish();
			break;
		// The distance text opens the wheel panel; confirm and again both return to the start
		// panel.
		case R.id.txt_mileage:
			lySelect.setVisibility(View.VISIBLE);
			ryStart.setVisibility(View.GONE);
			break;
		case R.id.btn_mileage_sure:
			lySelect.setVisibility(View.GONE);
			ryStart.setVisibility(View.VISIBLE);
			break;
		case R.id.btn_mileage_again:
			lySelect.setVisibility(View.GONE);
			ryStart.setVisibility(View.VISIBLE);
			break;
		case R.id.btn_mileage_start:
			// A zero distance is refused. Otherwise the result is returned only while the
			// service is bound and the Bluetooth device is connected, under the key "data" that
			// RidingTargetActivity reads.
			if (km > 0) {
				if (cyclingService == null || !cyclingService.getBlueDeviceState()) {
					ToastUtil.showLongToast(this,
							getString(R.string.bluemessage3));
				} else {
					Intent intent = new Intent();
					intent.putExtra("data", km);
					setResult(RESULT_OK, intent);
					finish();
				}
			} else {
				ToastUtil.showLongToast(this, getString(R.string.smallmile));
			}
			break;
		}
	}

}
