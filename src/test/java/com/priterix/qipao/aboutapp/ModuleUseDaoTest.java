/*
 * Signs up, binds the cycling service and taps two tabs on the main screen, expecting one pending
 * module-use row per visit. It then runs the upload task, which must deliver both rows to the
 * backend and leave none pending locally.
 */
package com.priterix.qipao.aboutapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.priterix.qipao.AppTestBase;
import com.priterix.qipao.R;
import com.priterix.qipao.activity.MainActivity;
import com.priterix.qipao.common.DbHelper;
import com.priterix.qipao.task.UploadModuleUseTask;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;

import server.Kept;

/** Module use is recorded as the user moves through the tabs, then uploaded and dropped locally. */
public class ModuleUseDaoTest extends AppTestBase {

	@Test
	public void tabVisitsAreUploadedThenDeleted() throws Exception {
		signUp("13800000061", "secret1");
		bindCyclingService();
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		settle();
		for (int tab : new int[] { R.id.img_btn_record, R.id.img_btn_found }) {
			// One simulated second passes on the main looper before each tap, so the two visits
			// are spaced apart in time.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
			main.findViewById(tab).performClick();
		}
		assertEquals(2, ModuleUseDao.findUploadData(app).size());

		// run() is called directly on the test thread, and settle() then lets the backend's
		// replies be handled before the checks.
		new UploadModuleUseTask(app, DbHelper.getDbUtils(app)).run();
		settle();
		assertEquals(2, Kept.moduleUse(server).size());
		// The first row uploaded is compared by the ordinal of the enum constant, not by its name.
		assertEquals(ModuleType.qixingliebiao.ordinal(), Kept.moduleUse(server).get(0).getIntValue("moduleId"));
		assertEquals(1, Kept.moduleUse(server).get(0).getIntValue("userId"));
		assertTrue(ModuleUseDao.findUploadData(app).isEmpty());
	}
}
