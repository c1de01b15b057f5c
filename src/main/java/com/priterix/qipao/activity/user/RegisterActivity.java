/*
 * Collects a new account's login name, email and password, checks them locally, and posts them as
 * JSON to the registration endpoint. A submit click runs checkImputData, then setInputData, then
 * startRequestResult. That order matters because each step reads the static fields that the step
 * before it filled. The login name and an MD5 of name plus password are also saved to preferences
 * under temporary register keys. startLoginRequestResult and myGetAccountInfo are public helpers
 * that send the authenticate and account requests with their own callbacks.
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
import cn.com.veltatec.android.util.PreferenceHelper;
import cn.com.veltatec.android.util.StringHelper;
import cn.com.veltatec.android.util.DeviceUtil;
import cn.com.veltatec.android.util.ToastUtil;
import cn.com.veltatec.android.util.crypto.EncryptUtil;

import com.alibaba.fastjson.JSON;
import com.priterix.qipao.R;
import com.priterix.qipao.activity.BaseActivity;
import com.priterix.qipao.common.CyclingUtils;
import com.priterix.qipao.constant.ApiUrls;
import com.priterix.qipao.dto.json.req.AuthorizeReqDto;
import com.priterix.qipao.dto.json.req.LoginInfoDto;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.HashMap;
import java.util.Map;

public class RegisterActivity extends BaseActivity
{
	final static String TAG = RegisterActivity.class.getSimpleName();

	@ViewInject(R.id.edtTxtPhone)
	private EditText edtTxtPhone;

	@ViewInject(R.id.edtTxtEmail)
	private EditText edtTxtEmail;

	@ViewInject(R.id.edtTxtPassword)
	private EditText edtTxtPassword;

	@ViewInject(R.id.edtTxtPasswordConfirm)
	private EditText edtTxtPasswordConfirm;

	@ViewInject(R.id.tv_title)
	private TextView tvTitle;

	/**
	 * Static, so these values are shared by every instance of the activity and outlive it; they
	 * hold the last submitted form.
	 */
	static String loginName;
	static String email;
	static String password;
	static String passwordConfirm;

	static String deviceCode;

	/**
	 * Passed to getHttpUtils in startLoginRequestResult; the registration request uses a separate
	 * RegisterFinishCallback instead.
	 */
	RequestCallBack<String> loginReqApi = new RegisterResponseCallback(this);

	private void mySubmit()
	{
		// The chain stops at the first failing check, so nothing is saved or sent for invalid
		// input.
		if (checkImputData())
		{

			setInputData();

			startRequestResult();
		}
	}

	/**
	 * 检查输入的数据
	 */
	private boolean checkImputData()
	{
		// Checks run in a fixed order, and each failure shows one toast and returns false; true is
		// reached only after every check passes. Example: the name "abc" with a valid email stops
		// at the length test, because 3 is under 6.
		boolean result = false;
		// Only this value is trimmed and stored; the later all-digits check reads the raw field
		// again.
		loginName = EditTextUtil.getText(edtTxtPhone).trim();
		if (StringHelper.isEmpty(loginName))
		{
			ToastUtil.showLongToast(getApplicationContext(),
					R.string.register_input_loginName);
			return result;
		}
		if (loginName.length() < 6)
		{
			ToastUtil.showLongToast(getApplicationContext(), "用户名长度必须超过6位");
			return result;
		}
		if(!StringHelper.isNumAndCode(loginName))
		{
			ToastUtil.showLongToast(getApplicationContext(), R.string.input_register_loginname_mustbe_numandcode);
			return result;
		}
		if (StringHelper
				.isEmpty(EditTextUtil.getText(edtTxtEmail)))
		{
			ToastUtil.showLongToast(getApplicationContext(),
					R.string.register_input_email);
			return result;
		}
		if (!StringHelper.isEmail(EditTextUtil.getText(
				edtTxtEmail)))
		{
			ToastUtil.showLongToast(getApplicationContext(),
					R.string.register_input_true_email);
			return result;
		}
		// Rejects names made only of digits; for example "1234567" passes the earlier length test
		// but fails here.
		if(StringHelper.isNumeric(EditTextUtil.getText(edtTxtPhone)))
		{
			ToastUtil.showLongToast(getApplicationContext(), R.string.input_register_loginname_not_all_number);
			return result;
		}
		if (StringHelper.isEmpty(EditTextUtil.getText(edtTxtPassword)))
		{
			ToastUtil.showLongToast(getApplicationContext(),
					R.string.register_input_password);
			return result;
		}
		if (StringHelper.isEmpty(EditTextUtil.getText(
				edtTxtPasswordConfirm)))
		{
			ToastUtil.showLongToast(getApplicationContext(),
					R.string.register_input_password_again);
			return result;
		}
		// Length 6 to 15 and the isPassword rule are checked on the confirmation field only; the
		// equality test after them makes both rules hold for the first password too.
		if (!(EditTextUtil.getText(edtTxtPasswordConfirm)
				.length() >= 6 && EditTextUtil.getText(
				edtTxtPasswordConfirm).length() <= 15))
		{
			Toast.makeText(getApplicationContext(),
					R.string.password_must_be_6_or_15_char, Toast.LENGTH_SHORT)
					.show();
			return result;
		}
		if (!StringHelper.isPassword(EditTextUtil.getText(edtTxtPasswordConfirm)))
		{
			ToastUtil.showLongToast(getApplicationContext(), R.string.input_register_password_is_not_true);
			return result;
		}
		// Runs last, so a mismatch clears both fields only after every other check has passed.
		if (!getCheckPasswordSame())
		{
			ToastUtil.showLongToast(getApplicationContext(),
					R.string.register_check_password_input_same);
			return result;
		}

		result = true;
		return result;
	}

	/**
	 * 设置带输入的数据
	 */
	private void setInputData()
	{

		// Relies on checkImputData having already filled loginName, which is not read again here.
		password = EditTextUtil.getText(edtTxtPassword);
		passwordConfirm = EditTextUtil.getText(edtTxtPasswordConfirm);
		email = EditTextUtil.getText(edtTxtEmail);

		PreferenceHelper.save(this, "register_temp_phone",
				loginName);
		// Stores an MD5 built from login name and password rather than the plain password.
		PreferenceHelper.save(this, "register_temp_password",
				CyclingUtils.getPasswordMD5(loginName, password));
	}

	/**
	 * 开始执行注册请求
	 */
	private void startRequestResult()
	{
		// Computed before the network check, so deviceCode is refreshed even when no request is
		// sent.
		deviceCode = CyclingUtils.getSecurityCodeStr(this);
		if (!NetworkUtil.isNetworkAvailable(this))
		{
			ToastUtil.showLongToast(getApplicationContext(),
					R.string.check_network);
		}
		else
		{
			// The progress dialog is shown only when a request is actually about to be sent.
			showDialog();

			LoginInfoDto loginInfo = new LoginInfoDto();
			loginInfo.setLoginName(loginName);
			// 密码使用3DES加密
			loginInfo.setPassword(EncryptUtil
					.get3DES("DES_KEY_PLACEHOLDER", password));
			loginInfo.setDeviceCode(deviceCode);
			loginInfo.setEmail(email);

			// 注册Json数据传递对象
			String jsonStr = JSON.toJSONString(loginInfo);

			// The body is the LoginInfoDto JSON wrapped by CyclingUtils.getRequestParams; the
			// password inside it is 3DES-encrypted, unlike the MD5 value saved locally.
			httpUtils.send(HttpMethod.POST, ApiUrls.registerUrl,
					CyclingUtils.getRequestParams(jsonStr),
					new RegisterFinishCallback(this));
		}
	}

	/**
	 * 判断两次输入的密码是否一致
	 */
	private boolean getCheckPasswordSame()
	{
		boolean result;

		// On a mismatch both fields are emptied so the user retypes both; for example "abc123"
		// against "abc124" clears both and returns false.
		if (!EditTextUtil.getText(edtTxtPassword).equals(
				EditTextUtil.getText(edtTxtPasswordConfirm)))
		{
			edtTxtPassword.getText().clear();
			edtTxtPasswordConfirm.getText().clear();
			result = false;
		}
		else
		{
			result = true;
		}

		return result;
	}

	@Override
	@OnClick(
	{ R.id.register_agreement, R.id.btn_submit, R.id.iv_back })
	public void setViewOnClickListen(View view)
	{
		switch (view.getId())
		{
		// The agreement view is wired for clicks but does nothing here.
		case R.id.register_agreement:
			break;
		case R.id.btn_submit:
			mySubmit();
			break;
		case R.id.iv_back:
			// No break follows, so control drops into default, which only breaks.
			onBackPressed();
		default:
			break;
		}
	}

	@Override
	public int setMyContentView()
	{
		return R.layout.activity_user_register;
	}

	@Override
	public void initView()
	{
		tvTitle.setText(R.string.register_title);
	}

	@Override
	public void initValue()
	{
		AppManager.getInstance().addActivity(this);
	}

	@Override
	public void onBackPressed()
	{
		// Finishes through AppManager, which received this activity in initValue, instead of
		// running the superclass back handling.
		AppManager.getInstance().finishActivity(this);
	}

	/**
	 * 请求账户信息
	 */
	public void myGetAccountInfo(Context context)
	{

		// With no network only a toast is shown and no request is made.
		if (!NetworkUtil.isNetworkAvailable(context))
		{
			ToastUtil.showLongToast(context, R.string.check_network);
		}
		else
		{
			// The header map is empty, so getGetHeadRequestParams is given no extra key-value
			// pairs.
			Map<String, String> headkeyvalues = new HashMap<String, String>();

			RequestParams params = CyclingUtils.getGetHeadRequestParams(
					context, headkeyvalues);

			httpUtils.send(HttpMethod.GET, ApiUrls.accountUrl, params,
					new UserInfoCallback(this, context));
		}
	}

	public void startLoginRequestResult(Context context, String loginName,
			String password)
	{
		AuthorizeReqDto authorizeReqDto = new AuthorizeReqDto();
		authorizeReqDto.setLoginName(loginName);
		// Sends the same MD5 of login name and password that setInputData stores.
		authorizeReqDto.setPassword(CyclingUtils.getPasswordMD5(loginName,
				password));

		DeviceUtil sysInfoUtil = new DeviceUtil(context);
		String terminalName = sysInfoUtil.getSysName();
		String terminalType = sysInfoUtil.getSysType();
		String terminalVer = sysInfoUtil.getSysVersion();
		String terminalUuid = "";
		String terminalImei = "";
		String terminalMac = "";
		// The terminal UUID falls back to the Wi-Fi MAC when the IMEI is null or empty, and is the
		// IMEI otherwise; the IMEI and MAC are also sent as separate fields.
		if (sysInfoUtil.getSysImei() == null
				|| sysInfoUtil.getSysImei().length() < 1)
		{
			terminalUuid = sysInfoUtil.getSysWifiMac();
		}
		else
		{
			terminalUuid = sysInfoUtil.getSysImei();
		}
		terminalImei = sysInfoUtil.getSysImei();
		terminalMac = sysInfoUtil.getSysWifiMac();

		// 手机相关信息
		authorizeReqDto.setTerminalName(terminalName);
		authorizeReqDto.setTerminalType(terminalType);
		authorizeReqDto.setTerminalVer(terminalVer);
		authorizeReqDto.setTerminalUuid(terminalUuid);
		authorizeReqDto.setTerminalImei(terminalImei);
		authorizeReqDto.setTerminalWifiMac(terminalMac);
		authorizeReqDto.setPhoneType("Android");

		// A false return means the request was not started, so the dialog is dismissed here.
		if (!getHttpUtils(HttpMethod.POST, ApiUrls.authenticateUrl,
				authorizeReqDto, loginReqApi))
		{
			disMissDialog();
		}
	}
}
