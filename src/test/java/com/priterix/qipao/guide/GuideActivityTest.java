/*
 * Calls GuideActivity's fling handler directly with hand-made move events to check page turning on
 * its ViewFlipper. It also clicks the try button to check the first-run flag and the start of
 * LoadActivity.
 */
package com.priterix.qipao.guide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.MotionEvent;
import android.widget.ViewFlipper;

import cn.com.veltatec.android.util.PreferenceHelper;

import com.priterix.qipao.AppTestBase;
import com.priterix.qipao.R;
import com.priterix.qipao.activity.LoadActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The guide's pages turn with flings, and "try" ends the first run. */
public class GuideActivityTest extends AppTestBase {

	/**
	 * Only x varies; down time, event time and meta state are 0 and y is 100.
	 */
	private static MotionEvent at(float x) {
		return MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, x, 100, 0);
	}

	@Test
	public void flingsTurnThePagesWithinThree() {
		GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
		ViewFlipper pages = guide.findViewById(R.id.main_viewfliper);
		for (int i = 0; i < 3; i++) {
			guide.onFling(at(300), at(100), -1000, 0);
		}
		// Three left flings from page 0 end on page 2, not a wrap back to 0, so the third fling is
		// refused at the last page.
		assertEquals(2, pages.getDisplayedChild());
		// A right fling of 200 px at positive velocity turns one page back.
		guide.onFling(at(100), at(300), 1000, 0);
		assertEquals(1, pages.getDisplayedChild());
		// a short move is no page turn
		assertEquals(false, guide.onFling(at(100), at(110), 10, 0));
	}

	@Test
	public void tryButtonSavesTheFirstRunAndRestartsTheStart() {
		GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
		guide.findViewById(R.id.start_try_button).performClick();
		assertTrue(PreferenceHelper.getBoolean(app, "is_first_instant"));
		assertEquals(LoadActivity.class.getName(), shadowOf(guide).getNextStartedActivity().getComponent().getClassName());
	}
}
