/*
 * Covers the login screens against the test backend. press() clicks a button on the newest dialog
 * and drains the main looper, type() fills an EditText by id, and get() reads JSON from a URL with
 * the x-auth-token header. Tests chain screens by taking each started intent and feeding it to
 * buildActivity. Each screen is steered through stored preferences such as "login_success_token",
 * "login_way" and "register_way".
 */
package com.priterix.qipao.activity.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.com.veltatec.android.util.PreferenceHelper;
import cn.sharesdk.tencent.qq.QQ;

import com.alibaba.fastjson.JSONObject;
import com.priterix.qipao.AppTestBase;
import com.priterix.qipao.R;
import com.priterix.qipao.activity.MainActivity;
import com.priterix.qipao.activity.device.ScanRegisterActivity;

import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The login hub, password and quick login, third-party login and association, 401. */
public class LoginTest extends AppTestBase {

	/**
	 * The newest dialog is cast to AlertDialog, so this throws ClassCastException if some other
	 * dialog was shown last; idling runs whatever the click posted.
	 */
	static void press(int button) {
		((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	static void type(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	/** GETs JSON from the backend replacement as the logged-in app. */
	public static JSONObject get(String url, String token) throws Exception {
		URLConnection c = new URL(url).openConnection();
		// Each request carries the session token in the x-auth-token header.
		c.setRequestProperty("x-auth-token", token);
		try (InputStream in = c.getInputStream()) {
			// The body is read whole and decoded as UTF-8 before parsing, so a non-JSON body fails
			// in parseObject.
			return JSONObject.parseObject(new String(in.readAllBytes(), "UTF-8"));
		}
	}

	@Test
	public void hubOpensLoginRegisterOrScan() {
		RegisterOrLoginActivity hub = Robolectric.buildActivity(RegisterOrLoginActivity.class).setup().get();
		hub.findViewById(R.id.iv_tologin).performClick();
		// With no stored token, the login button opens LoginActivity; once any token is saved, the
		// same button opens LoginWithoutUserNameActivity.
		assertEquals(LoginActivity.class.getName(), startedClass(hub));
		PreferenceHelper.save(app, "login_success_token", "t");
		hub.findViewById(R.id.iv_tologin).performClick();
		assertEquals(LoginWithoutUserNameActivity.class.getName(), startedClass(hub));

		hub.findViewById(R.id.iv_register).performClick();
		// Register first asks a question: the negative button leads to RegisterActivity and the
		// positive one to ScanRegisterActivity.
		press(DialogInterface.BUTTON_NEGATIVE);
		assertEquals(RegisterActivity.class.getName(), startedClass(hub));
		hub.findViewById(R.id.iv_register).performClick();
		press(DialogInterface.BUTTON_POSITIVE);
		assertEquals(ScanRegisterActivity.class.getName(), startedClass(hub));
		hub.findViewById(R.id.iv_weixin).performClick();
		// The WeChat button's positive choice only shows scan_wechat_warning and starts no screen.
		press(DialogInterface.BUTTON_POSITIVE);
		assertTrue(ShadowToast.showedToast(hub.getString(R.string.scan_wechat_warning)));
		assertNull(startedClass(hub));
	}

	@Test
	public void passwordLoginOpensMain() throws Exception {
		signUp("rider01", "secret1");
		// Clears the preferences left by signUp, so the login screen starts with no saved user.
		PreferenceHelper.removeFile(app);
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		type(login, R.id.edtTxt_username, "rider01");
		// A wrong password first: the screen shows the error toast and stays open, and the right
		// password then succeeds on the same screen.
		type(login, R.id.edtTxt_password, "wrong12");
		login.findViewById(R.id.btn_login).performClick();
		settle();
		assertTrue(ShadowToast.showedToast("用户名或密码错误"));
		type(login, R.id.edtTxt_password, "secret1");
		login.findViewById(R.id.btn_login).performClick();
		settle();
		assertEquals(MainActivity.class.getName(), startedClass(login));
		// A successful login stores a non-empty token and the user name as typed.
		assertTrue(PreferenceHelper.getString(app, "login_success_token").length() > 0);
		assertEquals("rider01", PreferenceHelper.getString(app, "user_name"));
	}

	@Test
	public void loginNameRules() {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		// The name is checked before the password. A name with a space gives phone_length_error,
		// this eleven-digit number gives phone_num_error, and a valid name with an empty password
		// gives login_msg_password.
		type(login, R.id.edtTxt_username, "rider 01");
		login.findViewById(R.id.btn_login).performClick();
		assertEquals(login.getString(R.string.warn_msg_phone_length_error), ShadowToast.getTextOfLatestToast());
		type(login, R.id.edtTxt_username, "13800000000");
		login.findViewById(R.id.btn_login).performClick();
		assertEquals(login.getString(R.string.warn_msg_phone_num_error), ShadowToast.getTextOfLatestToast());
		type(login, R.id.edtTxt_username, "rider01");
		login.findViewById(R.id.btn_login).performClick();
		assertEquals(login.getString(R.string.login_msg_password), ShadowToast.getTextOfLatestToast());
		assertNull(startedClass(login));
	}

	@Test
	public void quickReloginAndChangeUser() throws Exception {
		signUp("rider02", "secret1");
		// login_way "1" makes the quick login show the saved display name and ask only for the
		// password.
		PreferenceHelper.save(app, "login_way", "1");
		PreferenceHelper.save(app, "login_success_showname", "Ann");
		LoginWithoutUserNameActivity relogin = Robolectric.buildActivity(LoginWithoutUserNameActivity.class).setup().get();
		assertEquals("Ann", ((TextView) relogin.findViewById(R.id.tv_username)).getText().toString());
		type(relogin, R.id.edtTxt_password, "secret1");
		relogin.findViewById(R.id.btn_login).performClick();
		settle();
		assertEquals(MainActivity.class.getName(), startedClass(relogin));

		// login_way "3" shows title_tv_qq_username in place of a name and hides the password row.
		PreferenceHelper.save(app, "login_way", "3");
		relogin = Robolectric.buildActivity(LoginWithoutUserNameActivity.class).setup().get();
		assertEquals(app.getString(R.string.title_tv_qq_username), ((TextView) relogin.findViewById(R.id.tv_username)).getText().toString());
		assertEquals(View.GONE, relogin.findViewById(R.id.lLayout_password).getVisibility());
		relogin.findViewById(R.id.tv_change_user).performClick();
		assertEquals(LoginActivity.class.getName(), startedClass(relogin));
	}

	@Test
	public void qqLoginOpensMain() {
		// The platform name is passed as "thirdpartyplatname"; after settle() the QQ login has
		// completed and stored login_way "3".
		Intent intent = new Intent(app, ThirdPartyLoginActivity.class).putExtra("thirdpartyplatname", QQ.NAME);
		ThirdPartyLoginActivity login = Robolectric.buildActivity(ThirdPartyLoginActivity.class, intent).setup().get();
		settle();
		assertEquals(MainActivity.class.getName(), startedClass(login));
		assertEquals("3", PreferenceHelper.getString(app, "login_way"));
		assertTrue(PreferenceHelper.getString(app, "login_success_token").length() > 0);
	}

	@Test
	public void associateQQWithNewPhoneUser() throws Exception {
		Intent intent = new Intent(app, ThirdPartyAssociateActivity.class).putExtra("otherid", "standin-QQ").putExtra("type", "QQ");
		ThirdPartyAssociateActivity associate = Robolectric.buildActivity(ThirdPartyAssociateActivity.class, intent).setup().get();
		// The negative button of the opening dialog picks a new account, which shows the password
		// rows in ll_02; the positive button in the next test picks an existing account and hides
		// them.
		press(DialogInterface.BUTTON_NEGATIVE);
		assertEquals(View.VISIBLE, associate.findViewById(R.id.ll_02).getVisibility());
		type(associate, R.id.edtTxt_01, "13800000021");
		associate.findViewById(R.id.bt_verCode).performClick();
		settle();
		// The verification code the backend issued for this phone is read back from the test
		// server.
		type(associate, R.id.edtTxt_04, server.verificationCode("13800000021"));
		type(associate, R.id.edtTxt_02, "secret1");
		type(associate, R.id.edtTxt_03, "secret1");
		associate.findViewById(R.id.bt_ThirdPartyAssociate).performClick();
		settle();
		// Association does not open the main screen itself; it starts ThirdPartyLoginActivity,
		// which then logs in.
		Intent next = shadowOf(associate).getNextStartedActivity();
		assertEquals(ThirdPartyLoginActivity.class.getName(), next.getComponent().getClassName());
		ThirdPartyLoginActivity login = Robolectric.buildActivity(ThirdPartyLoginActivity.class, next).setup().get();
		settle();
		assertEquals(MainActivity.class.getName(), startedClass(login));
		// The login name stored for the associated account is the phone number.
		assertEquals("13800000021", PreferenceHelper.getString(app, "login_success_LOGINNAME"));
	}

	@Test
	public void associateQQWithAnOldUserNeedsNoPassword() throws Exception {
		// signUp returns the new account as JSON, and its id is kept to prove the QQ login lands
		// on this same account.
		int oldId = signUp("13800000022", "secret1").getIntValue("id");
		Intent intent = new Intent(app, ThirdPartyAssociateActivity.class).putExtra("otherid", "standin-QQ").putExtra("type", "QQ");
		ThirdPartyAssociateActivity associate = Robolectric.buildActivity(ThirdPartyAssociateActivity.class, intent).setup().get();
		press(DialogInterface.BUTTON_POSITIVE);
		assertEquals(View.GONE, associate.findViewById(R.id.ll_02).getVisibility());
		type(associate, R.id.edtTxt_01, "13800000022");
		associate.findViewById(R.id.bt_verCode).performClick();
		settle();
		type(associate, R.id.edtTxt_04, server.verificationCode("13800000022"));
		associate.findViewById(R.id.bt_ThirdPartyAssociate).performClick();
		settle();
		ThirdPartyLoginActivity login = Robolectric.buildActivity(ThirdPartyLoginActivity.class, shadowOf(associate).getNextStartedActivity()).setup().get();
		settle();
		assertEquals(MainActivity.class.getName(), startedClass(login));
		assertEquals(oldId, (int) PreferenceHelper.getInteger(app, "login_success_id"));
	}

	@Test
	public void expiredTokenOpensTheLoginOfTheWayIn() throws Exception {
		signUp("rider03", "secret1");
		// A token the backend rejects makes the password change fail with hinterrunauthorized,
		// finish the screen and open the quick login.
		PreferenceHelper.save(app, "login_success_token", "bogus");
		ResetPwdActivity reset = Robolectric.buildActivity(ResetPwdActivity.class).setup().get();
		type(reset, R.id.edtTxtOldPwd, "secret1");
		type(reset, R.id.edtTxtNewPwd, "secret2");
		type(reset, R.id.edtTxtConfirmPwd, "secret2");
		reset.findViewById(R.id.btn_reset_pwd).performClick();
		settle();
		assertEquals(app.getString(R.string.hinterrunauthorized), ShadowToast.getTextOfLatestToast());
		assertEquals(LoginWithoutUserNameActivity.class.getName(), startedClass(reset));
		assertTrue(reset.isFinishing());

		// With register_way "3", the same rejection instead starts ThirdPartyLoginActivity for QQ.
		PreferenceHelper.save(app, "register_way", "3");
		reset = Robolectric.buildActivity(ResetPwdActivity.class).setup().get();
		type(reset, R.id.edtTxtOldPwd, "secret1");
		type(reset, R.id.edtTxtNewPwd, "secret2");
		type(reset, R.id.edtTxtConfirmPwd, "secret2");
		reset.findViewById(R.id.btn_reset_pwd).performClick();
		settle();
		Intent next = shadowOf(reset).getNextStartedActivity();
		assertEquals(ThirdPartyLoginActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(QQ.NAME, next.getStringExtra("thirdpartyplatname"));
	}
}
