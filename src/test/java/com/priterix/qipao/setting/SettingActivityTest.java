/*
 * Runs the settings screen through cache clearing, password change, database copy, logout and the
 * data import offered to third-party sign-ins. pressOk confirms whichever dialog was shown last
 * and drains the main looper, so the confirmed action finishes before the next assertion. The
 * first test reaches settings from the main screen so that the logout result can be fed back to
 * it; the second opens settings directly.
 */
package com.priterix.qipao.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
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
import cn.com.veltatec.android.util.StorageUtils;
import cn.com.veltatec.android.util.crypto.EncryptUtil;

import com.alibaba.fastjson.JSONObject;
import com.priterix.qipao.AppTestBase;
import com.priterix.qipao.R;
import com.priterix.qipao.activity.MainActivity;
import com.priterix.qipao.activity.user.LoginWithoutUserNameActivity;
import com.priterix.qipao.activity.user.ResetPwdActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The settings screen. */
public class SettingActivityTest extends AppTestBase {

	private static AlertDialog pressOk() {
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Without idling, work that the button posts to the main thread would still be pending
		// when the caller asserts.
		shadowOf(Looper.getMainLooper()).idle();
		return dialog;
	}

	@Test
	public void cachePasswordCopyAndLogout() throws Exception {
		signUp("13800000041", "secret1");
		PreferenceHelper.save(app, "login_way", "1");
		bindCyclingService();
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		settle();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		main.findViewById(R.id.img_btn_my).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		main.findViewById(R.id.rl_block_profile_setting).performClick();
		Intent toSettings = shadowOf(main).getNextStartedActivity();
		// The file is written after the main screen is built but before settings is, so the size
		// that settings computes on creation includes it: 2048 bytes show as "2KB".
		File cached = new File(app.getCacheDir(), "tile.bin");
		try (FileOutputStream out = new FileOutputStream(cached)) {
			out.write(new byte[2048]);
		}
		SettingActivity settings = Robolectric.buildActivity(SettingActivity.class, toSettings).setup().get();
		TextView size = settings.findViewById(R.id.tv_clear_cache);
		assertEquals("2KB", size.getText().toString());
		settings.findViewById(R.id.ll_clear_cache).performClick();
		pressOk();
		assertFalse(cached.exists());
		assertEquals("0KB", size.getText().toString());
		// With the cache now empty, a second tap only shows the no-cache toast.
		settings.findViewById(R.id.ll_clear_cache).performClick();
		assertEquals(app.getString(R.string.message_no_cache), ShadowToast.getTextOfLatestToast());

		settings.findViewById(R.id.ll_change_user_password).performClick();
		assertEquals(ResetPwdActivity.class.getName(), startedClass(settings));
		settings.findViewById(R.id.ll_copy).performClick();
		assertTrue(new File(StorageUtils.getPath(app), "qipao.db").length() > 0);

		settings.findViewById(R.id.ll_exit_user).performClick();
		pressOk();
		assertTrue(settings.isFinishing());
		// Settings and main were built separately, so settings' result code is passed to main by
		// hand; main answers by starting the login screen.
		shadowOf(main).receiveResult(toSettings, shadowOf(settings).getResultCode(), null);
		assertEquals(LoginWithoutUserNameActivity.class.getName(), startedClass(main));
		assertEquals("", PreferenceHelper.getString(app, "login_success_token"));
	}

	@Test
	public void thirdPartyLoginImportsTheDataOfTheDevicesFormerUser() throws Exception {
		JSONObject old = new JSONObject();
		old.put("loginName", "13800000042");
		old.put("password", EncryptUtil.get3DES("DES_KEY_PLACEHOLDER", "secret1"));
		old.put("deviceCode", "5678");
		// A former user is registered straight on the server with device code 5678; the import
		// should bring in this account's id.
		int oldId = post("v2/register", old).getIntValue("id");
		signUp("13800000043", "secret1");
		PreferenceHelper.save(app, "login_way", "QQ");
		SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
		// With login way "QQ" the password row is hidden.
		assertEquals(View.GONE, settings.findViewById(R.id.ll_change_user_password).getVisibility());
		settings.findViewById(R.id.ll_data_import).performClick();
		pressOk();
		// The unknown code, 9999, gets the "此设备没有绑定用户" (this device has no bound user) toast and
		// the code dialog again. The code 5678 then reaches a final confirmation, accepted below.
		// After it, "数据已导入完成" (data import completed) is shown and the stored login id becomes the
		// former user's.
		for (String code : new String[] { "9999", "5678" }) {
			((EditText) ShadowAlertDialog.getLatestDialog().findViewById(R.id.et_sn)).setText(code);
			pressOk();
			settle();
		}
		assertTrue(ShadowToast.showedToast("此设备没有绑定用户"));
		pressOk();
		settle();
		assertTrue(ShadowToast.showedToast("数据已导入完成"));
		assertEquals(oldId, (int) PreferenceHelper.getInteger(app, "login_success_id"));
	}
}
