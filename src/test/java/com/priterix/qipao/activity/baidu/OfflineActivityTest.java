/*
 * Opens the offline map screen and downloads the first city in the list. It checks the city's
 * downloaded row, shows it on a map centred at its coordinates, and downloads it again after an
 * update is published. Finally it deletes the city and sees the download list hidden. A second
 * test types into the search field and checks the filtered list and the empty tip.
 */
package com.priterix.qipao.activity.baidu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.offline.MKOfflineMap;
import com.priterix.qipao.AppTestBase;
import com.priterix.qipao.R;

import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;

/** Offline maps, downloaded from the city list, shown, deleted; the city search. */
public class OfflineActivityTest extends AppTestBase {

	/**
	 * Assigned at the start of each test; row() reads its lists from it.
	 */
	private OfflineActivity offline;

	@After
	public void forgetDownloads() {
		// Removes city 131, the id the tests download, update and query, so no test finds it
		// already downloaded.
		new MKOfflineMap().remove(131); // the stand-in keeps downloads for the process
	}

	/**
	 * Asks the list's adapter for a fresh view at the position instead of reading a laid-out
	 * child, so each call reflects the adapter's current data. The city list is expandable and
	 * yields group views, the others plain item views.
	 */
	private View row(int id, int position) {
		if (id == R.id.city_list) {
			ExpandableListView list = (ExpandableListView) offline.findViewById(id);
			return list.getExpandableListAdapter().getGroupView(position, false, null, list);
		}
		ListView list = (ListView) offline.findViewById(id);
		return list.getAdapter().getView(position, null, list);
	}

	@Test
	public void cityIsDownloadedShownAndDeleted() {
		offline = Robolectric.setupActivity(OfflineActivity.class);
		offline.findViewById(R.id.rb_city).performClick();
		row(R.id.city_list, 0).performClick(); // 北京市
		// Three seconds of main-looper time pass, so the download's posted progress can complete
		// before the downloads tab is read.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		offline.findViewById(R.id.rb_download).performClick();
		// The row is fetched after switching to the downloads tab, so it is built from the updated
		// local list.
		View city = row(R.id.ds_DownlaodList, 0);
		assertEquals("已下载", ((TextView) city.findViewById(R.id.localmapRatio)).getText().toString());

		city.findViewById(R.id.localmapShow).performClick();
		Intent shown = shadowOf(offline).getNextStartedActivity();
		// The started intent is turned into the map screen itself, and its private map view is
		// read by reflection to check where the map is centred.
		MapView map = ReflectionHelpers.getField(Robolectric.buildActivity(BaseMapDemo.class, shown).setup().get(), "mMapView");
		assertEquals(39.9042, map.getMap().getMapStatus().target.latitude, 1e-9);

		// the map service publishes newer data: the city downloads again
		assertFalse(city.findViewById(R.id.localmapUpdate).isEnabled());
		MKOfflineMap.publishUpdate(131);
		offline.findViewById(R.id.rb_download).performClick();
		row(R.id.ds_DownlaodList, 0).findViewById(R.id.localmapUpdate).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// Right after the tap, with the looper drained but no time advanced, the update progress
		// must read 20. Three more seconds then bring it to done.
		assertEquals(20, offline.mOffline.getUpdateInfo(131).ratio);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		// The row is rebuilt, since the earlier view was made from data that has since changed.
		city = row(R.id.ds_DownlaodList, 0);
		assertEquals("已下载", ((TextView) city.findViewById(R.id.localmapRatio)).getText().toString());
		assertFalse(city.findViewById(R.id.localmapUpdate).isEnabled());

		city.findViewById(R.id.localmapDelete).performClick();
		// Deleting asks for confirmation; only the positive button removes the map.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(offline.localMapList.isEmpty());
		// With no local maps left, the download list view is hidden, not merely empty.
		assertEquals(View.GONE, offline.findViewById(R.id.ds_DownlaodList).getVisibility());
	}

	@Test
	public void typingFiltersTheCities() {
		offline = Robolectric.setupActivity(OfflineActivity.class);
		TextView search = (TextView) offline.findViewById(R.id.tv_search_city);
		// Setting the text alone, with no key or submit, must filter the city list.
		search.setText("广州");
		assertEquals("广州市", ((TextView) row(R.id.city_list, 0).findViewById(R.id.offlineCity)).getText().toString());
		search.setText("拉萨");
		// A name with no match in the list shows the empty-search tip.
		assertEquals(View.VISIBLE, offline.findViewById(R.id.tv_search_empty_tip).getVisibility());
	}
}
