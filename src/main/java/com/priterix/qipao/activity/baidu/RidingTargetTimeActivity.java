/*
 * Lets the user pick a riding time target and hands it back as RESULT_OK. An hours wheel (0 to 23)
 * and a minutes wheel (0 to 59) each sit beside a fixed label wheel, and both value wheels feed
 * one TargetTimeWheelListener. initValue builds the wheels and binds CyclingService through
 * CyclingServiceConnection3, and onDestroy unbinds it. Tapping the time text swaps the start panel
 * for the wheel panel, and the confirm or again buttons swap back.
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
 * 按时间骑行的类，可以设置骑行的目标时间
 */
public class RidingTargetTimeActivity extends BaseActivity {

	private static String TAG = "RidingTargetTimeActivity";

	@ViewInject(R.id.ry_start)
	private RelativeLayout ryStart;
	@ViewInject(R.id.ly_select)
	private LinearLayout lySelect;

	@ViewInject(R.id.txt_title)
	private TextView txtTitle;
	@ViewInject(R.id.btn_sure)
	private Button btnSure;
	@ViewInject(R.id.txt_time)
	TextView txtTime;

	/**
	 * Target time returned under "data". This class starts it at 0 and only reads it, so any
	 * nonzero value is set by other code holding the activity.
	 */
	int time = 0;
	/**
	 * Stays null until assigned outside this class; the start button treats null the same as a
	 * missing device.
	 */
	CyclingService cyclingService;

	private final boolean timeChanged = false;

	private final boolean timeScrolled = false;

	/**
	 * Adds wheel changing listener
	 *
	 * @param wheel
	 *            the wheel
	 * @param label
	 *            the label (unused)
	 */
	private void addChangingListener(final WheelView wheel, final String label) {
		// Each call attaches a new RidingTimeWheelListener tied to this activity to the given
		// wheel.
		wheel.addChangingListener(new RidingTimeWheelListener(
				RidingTargetTimeActivity.this));
	}

	@Override
	public void initView() {
		txtTitle.setText(getString(R.string.riding_target));
	}

	@Override
	public void initValue() {

		ArrayList<String> hoursList = new ArrayList<String>();
		// Hour values 0 to 23; each list index equals the value it shows.
		for (int i = 0; i < 24; i++) {
			hoursList.add(String.valueOf(i));
		}

		WheelView hoursWheel = (WheelView) findViewById(R.id.hour_wheel);
		hoursWheel.setVisibleItems(hoursList.size());
		hoursWheel.setWheelBackground(R.drawable.aaaseek_wheel_bg_holo);
		hoursWheel.setWheelForeground(R.drawable.aaaseek_wheel_val_holo);
		hoursWheel.setShadowColor(0x0FFFFFFF, 0xAAFFFFFF, 0x00FFFFFF);
		hoursWheel.setViewAdapter(new StringWheelAdapter(this, hoursList,
				R.layout.account_time_item, R.id.account_time_text));
		hoursWheel.setCurrentItem(0);
		hoursWheel.setCyclic(true);

		ArrayList<String> hourList = new ArrayList<String>();
		// Single fixed labels, "h" here and "min" below; neither is cyclic and neither gets a
		// listener.
		hourList.add("h");

		WheelView hourWheel = (WheelView) findViewById(R.id.h_wheel);
		// All four wheels use hoursList.size(), which is 24, as their visible row count.
		hourWheel.setVisibleItems(hoursList.size());
		hourWheel.setCurrentItem(0);
		hourWheel.setWheelBackground(R.drawable.aaaseek_wheel_bg_holo);
		hourWheel.setWheelForeground(R.drawable.aaaseek_wheel_val_holo);
		hourWheel.setShadowColor(0x0FFFFFFF, 0xAAFFFFFF, 0x00FFFFFF);
		hourWheel.setViewAdapter(new StringWheelAdapter(this, hourList));
		hourWheel.setCyclic(false);

		ArrayList<String> minuteList = new ArrayList<String>();
		for (int i = 0; i < 60; i++) {
			minuteList.add(String.valueOf(i));
		}

		WheelView minuteWheel = (WheelView) findViewById(R.id.minute_wheel);
		minuteWheel.setVisibleItems(hoursList.size());
		// The minute wheel opens on index 2, which shows "2", while the hour wheel opens on "0".
		minuteWheel.setCurrentItem(2);
		minuteWheel.setWheelBackground(R.drawable.aaaseek_wheel_bg_holo);
		minuteWheel.setWheelForeground(R.drawable.aaaseek_wheel_val_holo);
		minuteWheel.setShadowColor(0x0FFFFFFF, 0xAAFFFFFF, 0x00FFFFFF);
		minuteWheel.setViewAdapter(new StringWheelAdapter(this, minuteList,
				R.layout.account_time_item, R.id.account_time_text));
		minuteWheel.setCyclic(true);

		ArrayList<String> minuteeList = new ArrayList<String>();
		minuteeList.add("min");

		WheelView minuteeWheel = (WheelView) findViewById(R.id.mm_wheel);
		minuteeWheel.setVisibleItems(hoursList.size());
		minuteeWheel.setCurrentItem(1);
		minuteeWheel.setWheelBackground(R.drawable.aaaseek_wheel_bg_holo);
		minuteeWheel.setWheelForeground(R.drawable.aaaseek_wheel_val_holo);
		minuteeWheel.setShadowColor(0x0FFFFFFF, 0xAAFFFFFF, 0x00FFFFFF);
		minuteeWheel.setViewAdapter(new StringWheelAdapter(this, minuteeList));
		minuteeWheel.setCyclic(false);
		// Only the hour and minute wheels send scroll events, to one shared listener that holds
		// both wheels.
		TargetTimeWheelListener railwayListener = new TargetTimeWheelListener(
				this, hoursWheel, minuteWheel);
		hoursWheel.addScrollingListener(railwayListener);
		minuteWheel.addScrollingListener(railwayListener);
		// Binding is asynchronous, so cyclingService may still be null when start is pressed.
		bindService(new Intent(this, CyclingService.class),
				mServiceConnection, Context.BIND_AUTO_CREATE);
	}

	/**
	 * Created along with the activity, so the same object reaches both bindService and
	 * unbindService.
	 */
	private final ServiceConnection mServiceConnection = new CyclingServiceConnection3(
			this);

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unbindService(mServiceConnection);
	}

	@Override
	public int setMyContentView() {
		return R.layout.activity_riding_target_time;
	}

	@Override
	@OnClick({ R.id.btn_return, R.id.btn_sure, R.id.btn_time_start,
			R.id.txt_time, R.id.btn_again })
	public void setViewOnClickListen(View view) {
		switch (view.getId()) {
		case R.id.btn_return:
			finish();
			break;
		// The time text opens the wheel panel; confirm and again both return to the start panel.
		case R.id.txt_time:
			lySelect.setVisibility(View.VISIBLE);
			ryStart.setVisibility(View.GONE);
			break;
		case R.id.btn_sure:
			lySelect.setVisibility(View.GONE);
			ryStart.setVisibility(View.VISIBLE);
			break;
		case R.id.btn_again:
			lySelect.setVisibility(View.GONE);
			ryStart.setVisibility(View.VISIBLE);
			break;
		case R.id.btn_time_start:
			// A zero time is refused. Otherwise the result is returned only while the service is
			// bound and the Bluetooth device is connected, under the key "data" that
			// RidingTargetActivity reads.
			if (time > 0) {
				if (cyclingService == null || !cyclingService.getBlueDeviceState()) {
					ToastUtil.showLongToast(this,
							getString(R.string.bluemessage3));
				} else {
					Intent intent = new Intent();
					intent.putExtra("data", time);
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
