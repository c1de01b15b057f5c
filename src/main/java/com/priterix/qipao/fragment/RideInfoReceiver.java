/*
 * Keeps a per-day maximum speed from ride-info broadcasts and redraws HomeFragment's bottom panel.
 * The stored today date decides the branch: if it is missing or differs from the current date,
 * both the date and maxspeed are replaced. On the same day, the speed is raised only. For example,
 * with 25.0 stored today, a ride reporting 22.5 changes nothing and 27.3 replaces it.
 */
package com.priterix.qipao.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.com.veltatec.android.util.DateUtil;
import cn.com.veltatec.android.util.PreferenceHelper;
import cn.com.veltatec.android.util.StringHelper;

import com.priterix.qipao.device.dto.rsp.RideRspDto;

class RideInfoReceiver extends BroadcastReceiver {
    private final HomeFragment fragment;

    RideInfoReceiver(HomeFragment f) {
        this.fragment = f;
    }


    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if ("READ_RIDE_INFO_REQ_INTENTFILTER".equals(action)) {
            RideRspDto ride = (RideRspDto) intent
                    .getSerializableExtra("READ_RIDE_INFO_REQ_INTENTFILTER_DATA");
            String existToday = PreferenceHelper.getString(fragment.getActivity(), "today");
            float oldMaxSpeed = PreferenceHelper
                    .getFloat(fragment.getActivity(), "maxspeed");
            if (!StringHelper.isNotEmpty(existToday)
                    || !existToday.equals((DateUtil.getDateString()))) {
                float maxSpeed = ride.getMaxSpeed();
                PreferenceHelper.save(fragment.getActivity(), "today",
                        DateUtil.getDateString());
                PreferenceHelper.save(fragment.getActivity(), "maxspeed",
                        maxSpeed);

            } else {
                if (ride.getMaxSpeed() > oldMaxSpeed) {
                    float maxSpeed = ride.getMaxSpeed();
                    PreferenceHelper.save(fragment.getActivity(),
                            "maxspeed", maxSpeed);
                }
            }
            // initBottom reads the today and maxspeed preferences back, so the saves above must
            // come first.
            fragment.initBottom();
        } else if ("READ_RIDE_INFO_RSP_FAIL_RSP_FAIL".equals(action)) {
        }
    }
}
