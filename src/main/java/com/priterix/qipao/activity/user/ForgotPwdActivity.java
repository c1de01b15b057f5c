/*
 * First step of password recovery. It validates a phone number, requests a verification code for
 * it, and on submit forwards the phone and code to ForgotPwdVerCodeActivity. Validation stores
 * both inputs in static fields, and the forward step reads them from there, so validation must run
 * before the intent is built. Back navigation finishes the screen through the app-wide activity
 * manager.
 */
package com.priterix.qipao.activity.user;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.veltatec.android.util.AppManager;
import cn.com.veltatec.android.util.EditTextUtil;
import cn.com.veltatec.android.util.LogUtil;
import cn.com.veltatec.android.util.StringHelper;
import cn.com.veltatec.android.util.ToastUtil;

import com.priterix.qipao.R;
import com.priterix.qipao.activity.BaseActivity;
import com.priterix.qipao.common.CyclingUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

public class ForgotPwdActivity extends BaseActivity {

	private static final String TAG = ForgotPwdActivity.class.getSimpleName();

	@ViewInject(value = R.id.tv_title)
	protected TextView tvTitle;

	@ViewInject(value = R.id.edtTxt_phone)
	private EditText edtTxtPhone;

	@ViewInject(value = R.id.edtTxt_verCode)
	private EditText edtTxtVerCode;
	
	@ViewInject(value = R.id.btn_submit)
	private ImageButton btnSubmit;
	
	@ViewInject(value = R.id.btn_send)
	private Button btnSend;
	
	/** 登录手机号 **/
	static String phone;
	/** 验证码 **/
	static String verCode;
	/** 标志位，由调用方传入 */
	private int flag = -1;

	/**
	 * 检查用户输入的信息是否符合规范
	 */
	private boolean getCheckResult(boolean needCheckVer)
	{
		// Checks run in order and stop at the first failure, each with its own message: empty
		// phone, then isNumAndCode failing, then isNumeric succeeding, then an empty code when
		// needCheckVer is set.
		boolean flag = false;
		phone = EditTextUtil.getText(edtTxtPhone);
		verCode = EditTextUtil.getText(edtTxtVerCode);
		if (StringHelper.isEmpty(phone))
		{
			Toast.makeText(getApplicationContext(), R.string.register_et_phonenum_tv_empty, Toast.LENGTH_SHORT).show();
		}
		else if (!StringHelper.isNumAndCode(EditTextUtil.getText(edtTxtPhone)))
		{
			ToastUtil.showLongToast(getApplicationContext(), R.string.warn_msg_phone_length_error);
		}
		else if (StringHelper.isNumeric(EditTextUtil.getText(edtTxtPhone)))
		{
			ToastUtil.showLongToast(getApplicationContext(), R.string.warn_msg_phone_num_error);
		}
		else if (needCheckVer && StringHelper.isEmpty(verCode))
		{
			ToastUtil.showLongToast(getApplicationContext(), R.string.warn_msg_ver_code_empty);
		}
		else
		{
			flag = true;
		}
		return flag;
	}

	@Override
	@OnClick({ R.id.base_left_imageBtn, R.id.btn_send, R.id.btn_submit })
	public void setViewOnClickListen(View v) {
		switch (v.getId()) {
		case R.id.base_left_imageBtn:
			onBackPressed();
			break;
		case R.id.btn_send:
			// Sending a code skips the code check, since the user has no code yet.
			if (getCheckResult(false))// 判断输入框是否是空值
			{
				// 发送验证码请求和获取验证码响应
				CyclingUtils.startGetVerCodeReqApi(phone, this, btnSend);
			}
			break;
			case R.id.btn_submit:
			LogUtil.e(TAG, "click reset_pwd_btn_submit !");
			// Submitting also requires a non-empty verification code.
			if (getCheckResult(true))
			{
				startForgotPwdActivity();
			}
			break;
		default:
			break;
		}
	}

	private void startLeftActivity() {
		AppManager.getInstance().finishActivity(this);
	}

	private void startForgotPwdActivity()
	{
		/** 跳转到ForgotPwdVerCodeActivity */
		Intent intent = new Intent(this, ForgotPwdVerCodeActivity.class);
		intent.putExtra("phone", phone);
		intent.putExtra("verCode", verCode);
		startActivity(intent);
		// finish() removes this screen, so going back from the next step skips it.
		finish();
	}
	
	@Override
	public int setMyContentView() {
		return R.layout.activity_forgot_pwd;
	}

	@Override
	public void initValue() {
		AppManager.getInstance().addActivity(this);
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			// flag stays -1 when no extras arrive, while getInt gives 0 if the extras lack the
			// key.
			flag = extras.getInt("flag");
		}
	}

	@Override
	public void initView() {
		tvTitle.setText(R.string.reset_pwd_title_tv_retrievePwd);
	}

	@Override
	public void onBackPressed() {
		// Back goes through AppManager.finishActivity, matching the addActivity call in initValue.
		startLeftActivity();
	}
}
