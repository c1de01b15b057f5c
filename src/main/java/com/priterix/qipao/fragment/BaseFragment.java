/*
 * Base for fragments that inflate a layout, inject its views and then hand control to the subclass
 * hooks, and that send HTTP requests behind one shared progress dialog. onCreateView builds
 * httpUtils, dbUtils and bitmapUtils before it inflates, so subclasses may use them inside
 * initView and initValue. Each of the three send methods checks the network first. When the
 * network is down it shows a long toast, sends nothing and returns false; otherwise it hands the
 * request to httpUtils and returns true. The showDialog overloads and missDialog share the
 * progressDialog field, so at most one dialog raised through them is visible at a time.
 */
package com.priterix.qipao.fragment;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.com.veltatec.android.util.CommonUtils;
import cn.com.veltatec.android.util.NetworkUtil;
import cn.com.veltatec.android.util.ToastUtil;

import com.alibaba.fastjson.JSON;
import com.priterix.qipao.R;
import com.priterix.qipao.common.CyclingUtils;
import com.priterix.qipao.common.DbHelper;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

public abstract class BaseFragment extends Fragment {

   public boolean enabled = true;
   public HttpUtils httpUtils;
   public DbUtils dbUtils;
   public BitmapUtils bitmapUtils;
   public ProgressDialog progressDialog;

   public abstract int setMyContentView();

   public abstract void initView(View view);

   public abstract void setViewOnClickListen(View view);

   public abstract void initValue();

   @Override
   public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      // Lets the fragment take part in the options menu, which FragmentFound relies on to receive
      // onOptionsItemSelected.
      setHasOptionsMenu(true);
      dbUtils = DbHelper.getDbUtils(getActivity());
      httpUtils = new HttpUtils();
      httpUtils.configCurrentHttpCacheExpiry(5 * 1000);// 缓存时间为5秒
      bitmapUtils = new BitmapUtils(getActivity());
      // attachToRoot is false because the fragment manager adds the returned view to the container
      // itself.
      View contentView = inflater.inflate(setMyContentView(), container, false);
      // Injection must run before initView so that @ViewInject fields such as
      // FragmentFound.cityText are set and @OnClick handlers are bound. initView then runs before
      // initValue, so initValue may rely on the views being ready.
      ViewUtils.inject(this, contentView);
      initView(contentView);
      initValue();
      return contentView;
   }

   /**
    * send a request with params
    */
   public boolean getHttpUtils(HttpRequest.HttpMethod method, String url, Object obj, RequestCallBack<String> callBack) {
      if (!NetworkUtil.isNetworkAvailable(this.getActivity())) {
         ToastUtil.showLongToast(this.getActivity(), R.string.bad_network);
         return false;
      } else {
         // obj is serialised with fastjson, and CyclingUtils builds the request params from that
         // JSON string.
         RequestParams params = CyclingUtils.getRequestParams(JSON.toJSONString(obj));
         httpUtils.send(method, url, params, callBack);
         return true;
      }
   }

   /**
    * send a request with prepared params
    */

   public boolean sendGetHeadHttpUtils(HttpRequest.HttpMethod method, String url, RequestParams params, RequestCallBack<String> callBack) {
      if (!NetworkUtil.isNetworkAvailable(this.getActivity())) {
         ToastUtil.showLongToast(this.getActivity(), R.string.bad_network);
         return false;
      } else {
         // The params are sent as given, so the caller builds any header fields itself, as
         // FragmentFound.fetchRoadBookDetail does.
         httpUtils.send(method, url, params, callBack);
         return true;
      }
   }
   /**
    * send a request with params
    */
   public boolean getHeadHttpUtils(HttpRequest.HttpMethod method, String url, Object obj, RequestCallBack<String> callBack) {
      if (!NetworkUtil.isNetworkAvailable(this.getActivity())) {
         ToastUtil.showLongToast(this.getActivity(), R.string.bad_network);
         return false;
      } else {
         // Unlike getHttpUtils, the params come from getHeadRequestParams, which also receives the
         // activity as a context.
         RequestParams params = CyclingUtils.getHeadRequestParams(JSON.toJSONString(obj), this.getActivity());
         httpUtils.send(method, url, params, callBack);
         return true;
      }
   }

   public void showDialog() {
      // A new dialog is built only when none exists or the last one is hidden, so repeated calls
      // during one load do not stack dialogs. setCancelable(false) stops the back key from closing
      // it.
      if (progressDialog == null || !progressDialog.isShowing()) {
         progressDialog = new ProgressDialog(getActivity());
         progressDialog.setCancelable(false);
         progressDialog.setMessage(getString(R.string.pop_loading_hint));
         progressDialog.show();
      }
   }

   public void showDialog(String msg) {
      if (progressDialog == null || !progressDialog.isShowing()) {
         progressDialog = new ProgressDialog(getActivity());
         progressDialog.setCancelable(false);
         progressDialog.setMessage(msg);
         progressDialog.show();
      }
   }

   /**
    * Same as showDialog(), but the caller decides whether the back key may dismiss the dialog.
    */
   public void showDialog(boolean cancel) {
      if (progressDialog == null || !progressDialog.isShowing()) {
         progressDialog = new ProgressDialog(getActivity());
         progressDialog.setCancelable(cancel);
         progressDialog.setMessage(getString(R.string.pop_loading_hint));
         progressDialog.show();
      }
   }

   public void missDialog() {
      // progressDialog stays null until the first showDialog call, so it is checked before use,
      // and dismiss runs only while the dialog is showing.
      if (CommonUtils.isNotEmpty(progressDialog)) {
         if (progressDialog.isShowing()) {
            progressDialog.dismiss();
         }
      }
   }
}
