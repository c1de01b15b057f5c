/*
 * Runs the device screens against DeviceTestBase's simulated bike: replies maps a command type to
 * the frame the bike answers, written gathers the frames the app sends, and sent() and commands()
 * read them back. open() connects, starts MyDeviceActivity and lets its timer run three rounds so
 * the start-up queries are answered, then clears written so each test sees only what its own
 * clicks send. Dialogs are answered through LoginTest.press and read from the latest toast.
 * SetKeyLockPasswordActivity, SetWheelActivity and NoMasterActivity are each driven in their own
 * test.
 */
package com.priterix.qipao.activity.user;

import static com.priterix.qipao.activity.user.LoginTest.press;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.veltatec.android.util.StorageUtils;

import com.alibaba.fastjson.JSONObject;
import com.priterix.qipao.DeviceTestBase;
import com.priterix.qipao.R;
import com.priterix.qipao.common.CyclingUtils;
import com.priterix.qipao.custom.widget.WheelView;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** My device with the owner's bike on the link, and the key-lock, wheel and no-master pages. */
public class MyDeviceActivityTest extends DeviceTestBase {

	@Before
	public void bikeAnswers() {
		// Each answer type here is the command type plus 100. The 40 answer carries 2023 as two
		// low-byte-first bytes (231, 7), shown as "2023 mm"; the 54 answer's 120 shows as "2" in
		// the power-off label, and 180 later shows as "3".
		replies.put(10, frame(110, new int[12]));
		replies.put(48, frame(148, 0, 0, 0));
		replies.put(40, frame(140, 0, 2023 & 0xFF, 2023 >> 8));
		replies.put(54, frame(154, 1, 120, 0));
		replies.put(59, frame(159, new int[16]));
		// Commands whose answer only needs to arrive get a bare 200 frame.
		for (int type : new int[] { 3, 34, 41, 52, 55 }) {
			replies.put(type, frame(200));
		}
	}

	/** Lets MyDeviceActivity's 1 s timer run a few rounds. */
	private void tick(int rounds) throws InterruptedException {
		for (int i = 0; i < rounds; i++) {
			// 1.1 s per round keeps each sleep past one 1 s period; settle then runs what that
			// round posted.
			Thread.sleep(1100);
			settle();
		}
	}

	/** The owner's bike connected, MyDeviceActivity open on it; the frames written so far cleared. */
	private MyDeviceActivity open() throws Exception {
		connected();
		MyDeviceActivity device = Robolectric.buildActivity(MyDeviceActivity.class).setup().get();
		tick(3);
		// Drops the start-up traffic so the later asserts on commands() start from an empty list.
		written.clear();
		return device;
	}

	private static String text(MyDeviceActivity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	@Test
	public void showsTheBikeAndPairsIt() throws Exception {
		MyDeviceActivity device = open();
		assertEquals("JW610", text(device, R.id.tv_mode));
		assertEquals("V1.2", text(device, R.id.tv_version));
		assertEquals("2023 mm", text(device, R.id.tv_wheel));
		assertEquals(String.format(app.getString(R.string.label_spinner), "2"), text(device, R.id.dialog_spinner_pick_tv));
		assertEquals("1234", text(device, R.id.txt_model));
		assertNotNull(((ImageView) device.findViewById(R.id.iv_buy_pic)).getDrawable());
		assertTrue(device.findViewById(R.id.device_inf_wheel).isEnabled());
		// Opening the screen also writes the bike into the server account, with its security code
		// and deviceMode 1.
		JSONObject bike = account().getJSONArray("deviceInfo").getJSONObject(0);
		assertEquals("1234", bike.getString("securityCode"));
		assertEquals(1, bike.getIntValue("deviceMode"));
		// The wheel data file is written on the way, with tyre entries such as "47-559".
		assertTrue(StorageUtils.readFileData(MyDeviceActivity.WHEEL_DATA_FILE, app).contains("47-559"));
	}

	@Test
	public void setsTheWheelInItsRange() throws Exception {
		MyDeviceActivity device = open();
		device.findViewById(R.id.device_inf_wheel).performClick();
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		((EditText) shadowOf(dialog).getView()).setText("900");
		// 900 is outside the allowed wheel range, so only a toast follows and nothing is sent.
		press(DialogInterface.BUTTON_POSITIVE);
		assertEquals("请按照轮径范围来输入", ShadowToast.getTextOfLatestToast());
		device.findViewById(R.id.device_inf_wheel).performClick();
		dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		((EditText) shadowOf(dialog).getView()).setText("2100");
		press(DialogInterface.BUTTON_POSITIVE);
		settle();
		// 2100 goes out as command 41 with 0 and then 2100 low byte first (52, 8); the label then
		// reads "2100mm", with no space, unlike the "2023 mm" shown at open.
		assertArrayEquals(frame(41, 0, 2100 & 0xFF, 2100 >> 8), sent(41));
		assertEquals(app.getString(R.string.wheel_set_ok), ShadowToast.getTextOfLatestToast());
		assertEquals("2100mm", text(device, R.id.tv_wheel));
	}

	private AlertDialog powerOffPicker(MyDeviceActivity device) {
		// The picker is a DialogFragment tagged "dialog"; idling commits the fragment transaction
		// before findFragmentByTag looks it up.
		device.findViewById(R.id.shunt_down_rl).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		return (AlertDialog) ((DialogFragment) device.getFragmentManager().findFragmentByTag("dialog")).getDialog();
	}

	@Test
	public void setsTheAutoPowerOff() throws Exception {
		MyDeviceActivity device = open();
		powerOffPicker(device);
		// Accepting the unchanged picker sends 55 with the current 120, then reads it back with
		// 54.
		press(DialogInterface.BUTTON_POSITIVE);
		settle();
		assertEquals(Arrays.asList(55, 54), commands());
		assertArrayEquals(frame(55, 1, 120, 0), sent(55));
		((WheelView) powerOffPicker(device).findViewById(R.id.hour)).setCurrentItem(3);
		// The bike's next 54 answer is set to 180 so the read-back after hour item 3 shows "3".
		replies.put(54, frame(154, 1, 180, 0));
		press(DialogInterface.BUTTON_POSITIVE);
		settle();
		assertArrayEquals(frame(55, 1, 180, 0), sent(55));
		assertEquals(String.format(app.getString(R.string.label_spinner), "3"), text(device, R.id.dialog_spinner_pick_tv));
	}

	@Test
	public void powersTheBikeOff() throws Exception {
		MyDeviceActivity device = open();
		// This row asks to power the bike off; after confirming, 52 is the first command sent.
		device.findViewById(R.id.device_not_connected_info_bloot).performClick();
		press(DialogInterface.BUTTON_POSITIVE);
		settle();
		assertEquals(52, (int) commands().get(0));
		assertTrue(ShadowToast.showedToast(app.getString(R.string.power_off_pressor_msg_success)));
	}

	@Test
	public void unbindsAfterThePasswordIsConfirmed() throws Exception {
		MyDeviceActivity device = open();
		device.findViewById(R.id.unlock_binde_rt).performClick();
		press(DialogInterface.BUTTON_POSITIVE);
		// The first confirm leads to a password prompt; "wrong99" is refused and the screen stays
		// open.
		AlertDialog password = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		((EditText) shadowOf(password).getView()).setText("wrong99");
		press(DialogInterface.BUTTON_POSITIVE);
		settle();
		assertTrue(ShadowToast.showedToast("密码不正确"));
		assertFalse(device.isFinishing());

		device.findViewById(R.id.unlock_binde_rt).performClick();
		press(DialogInterface.BUTTON_POSITIVE);
		password = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		((EditText) shadowOf(password).getView()).setText("secret1");
		press(DialogInterface.BUTTON_POSITIVE);
		settle();
		// With "secret1" the unbind command 3 is sent, the stored security code is emptied, the
		// screen finishes, and the account keeps no bike.
		assertTrue(commands().contains(3));
		assertTrue(ShadowToast.showedToast(app.getString(R.string.unbind_success)));
		assertEquals("", CyclingUtils.getSecurityCodeStr(app));
		assertTrue(device.isFinishing());
		assertTrue(account().getJSONArray("deviceInfo").isEmpty());
	}

	@Test
	public void setsTheKeyLockPassword() throws Exception {
		connected();
		// "123412" is the key-lock password handed in; after the confirm only command 34 goes out
		// and the field shows "111111".
		Intent intent = new Intent(app, SetKeyLockPasswordActivity.class).putExtra("keylockpass", "123412");
		SetKeyLockPasswordActivity lock = Robolectric.buildActivity(SetKeyLockPasswordActivity.class, intent).setup().get();
		written.clear();
		lock.findViewById(R.id.btn_change_pass).performClick();
		press(DialogInterface.BUTTON_POSITIVE);
		settle();
		assertEquals(Arrays.asList(34), commands());
		assertEquals("111111", ((TextView) lock.findViewById(R.id.tvPass)).getText().toString());
	}

	@Test
	public void setsTheWheelFromTheTyreList() throws Exception {
		connected();
		// MyDeviceActivity runs its start-up exchange with the bike first, as open() does, before
		// the tyre screen is used.
		Robolectric.buildActivity(MyDeviceActivity.class).setup();
		settle();
		Intent intent = new Intent(app, SetWheelActivity.class).putExtra("wheel", "26x1.75");
		SetWheelActivity wheel = Robolectric.buildActivity(SetWheelActivity.class, intent).setup().get();
		written.clear();
		wheel.findViewById(R.id.llt_set_wheel).performClick();
		press(DialogInterface.BUTTON_POSITIVE);
		settle();
		// Confirming the tyre row sends 41 with 1515 low byte first (235, 5), and the label
		// becomes "47-406" rather than the "26x1.75" passed in.
		assertArrayEquals(frame(41, 0, 1515 & 0xFF, 1515 >> 8), sent(41));
		assertEquals("47-406", ((TextView) wheel.findViewById(R.id.tv_wheel)).getText().toString());
	}

	@Test
	public void noMasterPageOpensTheWebSite() {
		NoMasterActivity page = Robolectric.buildActivity(NoMasterActivity.class).setup().get();
		// The copy text starts an ACTION_VIEW intent on the web_url string.
		page.findViewById(R.id.copyTextView).performClick();
		Intent view = shadowOf(page).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals(Uri.parse(app.getString(R.string.web_url)), view.getData());
	}
}
