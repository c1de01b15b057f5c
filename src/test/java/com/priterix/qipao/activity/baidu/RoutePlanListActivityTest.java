/*
 * Stores one route, opens the route list and drives the buttons of its first row. One button
 * starts the map screen; that request is replayed into a GeometryActivity to check its points and
 * centre. The other button removes the row and its GPX file. The same row view is used for both
 * clicks.
 */
package com.priterix.qipao.activity.baidu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.priterix.qipao.R;

import java.io.File;

import org.junit.Test;
import org.robolectric.Robolectric;

/** A saved route shown on the map, then deleted. */
public class RoutePlanListActivityTest extends RidingTestBase {

	@Test
	public void savedRouteIsViewedThenDeleted() throws Exception {
		savedRoute();
		RoutePlanListActivity list = Robolectric.setupActivity(RoutePlanListActivity.class);
		// Row 0 is built straight from the adapter so that its buttons can be clicked without
		// laying out the list.
		View row = list.routePlanList.getAdapter().getView(0, null, list.routePlanList);
		row.findViewById(R.id.activity_routedelete).performClick(); // 查看
		// The click only records a start request, so the intent is taken here and handed to
		// buildActivity to run the map screen with the same extras.
		Intent shown = shadowOf(list).getNextStartedActivity();
		GeometryActivity map = Robolectric.buildActivity(GeometryActivity.class, shown).setup().get();
		assertEquals(2, map.latLngList.size());
		// The map is centred on latitude 34.261, to within 1e-9.
		assertEquals(34.261, map.mBaiduMap.getMapStatus().target.latitude, 1e-9);

		row.findViewById(R.id.activity_routeview).performClick(); // 删除
		assertEquals(0, list.routePlanList.getAdapter().getCount());
		// Deleting the row also removes route_1.gpx from the app's files directory.
		assertFalse(new File(app.getFilesDir(), "route_1.gpx").exists());
	}
}
