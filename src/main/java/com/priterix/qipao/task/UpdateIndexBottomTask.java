/*
 * Timer job that sends command 59 through the service on every run, but only when the service is
 * present and getBlueDeviceState returns true. It never cancels itself, so it repeats for as long
 * as its timer runs.
 */
package com.priterix.qipao.task;

import cn.com.veltatec.android.util.LogUtil;

import com.priterix.qipao.CyclingService;

import java.util.TimerTask;

import static cn.com.veltatec.android.util.CommonUtils.isNotEmpty;

public class UpdateIndexBottomTask extends TimerTask {
    private static final String TAG = UpdateIndexBottomTask.class.getSimpleName();
    private CyclingService service;
    public UpdateIndexBottomTask(CyclingService service) {
        this.service = service;
    }

    private void sendIndexBottomCmd(){
        if(isNotEmpty(this.service)){
            if(this.service.getBlueDeviceState() ){
                this.service.sendCmd(59,null);
            }
        }
    }

    @Override
    public void run() {
        LogUtil.e("Task", "UpdateIndexBottomDataTask:" + System.currentTimeMillis());
        sendIndexBottomCmd();
    }
}
