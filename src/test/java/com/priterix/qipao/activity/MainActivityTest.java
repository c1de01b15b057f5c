/*
 * Signs up and opens the main screen, then taps each of the four tab buttons in turn. After each
 * tap it checks the type of currentFragment, ending back on the home tab. The back key then raises
 * a dialog whose positive button must finish the activity.
 */
package com.priterix.qipao.activity;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.KeyEvent;

import com.priterix.qipao.AppTestBase;
import com.priterix.qipao.R;
import com.priterix.qipao.fragment.CyclingRecordFragment;
import com.priterix.qipao.fragment.FragmentFound;
import com.priterix.qipao.fragment.HomeFragment;
import com.priterix.qipao.fragment.ProfileFragment;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

/** The four tabs and the back key. */
public class MainActivityTest extends AppTestBase {

	/**
	 * The main looper advances a second before each tap, then is drained so the fragment switch
	 * has run before the caller asserts.
	 */
	private void click(MainActivity main, int id) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		main.findViewById(id).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void tabsSwitchFragmentsAndBackAsksToExit() throws Exception {
		signUp("13800000011", "secret1");
		bindCyclingService();
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		settle();
		assertTrue(main.currentFragment instanceof HomeFragment);
		click(main, R.id.img_btn_record);
		assertTrue(main.currentFragment instanceof CyclingRecordFragment);
		click(main, R.id.img_btn_found);
		assertTrue(main.currentFragment instanceof FragmentFound);
		click(main, R.id.img_btn_my);
		assertTrue(main.currentFragment instanceof ProfileFragment);
		click(main, R.id.img_btn_index);
		assertTrue(main.currentFragment instanceof HomeFragment);
		// onKeyDown is called directly, so only the activity's own back handling runs.
		main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// The looper is drained so the dialog's click handler has run before isFinishing is read.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(main.isFinishing());
	}
}
