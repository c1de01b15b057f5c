/*
 * OnekeyShare subclass that is also the share action listener. It closes the given progress dialog
 * when a share completes, is cancelled or fails. Completion is logged and then handed to
 * OnekeyShare's own onComplete. An error caused by WechatClientNotExistException also posts
 * message 605 to the given Handler, which processes it on its own thread.
 */
package com.priterix.qipao.common;

import android.app.ProgressDialog;
import android.os.Handler;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.wechat.utils.WechatClientNotExistException;

import java.util.HashMap;

import cn.com.veltatec.android.util.CommonUtils;
import cn.com.veltatec.android.util.LogUtil;

/**
 * 分享，添加分享监听器<br/>
 */
public class ShareListener extends OnekeyShare implements PlatformActionListener
{

    private ProgressDialog progressDialog;
    private Handler handler;

    public ShareListener(ProgressDialog progressDialog, Handler handler2)
    {
        super();
        this.progressDialog = progressDialog;
        this.handler = handler2;
    }

    @Override
    public void onCancel(Platform platform, int action)
    {
        // The dialog and the handler are used only when CommonUtils.isNotEmpty accepts them.
        if (CommonUtils.isNotEmpty(progressDialog))
        {
            progressDialog.dismiss();
        }
    }

    @Override
    public void onComplete(Platform platform, int action, HashMap<String, Object> paramHashMap)
    {
        LogUtil.d(ShareListener.this.getClass().getSimpleName(), paramHashMap.toString());
        // The superclass runs its completion handling before the progress dialog is dismissed.
        super.onComplete(platform, action, paramHashMap);
        if (CommonUtils.isNotEmpty(progressDialog))
        {
            progressDialog.dismiss();
        }
    }

    @Override
    public void onError(Platform platform, int action, Throwable t)
    {
        if (CommonUtils.isNotEmpty(progressDialog))
        {
            progressDialog.dismiss();
        }
        // Only this exception type notifies the handler; any other error just closes the dialog.
        // Whatever receives the handler's messages must handle what value 605.
        if (t instanceof WechatClientNotExistException)
        {
            if (CommonUtils.isNotEmpty(handler))
            {
                handler.sendEmptyMessage(605);
            }
        }
    }

}
