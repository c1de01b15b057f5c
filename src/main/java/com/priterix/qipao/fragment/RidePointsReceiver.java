/*
 * Shows sync progress for ride points while the home screen is resumed. The first packet of a sync
 * fixes syncTotal as currentPoint plus point; every packet then computes percent as (1 −
 * point/syncTotal) × 100. For example, a first packet with 10 current and 40 remaining gives a
 * total of 50, and a later packet with 10 remaining shows 80%. State lives in HomeFragment's
 * firstSync and syncTotal, so it survives between broadcasts.
 */
package com.priterix.qipao.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import cn.com.veltatec.android.util.LogUtil;
import cn.com.veltatec.android.util.CommonUtils;
import cn.com.veltatec.android.util.MathUtil;
import cn.com.veltatec.android.util.ToastUtil;

import com.priterix.qipao.R;
import com.priterix.qipao.device.dto.rsp.RidePointRspDto;

class RidePointsReceiver extends BroadcastReceiver {
    private final HomeFragment fragment;

    RidePointsReceiver(HomeFragment f) {
        this.fragment = f;
    }


    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if ("READ_RIDE_POINTS_REQ_INTENTFILTER".equals(action)) {
            RidePointRspDto rp = (RidePointRspDto) intent
                    .getSerializableExtra("READ_RIDE_POINTS_REQ_INTENTFILTER_DATA");
            LogUtil.e(HomeFragment.TAG, "handle IT_READ_RIDE_POINTS_RSP");
            if (!CommonUtils.isEmpty(rp)) {
                if (fragment.firstSync) {
                    fragment.syncTotal = rp.getCurrentPoint()
                            + rp.getPoint();
                    fragment.firstSync = false;
                }
                LogUtil.d(HomeFragment.TAG, "total >>>>>  " + fragment.syncTotal);
                // For a total of 20 or fewer points the progress text is left untouched.
                if (fragment.syncTotal > 20) {
                    float percent = ((1 - (float) rp.getPoint() / (float) fragment.syncTotal)) * 100;
                    fragment.syncText.setText("(同步更新"
                            + MathUtil.getRoundDefStr2(percent) + "%)");
                    fragment.syncText.setVisibility(View.VISIBLE);
                    // The exact comparison holds only when point is 0, because 1 − 0/total is
                    // exactly 1. That resets firstSync for the next sync, hides the text and shows
                    // the completion toast.
                    if (percent == 100) {
                        fragment.firstSync = true;
                        fragment.syncText.setVisibility(View.GONE);
                        ToastUtil.showLongToast(fragment.getActivity(),
                                fragment.getActivity().getResources().getString(R.string.all_sync_ride_data));
                    }
                }
            }
        }
    }
}
