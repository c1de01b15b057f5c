// Stand-in for zbar's CaptureActivity (the camera scanner): an Activity that opens and scans
// nothing.
package com.zbar.lib;

import android.app.Activity;

public class CaptureActivity extends Activity {
}
