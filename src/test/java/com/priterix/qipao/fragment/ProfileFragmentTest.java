/*
 * Signs up, opens the main screen, switches to the profile tab and clicks each row, checking the
 * class of the activity it starts. It then picks the camera item from the header background's
 * popup and writes a small PNG at the output path the capture intent names. After returning
 * RESULT_OK, it checks that the path is saved under user_head_bg and shown. A last result, from
 * the person screen, must leave that saved path as it is.
 */
package com.priterix.qipao.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;

import cn.com.veltatec.android.util.PreferenceHelper;

import com.priterix.qipao.AppTestBase;
import com.priterix.qipao.R;
import com.priterix.qipao.activity.MainActivity;
import com.priterix.qipao.activity.baidu.OfflineActivity;
import com.priterix.qipao.activity.device.AboutActivity;
import com.priterix.qipao.activity.user.MyAlbumActivity;
import com.priterix.qipao.activity.user.MyDeviceActivity;
import com.priterix.qipao.activity.user.person.PersonActivity;
import com.priterix.qipao.alarmrecord.AlarmRecordActivity;
import com.priterix.qipao.roadbook.RoadBookCollectedActivity;
import com.priterix.qipao.roadbook.RoadBookMineActivity;
import com.priterix.qipao.setting.SettingActivity;
import com.priterix.qipao.setting.SuggestionActivity;

import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The profile tab's rows and its header background. */
public class ProfileFragmentTest extends AppTestBase {

	@Test
	public void rowsOpenTheirScreensAndTheCameraSetsTheBackground() throws Exception {
		// Routes content calls for the MediaStore authority to MediaStoreProvider for the rest of
		// the test.
		Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStore.AUTHORITY);
		signUp("13800000031", "secret1");
		bindCyclingService();
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		settle();
		// Runs a second's worth of delayed main-looper work before the tab switch, so tasks posted
		// during startup have run.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		main.findViewById(R.id.img_btn_my).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// Each row pairs a clickable view id with the activity class it must start. The head image
		// is last, so after the loop person holds the PersonActivity intent that is answered at
		// the end.
		Object[][] rows = { { R.id.rl_block_profile_device, MyDeviceActivity.class },
				{ R.id.rl_block_profile_album, MyAlbumActivity.class },
				{ R.id.rl_block_profile_collected, RoadBookCollectedActivity.class },
				{ R.id.rl_block_profile_offline, OfflineActivity.class },
				{ R.id.rl_block_profile_suggestion, SuggestionActivity.class },
				{ R.id.rl_block_profile_setting, SettingActivity.class },
				{ R.id.rl_block_profile_roadbook, RoadBookMineActivity.class },
				{ R.id.rl_block_profile_about, AboutActivity.class },
				{ R.id.rl_block_profile_alarm_records, AlarmRecordActivity.class },
				{ R.id.iv_block_profile_head, PersonActivity.class } };
		Intent person = null;
		for (Object[] row : rows) {
			main.findViewById((Integer) row[0]).performClick();
			// Started intents are taken one at a time, so each click's intent is read before the
			// next click.
			person = shadowOf(main).getNextStartedActivity();
			assertEquals(((Class<?>) row[1]).getName(), person.getComponent().getClassName());
		}

		main.findViewById(R.id.tv_block_profile_head_bg).performClick();
		shadowOf(app).getLatestPopupWindow().getContentView()
				.findViewById(R.id.item_popupwindow_Photograph).performClick();
		Intent camera = shadowOf(main).getNextStartedActivity();
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
		String path = ((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath();
		// No camera runs. Writing a 40 by 30 PNG at the EXTRA_OUTPUT path gives the result handler
		// an image to load.
		try (FileOutputStream out = new FileOutputStream(path)) {
			Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		// The result carries no data, so the handler must find the photo through the output path
		// it chose.
		shadowOf(main).receiveResult(camera, Activity.RESULT_OK, null);
		assertEquals(path, PreferenceHelper.getString(app, "user_head_bg"));
		View bg = main.findViewById(R.id.tv_block_profile_head_bg);
		assertNotNull(((BitmapDrawable) ((ImageView) bg).getDrawable()).getBitmap());

		// A RESULT_OK from the person screen must not overwrite the saved background path.
		shadowOf(main).receiveResult(person, Activity.RESULT_OK, null);
		assertEquals(path, PreferenceHelper.getString(app, "user_head_bg"));
	}
}
