/*
 * Lets the user choose between a time target and a mileage target and passes the choice back to
 * its caller. Each button records module use and opens the matching picker for a result.
 * onActivityResult copies the picker's "data" int into "targetValue", adds "targetType" from
 * TargetType, returns RESULT_OK and closes.
 */
package com.priterix.qipao.activity.baidu;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.priterix.qipao.R;
import com.priterix.qipao.aboutapp.ModuleType;
import com.priterix.qipao.aboutapp.ModuleUseDao;
import com.priterix.qipao.activity.BaseActivity;
import com.priterix.qipao.constant.TargetType;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

/**
 * 选择骑行目标的类，可选按时间骑行或按里程骑行
 */
public class RidingTargetActivity extends BaseActivity {

	/**
	 * Request codes that tell onActivityResult which picker answered.
	 */
	private static final int TARGETTIME = 102;
	private static final int TARGETMILEAGE = 103;
	@ViewInject(R.id.txt_title)
	private TextView txtTitle;
	@ViewInject(R.id.btn_time)
	private Button btnTime;
	@ViewInject(R.id.btn_mileage)
	private Button btnMileage;

	@Override
	public void initView() {
		txtTitle.setText(getString(R.string.riding_target));
	}

	@Override
	public void initValue() {

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A non-OK result or an unknown request code closes this screen without setResult, so the
		// caller gets RESULT_CANCELED; a missing "data" extra reads as 0.
		if (resultCode == Activity.RESULT_OK) {
			if (requestCode == TARGETTIME) {
				int targetValue = data.getIntExtra("data", 0);
				Intent intent = new Intent();
				intent.putExtra("targetValue", targetValue);
				intent.putExtra("targetType", TargetType.time.toString());
				setResult(RESULT_OK, intent);
				finish();
			} else if (requestCode == TARGETMILEAGE) {
				int targetValue = data.getIntExtra("data", 0);
				Intent intent = new Intent();
				intent.putExtra("targetValue", targetValue);
				intent.putExtra("targetType", TargetType.mileage.toString());
				setResult(RESULT_OK, intent);
				finish();
			} else {
				finish();
			}
		} else {
			finish();
		}
	}

	@Override
	public int setMyContentView() {
		return R.layout.activity_riding_target;
	}

	@Override
	@OnClick({ R.id.btn_return, R.id.btn_time, R.id.btn_mileage })
	public void setViewOnClickListen(View view) {
		switch (view.getId()) {
		case R.id.btn_return:
			finish();
			break;
		case R.id.btn_time:
			// Each choice records module use before opening its picker.
			ModuleUseDao.save(this, ModuleType.shijianduanlian);
			startActivityForResult(new Intent(this,
					RidingTargetTimeActivity.class), TARGETTIME);
			break;
		case R.id.btn_mileage:
			ModuleUseDao.save(this, ModuleType.lichengduanlian);
			startActivityForResult(new Intent(this,
					RidingTargetMileageActivity.class), TARGETMILEAGE);
			break;
		}
	}
}
