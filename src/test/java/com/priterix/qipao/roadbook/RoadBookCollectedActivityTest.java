/*
 * One user posts two road books in area 131, and a second user collects both through the server.
 * The collected list then removes one book from its detail screen and uses the other as a route.
 * The detail screen's results are delivered by hand, and the collected screen is expected to
 * finish with route data in its own result.
 */
package com.priterix.qipao.roadbook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import cn.com.veltatec.android.ui.pulltorefresh.library.PullToRefreshListView;

import com.priterix.qipao.R;
import com.priterix.qipao.RecordsTestBase;
import com.priterix.qipao.dto.json.receive.RoadBookRspDto;

import java.util.ArrayList;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The collected road books, their removal and their use as a route. */
public class RoadBookCollectedActivityTest extends RecordsTestBase {

	@Test
	public void collectedBookIsRemovedOrUsedAsTheRoute() throws Exception {
		signUp("13800000501", "secret1");
		String lake = postBook("湖边", "131");
		String hill = postBook("山路", "131");
		signUp("13800000502", "secret1");
		call("POST", "v2/roadbooks/collections?bookId=" + lake);
		call("POST", "v2/roadbooks/collections?bookId=" + hill);
		RoadBookCollectedActivity collected = Robolectric.buildActivity(RoadBookCollectedActivity.class).setup().get();
		ListView list = ((PullToRefreshListView) collected.findViewById(R.id.roadbooklist)).getRefreshableView();
		// Count 3 is the two collected books plus one leading adapter position, which is why items
		// are clicked at position 1.
		until(() -> list.getAdapter().getCount() == 3);

		list.performItemClick(null, 1, 1);
		Intent open = started(collected, RoadBookDetailActivity.class);
		// Opened from the collected list, the detail gets viewFlag true.
		assertTrue(open.getBooleanExtra("viewFlag", false));
		RoadBookDetailActivity detail = Robolectric.buildActivity(RoadBookDetailActivity.class, open).setup().get();
		detail.findViewById(R.id.ib_roadbook_detail_collection).performClick();
		// Removing the collection from the popup closes the detail, drops the list to one book and
		// leaves one collection on the server.
		detail.popWindow.getContentView().findViewById(R.id.tv_roadbook_detail_delete_collection).performClick();
		until(detail::isFinishing);
		until(() -> list.getAdapter().getCount() == 2);
		assertEquals(1, get("v2/roadbooks?listFlag=Collected").getIntValue("totalElements"));

		// The remaining book is 湖边, so the first row, the one removed, was 山路, the book collected
		// last.
		assertEquals("湖边", ((RoadBookRspDto) list.getAdapter().getItem(1)).getName());
		list.performItemClick(null, 1, 1);
		open = started(collected, RoadBookDetailActivity.class);
		detail = Robolectric.buildActivity(RoadBookDetailActivity.class, open).setup().get();
		detail.findViewById(R.id.ib_roadbook_detail_collection).performClick();
		detail.popWindow.getContentView().findViewById(R.id.tv_roadbook_detail_select_roadbook).performClick();
		// Selecting the book as a route sets RESULT_OK on the detail. Passing its result intent
		// back finishes the collected screen, whose result holds a routeDatas list of 2 entries.
		assertEquals(Activity.RESULT_OK, shadowOf(detail).getResultCode());
		shadowOf(collected).receiveResult(open, Activity.RESULT_OK, shadowOf(detail).getResultIntent());
		assertTrue(collected.isFinishing());
		assertEquals(2, ((ArrayList<?>) shadowOf(collected).getResultIntent().getSerializableExtra("routeDatas")).size());
	}
}
