/*
 * Seeds three photos for user 7, each a real 8x8 PNG with a MyAlbum row, then drives
 * MyAlbumActivity and MyAlbumDetailActivity under Robolectric. Two photos are minutes old and one
 * is two days old, so the day-grouped list shows two rows. The first row opens the detail with
 * index 0, where the share popup records the Sina platform and the newest file's path. A delete
 * then removes that file and returns RESULT_OK, and feeding that result back makes the album
 * reload with one photo fewer.
 */
package com.priterix.qipao.activity.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.veltatec.android.util.PreferenceHelper;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.wechat.utils.WechatClientNotExistException;

import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.priterix.qipao.AppTestBase;
import com.priterix.qipao.R;
import com.priterix.qipao.common.DbHelper;
import com.priterix.qipao.common.ShareListener;
import com.priterix.qipao.db.MyAlbum;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Date;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** The album by day, a photo's page, its share and delete. */
public class MyAlbumTest extends AppTestBase {

	private static final long DAY = 24L * 3600 * 1000;

	/**
	 * Writes an 8x8 PNG into the app's files dir and saves a row for user 7 dated ago milliseconds
	 * before now; the path is returned so the test can later check that the file is gone.
	 */
	private String photo(DbUtils db, String name, long ago, String address) throws Exception {
		File file = new File(app.getFilesDir(), name);
		try (FileOutputStream out = new FileOutputStream(file)) {
			Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		MyAlbum album = new MyAlbum();
		album.setPath(file.getPath());
		album.setAddress(address);
		album.setUserId(7);
		album.setCreateDate(new Date(System.currentTimeMillis() - ago));
		db.save(album);
		return file.getPath();
	}

	@Test
	public void listsByDayOpensSharesAndDeletesAPhoto() throws Exception {
		// Logs in as user 7, the owner that photo() stamps on every row.
		PreferenceHelper.save(app, "login_success_id", 7);
		DbUtils db = DbHelper.getDbUtils(app);
		// Only the newest photo carries an address, so the detail's content text shows it; 60 s
		// and 120 s back land with it, 2 * DAY lands on an earlier day.
		String newest = photo(db, "a.png", 60_000, "湖边");
		photo(db, "b.png", 120_000, "");
		photo(db, "c.png", 2 * DAY, "");
		MyAlbumActivity album = Robolectric.buildActivity(MyAlbumActivity.class).setup().get();
		settle();
		ListView list = album.findViewById(R.id.lv_list);
		// Two day rows: a.png and b.png together, c.png alone.
		assertEquals(2, list.getAdapter().getCount());
		// getView builds a real row so the click has a view; the resulting intent must carry index
		// 0, the newest photo.
		list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
		Intent open = shadowOf(album).getNextStartedActivity();
		assertEquals(0, open.getIntExtra("index", -1));

		MyAlbumDetailActivity detail = Robolectric.buildActivity(MyAlbumDetailActivity.class, open).setup().get();
		assertEquals("湖边", ((TextView) detail.findViewById(R.id.lvs_cycling_item_content)).getText().toString());
		detail.findViewById(R.id.ib_title_bar_right).performClick();
		// Pressing this button in popWindow comes before the Sina button in popWindow2; the share
		// choice is read back from platName and shareFilePath.
		detail.popWindow.getContentView().findViewById(R.id.btn_pop_window_delete).performClick();
		detail.popWindow2.getContentView().findViewById(R.id.ib_frag_pop_window_sina).performClick();
		// Runs the main-looper work the Sina click posted before the fields are checked.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(SinaWeibo.NAME, detail.platName);
		assertEquals(newest, detail.shareFilePath);
		// Makes the share callback report a missing WeChat client through the detail's handler,
		// which must toast the wechat_client_inavailable string.
		new ShareListener(null, detail.handler).onError(null, 9, new WechatClientNotExistException());
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(app.getString(R.string.wechat_client_inavailable), ShadowToast.getTextOfLatestToast());

		detail.findViewById(R.id.ib_title_bar_right).performClick();
		// ll_pop_window_top2 in the reopened popup deletes the shown photo, its file and its row.
		detail.popWindow.getContentView().findViewById(R.id.ll_pop_window_top2).performClick();
		assertEquals(app.getString(R.string.toast_delphoto_ok), ShadowToast.getTextOfLatestToast());
		assertFalse(new File(newest).exists());
		assertEquals(Activity.RESULT_OK, shadowOf(detail).getResultCode());
		// Hands the detail's result to the album as if the detail had finished; settle lets the
		// reload complete.
		shadowOf(album).receiveResult(open, Activity.RESULT_OK, null);
		settle();
		// Only b.png is left in the newest day; the database keeps the rows of b.png and c.png.
		assertEquals(1, album.newlist.get(0).getDayAlbum().size());
		assertEquals(2, db.findAll(Selector.from(MyAlbum.class)).size());
	}
}
