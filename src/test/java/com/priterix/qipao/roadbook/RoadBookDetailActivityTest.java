/*
 * The book's owner signs up, posts 西湖环线 in area 131 and keeps the returned token. A second user
 * then opens that book from the found tab. Tests act as the second user on the detail screen and
 * check the server through get and the found list's row. The owner's token is used to unshare and
 * reshare the book between actions. open must run first in each test, since it sets the three
 * fields the helpers read.
 */
package com.priterix.qipao.roadbook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.veltatec.android.ui.pulltorefresh.library.PullToRefreshListView;

import com.priterix.qipao.R;
import com.priterix.qipao.RecordsTestBase;
import com.priterix.qipao.activity.MainActivity;
import com.priterix.qipao.dto.json.receive.RoadBookRspDto;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** A road book opened from the found tab, its collection, comments and full map. */
public class RoadBookDetailActivityTest extends RecordsTestBase {

	private String bookId;

	private ListView found;

	/**
	 * Lets calls act as the owner after the second user has signed in.
	 */
	private String ownerToken;

	/** Another rider's road book, opened by a second user from the found tab. */
	private RoadBookDetailActivity open() throws Exception {
		ownerToken = signUp("13800000401", "secret1").getString("token");
		bookId = postBook("西湖环线", "131");
		signUp("13800000402", "secret1");
		bindCyclingService();
		MainActivity main = tab(R.id.img_btn_found);
		found = ((PullToRefreshListView) main.findViewById(R.id.roadbookLst)).getRefreshableView();
		// Count 2 is the one book plus a leading adapter position; position 1 is the book.
		until(() -> found.getAdapter().getCount() == 2);
		found.performItemClick(null, 1, 1);
		Intent detail = started(main, RoadBookDetailActivity.class);
		// From the found tab, viewFlag is false, unlike from the collected list.
		assertFalse(detail.getBooleanExtra("viewFlag", true));
		return Robolectric.buildActivity(RoadBookDetailActivity.class, detail).setup().get();
	}

	private static String text(RoadBookDetailActivity detail, int id) {
		return ((TextView) detail.findViewById(id)).getText().toString();
	}

	/**
	 * Reads the found list's own row rather than the server's figure, so it shows whether that
	 * list was updated after collecting.
	 */
	private int collectionCount() {
		return ((RoadBookRspDto) found.getAdapter().getItem(1)).getCollectionCount();
	}

	@Test
	public void collectAndUncollectFromTheFoundTab() throws Exception {
		RoadBookDetailActivity detail = open();
		assertEquals("西湖环线", text(detail, R.id.tv_roadbook_detail_title));
		detail.findViewById(R.id.ib_roadbook_detail_collection).performClick();
		until(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(get("v2/roadbooks/" + bookId).getBooleanValue("collected"));
		assertEquals(1, collectionCount());
		detail.findViewById(R.id.ib_roadbook_detail_collection).performClick();
		until(() -> "已取消收藏".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(get("v2/roadbooks/" + bookId).getBooleanValue("collected"));
		assertEquals(0, collectionCount());
	}

	@Test
	public void collectionFailuresSayWhichActionFailed() throws Exception {
		RoadBookDetailActivity detail = open();
		// Collecting an unshared book fails. After resharing, collecting succeeds, and unsharing
		// again makes the uncollect fail, each with its own toast.
		call(ownerToken, "PUT", "v2/roadbooks/unshare?bookId=" + bookId);
		detail.findViewById(R.id.ib_roadbook_detail_collection).performClick();
		until(() -> "收藏失败".equals(ShadowToast.getTextOfLatestToast()));
		call(ownerToken, "PUT", "v2/roadbooks/share?bookId=" + bookId);
		detail.findViewById(R.id.ib_roadbook_detail_collection).performClick();
		until(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
		call(ownerToken, "PUT", "v2/roadbooks/unshare?bookId=" + bookId);
		detail.findViewById(R.id.ib_roadbook_detail_collection).performClick();
		until(() -> "取消收藏失败".equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void commentIsPostedAndListed() throws Exception {
		RoadBookDetailActivity detail = open();
		EditText field = (EditText) detail.findViewById(R.id.et_roadbook_count);
		// The field is made the activity's current focus, as when typing, before send is clicked.
		shadowOf(detail).setCurrentFocus(field);
		field.setText("风景很好");
		detail.findViewById(R.id.btn_roadbook_comment_send).performClick();
		// Once posted, the label counts 1 comment, the field is emptied and the adapter lists the
		// comment.
		until(() -> "评论 (1)".equals(text(detail, R.id.tv_roadbook_appraise)));
		assertEquals("", field.getText().toString());
		until(() -> detail.appraiseAdapter.getCount() == 1);
		assertEquals("风景很好", get("v2/roadbooks/" + bookId + "/comments").getJSONArray("content")
				.getJSONObject(0).getString("appraiseData"));
	}

	@Test
	public void blankOrSensitiveCommentIsNotSent() throws Exception {
		RoadBookDetailActivity detail = open();
		EditText field = (EditText) detail.findViewById(R.id.et_roadbook_count);
		shadowOf(detail).setCurrentFocus(field);
		detail.findViewById(R.id.btn_roadbook_comment_send).performClick();
		assertEquals("评论内容不能为空", ShadowToast.getTextOfLatestToast());
		// Text with a sensitive word is refused at once with a toast. After settle, the server
		// still counts 0 comments.
		field.setText("这里有人赌博吗");
		detail.findViewById(R.id.btn_roadbook_comment_send).performClick();
		assertEquals("内容包含敏感词，请修改后再发送", ShadowToast.getTextOfLatestToast());
		settle();
		assertEquals(0, get("v2/roadbooks/" + bookId).getIntValue("appraiseCount"));
	}

	@Test
	public void goToBeginRouteOpensTheFullMap() throws Exception {
		RoadBookDetailActivity detail = open();
		// The go-to-route link opens the full map, which shows the book's name and 3.0 mileage.
		detail.findViewById(R.id.tv_roadbook_go_to_begin_route).performClick();
		RoadBookDetailMapActivity map = Robolectric.buildActivity(RoadBookDetailMapActivity.class,
				started(detail, RoadBookDetailMapActivity.class)).setup().get();
		assertEquals("西湖环线", ((TextView) map.findViewById(R.id.tv_title)).getText().toString());
		assertEquals("3.0", ((TextView) map.findViewById(R.id.tv_mileage)).getText().toString());
	}
}
