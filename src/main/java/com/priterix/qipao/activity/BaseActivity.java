/*
 * Base activity for screens that load a layout and talk to the server. onCreate sets the layout
 * from setMyContentView, injects annotated views, creates the database, bitmap and HTTP helpers,
 * and only then calls initView followed by initValue, so both hooks can use these fields. The
 * three request helpers first check that a network is available. When online they send the request
 * and return true, which means only that it was queued. When offline they show a toast and return
 * false. showDialog and disMissDialog share the one dialog field.
 */
package com.priterix.qipao.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;

import cn.com.veltatec.android.util.CommonUtils;
import cn.com.veltatec.android.util.LogUtil;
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
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;

public abstract class BaseActivity extends Activity {
	public DbUtils dbUtils;
	public BitmapUtils bitmapUtils;
	public HttpUtils httpUtils;
	public ProgressDialog dialog;
	public boolean showLoading=true;
	/**
	 * 传入界面资源文件
	 */
	public abstract int setMyContentView();

	// 初始化View
	public abstract void initView();

	// 初始化值
	public abstract void initValue();

	// 设置点击监听
	public abstract void setViewOnClickListen(View v);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(setMyContentView());
		// Injection must follow setContentView, because the annotated views are looked up in the
		// layout just set.
		ViewUtils.inject(this);
		dbUtils = DbHelper.getDbUtils(this);
		bitmapUtils = new BitmapUtils(this);
		httpUtils = new HttpUtils();
		// Cached responses on this HttpUtils instance expire after 5000 ms.
		httpUtils.configCurrentHttpCacheExpiry(5000);
		initView();
		initValue();
	}

	@SuppressWarnings({ "unchecked" })
	public boolean getHttpUtils(HttpMethod method, String url, Object object,
			RequestCallBack<String> callback) {
		boolean flag = false;
		if (NetworkUtil.isNetworkAvailable(this)) {
			// The request object is serialized to JSON with fastjson and wrapped into params by
			// CyclingUtils.
			String json = JSON.toJSONString(object);
			LogUtil.e(" base Json", json);
			RequestParams params = CyclingUtils.getRequestParams(json);
			httpUtils.send(method, url, params, callback);
			flag = true;
		} else {
			ToastUtil.showLongToast(this,
					R.string.toast_http_connected_anomaly);
		}
		return flag;
	}

	/**
	 * 
	 * @param method
	 * @param url
	 * @param object
	 *            执行请求方法,请求地址,请求参数
	 * @param callback
	 */

	@SuppressWarnings("unchecked")
	public boolean getHeadHttpUtils(HttpMethod method, String url,
			Object object, RequestCallBack<String> callback) {

		boolean flag = false;
		if (NetworkUtil.isNetworkAvailable(this)) {
			String json = JSON.toJSONString(object);
			// Same as getHttpUtils except that the params come from getHeadRequestParams, which
			// also receives this activity.
			RequestParams params = CyclingUtils.getHeadRequestParams(json, this);
			httpUtils.send(method, url, params, callback);
			flag = true;
		} else {
			ToastUtil.showLongToast(this,
					R.string.toast_http_connected_anomaly);
		}
		return flag;
	}
	
	@SuppressWarnings({ "unchecked" })
	public boolean sendGetHeadHttpUtils(HttpMethod method, String url,
			RequestParams params, RequestCallBack<String> callback) {
		// Sends caller-built params unchanged, with no JSON conversion.
		boolean flag = false;
		if (NetworkUtil.isNetworkAvailable(this)) {
			httpUtils.send(method, url, params, callback);
			flag = true;
		} else {
			ToastUtil.showLongToast(this,
					R.string.toast_http_connected_anomaly);
		}
		return flag;
	}
	
	/**
	 * Each call dismisses any dialog still showing, then makes a new one and stores it in the
	 * field, so disMissDialog reaches the latest one.
	 */
	public void showDialog(){
		disMissDialog();
		dialog = new ProgressDialog(this);
		dialog.setCancelable(false);
		dialog.setMessage(getString(R.string.dialog_loading));
		dialog.show();
	}

	/**
	 * Same as showDialog() but shows the caller's text.
	 */
	public void showDialog(String loadString){
		disMissDialog();
		dialog = new ProgressDialog(this);
		dialog.setCancelable(false);
		dialog.setMessage(loadString);
		dialog.show();
	}
	
	/**
	 * Only a dialog that is present and showing is dismissed; the field keeps its reference
	 * afterwards.
	 */
	public void disMissDialog(){
		if(CommonUtils.isNotEmpty(dialog)){
			if(dialog.isShowing()){
				dialog.dismiss();
			}
		}
	}
}
