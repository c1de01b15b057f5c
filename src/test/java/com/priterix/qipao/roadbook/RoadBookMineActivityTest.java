/*
 * Drives the list of the signed-in user's road books and the detail screen opened from it,
 * checking that the share button, the local database and the server agree. firstOfMine is the
 * shared path: it waits for the list to load, clicks the first book's picture and builds the
 * detail activity from the intent that click started. One test toggles sharing on a book already
 * on the server. The other shares a book kept only on the phone and expects it to be uploaded.
 */
package com.priterix.qipao.roadbook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.veltatec.android.ui.pulltorefresh.library.PullToRefreshListView;

import com.alibaba.fastjson.JSONObject;
import com.priterix.qipao.R;
import com.priterix.qipao.RecordsTestBase;
import com.priterix.qipao.common.CyclingUtils;
import com.priterix.qipao.db.RoadBook;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Date;

import org.junit.Test;
import org.robolectric.Robolectric;

/** My road books, shared, unshared and uploaded. */
public class RoadBookMineActivityTest extends RecordsTestBase {

	/** My road books, and the detail of the first as its picture opens it. */
	private RoadBookMineDetialActivity firstOfMine(int rows) throws Exception {
		RoadBookMineActivity mine = Robolectric.buildActivity(RoadBookMineActivity.class).setup().get();
		ListView list = ((PullToRefreshListView) mine.findViewById(R.id.lv_activities)).getRefreshableView();
		// The list fills asynchronously, and the adapter holds one row more than there are books.
		// So one book means a count of 2, and the first book sits at position 1, which is the row
		// clicked below.
		until(() -> list.getAdapter().getCount() == rows + 1);
		list.getAdapter().getView(1, null, list).findViewById(R.id.road_book_detail_image).performClick();
		return Robolectric.buildActivity(RoadBookMineDetialActivity.class,
				started(mine, RoadBookMineDetialActivity.class)).setup().get();
	}

	private static String share(RoadBookMineDetialActivity detail) {
		return ((TextView) detail.findViewById(R.id.btn_share)).getText().toString();
	}

	@Test
	public void myBooksFromTheServerAreUnsharedAndSharedAgain() throws Exception {
		signUp("13800000601", "secret1");
		// This book belongs to another user on the same server; firstOfMine(1) then proves that
		// the list shows only the signed-in user's own books.
		postBook("别人的路", "131");
		signUp("13800000602", "secret1");
		String id = postBook("我的路", "131");
		RoadBookMineDetialActivity detail = firstOfMine(1);
		RoadBook row = db().findById(RoadBook.class, id);
		assertEquals(CyclingUtils.getLoginId(app), row.getUserId());
		assertTrue(row.isUploadServer());
		// The button reads "取消分享" (cancel sharing) while a book is shared and "分享" (share) while
		// it is not, so each click is awaited by waiting for its new label.
		assertEquals("取消分享", share(detail));
		detail.findViewById(R.id.btn_share).performClick();
		until(() -> "分享".equals(share(detail)));
		// The server and the local row must both follow the click; reading the row again, rather
		// than reusing the one fetched above, sees the stored value.
		assertFalse(get("v2/roadbooks/" + id).getBooleanValue("shareMark"));
		assertFalse(db().findById(RoadBook.class, id).getShareMark());
		detail.findViewById(R.id.btn_share).performClick();
		until(() -> "取消分享".equals(share(detail)));
		assertTrue(get("v2/roadbooks/" + id).getBooleanValue("shareMark"));
	}

	@Test
	public void bookSavedOnThePhoneIsUploadedWhenShared() throws Exception {
		signUp("13800000603", "secret1");
		File picture = new File(app.getFilesDir(), "roadbook.png");
		try (FileOutputStream out = new FileOutputStream(picture)) {
			Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		RoadBook book = new RoadBook(CyclingUtils.getLoginId(app), new Date());
		book.setUserId(CyclingUtils.getLoginId(app));
		book.setName("手机上的路");
		book.setShareMark(false);
		book.setStartAt(new Date());
		book.setMileage(3000);
		book.setCyclingTime(600);
		book.setDetailImgPath(picture.getPath());
		// Two track points give the book a route, and the picture written above gives it a real
		// detail image file to upload with it.
		book.setData("<gpx><trk><trkseg><trkpt lat=\"39.9\" lon=\"116.4\"/><trkpt lat=\"39.92\" lon=\"116.42\"/></trkseg></trk></gpx>");
		db().save(book);
		RoadBookMineDetialActivity detail = firstOfMine(1);
		assertEquals("分享", share(detail));
		detail.findViewById(R.id.btn_share).performClick();
		until(() -> "取消分享".equals(share(detail)));
		JSONObject uploaded = get("v2/roadbooks?listFlag=Mine").getJSONArray("content").getJSONObject(0);
		assertEquals("手机上的路", uploaded.getString("name"));
		assertTrue(db().findById(RoadBook.class, book.getId()).isUploadServer());
	}
}
