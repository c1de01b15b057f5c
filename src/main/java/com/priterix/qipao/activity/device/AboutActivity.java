/*
 * Shows the app's version on an about screen and turns taps on three of its rows into calls to
 * CyclingUtils.isUpload, using the httpUtils inherited from BaseActivity. The overrides plug into
 * BaseActivity: setMyContentView supplies the layout, initView sets the title and registers
 * AboutCheckFinishReceiver for ACTION_CHECK_FINISH, and initValue fills the version text.
 */
package com.priterix.qipao.activity.device;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.view.View;
import android.widget.TextView;

import com.priterix.qipao.R;
import com.priterix.qipao.aboutapp.ModuleType;
import com.priterix.qipao.aboutapp.ModuleUseDao;
import com.priterix.qipao.activity.BaseActivity;
import com.priterix.qipao.common.CyclingUtils;
import com.priterix.qipao.constant.ApiUrls;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import cn.com.veltatec.android.util.AppUtils;

public class AboutActivity extends BaseActivity {
	public static final String TAG = AboutActivity.class.getSimpleName();
	/**
	 * Built with a reference to this activity; initView registers it for ACTION_CHECK_FINISH
	 * broadcasts only.
	 */
	BroadcastReceiver receiver = new AboutCheckFinishReceiver(this);
	/**硬件检测完成**/
	public static final String ACTION_CHECK_FINISH = "action_check_finish";
	public static final String ANDROID_PHONE = "Android";

	@ViewInject(R.id.tv_version)
	private TextView tvVersion;
	
	@ViewInject(R.id.title)
	private TextView titleTextView;
	
	
	@SuppressWarnings("deprecation")
	@Override
	public void initValue() {
		String versionName = AppUtils.getAppVersion(this);
		String versionCode = String.valueOf(AppUtils.getAppVersionCode(this));
		// The name and code are joined with a dot, so version name "2.1" with code 15 shows
		// "Version 2.1.15".
		tvVersion.setText("Version "+versionName+"."+versionCode);
	}
	@Override
	public void initView() {
		titleTextView.setText(getString(R.string.set_about));
		this.registerReceiver(receiver,new IntentFilter(ACTION_CHECK_FINISH));
	}
	@Override
	public int setMyContentView() {
		return R.layout.activity_device_about;
	}
	/**
	 * Only the four listed ids reach this method, through xUtils click injection.
	 */
	@OnClick({R.id.img_leftButton,R.id.rl_bike_message,R.id.rl_hardware_message,R.id.rl_bluetooth_message})
	@Override
	public void setViewOnClickListen(View v) {
		switch (v.getId()) {
		case R.id.img_leftButton:
			finish();
			break;
		//车辆信息
		case R.id.rl_bike_message:
			// Records a use of the about module first, then starts the upload and shows the
			// checking dialog.
			ModuleUseDao.save(this, ModuleType.guanyu);
			CyclingUtils.isUpload(this,httpUtils,true);
			
			showDialog(getString(R.string.system_checking));
			break;
		//硬件检测
		case R.id.rl_hardware_message:
			// The hardware and Bluetooth rows make the same call and differ only in the URL and
			// the last argument, 0 or 1.
			CyclingUtils.isUpload(this,httpUtils,ApiUrls.bluetoothCheckUrl,"1",0);
			
			break;
		//蓝牙信息
		case R.id.rl_bluetooth_message:
			CyclingUtils.isUpload(AboutActivity.this,httpUtils,ApiUrls.scmCheckUrl,"1",1);
			
			break;
		default:
			break;
		}
		
	}

	
	
}
