/*
 * Posts one road book under area code 75 and eleven under 131 as one user, then drives the found
 * tab. It waits for the first page, picks 北京市 in the area picker and hands the picker's result
 * back to the main screen by hand. It then pages the list with two pull-up drags and refreshes
 * after one more book is posted. The pullUp and row helpers rely on one fact about the list
 * adapter: it holds one extra position ahead of the books, so a page of ten books counts eleven.
 */
package com.priterix.qipao.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.veltatec.android.ui.pulltorefresh.library.PullToRefreshListView;

import com.priterix.qipao.R;
import com.priterix.qipao.RecordsTestBase;
import com.priterix.qipao.activity.MainActivity;
import com.priterix.qipao.arealistview.SelectAreaActivity;
import com.priterix.qipao.arealistview.SysAreaBean;
import com.priterix.qipao.dto.json.receive.RoadBookRspDto;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** The found tab's road books by city. */
public class FragmentFoundTest extends RecordsTestBase {

	/** Drags the list, shown at its end, up by 500 px as a finger would. */
	private static void pullUp(PullToRefreshListView view) {
		// Loading more is driven from the list's end, so the last position is selected first.
		// Idling the looper applies that selection before the drag starts.
		view.getRefreshableView().setSelection(view.getRefreshableView().getCount() - 1);
		shadowOf(Looper.getMainLooper()).idle();
		long t = SystemClock.uptimeMillis();
		// Each pair is a touch action and its y. All four events share one timestamp and x = 100,
		// so the finger moves from y 600 through 350 to 100, a 500 px upward drag.
		for (float[] e : new float[][] { { MotionEvent.ACTION_DOWN, 600 }, { MotionEvent.ACTION_MOVE, 350 },
				{ MotionEvent.ACTION_MOVE, 100 }, { MotionEvent.ACTION_UP, 100 } }) {
			view.dispatchTouchEvent(MotionEvent.obtain(t, t, (int) e[0], 100, e[1], 0));
		}
	}

	/**
	 * Index 0 is the first book because adapter position 0 is the extra leading item. A count of
	 * 12 after one pull-up therefore means 11 books, in rows 0 to 10.
	 */
	private static String row(ListView list, int index) {
		return ((RoadBookRspDto) list.getAdapter().getItem(index + 1)).getName();
	}

	@Test
	public void roadBooksOfThePickedCityComePageByPage() throws Exception {
		signUp("13800000301", "secret1");
		postBook("成都一日", "75");
		for (int i = 1; i <= 11; i++) {
			postBook("北京" + i, "131");
		}
		bindCyclingService();
		MainActivity main = tab(R.id.img_btn_found);
		PullToRefreshListView view = (PullToRefreshListView) main.findViewById(R.id.roadbookLst);
		ListView list = view.getRefreshableView();
		// Eleven positions are one leading item plus a first page of ten of the twelve posted
		// books.
		until(() -> list.getAdapter().getCount() == 11);

		main.findViewById(R.id.choose).performClick();
		Intent pick = started(main, SelectAreaActivity.class);
		SelectAreaActivity areas = Robolectric.buildActivity(SelectAreaActivity.class, pick).setup().get();
		ListView cities = (ListView) areas.findViewById(R.id.country_lvcountry);
		for (int i = 0; i < cities.getCount(); i++) {
			if ("北京市".equals(((SysAreaBean) cities.getAdapter().getItem(i)).getName())) {
				cities.performItemClick(null, i, i);
				break;
			}
		}
		// The picker was built on its own, so its result intent is delivered to the main screen by
		// hand, under the intent that started it.
		shadowOf(main).receiveResult(pick, Activity.RESULT_OK, shadowOf(areas).getResultIntent());
		// Newest first: after the pick, the 131 books fill the first page of ten, led by the last
		// one posted, 北京11.
		until(() -> list.getAdapter().getCount() == 11 && "北京11".equals(row(list, 0)));
		assertEquals("北京市", ((TextView) main.findViewById(R.id.tv_city)).getText().toString());

		pullUp(view);
		// One pull-up brings in the eleventh 131 book, the oldest, 北京1, at row 10; a second
		// pull-up has nothing left and toasts instead.
		until(() -> list.getAdapter().getCount() == 12);
		assertEquals("北京1", row(list, 10));
		pullUp(view);
		until(() -> "没有更多路书了".equals(ShadowToast.getTextOfLatestToast()));

		// Refreshing reloads from the first page, so the new book leads and the count falls from
		// 12 back to 11 rather than growing.
		postBook("北京新路", "131");
		main.findViewById(R.id.title_bar_right_btn).performClick();
		until(() -> "北京新路".equals(row(list, 0)));
		assertEquals(11, list.getAdapter().getCount());
	}
}
