/*
 * Links a third-party login identity, given by otherid and type, to a phone-number account on the
 * server. onCreate reads the identity from the intent and then asks through a dialog whether to
 * associate an existing user or create a new one; initView turns that choice into associateFlag
 * and the visibility of the password section. The verification-code button sends a request only
 * for a well-formed phone number. The associate button runs checkImputData, then setInputData,
 * then startRequestResult. When the network is up, the last one PUTs a JSON request to the bind
 * URL and hands the reply to ThirdPartyAssociateCallback.
 */
package com.priterix.qipao.activity.user;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.veltatec.android.util.EditTextUtil;
import cn.com.veltatec.android.util.NetworkUtil;
import cn.com.veltatec.android.util.StringHelper;
import cn.com.veltatec.android.util.ToastUtil;
import cn.com.veltatec.android.util.ValidateUtil;
import cn.com.veltatec.android.util.crypto.EncryptUtil;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.alibaba.fastjson.JSON;
import com.priterix.qipao.R;
import com.priterix.qipao.common.CyclingUtils;
import com.priterix.qipao.constant.ApiUrls;
import com.priterix.qipao.dto.json.req.AssociatedUserReqDto;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import org.json.JSONException;
import org.json.JSONObject;

public class ThirdPartyAssociateActivity extends Activity {

	final static String TAG = ThirdPartyAssociateActivity.class.getSimpleName();
	private String otherid;
	String type;
	@ViewInject(R.id.txt_title)
	private TextView txtTitle;
	@ViewInject(R.id.edtTxt_01)
	private EditText edtTxtPhone;

	@ViewInject(R.id.edtTxt_02)
	private EditText edtTxtPassword;

	@ViewInject(R.id.edtTxt_03)
	private EditText edtTxtPasswordConfirm;

	@ViewInject(R.id.edtTxt_04)
	private EditText edtTxtVerCode;

	@ViewInject(R.id.ll_02)
	private LinearLayout llyt;

	private String phone;

	private String password;

	private String passwordConfirm;

	private String verCode;

	Intent targetIntent;
	/**
	 * 0 means new user, so a password and its confirmation are required; 1 means existing user, so
	 * password checks are skipped. It stays 0 until initView receives a button.
	 */
	private int associateFlag;

	private HttpUtils http;
	
	/**
	 * Fields are copied into members only after validation, so the request never uses text that
	 * failed the checks.
	 */
	private void ThirdPartyAssociate() {
		if (checkImputData()) {
			setInputData();
			startRequestResult();
		}
	}

	/**
	 * Checks in order: phone present; passwords present and equal (new-user mode only);
	 * verification code present; phone well-formed. The first failure shows a toast and returns
	 * false, and only a full pass returns true.
	 */
	private boolean checkImputData() {
		boolean returnResult = false;

		if (StringHelper.isEmpty(EditTextUtil.getText(edtTxtPhone))) {
			ToastUtil.showLongToast(getApplicationContext(), "电话号码不能为空");
		} else {
			if (associateFlag == 0) {
				if (StringHelper.isEmpty(EditTextUtil.getText(edtTxtPassword))) {
					ToastUtil.showLongToast(getApplicationContext(), "密码不能为空");
					return returnResult;
				} else if (StringHelper.isEmpty(EditTextUtil
						.getText(edtTxtPasswordConfirm))) {
					ToastUtil
							.showLongToast(getApplicationContext(), "密码确认不能为空");
					return returnResult;
				} else if (!getCheckPasswordSame()) {
					ToastUtil.showLongToast(getApplicationContext(),
							"两次输入的密码不一致");
					return returnResult;
				}

			}
			if (StringHelper.isEmpty(EditTextUtil.getText(edtTxtVerCode))) {
				ToastUtil.showLongToast(getApplicationContext(), "手机验证码不能为空");
			} else if (!ValidateUtil.isMobileNum(EditTextUtil
					.getText(edtTxtPhone))) {
				ToastUtil.showLongToast(getApplicationContext(), "电话号码错误");
			} else {
				returnResult = true;
			}
		}
		return returnResult;
	}

	/**
	 * On a mismatch both fields are cleared, so the user must retype both before the check can
	 * pass.
	 */
	private boolean getCheckPasswordSame() {
		boolean returnResult = true;
		if (!(EditTextUtil.getText(edtTxtPassword).equals(EditTextUtil
				.getText(edtTxtPasswordConfirm)))) {
			edtTxtPassword.getText().clear();
			edtTxtPasswordConfirm.getText().clear();
			returnResult = false;
		}
		return returnResult;
	}

	@OnClick({ R.id.ll_01, R.id.bt_verCode, R.id.bt_ThirdPartyAssociate })
	public void myclick(View v) {
		switch (v.getId()) {
		case R.id.ll_01:
			Intent intent = new Intent(ThirdPartyAssociateActivity.this,
					LoginActivity.class);
			startActivity(intent);
			finish();
			break;
		case R.id.bt_verCode:
			setServerCode();
			break;
		case R.id.bt_ThirdPartyAssociate:
			ThirdPartyAssociate();
			break;
		default:
			break;
		}
	}

	/**
	 * An explicit otherid extra wins; idstr from the JSON data extra is used only when it is
	 * absent. A parse error or a missing idstr is caught and leaves otherid null.
	 */
	private void getData() {
		Intent intent = getIntent();
		otherid = intent.getStringExtra("otherid");
		type = intent.getStringExtra("type");
		String data = intent.getStringExtra("data");

		if (null != data) {
			try {
				JSONObject jo = new JSONObject(data);

				if (null != jo && otherid == null) {
					otherid = jo.getString("idstr");

				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Matches the exact upper-case ids WEIBO, QQ and WEIXIN to ShareSDK platform names; null or
	 * any other value yields null.
	 */
	final String getPlatname(String platid) {
		String platname = null;
		if (platid != null) {
			if (platid.equals("WEIBO")) {
				platname = SinaWeibo.NAME;
			} else if (platid.equals("QQ")) {
				platname = QQ.NAME;
			} else if (platid.equals("WEIXIN")) {
				platname = Wechat.NAME;
			}
		}
		return platname;
	}

	/**
	 * Positive hides the password section and sets flag 1; negative shows it and sets flag 0;
	 * other button ids change nothing.
	 */
	final void initView(int which) {
		switch (which) {
		case DialogInterface.BUTTON_POSITIVE:
			llyt.setVisibility(View.GONE);
			associateFlag = 1;
			break;

		case DialogInterface.BUTTON_NEGATIVE:
			llyt.setVisibility(View.VISIBLE);
			associateFlag = 0;
			break;

		default:
			break;
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 表示该activity布局文件
		setContentView(R.layout.activity_third_party_associate);
		ViewUtils.inject(this);
		getData();
		View v = getLayoutInflater().inflate(R.layout.third_party_choice, null);
		http = new HttpUtils();
		// 5 * 1000 = 5000 ms cache expiry for this HttpUtils instance.
		http.configCurrentHttpCacheExpiry(5 * 1000);
		new AlertDialog.Builder(this).setTitle("用户关联").setView(v)
				.setPositiveButton("关联老用户", new AssociateOptionClickListener(this))
				.setNegativeButton("创建新用户", new AssociateChoiceClickListener(this)).show();

	}

	/**
	 * Password fields are read in both modes; when the section is hidden they hold whatever text
	 * they had, possibly empty.
	 */
	private void setInputData() {
		phone = EditTextUtil.getText(edtTxtPhone);
		password = EditTextUtil.getText(edtTxtPassword);
		passwordConfirm = EditTextUtil.getText(edtTxtPasswordConfirm);
		verCode = EditTextUtil.getText(edtTxtVerCode);
	}

	/**
	 * Empty or malformed numbers are ignored without a message; a valid one is stored in phone,
	 * which setInputData later overwrites from the same field.
	 */
	private void setServerCode() {
		// 获取验证码时，向服务端发送验证码获取请求
		String phone = EditTextUtil.getText(edtTxtPhone);
		if (phone != null && phone.length() > 0) {
			// 如果手机号码有效，则执行下一步骤
			if (ValidateUtil.isMobileNum(phone)) {
				this.phone = phone;
				CyclingUtils.startGetVerCodeReqApi(phone, this);
			}
		}
	}

	private void startRequestResult() {

		if (!NetworkUtil.isNetworkAvailable(this)) {

			ToastUtil.showLongToast(getApplicationContext(),
					"网络不能用");
		} else {

			// 定义请求所需参数。
			AssociatedUserReqDto associatedUserReqDto = new AssociatedUserReqDto();

			// 使用手机号码作为用户标示。
			associatedUserReqDto.setPhone(phone);

			// 生成Code为验证码+电话号码的MD5码。
			associatedUserReqDto.setCode(EncryptUtil.getMD5(verCode + phone));

			// The verification code is the 3DES key for the password and is also hashed with the
			// phone, e.g. code 1234 with phone 555 gives MD5 of "1234555".
			associatedUserReqDto.setPassword(EncryptUtil.get3DES(verCode,
					password));

			associatedUserReqDto.setTypeUuid(otherid);
			associatedUserReqDto.setType(type);
			// otherid and type go in as they are and may be null when the intent carried neither.
			String content = JSON.toJSONString(associatedUserReqDto);

			// 将信息推送至服务端。
			http.send(HttpRequest.HttpMethod.PUT, ApiUrls.thirdPartyBindUrl,
					CyclingUtils.getRequestParams(content), new ThirdPartyAssociateCallback(this));
		}
	}
}
