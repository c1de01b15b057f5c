/*
 * Completes a detail request started by FragmentFound.fetchRoadBookDetail. Both outcomes close the
 * dialog that call opened. On failure, common server errors are logged. On success, the map data
 * is written to a GPX file, the module use is recorded, and RoadBookDetailActivity opens with the
 * parsed DTO, the list index, the city name and viewFlag set to false.
 */
package com.priterix.qipao.fragment;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import cn.com.veltatec.android.util.StorageUtils;

import com.alibaba.fastjson.JSON;
import com.priterix.qipao.aboutapp.ModuleType;
import com.priterix.qipao.aboutapp.ModuleUseDao;
import com.priterix.qipao.common.CyclingUtils;
import com.priterix.qipao.dto.json.receive.RoadBookMapDTO;
import com.priterix.qipao.roadbook.RoadBookDetailActivity;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

 class RoadBookDetailCallback extends RequestCallBack<String> {

   final FragmentFound owner;
   final ProgressDialog progressDialog;
   final int listIndex;
   RoadBookDetailCallback(FragmentFound owner,
                          ProgressDialog progressDialog,
                          int listIndex) {
      this.owner = owner;
      this.progressDialog = progressDialog;
      this.listIndex = listIndex;
   }

   @Override
   public void onFailure(HttpException e, String s) {
      progressDialog.dismiss();
      if (CyclingUtils.isCommonErr(e, owner.getActivity())) {
         Log.e(FragmentFound.TAG, "server CommonErr===" + e.getExceptionCode());
      }
   }
   @Override
   public void onSuccess(ResponseInfo<String> stringResponseInfo) {
      progressDialog.dismiss();
      RoadBookMapDTO dto = JSON.parseObject(
            stringResponseInfo.result, RoadBookMapDTO.class);

      StorageUtils.writeFileData("roadbookdetailactivity_detail_data.gpx",
            dto.getData(), owner.getActivity());

      Intent intent = new Intent(owner.getActivity(), RoadBookDetailActivity.class);
      Bundle bundle = new Bundle();
      bundle.putSerializable("roadbookdetailactivity_detail_data", dto);
      bundle.putInt("listIndex", listIndex);
      bundle.putString("cityAdd", owner.cityName);
      bundle.putBoolean("viewFlag", false);
      intent.putExtras(bundle);
      ModuleUseDao.save(owner.getActivity(), ModuleType.faxianxiangqing);
      // The activity is started from the hosting activity, not the fragment, so the result for
      // request code 414 goes to the activity's onActivityResult rather than to FragmentFound's.
      owner.getActivity().startActivityForResult(intent, 414);
   }
}
