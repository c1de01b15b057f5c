/*
 * Timer job that sends command 48 through the service on each run in which getBlueDeviceState
 * returns true. After setAutoReadRideData(true), the task cancels itself after its first such
 * send, so it sends only once. A null service or a false state makes the run do nothing, and the
 * next tick tries again.
 */
package com.priterix.qipao.task;

import android.content.Context;

import cn.com.veltatec.android.util.LogUtil;

import com.priterix.qipao.CyclingService;

import java.util.TimerTask;

import static cn.com.veltatec.android.util.CommonUtils.isEmpty;

/**
 * 读取骑行数据的点
 */
public class ReadRideDataTask extends TimerTask {
    private static final String TAG = ReadRideDataTask.class.getSimpleName();
    private boolean autoReadRideData = false;
    private final Context context;
    private CyclingService service;

    public ReadRideDataTask(CyclingService service, Context context) {
        this.context = context;
        this.service = service;
    }

    @Override
    public void run() {
        if (isEmpty(this.service)) {
            return;
        }
        //自动读取骑行数据
        if (this.service.getBlueDeviceState()) {
            this.service.sendCmd(48, null);
            LogUtil.e(TAG, "READ_RIDE_POINTS:=" + System.currentTimeMillis());
            if (this.autoReadRideData) {
                this.cancel();
            }
        }
    }

    public void setAutoReadRideData(boolean autoReadRideData) {
        this.autoReadRideData = autoReadRideData;
    }
}
