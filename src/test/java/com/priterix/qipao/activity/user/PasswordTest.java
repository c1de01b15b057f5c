/*
 * Drives registration, the forgotten-password pair of screens and ResetPwdActivity against
 * AppTestBase's test server, typing with LoginTest.type and reading the latest toast. Success
 * paths are checked on the server too: accepts() logs in straight through v2/authenticate, so a
 * new password is proven by a returned token rather than by a toast. The form tests feed one bad
 * field at a time and expect its own message. They also check that no next screen starts and that
 * a refused registration leaves the stored temporary password alone.
 */
package com.priterix.qipao.activity.user;

import static com.priterix.qipao.activity.user.LoginTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;

import cn.com.veltatec.android.util.PreferenceHelper;

import com.alibaba.fastjson.JSONObject;
import com.priterix.qipao.AppTestBase;
import com.priterix.qipao.R;
import com.priterix.qipao.activity.MainActivity;
import com.priterix.qipao.activity.user.person.PersonActivity;
import com.priterix.qipao.common.CyclingUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** Register, forgotten password, change password, and the checks of their forms. */
public class PasswordTest extends AppTestBase {

	/** Changes the password on ResetPwdActivity as the logged-in user; answers the last toast. */
	private String changePassword(String oldPw, String newPw, String confirm) {
		// A fresh activity per call starts with empty fields; the toast returned may be a local
		// check or the server's answer, such as "原密码错误".
		ResetPwdActivity reset = Robolectric.buildActivity(ResetPwdActivity.class).setup().get();
		type(reset, R.id.edtTxtOldPwd, oldPw);
		type(reset, R.id.edtTxtNewPwd, newPw);
		type(reset, R.id.edtTxtConfirmPwd, confirm);
		reset.findViewById(R.id.btn_reset_pwd).performClick();
		settle();
		return ShadowToast.getTextOfLatestToast();
	}

	/** Whether the server logs the user in with the password. */
	private boolean accepts(String loginName, String password) throws Exception {
		JSONObject auth = new JSONObject();
		auth.put("loginName", loginName);
		// The request carries CyclingUtils.getPasswordMD5 of login name and password, not the raw
		// password; any reply with a token counts as accepted.
		auth.put("password", CyclingUtils.getPasswordMD5(loginName, password));
		return post("v2/authenticate", auth).getString("token") != null;
	}

	private RegisterActivity register(String name, String email, String pw, String confirm) {
		RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
		type(register, R.id.edtTxtPhone, name);
		type(register, R.id.edtTxtEmail, email);
		type(register, R.id.edtTxtPassword, pw);
		type(register, R.id.edtTxtPasswordConfirm, confirm);
		// No settle here, so toasts from local checks can be read at once; callers settle when the
		// submit reaches the server.
		register.findViewById(R.id.btn_submit).performClick();
		return register;
	}

	@Test
	public void registerLogsInAsANewUser() throws Exception {
		RegisterActivity register = register("rider11", "r11@example.com", "secret1", "secret1");
		settle();
		assertTrue(ShadowToast.showedToast("注册成功"));
		Intent main = shadowOf(register).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
		assertTrue(main.getBooleanExtra("mainactivity_is_new_user_parameter", false));
		// Registration stores login_way "1" and starts MainActivity with the new-user flag set.
		assertEquals("1", PreferenceHelper.getString(app, "login_way"));
		bindCyclingService();
		MainActivity home = Robolectric.buildActivity(MainActivity.class, main).setup().get();
		// The first dialog on MainActivity, when confirmed, leads to PersonActivity.
		LoginTest.press(DialogInterface.BUTTON_POSITIVE);
		assertEquals(PersonActivity.class.getName(), startedClass(home));

		// The newly registered user can change the password at once, and the server then takes the
		// new one.
		assertEquals("密码修改成功", changePassword("secret1", "secret2", "secret2"));
		assertTrue(accepts("rider11", "secret2"));
	}

	@Test
	public void registerChecksTheForm() throws Exception {
		// "rid1" has 4 characters, under 6; "rider-1" has a non-alphanumeric sign; "1380000" is
		// all digits. The case name is the assert message, so a failure names its input.
		String[][] cases = { { "rid1", "用户名长度必须超过6位" }, { "rider-1", app.getString(R.string.input_register_loginname_mustbe_numandcode) },
				{ "1380000", app.getString(R.string.input_register_loginname_not_all_number) } };
		for (String[] c : cases) {
			register(c[0], "a@b.cn", "secret1", "secret1");
			assertEquals(c[0], c[1], ShadowToast.getTextOfLatestToast());
		}
		// "a@b" has no dotted domain.
		register("rider12", "a@b", "secret1", "secret1");
		assertEquals(app.getString(R.string.register_input_true_email), ShadowToast.getTextOfLatestToast());
		// 5 and 16 characters both fall outside 6 to 15 and get the same message.
		register("rider12", "a@b.cn", "12345", "12345");
		assertEquals(app.getString(R.string.password_must_be_6_or_15_char), ShadowToast.getTextOfLatestToast());
		register("rider12", "a@b.cn", "1234567890123456", "1234567890123456");
		assertEquals(app.getString(R.string.password_must_be_6_or_15_char), ShadowToast.getTextOfLatestToast());
		RegisterActivity register = register("rider12", "a@b.cn", "secret1", "secret2");
		assertEquals(app.getString(R.string.register_check_password_input_same), ShadowToast.getTextOfLatestToast());
		// A mismatched confirm also empties the password field, and nothing starts after settle.
		assertEquals("", register.<EditText>findViewById(R.id.edtTxtPassword).getText().toString());
		settle();
		assertNull(startedClass(register));
		signUp("rider14", "secret1");
		register("rider14", "a@b.cn", "secret9", "secret9");
		settle();
		assertTrue(ShadowToast.showedToast("该账号已注册"));
		// "rider14" already exists on the server; the refusal must not leave "secret9" as the
		// stored temporary password.
		assertNotEquals("secret9", PreferenceHelper.getString(app, "register_temp_password"));
	}

	@Test
	public void forgottenPasswordIsResetWithTheSmsCode() throws Exception {
		signUp("rider13", "secret1");
		// Clears the preferences so the forgotten-password screens run with no one logged in.
		PreferenceHelper.removeFile(app);
		ForgotPwdActivity forgot = Robolectric.buildActivity(ForgotPwdActivity.class).setup().get();
		type(forgot, R.id.edtTxt_phone, "rider13");
		forgot.findViewById(R.id.btn_submit).performClick();
		// Submitting with no code is refused before any request.
		assertEquals(app.getString(R.string.warn_msg_ver_code_empty), ShadowToast.getTextOfLatestToast());
		forgot.findViewById(R.id.btn_send).performClick();
		settle();
		// The test server hands back the code it issued for "rider13" when btn_send was pressed.
		type(forgot, R.id.edtTxt_verCode, server.verificationCode("rider13"));
		forgot.findViewById(R.id.btn_submit).performClick();
		Intent next = shadowOf(forgot).getNextStartedActivity();
		ForgotPwdVerCodeActivity reset = Robolectric.buildActivity(ForgotPwdVerCodeActivity.class, next).setup().get();
		type(reset, R.id.edtTxt_new_password, "secret3");
		type(reset, R.id.edtTxt_password_confirm, "secret4");
		reset.findViewById(R.id.reg_btn_submit).performClick();
		// secret3 against secret4 is refused locally; once both read secret3 the reset goes
		// through and MainActivity starts.
		assertEquals(app.getString(R.string.forgot_psw_warn_tv_confirmPsw), ShadowToast.getTextOfLatestToast());
		type(reset, R.id.edtTxt_password_confirm, "secret3");
		reset.findViewById(R.id.reg_btn_submit).performClick();
		settle();
		assertEquals(MainActivity.class.getName(), startedClass(reset));
		assertTrue(accepts("rider13", "secret3"));

		// changePassword then works with secret3 as the old password, as the reset user.
		assertEquals("密码修改成功", changePassword("secret3", "secret4", "secret4"));
		assertTrue(accepts("rider13", "secret4"));
	}

	@Test
	public void changePasswordChecksTheForm() throws Exception {
		signUp("rider14", "secret1");
		// The checks run in this order: old empty, old length, new length, new equal to old,
		// confirm differing, then the server's wrong-old answer.
		assertEquals(app.getString(R.string.reset_password_old_empty), changePassword("", "secret2", "secret2"));
		assertEquals(app.getString(R.string.password_must_be_6_or_15_char), changePassword("12345", "secret2", "secret2"));
		assertEquals(app.getString(R.string.password_must_be_6_or_15_char), changePassword("secret1", "12345", "12345"));
		assertEquals(app.getString(R.string.reset_password_old_and_new_same), changePassword("secret1", "secret1", "secret1"));
		assertEquals(app.getString(R.string.reset_password_new_and_new_different), changePassword("secret1", "secret2", "secret3"));
		assertEquals("原密码错误", changePassword("secret9", "secret2", "secret2"));
		// None of the refused attempts changed the stored password.
		assertTrue(accepts("rider14", "secret1"));
	}
}
