/*
 * Handles the reply to a record list request made by CyclingRecordFragment. A non-empty page is
 * parsed from JSON and handed to a new thread running ListAddTask, which stores the records under
 * the logged-in user's id and then signals the handler. loadType travels along with the records.
 * The dialog and the error toasts are handled only when loadType is 1, the pull-down case.
 */
package com.priterix.qipao.fragment;

import android.content.Context;
import android.os.Handler;
import android.widget.Toast;

import cn.com.veltatec.android.util.CollectionUtil;
import cn.com.veltatec.android.util.LogUtil;
import cn.com.veltatec.android.util.PreferenceHelper;

import com.alibaba.fastjson.JSON;
import com.priterix.qipao.R;
import com.priterix.qipao.common.CyclingUtils;
import com.priterix.qipao.record.ActivityCyclingRecordDTO;
import com.priterix.qipao.record.ActivityCyclingRecordPage;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.util.List;

class RecordListCallback extends RequestCallBack<String> {
   final CyclingRecordFragment owner;
   final Context context;
   final int loadType;
   final Handler handler;
   RecordListCallback(CyclingRecordFragment fractory,
                      Context ctx, int load, Handler handler) {
      owner = fractory;
      context = ctx;
      loadType = load;
      this.handler = handler;
   }
   @Override
   public void onFailure(HttpException e, String s) {
      if (loadType == 1) {
         owner.missDialog();
         LogUtil.e(CyclingRecordFragment.TAG, "requestDataList onFailure");
         // A common server error is only logged here. A 404 instead shows the session hint, and
         // only when a context was given.
         if (CyclingUtils.isCommonErr(e, context)) {
            LogUtil.e(CyclingRecordFragment.TAG, "server CommonErr===" + e.getExceptionCode());
         } else if (404 == e.getExceptionCode() && context != null) {//请重新登录
            Toast.makeText(context, R.string.session_interrupt_hint, Toast.LENGTH_LONG).show();
         }
      }
   }
   @Override
   public void onSuccess(ResponseInfo<String> stringResponseInfo) {
      LogUtil.e(CyclingRecordFragment.TAG, "requestDataList onSuccess");
      List<ActivityCyclingRecordDTO> list = JSON.parseObject(
            stringResponseInfo.result, ActivityCyclingRecordPage.class).getContent();
      // The user id is read from the login_success_id preference, and the records are saved under
      // that id.
      final int id = PreferenceHelper.getInteger(context, "login_success_id");
      if (!CollectionUtil.isEmpty(list)) {
         // Saving runs on a new thread so the database writes stay off the callback's thread.
         // ListAddTask reads owner, loadType and handler back from this object.
         new Thread(new ListAddTask(this, id, list)).start();
      } else {
         //if no data,show refresh failed
         if (loadType == 1) {//下拉
            owner.missDialog();
         }
      }
   }
}
