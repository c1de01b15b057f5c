package com.priterix.qipao.activity.baidu;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.priterix.qipao.AppTestBase;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The lock layer over the ride's map, unlocked by sliding its handle to the end. */
public class ShowLayerActivityTest extends AppTestBase {

	/** A finger put on the handle and drawn dx to the right, then lifted. */
	private static void slide(View slider, float dx) {
		long t = SystemClock.uptimeMillis();
		float y = slider.getHeight() / 2f;
		slider.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 20, y, 0));
		slider.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, 20 + dx, y, 0));
		slider.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, 20 + dx, y, 0));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
	}

	@Test
	public void slidingTheHandleToTheEndUnlocks() {
		ShowLayerActivity layer = Robolectric.setupActivity(ShowLayerActivity.class);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		slide(layer.sliderLayout, layer.sliderLayout.getWidth() / 2f);
		assertFalse(layer.isFinishing());
		slide(layer.sliderLayout, layer.sliderLayout.getWidth());
		assertTrue(layer.isFinishing());
	}
}
