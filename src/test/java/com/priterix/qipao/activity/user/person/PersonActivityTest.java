/*
 * Edits a freshly signed-up user's profile on PersonActivity and checks both the saved preferences
 * and the server's account. The main test sets age across a recreate while the picker is up, then
 * nickname, sex and area via SelectAreaActivity. For the portrait it writes the camera's file
 * itself, feeds PHOTOTAKE back, runs ClipActivity and returns its result before saving. The second
 * test covers the name and email checks and the prompt shown when leaving with unsaved changes.
 */
package com.priterix.qipao.activity.user.person;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.veltatec.android.util.PreferenceHelper;

import com.alibaba.fastjson.JSONObject;
import com.priterix.qipao.AppTestBase;
import com.priterix.qipao.R;
import com.priterix.qipao.activity.user.LoginTest;
import com.priterix.qipao.arealistview.SelectAreaActivity;
import com.priterix.qipao.custom.widget.WheelView;

import java.io.FileOutputStream;
import java.net.URL;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Profile edit, with a new portrait from the camera through ClipActivity, saved to the server. */
public class PersonActivityTest extends AppTestBase {

	private static void ok(AlertDialog dialog) {
		// Idles the main looper after the click so the handler and any fragment work finish before
		// the asserts.
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void editsAndSavesTheProfileWithAPortrait() throws Exception {
		JSONObject token = signUp("rider21", "secret1");
		ActivityController<PersonActivity> screen = Robolectric.buildActivity(PersonActivity.class).setup();
		// the phone turns while the age wheel is open
		screen.get().findViewById(R.id.rlAge).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// After the recreate the age picker is found again under tag "dialog" on the new instance;
		// confirming it untouched gives "20".
		PersonActivity person = screen.recreate().get();
		ok((AlertDialog) ((DialogFragment) person.getFragmentManager().findFragmentByTag("dialog")).getDialog());
		assertEquals("20", ((TextView) person.findViewById(R.id.edtAge)).getText().toString());
		person.findViewById(R.id.activity_person_showname).performClick();
		AlertDialog nameDialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		((EditText) shadowOf(nameDialog).getView()).setText("Swift");
		ok(nameDialog);
		person.findViewById(R.id.activity_person_sex).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		AlertDialog sexDialog = (AlertDialog) ((DialogFragment) person.getFragmentManager().findFragmentByTag("dialog")).getDialog();
		WheelView sex = sexDialog.findViewById(R.id.slot_1);
		sex.setCurrentItem(0);
		// Moving 0 then 1 leaves the wheel on item 1, which the screen shows as female.
		sex.setCurrentItem(1);
		ok(sexDialog);
		assertEquals(app.getString(R.string.female), ((TextView) person.findViewById(R.id.tvSex)).getText().toString());

		person.findViewById(R.id.RLAddress).performClick();
		Intent toArea = shadowOf(person).getNextStartedActivity();
		SelectAreaActivity area = Robolectric.buildActivity(SelectAreaActivity.class, toArea).setup().get();
		((ListView) area.findViewById(R.id.country_lvcountry)).performItemClick(null, 0, 0);
		shadowOf(person).receiveResult(toArea, shadowOf(area).getResultCode(), shadowOf(area).getResultIntent());
		assertEquals("北京市", ((TextView) person.findViewById(R.id.tvAdress)).getText().toString());

		// the camera (a system app) writes its shot where PersonActivity asked, then answers OK
		Bitmap shot = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
		// photoSavePath plus photoSaveName is the file the activity told the camera to write.
		try (FileOutputStream out = new FileOutputStream(person.photoSavePath + person.photoSaveName)) {
			shot.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		// The camera answer comes with no data intent; the activity reads the file and starts
		// ClipActivity.
		person.onActivityResult(PersonActivity.PHOTOTAKE, Activity.RESULT_OK, null);
		Intent toClip = shadowOf(person).getNextStartedActivity();
		ClipActivity clip = Robolectric.buildActivity(ClipActivity.class, toClip).setup().get();
		clip.findViewById(R.id.id_action_clip).performClick();
		settle();
		assertTrue(clip.isFinishing());
		// The clip screen finishes with its result, which goes back to PersonActivity before the
		// save.
		shadowOf(person).receiveResult(toClip, shadowOf(clip).getResultCode(), shadowOf(clip).getResultIntent());

		person.findViewById(R.id.btnSave).performClick();
		settle();
		assertTrue(ShadowToast.showedToast(app.getString(R.string.user_person_data_save_success)));
		assertEquals(Activity.RESULT_OK, shadowOf(person).getResultCode());
		assertEquals("Swift", PreferenceHelper.getString(app, "login_success_showname"));
		assertEquals("FEMALE", PreferenceHelper.getString(app, "login_success_sex"));
		// Reads the account over HTTP with the sign-up token to see what the save sent.
		JSONObject account = LoginTest.get(server.url() + "v2/account", token.getString("token"));
		assertEquals("Swift", account.getString("showName"));
		assertEquals("FEMALE", account.getString("sex"));
		assertEquals("131;北京市", account.getString("area"));
		assertEquals(20, account.getIntValue("age"));
		// Fetches the uploaded portrait from the URL stored in the account and decodes it to
		// measure its size.
		Bitmap uploaded = BitmapFactory.decodeStream(new URL(account.getString("headPortrait")).openStream());
		// the framed square (280 px on this screen), neither the 40 px shot nor the 48 px default icon
		assertEquals(280, uploaded.getWidth());
		assertEquals(280, uploaded.getHeight());
	}

	@Test
	public void checksNicknameEmailAndUnsavedChanges() throws Exception {
		signUp("rider22", "secret1");
		PersonActivity person = Robolectric.buildActivity(PersonActivity.class).setup().get();
		person.findViewById(R.id.btnSave).performClick();
		// Saving with nothing changed is refused with a toast.
		assertEquals("信息没有修改，不用保存！", ShadowToast.getTextOfLatestToast());
		person.findViewById(R.id.activity_person_showname).performClick();
		AlertDialog nameDialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		EditText name = (EditText) shadowOf(nameDialog).getView();
		name.setText("abcdefghijklmnopqrstuvwxyz");
		// 26 letters are rejected by the field, which stays empty rather than cut short;
		// confirming the empty name then gives "昵称不能为空".
		assertEquals("", name.getText().toString());
		ok(nameDialog);
		assertEquals("昵称不能为空", ShadowToast.getTextOfLatestToast());
		person.findViewById(R.id.activity_person_mail_address).performClick();
		AlertDialog mailDialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		((EditText) shadowOf(mailDialog).getView()).setText("ann@example");
		ok(mailDialog);
		assertEquals("请输入正确邮箱", ShadowToast.getTextOfLatestToast());
		person.findViewById(R.id.activity_person_mail_address).performClick();
		mailDialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		((EditText) shadowOf(mailDialog).getView()).setText("ann@example.com");
		ok(mailDialog);
		assertEquals("ann@example.com", ((TextView) person.findViewById(R.id.edtEmail)).getText().toString());
		person.onBackPressed();
		// Back with an unsaved email asks first; the screen finishes only once the prompt is
		// confirmed.
		assertFalse(person.isFinishing());
		ok((AlertDialog) ShadowAlertDialog.getLatestDialog());
		assertTrue(person.isFinishing());
	}
}
