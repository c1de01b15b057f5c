/*
 * Touch listener on the popup's content view that dismisses the popup when a finger lifts above
 * the top of btn_pop_layout.
 */
package com.priterix.qipao.activity.baidu;

import android.view.MotionEvent;
import android.view.View;

import com.priterix.qipao.R;

class PopupTouchListener implements View.OnTouchListener {
	final MenuPopupWindow popup;
	final StartRidingActivity activity;

	PopupTouchListener(MenuPopupWindow popup, StartRidingActivity startRidingActivity) {
		this.popup = popup;
		this.activity = startRidingActivity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// 弹出内容区域顶部的位置
		int full_path_pop = popup.contentView.findViewById(R.id.btn_pop_layout).getTop();
		int clickHeight = (int) event.getY();// 获取到本次的高度
		if (event.getAction() == MotionEvent.ACTION_UP) {
			// Example: with the layout's top at 400 and a lift at y=250, the popup closes; a lift
			// at y=500 leaves it open.
			if (clickHeight < full_path_pop) {// 点在弹出内容上方时关闭
				popup.dismiss();
			}
		}

		// Returning true consumes every touch event, including those that do not close the popup.
		return true;
	}
}
