/*
 * Changes the signed-in user's password. A reset click runs getCheckResult, and only if that
 * passes does it build a ChangePasswordDto. The DTO holds the new password 3DES-encrypted and the
 * old one as an MD5 of the stored login name and old password. It is then sent through
 * getHeadHttpUtils with changePwdReqApi. The entered values sit in static fields that are filled
 * during checking and read when the request is built.
 */
package com.priterix.qipao.activity.user;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.veltatec.android.util.EditTextUtil;
import cn.com.veltatec.android.util.LogUtil;
import cn.com.veltatec.android.util.PreferenceHelper;
import cn.com.veltatec.android.util.StringHelper;
import cn.com.veltatec.android.util.ToastUtil;
import cn.com.veltatec.android.util.crypto.EncryptUtil;

import com.priterix.qipao.R;
import com.priterix.qipao.activity.BaseActivity;
import com.priterix.qipao.common.CyclingUtils;
import com.priterix.qipao.constant.ApiUrls;
import com.priterix.qipao.dto.account.ChangePasswordDto;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

/**<div>
 * ClassName：ResetPwdActivity
 * Description：修改密码
 */
public class ResetPwdActivity extends BaseActivity {

    final static String TAG = ResetPwdActivity.class.getSimpleName();

    @ViewInject(R.id.edtTxtOldPwd)
    private EditText edtTxtOldPwd;

    @ViewInject(R.id.edtTxtNewPwd)
    private EditText edtTxtNewPwd;

    @ViewInject(R.id.edtTxtConfirmPwd)
    private EditText edtTxtConfirmPwd;

    @ViewInject(R.id.tv_title)
    private TextView txtTitle;

    static String passwordOld;

    static String passwordNew;
    static String passwordNewConfirm;

    private ChangePasswordDto resetPwdReqDto;

    RequestCallBack<String> changePwdReqApi = new ChangePwdCallback(this);

    /**
     * 检查输入的密码是否通过校验
     */
    private boolean getCheckResult() {
	// Nested checks run in this order: old password not empty, old 6 to 15 characters, new not
	// empty, new passes isPassword, new 6 to 15 characters, new differs from old, confirmation
	// equals new. The first failure shows a toast and yields false.
	boolean result;

	// Kept in a field because the click handler reuses it for the MD5 of the original password.
	passwordOld = EditTextUtil.getText(edtTxtOldPwd);
	if (StringHelper.isEmpty(passwordOld)) {
	    result = false;
	    EditTextUtil.setFocusable(edtTxtOldPwd);
	    Toast.makeText(getApplicationContext(),
		    R.string.reset_password_old_empty, Toast.LENGTH_SHORT)
		    .show();
	} else {
	    if (!(passwordOld.length() >= 6 && passwordOld.length() <= 15)) {
		result = false;
		Toast.makeText(getApplicationContext(),
			R.string.password_must_be_6_or_15_char,
			Toast.LENGTH_SHORT).show();
	    } else {
		// New and confirmation are read only once the old password passes; after an earlier
		// failure they keep the values from a previous attempt.
		passwordNew = EditTextUtil.getText(edtTxtNewPwd);
		passwordNewConfirm = EditTextUtil.getText(edtTxtConfirmPwd);

		if (StringHelper.isEmpty(passwordNew)) {
		    LogUtil.e(TAG, "passwordNew ========== " + passwordNew);
		    result = false;
		    EditTextUtil.setFocusable(edtTxtNewPwd);
		    Toast.makeText(getApplicationContext(),
			    R.string.reset_password_new_empty,
			    Toast.LENGTH_SHORT).show();

		} else {
			// This rule runs before the length check, so a too-short new password may get the
			// format message rather than the length message.
			if(!StringHelper.isPassword(passwordNew))
			{
				ToastUtil.showLongToast(getApplicationContext(), R.string.input_register_password_is_not_true);
				return result = false;
			}
		    if ((!(passwordNew.length() >= 6 && passwordNew.length() <= 15))) {
			result = false;
			Toast.makeText(getApplicationContext(),
				R.string.password_must_be_6_or_15_char,
				Toast.LENGTH_SHORT).show();
		    } else {
			// Example: old "abc123" with new "abc123" fails here even when the confirmation
			// matches.
			if (passwordNew.equals(passwordOld)) {
			    result = false;
			    Toast.makeText(getApplicationContext(),
				    R.string.reset_password_old_and_new_same,
				    Toast.LENGTH_SHORT).show();
			} else {
			    if (!passwordNew.equals(passwordNewConfirm)) {
				result = false;
				// Only the confirmation is cleared and focused; the new password stays for another
				// try.
				edtTxtConfirmPwd.getText().clear();
				EditTextUtil.setFocusable(edtTxtConfirmPwd);
				Toast.makeText(getApplicationContext(),
					R.string.reset_password_new_and_new_different,
					Toast.LENGTH_SHORT).show();
			    } else {
				result = true;
			    }
			}
		    }
		}
	    }
	}

	return result;
    }

    @Override
    @OnClick({ R.id.iv_back, R.id.btn_reset_pwd })
    public void setViewOnClickListen(View view) {
	switch (view.getId()) {
	case R.id.iv_back:
	    this.finish();
	    break;
	case R.id.btn_reset_pwd:
	    if (getCheckResult()) {
		resetPwdReqDto = new ChangePasswordDto();
		resetPwdReqDto.setNewPassword(EncryptUtil.get3DES("DES_KEY_PLACEHOLDER", passwordNew));
		// The login name comes from the login_success_LOGINNAME preference, so a prior login must
		// have saved it for this MD5 to be built from the right name.
		resetPwdReqDto.setOrgPassword(CyclingUtils.getPasswordMD5(
			PreferenceHelper.getString(this,
				"login_success_LOGINNAME"), passwordOld));
		startResetPwdReqApi();
	    }
	    break;
	default:
	    break;
	}
    }

    @Override
    public int setMyContentView() {
	return R.layout.activity_user_resetpwd;
    }

    @Override
    public void initView() {

    }

    @Override
    public void initValue() {
	txtTitle.setText(R.string.reset_password);
    }

    /**
     * 发送修改密码的请求信息
     */
    private void startResetPwdReqApi() {
	// A false return means the request was not sent, so the dialog is dismissed here.
	if (!getHeadHttpUtils(HttpMethod.POST, ApiUrls.changePasswordUrl,
		resetPwdReqDto, changePwdReqApi)) {
	    disMissDialog();
	}
    }
}
