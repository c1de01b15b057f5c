/*
 * Searches two places through the geocoder shadow, marks them as start and finish, then plans and
 * saves the route. It checks the route's last point, its name and its GPX file, then starts a ride
 * from the result handed back to the main screen. A second test searches an unknown place, which
 * must show the not-found text while the map stays on the earlier place. A third picks a saved
 * route from the drop-down, which loads its two points and shows the start button.
 */
package com.priterix.qipao.activity.baidu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;

import com.lidroid.xutils.db.sqlite.Selector;
import com.priterix.qipao.R;
import com.priterix.qipao.activity.MainActivity;
import com.priterix.qipao.db.PathPlanning;

import java.io.File;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** A route planned between two searched places, saved, then ridden. */
public class RoutePlanActivityTest extends RidingTestBase {

	/**
	 * Runs the search through the editor action, as the keyboard's search key would, then drains
	 * the looper so the geocoder's answer is handled.
	 */
	private void search(RoutePlanActivity plan, String name) {
		shadowOf(plan).setCurrentFocus(plan.autoCompleteTextView); // the field typed in
		plan.autoCompleteTextView.setText(name);
		plan.autoCompleteTextView.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void routeBetweenSearchedPlacesIsSavedAndRidden() throws Exception {
		signUp("13800000032", "secret1");
		bindCyclingService();
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		settle();
		main.findViewById(R.id.btn_plane).performClick();
		Intent started = shadowOf(main).peekNextStartedActivityForResult().intent;
		RoutePlanActivity plan = Robolectric.buildActivity(RoutePlanActivity.class, started).setup().get();
		// The place must be set before each search, since the shadow answers with whatever was set
		// last.
		place("钟楼", 34.2610, 108.9420);
		search(plan, "钟楼");
		plan.findViewById(R.id.routeplan_btn_start).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		place("大雁塔", 34.2190, 108.9590);
		search(plan, "大雁塔");
		plan.findViewById(R.id.routeplan_btn_finish).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		plan.findViewById(R.id.routeplan_btn_begin).performClick();
		shadowOf(Looper.getMainLooper()).idle();

		// The planned line must end at the finish place's latitude, 34.2190.
		assertEquals(34.2190, plan.listLatLng.get(plan.listLatLng.size() - 1).latitude, 1e-9);
		List<PathPlanning> saved = plan.dbUtils.findAll(Selector.from(PathPlanning.class));
		assertEquals("钟楼-大雁塔", saved.get(0).getName());
		assertTrue(new File(plan.getFilesDir(), saved.get(0).getRouteDatas()).isFile());

		plan.findViewById(R.id.routeplan_btn_kaishi).performClick();
		// The result is handed back by hand with the original intent, which is how the main screen
		// matches it to the request.
		shadowOf(main).receiveResult(started, shadowOf(plan).getResultCode(), shadowOf(plan).getResultIntent());
		shadowOf(Looper.getMainLooper()).idle();
		RidingMapFragment ride = ReflectionHelpers.getField(main, "currentFragment");
		// The ride gets every planned point, so the two lists have the same length.
		assertEquals(plan.listLatLng.size(), ride.routeList.size());
	}

	@Test
	public void placeNotFoundIsTold() {
		RoutePlanActivity plan = Robolectric.setupActivity(RoutePlanActivity.class);
		place("钟楼", 34.2610, 108.9420);
		search(plan, "钟楼");
		// Emptying the list makes the next search find nothing.
		Places.found = Arrays.asList();
		search(plan, "无此地");
		assertEquals(plan.resutlStr, ShadowToast.getTextOfLatestToast());
		// The map stays centred on the first place found, at latitude 34.2610.
		assertEquals(34.2610, plan.mBaiduMap.getMapStatus().target.latitude, 1e-9);
	}

	@Test
	public void savedRoutePickedIsDrawnReadyToRide() throws Exception {
		savedRoute();
		RoutePlanActivity plan = Robolectric.setupActivity(RoutePlanActivity.class);
		// The item listener is called directly with position 0 and null views, so it must not use
		// its view arguments.
		plan.autoCompleteTextView.getOnItemClickListener().onItemClick(null, null, 0, 0); // its row in the drop-down
		assertEquals(2, plan.routeDatas.size());
		assertEquals(34.219, plan.pointEnd.latitude, 1e-9);
		assertEquals(View.VISIBLE, plan.btnKaishi.getVisibility());
	}
}
