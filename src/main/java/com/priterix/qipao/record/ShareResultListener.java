/*
 * Runs once the track image capture reports back. It always closes the share dialog and the detail
 * popup and records a use of the share module. If the capture succeeded, it maps the clicked view
 * id to a ShareSDK platform name, stores it in the activity's platName and starts the share of
 * shareFilePath. Otherwise it shows a failure toast.
 */
package com.priterix.qipao.record;

import android.widget.Toast;

import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.priterix.qipao.R;
import com.priterix.qipao.aboutapp.ModuleType;
import com.priterix.qipao.aboutapp.ModuleUseDao;
import com.priterix.qipao.common.CyclingUtils;
import com.priterix.qipao.common.ShareListener;
import com.priterix.qipao.common.TwoIntResultCallback;

class ShareResultListener implements TwoIntResultCallback
{
    final ShareClickListener owner;
    final int viewId;

    ShareResultListener(ShareClickListener owner, int viewId)
    {
        this.owner = owner;
        this.viewId = viewId;
    }

    @Override
    public void retResult(int obj, int status)
    {
        // Both windows are closed before the result is checked, so the success path and the
        // failure path both leave the UI closed.
        owner.activity.shareDialog.dismiss();
        owner.activity.recordDetailPopUp.dismiss();
        // 记录使用模块条件
        ModuleUseDao.save(owner.activity, ModuleType.fenxiangmokuai);

        // 保存轨迹图片成功，开始分享
        if (obj == 1)
        {
            // Reached only when obj is 1; status is never read. An id outside these five cases
            // leaves platName at its earlier value.
            switch (viewId)
            {
                case R.id.popup_roadbook_activity_map_normal:
                    owner.activity.platName = Wechat.NAME;
                    break;
                case R.id.popup_roadbook_activity_map_satellite:
                    owner.activity.platName = WechatMoments.NAME;
                    break;
                case R.id.popup_roadbook_activity_map_traffic:
                    owner.activity.platName = QZone.NAME;
                    break;
                case R.id.popup_roadbook_activity_map_heatmap:
                    owner.activity.platName = QQ.NAME;
                    break;
                case R.id.popup_roadbook_activity_road_info:
                    owner.activity.platName = SinaWeibo.NAME;
                    break;
            }

            // The share listener receives the same dialog and the activity's handler.
            ShareListener listener = new ShareListener(
                    owner.activity.shareDialog, owner.activity.handler);
            String text = owner.activity.getString(R.string.share_text);
            CyclingUtils.showShare(owner.activity.platName, owner.activity,
                    text, owner.activity.shareFilePath, listener);
        }
        else
        {
            Toast.makeText(owner.activity.getApplicationContext(),
                    R.string.share_fail, Toast.LENGTH_SHORT).show();
        }
    }

}
