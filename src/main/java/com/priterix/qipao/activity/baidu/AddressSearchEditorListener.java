/*
 * Handles the keyboard search key in the address box. It hides the soft keyboard and, if a network
 * is available and the typed text is non-empty, asks MapHelper to geocode that address within the
 * application's local city, passing the activity's handler for the reply. In every other case it
 * shows a toast explaining why no lookup ran.
 */
package com.priterix.qipao.activity.baidu;

import android.content.Context;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;

import cn.com.veltatec.android.util.NetworkUtil;
import cn.com.veltatec.android.util.StringHelper;
import cn.com.veltatec.android.util.ToastUtil;

import com.priterix.qipao.R;
import com.priterix.qipao.common.MapHelper;

/**
 * 地址查询，键盘回车操作按钮事件
 * 
 * 
 */
class AddressSearchEditorListener implements OnEditorActionListener  {
	
	final RoutePlanActivity activity;
	
	AddressSearchEditorListener(RoutePlanActivity activity){
		this.activity=activity;
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

		// Only the search action does any work; other action ids fall straight through to the
		// return.
		if(actionId == EditorInfo.IME_ACTION_SEARCH){
			
			InputMethodManager imm = (InputMethodManager) activity.autoCompleteTextView.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
			
			imm.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(),InputMethodManager.HIDE_NOT_ALWAYS);
			
			boolean networkAvailable = NetworkUtil.isNetworkAvailable(activity);
		   	
		   	if(networkAvailable){
		   		
		   		String address=activity.autoCompleteTextView.getText().toString();
		   		
		   		if(StringHelper.isNotEmpty(address)){
		   			
		   			MapHelper.getAddressLatLng(activity, activity.mCyclingApplication.getLocalCity(), address, activity.mHandler);
		   		}else{
		   			ToastUtil.showLongToast(activity, activity.getString(R.string.address_is_null));
		   		}
		   	}else{
		   		ToastUtil.showLongToast(activity, activity.getString(R.string.not_network_is_not_operation));
		   	}
			
		}
		
		// Returning true for every action id, including the ignored ones, tells the TextView the
		// event was handled.
		return true;
	}

}
