package com.priterix.qipao.setting;

import android.content.BroadcastReceiver;
import android.content.ServiceConnection;
import android.view.View;
import android.widget.ImageButton;

import cn.com.veltatec.android.util.CommonUtils;
import cn.com.veltatec.android.util.ToastUtil;

import com.priterix.qipao.CyclingService;
import com.priterix.qipao.R;
import com.priterix.qipao.activity.BaseActivity;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

/**
 * Phone reminder settings. A master switch gates the sound and vibrate switches, and each switch's
 * state is held in a boolean flag with a matching checkbox icon.
 */
public class PhoneRemindActivity extends BaseActivity {
	final String TAG = PhoneRemindActivity.class.getSimpleName();

	@ViewInject(R.id.phone_message)
	private ImageButton phone_message;// 开关

	@ViewInject(R.id.phone_message_sound)
	private ImageButton phone_message_sound;// 声音

	@ViewInject(R.id.phone_message_vibrate)
	private ImageButton phone_message_vibrate;// 振动

	private boolean isPhoneMessage = false;

	private boolean isPhoneMessageSound = false;

	private boolean isPhoneMessageVibrate = false;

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

	}

	@Override
	@OnClick({ R.id.phone_message, R.id.phone_message_sound,
			R.id.phone_message_vibrate })
	public void setViewOnClickListen(View v) {

		switch (v.getId()) {
		case R.id.phone_message:
			// The master switch repaints all three icons, but only isPhoneMessage changes. The
			// sound and vibrate flags keep their earlier values.
			if (isPhoneMessage) {
				phone_message.setImageResource(R.drawable.checkbox_off_background);
				phone_message_sound
						.setImageResource(R.drawable.checkbox_off_background);
				phone_message_vibrate
						.setImageResource(R.drawable.checkbox_off_background);
				isPhoneMessage = false;
			} else {

				phone_message.setImageResource(R.drawable.checkbox_on_background);
				phone_message_sound
						.setImageResource(R.drawable.checkbox_on_background);
				phone_message_vibrate
						.setImageResource(R.drawable.checkbox_on_background);
				isPhoneMessage = true;
			}
			// The command is sent on both on and off toggles, but only while the service is bound.
			if (!CommonUtils.isEmpty(cyclingService))
				cyclingService.sendCmd(51, null);
			break;
		case R.id.phone_message_sound:
			// Sound and vibrate cannot be toggled while the master switch is off; a toast is shown
			// instead.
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
			}
			break;
		default:
			break;
		}
	}

}
