/*
 * Handles the device broadcasts the fragment registers for. A successful target set sends command
 * 21 with 1; a successful practice set starts a target or free ride while the ride is still
 * waiting; target-info updates move the progress ring and trigger a one-time goal notification;
 * and failures show a toast with the device's error text. It reads the fragment's target fields
 * and service and writes targetReached.
 */
package com.priterix.qipao.activity.baidu;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.com.veltatec.android.util.LogUtil;
import cn.com.veltatec.android.util.ToastUtil;

import com.priterix.qipao.R;
import com.priterix.qipao.activity.MainActivity;
import com.priterix.qipao.constant.TargetType;
import com.priterix.qipao.device.dto.rsp.ExerciseTargetInfoDto;
import com.priterix.qipao.device.dto.rsp.GeneralRspDto;

class RidingStatusReceiver extends BroadcastReceiver {
	final RidingMapFragment fragment;

	RidingStatusReceiver(RidingMapFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if ("TARGET_SET_REQ_INTENTFILTER".equals(action)) {
			GeneralRspDto generalRspDto = (GeneralRspDto) intent
					.getSerializableExtra("REQ_INTENTFILTER_DATA_OK");

			// After a target-set success, target mode reaches the same command that free mode
			// sends on connect.
			this.fragment.cyclingService.sendCmd(21, 1);
		} else if ("TARGET_SET_REQ_INTENTFILTER_FAIL"
				.equals(action)) {
			GeneralRspDto generalRspDto = (GeneralRspDto) intent
					.getSerializableExtra("REQ_INTENTFILTER_DATA_FAIL");
			LogUtil.e(RidingMapFragment.TAG, generalRspDto.toString());
			ToastUtil.showLongToast(this.fragment.getActivity(),
					this.fragment.getString(R.string.set_target_fail)
							+ generalRspDto.getErrMsg());
		} else if ("PRACTICE_SET_REQ_INTENTFILTER"
				.equals(action)) {
			GeneralRspDto generalRspDto = (GeneralRspDto) intent
					.getSerializableExtra("REQ_INTENTFILTER_DATA_OK");
			LogUtil.e(RidingMapFragment.TAG, generalRspDto.toString());
			// State 1 means the ride has not ended; once an exit sets it to 4, a late reply does
			// not restart the ride.
			if (this.fragment.ridingState == 1) {
				if (this.fragment.targetMode) {
					this.fragment.cyclingService.startTagRide();
				} else {
					this.fragment.cyclingService.startRide();
				}
			}
		} else if ("PRACTICE_SET_REQ_INTENTFILTER_FAIL"
				.equals(action)) {
			GeneralRspDto generalRspDto = (GeneralRspDto) intent
					.getSerializableExtra("REQ_INTENTFILTER_DATA_FAIL");
			LogUtil.e(RidingMapFragment.TAG, generalRspDto.toString());
			ToastUtil.showLongToast(this.fragment.getActivity(),
					this.fragment.getString(R.string.set_target_fail)
							+ generalRspDto.getErrMsg());
		} else if ("TARGET_INFO_REQ_INTENTFILTER".equals(action)) {
			ExerciseTargetInfoDto targetInfoDto = (ExerciseTargetInfoDto) intent
					.getSerializableExtra("TARGET_INFO_REQ_INTENTFILTER_DATA");
			// For a time goal, reaching it means targetValue <= current time; for example, target
			// 30 with current 30 notifies once, and the flag stops later updates from notifying
			// again.
			if (this.fragment.targetType.equals(TargetType.time.toString())) {
				if (this.fragment.targetValue <= targetInfoDto
						.getCurrentTime() && !this.fragment.targetReached) {
					// 提示用户已达到目标
					((MainActivity) this.fragment.getActivity())
							.myNotification();
					this.fragment.targetReached = true;

				}
				// Progress is updated on every report, after the goal check, whether or not the
				// goal was reached.
				this.fragment.progressBar.setProgress(targetInfoDto
						.getCurrentTime());

				LogUtil.e("RidingTargetEndActivity", "得到值CurrentTime:::"
						+ targetInfoDto.getCurrentTime());
			} else if (this.fragment.targetType
					.equals(TargetType.mileage.toString())) {
				// Mileage works like time. An update for any other target type changes neither the
				// progress ring nor the flag.
				if (this.fragment.targetValue <= targetInfoDto
						.getCurrentMileage() && !this.fragment.targetReached) {
					// 提示用户已达到目标
					((MainActivity) this.fragment.getActivity())
							.myNotification();
					this.fragment.targetReached = true;
				}
				this.fragment.progressBar.setProgress(targetInfoDto
						.getCurrentMileage());
				LogUtil.e("RidingTargetEndActivity", "得到值TargetMileage:::"
						+ targetInfoDto.getCurrentMileage());
			}
		} else if ("TARGET_INFO_REQ_INTENTFILTER_FAIL"
				.equals(action)) {
			// A failed target-info request only shows a toast; progress keeps its last value.
			GeneralRspDto generalRspDto = (GeneralRspDto) intent
					.getSerializableExtra("REQ_INTENTFILTER_DATA_FAIL");
			ToastUtil.showLongToast(this.fragment.getActivity(),
					this.fragment.getString(R.string.get_data_fail_target)
							+ generalRspDto.getErrMsg());
		}
	}
}
