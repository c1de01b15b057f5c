/*
 * Second step of password recovery. It takes the phone and code from the previous screen, checks
 * that the new password has at least six characters and was typed the same twice, then posts a
 * reset request. The request carries the MD5 of the code joined with the phone, the password
 * passed through EncryptUtil.get3DES, and the phone as login name. Inputs travel through static
 * fields, so checkImputData must run before startRequestResult reads password. myGetAccountInfo
 * separately fetches account data with a GET and hands the response to LoginSuccessCallback.
 */
package com.priterix.qipao.activity.user;

import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.veltatec.android.util.AppManager;
import cn.com.veltatec.android.util.EditTextUtil;
import cn.com.veltatec.android.util.NetworkUtil;
import cn.com.veltatec.android.util.StringHelper;
import cn.com.veltatec.android.util.ToastUtil;
import cn.com.veltatec.android.util.crypto.EncryptUtil;

import com.priterix.qipao.R;
import com.priterix.qipao.activity.BaseActivity;
import com.priterix.qipao.common.CyclingUtils;
import com.priterix.qipao.constant.ApiUrls;
import com.priterix.qipao.dto.account.LoginDto;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.HashMap;
import java.util.Map;

/**
 * 找回密码界面
 */
public class ForgotPwdVerCodeActivity extends BaseActivity
{
	static final String TAG = ForgotPwdVerCodeActivity.class.getSimpleName();

	@ViewInject(value = R.id.tv_title)
	private TextView tvTitle;

	@ViewInject(value = R.id.edtTxt_new_password)
	private EditText edtTxtPassword;

	@ViewInject(value = R.id.edtTxt_password_confirm)
	private EditText edtTxtPasswordConfirm;
	
	/** 登录请求dto */
	private LoginDto forgotPwdReqDto;
	
	/** 手机号码 */
	private String phone;
	
	/** 验证码 */
	static String verCode;

	/** 密码 */
	static String password;

	/** 2次输入密码一致 */
	static String deviceCode, passwordConfirm;

	@Override
	public int setMyContentView() {
		return R.layout.activity_forgot_pwd_vercode;
	}

	@Override
	public void initValue() {
		AppManager.getInstance().addActivity(this);
		/** 获取传过来的手机号和验证码 */
		phone = getIntent().getStringExtra("phone");
		verCode = getIntent().getStringExtra("verCode");
	}

	@Override
	public void initView() {
		/** 标题 */
		tvTitle.setText(R.string.forgot_psw_title_tv_reset);
	}

	@OnClick({ R.id.base_left_imageBtn, R.id.tv_login, R.id.reg_btn_submit })
	public void myclick(View v)
	{
		switch (v.getId())
		{
			case R.id.base_left_imageBtn:
				onBackPressed();
				break;
			case R.id.reg_btn_submit:
				regSubmit();
				break;
		}
	}

	/**
	 * Without a network it only shows a toast. Otherwise it builds header params from an empty map
	 * via CyclingUtils and sends a GET to the account URL.
	 */
	public void myGetAccountInfo(Context context){
		if (!NetworkUtil.isNetworkAvailable(context)) {
			ToastUtil.showLongToast(context, R.string.error_network);
		} else {
			Map<String, String> httpGetHeadParams = new HashMap<String, String>();
			RequestParams httpRequestParams = CyclingUtils
					.getGetHeadRequestParams(context, httpGetHeadParams);

			/** 调用登入接口*/
			httpUtils.send(HttpMethod.GET, ApiUrls.accountUrl,
					httpRequestParams, new LoginSuccessCallback(this));
		}
	}
	/**
	 * 注册按钮单击事件
	 */
	private void regSubmit()
	{
		if (checkImputData())
		{
			setInputData();
			startRequestResult();
		}
	}

	/**
	 * 判断数据是否合法
	 */
	private boolean checkImputData()
	{
		boolean flag = false;

		// Checks stop at the first failure: empty password, then length under 6 (five characters
		// fail, six pass), then a mismatch with the confirmation.
		password = EditTextUtil.getText(edtTxtPassword);
		if (StringHelper.isEmpty(password))
		{
			Toast.makeText(getApplicationContext(), R.string.forgot_psw_warn_tv_setPsw, Toast.LENGTH_SHORT).show();
		}
		else if (password.length() < 6)
		{
			Toast.makeText(getApplicationContext(), R.string.forgot_psw_warn_tv_nolessthan6, Toast.LENGTH_SHORT).show();
		}
		else
		{
			passwordConfirm = EditTextUtil.getText(edtTxtPasswordConfirm);

			if (!password.equals(passwordConfirm))
			{
				// On a mismatch only the confirmation field is cleared and focused, so the user
				// retypes just that one.
				edtTxtPasswordConfirm.getText().clear();
				EditTextUtil.setFocusable(edtTxtPasswordConfirm);

				Toast.makeText(getApplicationContext(), R.string.forgot_psw_warn_tv_confirmPsw, Toast.LENGTH_SHORT).show();
			}
			else
			{
				flag = true;
			}
		}

		return flag;
	}

	private void setInputData()
	{
	}
	/**
	 * 重设密码请求回调
	 */
	RequestCallBack<String> forgotPwdReqApi = new ForgotPwdRequestCallback(this);
	/**
	 * 开始向服务器发送重设密码请求
	 * @param requestDto
	 */
	private void startForgotPwdReqApi(LoginDto requestDto) {
		// When getHttpUtils returns false the dialog is dismissed here; otherwise forgotPwdReqApi
		// receives the response.
		if (!getHttpUtils(HttpMethod.POST, ApiUrls.resetPasswordUrl, requestDto, forgotPwdReqApi)) {
			disMissDialog();
		}
	}
	/**
	 * 启动重设密码请求
	 */
	private void startRequestResult(){
		/** 检测网络是否打开 */
		if (!NetworkUtil.isNetworkAvailable(this))
		{
			ToastUtil.showLongToast(getApplicationContext(), R.string.error_network);
		}
		else
		{
			forgotPwdReqDto = new LoginDto();
			// Code and phone are hashed as one string, code first: code "1234" with phone "555"
			// gives the MD5 of "1234555".
			forgotPwdReqDto.setCode(EncryptUtil.getMD5(verCode+phone));
			forgotPwdReqDto.setPassword(EncryptUtil.get3DES("3DES_KEY_PLACEHOLDER", password));
			forgotPwdReqDto.setLoginName(phone);
			startForgotPwdReqApi(forgotPwdReqDto);
		}
	}
	/**
	 * 按返回按钮
	 */
	@Override
	public void onBackPressed()
	{
		// Back finishes this screen through AppManager instead of the default handling.
		AppManager.getInstance().finishActivity(this);
	}

	@Override
	public void setViewOnClickListen(View v) {

	}
}
