/*
 * Checks the phone-remind screen against a connected bike. On opening, the screen sends a frame
 * with code 50 and shows the three switches from the reply. Each change is written back in a frame
 * with code 51. Sound and vibrate can't be turned on while the master message switch is off.
 */
package com.priterix.qipao.setting;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ImageButton;

import com.priterix.qipao.DeviceTestBase;
import com.priterix.qipao.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** The phone remind switches read from and written to the bike. */
public class PhoneRemindActivityTest extends DeviceTestBase {

	private int icon(PhoneRemindActivity screen, int id) {
		return shadowOf(((ImageButton) screen.findViewById(id)).getDrawable()).getCreatedFromResId();
	}

	@Test
	public void switchesComeFromTheBikeAndGoBackToIt() throws Exception {
		replies.put(50, frame(150, 0xA0));
		connected();
		PhoneRemindActivity screen = Robolectric.buildActivity(PhoneRemindActivity.class).setup().get();
		settle();
		assertArrayEquals(frame(50), sent(50));
		// The reply byte 0xA0 shows as message on, sound off and vibrate on.
		assertEquals(R.drawable.checkbox_on_background, icon(screen, R.id.phone_message));
		assertEquals(R.drawable.checkbox_off_background, icon(screen, R.id.phone_message_sound));
		assertEquals(R.drawable.checkbox_on_background, icon(screen, R.id.phone_message_vibrate));

		screen.findViewById(R.id.phone_message_sound).performClick();
		settle();
		// Turning sound on adds 0x40 to the byte, so 0xA0 becomes 0xE0. Turning the message switch
		// off then clears 0x80, leaving 0x60.
		assertArrayEquals(frame(51, 0xE0), sent(51));
		screen.findViewById(R.id.phone_message).performClick();
		settle();
		assertArrayEquals(frame(51, 0x60), sent(51));
	}

	@Test
	public void soundAndVibrateWaitForTheMasterSwitch() throws Exception {
		replies.put(50, frame(150, 0x00));
		connected();
		PhoneRemindActivity screen = Robolectric.buildActivity(PhoneRemindActivity.class).setup().get();
		settle();
		screen.findViewById(R.id.phone_message_vibrate).performClick();
		settle();
		assertEquals(app.getString(R.string.toast_setmsginfo), ShadowToast.getTextOfLatestToast());
		// Nothing is written to the bike and the icon stays off; the toast is the only effect.
		assertNull(sent(51));
		assertEquals(R.drawable.checkbox_off_background, icon(screen, R.id.phone_message_vibrate));
	}
}
