/*
 * Drives the app from its launcher activity through each screen it starts, up to five hops. Each
 * next activity is built from the intent its predecessor started. The last screen reached is drawn
 * at a fixed size and written out as a PNG. On a first run, that screen must be the guide.
 */
package com.priterix.qipao;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.priterix.qipao.activity.LoadActivity;
import com.priterix.qipao.guide.GuideActivity;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start: the manifest's launcher with the real Application and the backend replacement,
 * following each screen it opens; the screen reached is saved to target/start.png.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest extends AppTestBase {

	@Test
	public void launcherReachesTheGuideOnFirstRun() throws Exception {
		Activity screen = Robolectric.buildActivity(LoadActivity.class).setup().get();
		Intent next;
		// The cap of five hops keeps a chain of redirects from running without end. The loop also
		// stops as soon as a screen starts nothing, so screen always holds the last activity
		// opened.
		for (int hop = 0; hop < 5 && (next = shadowOf(screen).getNextStartedActivity()) != null; hop++) {
			// The intent must name an explicit component, since its class name is loaded by
			// reflection and narrowed to an Activity subclass.
			Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
			screen = Robolectric.buildActivity(type, next).setup().get();
		}
		settle();
		View root = screen.getWindow().getDecorView();
		// Measuring and laying out the decor view at exactly 480x800 gives the view tree real
		// bounds, so it draws into the bitmap of the same size.
		root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		root.layout(0, 0, 480, 800);
		Bitmap shot = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(shot));
		// The picture is saved before the assertion, so it exists for inspection even when the
		// screen check fails.
		new File("target").mkdirs();
		try (FileOutputStream out = new FileOutputStream("target/start.png")) {
			shot.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		assertEquals(GuideActivity.class, screen.getClass());
	}
}
