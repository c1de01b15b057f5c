package com.priterix.qipao.activity.baidu;

import android.view.View;

import com.priterix.qipao.R;
import com.priterix.qipao.common.MapHelper;

class PopupClickListener implements View.OnClickListener {
	final RidingMapFragment fragment;

	PopupClickListener(RidingMapFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		// The popup closes on every click; only its confirm button (shareBtnTrue) toggles GPS.
		this.fragment.popupWindow.dismiss();
		switch (v.getId()) {
		case R.id.shareBtnTrue:
			MapHelper.toggleGPS(this.fragment.getActivity());
			break;
		default:
			break;
		}
	}
}
