/*
 * Points the app at the test backend's version data and follows two update paths. On the about
 * page, a newer version on the server starts UploadDialogActivity with the package URL. Confirming
 * its dialog starts a download, which fails because the test host has nowhere to store the
 * package. The version page instead builds its URL from the "qipao.downloadHost" system property.
 * That property is cleared after each test so it does not carry into other tests.
 */
package com.priterix.qipao.activity.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.TextView;

import com.priterix.qipao.DeviceTestBase;
import com.priterix.qipao.R;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Version checks from the about page, the update dialog and the download, which fails here. */
public class AboutActivityTest extends DeviceTestBase {

	@After
	public void forgetDownloadHost() {
		System.clearProperty("qipao.downloadHost");
	}

	@Test
	public void newerAppOnTheServerOffersTheUpdateAndStartsItsDownload() throws Exception {
		signUp("13800000081", "secret1");
		// Gives the server's "app" entry version "1.1", version code "2" and a memo, so the
		// version check sees a newer release.
		server.versions.getJSONObject("app").fluentPut("newVersion", "1.1").fluentPut("newVersionCode", "2").put("memo", "修复轨迹");
		AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
		about.findViewById(R.id.rl_bike_message).performClick();
		settle();
		// The checking dialog is closed once the server answers.
		assertFalse(about.dialog.isShowing());
		// The offer is started from the application context, so it is read from shadowOf(app) and
		// not from the activity.
		Intent offer = shadowOf(app).getNextStartedActivity();
		assertEquals(UploadDialogActivity.class.getName(), offer.getComponent().getClassName());
		// The package URL is the server root followed by files/qipao.apk.
		assertEquals(server.url() + "files/qipao.apk", offer.getStringExtra("apkUrl"));
		UploadDialogActivity update = Robolectric.buildActivity(UploadDialogActivity.class, offer).setup().get();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// The dialog text joins the version and its code: "1.1" and "2" give "1.1.2".
		assertEquals("1.1.2", ((TextView) shadowOf(dialog).getView().findViewById(R.id.upload_text)).getText().toString());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// this host has no /sdcard to save the package in
		settle();
		// A failed download closes the progress dialog, shows download_fail and finishes the
		// screen.
		assertFalse(update.dialog.isShowing());
		assertEquals(app.getString(R.string.download_fail), ShadowToast.getTextOfLatestToast());
		assertTrue(update.isFinishing());
	}

	@Test
	public void versionPageDownloadsFromTheHostSet() throws Exception {
		signUp("13800000082", "secret1");
		// The trailing slash is removed so the page can append its own path; the result must equal
		// the server root followed by bikeapp-api/files/qipao.apk.
		System.setProperty("qipao.downloadHost", server.url().replaceAll("/$", ""));
		VersionInfoActivity page = Robolectric.buildActivity(VersionInfoActivity.class).setup().get();
		page.findViewById(R.id.btn_confirm).performClick();
		settle();
		assertEquals(server.url() + "bikeapp-api/files/qipao.apk", page.apkUrl);
		assertFalse(page.dialog.isShowing());
		assertEquals(app.getString(R.string.download_fail), ShadowToast.getTextOfLatestToast());
	}
}
