/*
 * Handles the reply to a road book page request from FragmentFound.requestList. On success, a
 * non-empty page is appended to roadBooks, duplicates are dropped while keeping order, and
 * pageNumber is advanced. The adapter is then given the list, and MessageHandler finishes up
 * through what=5. An empty page instead shows an end-of-list toast, plus the empty message when
 * nothing has loaded. A failure closes the dialog and the refresh animation and logs the error.
 */
package com.priterix.qipao.fragment;

import android.os.Message;
import android.widget.Toast;

import cn.com.veltatec.android.util.CollectionUtil;
import cn.com.veltatec.android.util.LogUtil;

import com.alibaba.fastjson.JSON;
import com.priterix.qipao.R;
import com.priterix.qipao.common.CyclingUtils;
import com.priterix.qipao.dto.json.receive.RoadBookRspDto;
import com.priterix.qipao.dto.json.receive.RoadBookRspPage;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.util.List;

 class RoadBookListCallback extends RequestCallBack<String>{
   final FragmentFound owner;
   RoadBookListCallback(FragmentFound owner) {
      this.owner = owner;
   }
   @Override
   public void onFailure(HttpException e, String s) {
      // The result only decides whether the error code gets its own log line.
      boolean commonErr = CyclingUtils.isCommonErr(e, owner.getActivity());
      owner.missDialog();
      owner.refreshListView.onRefreshComplete();
      if (commonErr) {
         LogUtil.e(FragmentFound.TAG, "server CommonErr===" + e.getExceptionCode());
      }
      LogUtil.e(FragmentFound.TAG, "requestDataList onFailure");
   }

   @Override
   public void onSuccess(ResponseInfo<String> stringResponseInfo) {
      owner.missDialog();
      LogUtil.e(FragmentFound.TAG, "requestDataList onSuccess");
      RoadBookRspPage defaultDataBean = JSON.parseObject(
            stringResponseInfo.result, RoadBookRspPage.class);

      List<RoadBookRspDto> listdata = defaultDataBean.getContent();
      if (!CollectionUtil.isEmpty(listdata)) {
         // pageNumber is raised only for a non-empty page, so after an empty reply to page 4, the
         // next pull-up asks for page 4 again.
         owner.pageNumber = owner.pageNumber + 1;
         if (CollectionUtil.isEmpty(owner.roadBooks)) {
            owner.roadBooks = CollectionUtil.init();
         }
         owner.roadBooks.addAll(listdata);
         // The result replaces roadBooks, so the adapter is handed that list through setData.
         owner.roadBooks = CollectionUtil.removeDuplicateWithOrder(owner.roadBooks);
         LogUtil.e("TAG", "listdata.size=" + owner.roadBooks.size());
         owner.roadBookAdapter.setData(owner.roadBooks);
         Message msg = new Message();
         msg.what = 5;
         owner.handler.sendMessage(msg);
      } else {

         // An empty page on an empty list means this query returned nothing, so the empty view's
         // text becomes the end-of-list hint.
         if (CollectionUtil.isEmpty(owner.roadBooks)) {
            owner.roadBookAdapter.setData(owner.roadBooks);
            Toast.makeText(owner.getActivity(), R.string.go_home_list_end_hint, Toast.LENGTH_SHORT).show();
            String tip = owner.getString(R.string.go_home_list_end_hint);
            owner.showEmptyMessage(tip);
         } else {
            Toast.makeText(owner.getActivity(), R.string.go_home_list_end_hint, Toast.LENGTH_SHORT).show();
         }
         owner.missDialog();
         owner.refreshListView.onRefreshComplete();
      }
   }
}
