/*
 * Launch screen that decides where the app opens. onCreate runs initView, which runs
 * checkedVersion: below KitKat (API 19), or without Bluetooth support, it toasts and finishes.
 * Otherwise checkedIsFirstInstant sends users whose first-run flag is false to GuideActivity, and
 * everyone else to checked. checked starts CyclingService, then reads the saved token and its
 * expiry in epoch milliseconds from preferences. With no token it opens RegisterOrLoginActivity.
 * With an expired token it opens LoginWithoutUserNameActivity. Otherwise it requests a renewal
 * when fewer than six days remain and opens MainActivity. Every path ends by finishing this
 * activity.
 */
package com.priterix.qipao.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;

import cn.com.veltatec.android.util.DateUtil;
import cn.com.veltatec.android.util.LogUtil;
import cn.com.veltatec.android.util.PreferenceHelper;
import cn.com.veltatec.android.util.ToastUtil;

import com.priterix.qipao.CyclingService;
import com.priterix.qipao.R;
import com.priterix.qipao.activity.user.LoginWithoutUserNameActivity;
import com.priterix.qipao.activity.user.RegisterOrLoginActivity;
import com.priterix.qipao.common.CyclingUtils;
import com.priterix.qipao.guide.GuideActivity;

/**
 * 加载界面 入口应用首界面
 * 
 */
public class LoadActivity extends Activity {

	private static final String TAG = LoadActivity.class.getSimpleName();
	public void initView(){
		// 检查系统版本
		checkedVersion();

	}
	
	/*
	 * (non-Javadoc)
	 * @see android.app.Activity#onCreate(android.os.Bundle)
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initView();
		
	}

	/**
	 * 生命期 验证
	 * 
	 * @param lifeTime
	 *            Token 生命期
	 * @return 是否已过期
	 */
	private boolean checkExpires(String lifeTime) {
		// A missing or empty lifetime counts as expired. An expiry exactly equal to the current
		// time also counts as expired, because only tempTime > cTime clears the flag.
		boolean isLocal = true;
		if (lifeTime != null && lifeTime.length() > 0) {
			// A non-numeric stored value makes parseLong throw NumberFormatException.
			long tempTime = Long.parseLong(lifeTime);
			long cTime = System.currentTimeMillis();
			if (tempTime > cTime) {
				isLocal = false;
			} else {
				isLocal = true;
			}

			if (isLocal) {
				LogUtil.e(TAG, " 生命期<=现在? 生命期 <= 现在（过期） "
						+ lifeTime + " "
						+ DateUtil.longToDate(tempTime).toString());
			} else {
				LogUtil.e(TAG, " 生命期<=现在? 生命期 > 现在（未过期） "
						+ lifeTime + " "
						+ DateUtil.longToDate(tempTime).toString());
			}
		}
		return isLocal;
	}

	/**
	 * 检查Token剩余天数 是否为6天 以内
	 */
	private boolean checkStartTokenLeaseOnce(String expires) {
		boolean checkReslut = false;
		if (expires != null && expires.length() > 0) {
			Long validity = Long.parseLong(expires);
			Long currTime = System.currentTimeMillis();
			Long differenceTime = validity - currTime;
			// 6*24*60*60*1000 = 518,400,000 ms fits in an int. For example, an expiry 3 days ahead
			// gives 259,200,000, which is below the limit, so the result is true; an empty value
			// gives false.
			if (differenceTime < (6 * 24 * 60 * 60 * 1000)) {
				checkReslut = true;
			}
		}
		return checkReslut;
	}

	/**
	 * 检查用户是否为首次进入软件
	 */
	private void checkedIsFirstInstant(){
		// This class only reads the flag and never writes it.
		boolean hasCheck=PreferenceHelper.getBoolean(this, "is_first_instant");

		Intent intent;
		if (false==hasCheck) {
			intent = new Intent(this, GuideActivity.class);
			startActivity(intent);
			finish();
		} else {
			checked();
		}
	}


	/**
	 * 检查Android 版本不小于4.4.2
	 */
	private void checkedVersion() {
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
			ToastUtil.showShortToast(getApplicationContext(), R.string.toast_system_version_low);
			LoadActivity.this.finish();

		} else {
			//检查蓝牙在手机是不是存在
			if(!CyclingUtils.isSupportBlueDevice(getApplicationContext()))
			{
				ToastUtil.showShortToast(getApplicationContext(), R.string.toast_not_support_blue_tooth_exception);
				LoadActivity.this.finish();
				// finish() does not end this method, so the return keeps checkedIsFirstInstant
				// from starting another screen.
				return;
			}
			checkedIsFirstInstant();
		}
	}
	
	public void checked() {
      // The service is started before any routing, whatever the login state.
      Intent i=new Intent(LoadActivity.this,CyclingService.class);
      startService(i);
      
      //Token
      String token=PreferenceHelper.getString(LoadActivity.this, "login_success_token");
     
      //Token生命期
      String lifeTime=PreferenceHelper.getString(LoadActivity.this, "login_success_expires");
      
      // Only whether the token is present is logged, never its value.
      LogUtil.e(TAG, " 取值Token"+(token == null ? "null" : "***"));
      LogUtil.e(TAG, " 取值Expires"+lifeTime);
		if (token==null || token.length() < 1) {
			// 没有 Token
			Intent intent = new Intent(LoadActivity.this,
					RegisterOrLoginActivity.class);
			startActivity(intent);
			finish();
		} else {
			// 已有 Token
			if (checkExpires(lifeTime)) {
				// Token 已过期
				Intent intent = new Intent(LoadActivity.this,
						LoginWithoutUserNameActivity.class);
				startActivity(intent);
				finish();
			} else {
				// token 6天以内过期 续期
				if (checkStartTokenLeaseOnce(lifeTime)) {
					CyclingUtils.startTokenLease(LoadActivity.this);
				}
				// 进入首界面
				Intent intent = new Intent(LoadActivity.this,
						MainActivity.class);
				startActivity(intent);
				finish();
			}

		}
	}
	
	
	
}
