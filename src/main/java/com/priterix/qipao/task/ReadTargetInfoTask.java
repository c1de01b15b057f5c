/*
 * Timer job that sends command 18 through the service on every run, but only when the service is
 * present and getBlueDeviceState returns true. Otherwise the run only logs. It never cancels
 * itself.
 */
package com.priterix.qipao.task;

import cn.com.veltatec.android.util.LogUtil;

import com.priterix.qipao.CyclingService;

import java.util.TimerTask;

import static cn.com.veltatec.android.util.CommonUtils.isNotEmpty;

/**
 * 读取自行车的状态信息
 */
public class ReadTargetInfoTask extends TimerTask {
    private static final String TAG = ReadTargetInfoTask.class.getSimpleName();
    private CyclingService service ;

    public ReadTargetInfoTask(CyclingService service ){
        this.service  = service;
    }

    private void sendTargetInfoCmd() {
        if (isNotEmpty(this.service )) {
            if (this.service.getBlueDeviceState()) {
                this.service.sendCmd(18,null);
            }
        }
    }

    @Override
    public void run() {
        LogUtil.e("Task", "ReadTargetInfoTask:" + System.currentTimeMillis());
        sendTargetInfoCmd();
    }
}
