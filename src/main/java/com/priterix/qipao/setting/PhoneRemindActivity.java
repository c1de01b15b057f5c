/*
 * Screen with three phone-alert switches (master, sound and vibrate) that mirror and set the
 * device's incoming-call reminder through CyclingService. initView binds the service.
 * PhoneRemindServiceConnection then stores it in cyclingService and sends cmd 50 to read the
 * current switches, and PhoneRemindReceiver passes the device's reply to showPhoneAlert. Each tap
 * updates the three boolean flags and their icons, after which sendPhoneAlert writes all three
 * flags with cmd 51. Sound and vibrate can only be changed while the master switch is on.
 */
package com.priterix.qipao.setting;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.ServiceConnection;
import android.view.View;
import android.widget.ImageButton;

import cn.com.veltatec.android.util.CommonUtils;
import cn.com.veltatec.android.util.ToastUtil;

import com.priterix.qipao.CyclingService;
import com.priterix.qipao.R;
import com.priterix.qipao.activity.BaseActivity;
import com.priterix.qipao.device.dto.req.CallInSetDto;
import com.priterix.qipao.filter.IntentFilters;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

public class PhoneRemindActivity extends BaseActivity {
	final String TAG = PhoneRemindActivity.class.getSimpleName();

	@ViewInject(R.id.phone_message)
	private ImageButton phone_message;// 开关

	@ViewInject(R.id.phone_message_sound)
	private ImageButton phone_message_sound;// 声音

	@ViewInject(R.id.phone_message_vibrate)
	private ImageButton phone_message_vibrate;// 振动

	/**
	 * The three flags are what cmd 51 sends. The sound and vibrate icons also depend on the master
	 * flag, so an icon can show off while its own flag is true.
	 */
	private boolean isPhoneMessage = false;

	private boolean isPhoneMessageSound = false;

	private boolean isPhoneMessageVibrate = false;

	/**
	 * Set and cleared by PhoneRemindServiceConnection, and read by sendPhoneAlert before each
	 * send.
	 */
	CyclingService cyclingService;

	private final ServiceConnection mServiceConnection = new PhoneRemindServiceConnection(
			this);

	private final BroadcastReceiver mGattUpdateReceiver = new PhoneRemindReceiver(
			this);

	@Override
	public int setMyContentView() {

		return R.layout.setting_vice_phone_remind;
	}

	@Override
	public void initValue() {

	}

	@Override
	public void initView() {
		// Bound here and unbound in onDestroy, so the binding lasts as long as the activity.
		bindService(new Intent(this, CyclingService.class), mServiceConnection, BIND_AUTO_CREATE);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The receiver is registered on each resume and unregistered on each pause, so device
		// replies that arrive while the screen is paused are not shown.
		registerReceiver(mGattUpdateReceiver, IntentFilters.getIntentFilter());
	}

	@Override
	protected void onPause() {
		super.onPause();
		unregisterReceiver(mGattUpdateReceiver);
	}

	@Override
	protected void onDestroy() {
		// The service is unbound before super.onDestroy.
		unbindService(mServiceConnection);
		super.onDestroy();
	}

	/**
	 * 设备读回的来电提醒开关（cmd 50 的应答 150），显示到三个开关上
	 */
	void showPhoneAlert(CallInSetDto dto) {
		// A value counts as on only when it is exactly 1; any other byte value counts as off.
		isPhoneMessage = dto.getSwitchVal() == 1;
		isPhoneMessageSound = dto.getSwitchSound() == 1;
		isPhoneMessageVibrate = dto.getSwitchVibration() == 1;
		phone_message.setImageResource(isPhoneMessage ? R.drawable.checkbox_on_background : R.drawable.checkbox_off_background);
		// The sound and vibrate icons show on only when the master is also on. For example,
		// switch=0 and sound=1 draws an off sound icon while isPhoneMessageSound stays true.
		phone_message_sound.setImageResource(isPhoneMessage && isPhoneMessageSound ? R.drawable.checkbox_on_background : R.drawable.checkbox_off_background);
		phone_message_vibrate.setImageResource(isPhoneMessage && isPhoneMessageVibrate ? R.drawable.checkbox_on_background : R.drawable.checkbox_off_background);
	}

	/**
	 * 把三个开关写到设备（cmd 51），只在服务已绑定时发送
	 */
	private void sendPhoneAlert() {
		// The send is skipped when CommonUtils.isEmpty reports cyclingService as empty; in that
		// case a tap only changes the screen.
		if (!CommonUtils.isEmpty(cyclingService)) {
			CallInSetDto dto = new CallInSetDto();
			// Each flag is sent as a byte, 1 for on and 0 for off.
			dto.setSwitchVal((byte) (isPhoneMessage ? 1 : 0));
			dto.setSwitchSound((byte) (isPhoneMessageSound ? 1 : 0));
			dto.setSwitchVibration((byte) (isPhoneMessageVibrate ? 1 : 0));
			cyclingService.sendCmd(51, dto);
		}
	}

	@Override
	@OnClick({ R.id.phone_message, R.id.phone_message_sound,
			R.id.phone_message_vibrate })
	public void setViewOnClickListen(View v) {

		switch (v.getId()) {
		case R.id.phone_message:
			// The master switch repaints all three icons; turning it on also turns sound and
			// vibrate on, so the flags sent match the icons shown.
			if (isPhoneMessage) {
				phone_message.setImageResource(R.drawable.checkbox_off_background);
				phone_message_sound
						.setImageResource(R.drawable.checkbox_off_background);
				phone_message_vibrate
						.setImageResource(R.drawable.checkbox_off_background);
				// Turning the master off leaves the sound and vibrate flags as they were, so cmd
				// 51 carries their earlier values together with a switch value of 0.
				isPhoneMessage = false;
			} else {

				phone_message.setImageResource(R.drawable.checkbox_on_background);
				phone_message_sound
						.setImageResource(R.drawable.checkbox_on_background);
				phone_message_vibrate
						.setImageResource(R.drawable.checkbox_on_background);
				isPhoneMessage = true;
				isPhoneMessageSound = true;
				isPhoneMessageVibrate = true;
			}
			sendPhoneAlert();
			break;
		case R.id.phone_message_sound:
			// While the master is off, a tap on a sub-switch shows a hint toast and sends nothing.
			if (!isPhoneMessage) {
				ToastUtil.showShortToast(PhoneRemindActivity.this,
						getString(R.string.toast_setmsginfo));
			} else {
				if (isPhoneMessageSound) {
					phone_message_sound
							.setImageResource(R.drawable.checkbox_off_background);
					isPhoneMessageSound = false;

				} else {
					isPhoneMessageSound = true;

					phone_message_sound
							.setImageResource(R.drawable.checkbox_on_background);
				}
				sendPhoneAlert();
			}
			break;
		case R.id.phone_message_vibrate:
			if (!isPhoneMessage) {
				ToastUtil.showShortToast(PhoneRemindActivity.this,
						getString(R.string.toast_setmsginfo));
			} else {
				if (isPhoneMessageVibrate) {
					phone_message_vibrate
							.setImageResource(R.drawable.checkbox_off_background);
					isPhoneMessageVibrate = false;
				} else {
					phone_message_vibrate
							.setImageResource(R.drawable.checkbox_on_background);
					isPhoneMessageVibrate = true;
				}
				sendPhoneAlert();
			}
			break;
		default:
			break;
		}
	}

}
