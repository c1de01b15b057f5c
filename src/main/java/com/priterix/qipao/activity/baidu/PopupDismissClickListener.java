/*
 * Click listener for the menu popup's cancel button; each click dismisses the popup it was built
 * with.
 */
package com.priterix.qipao.activity.baidu;

import android.view.View;

class PopupDismissClickListener implements View.OnClickListener {

	final MenuPopupWindow popup;
	final StartRidingActivity activity;

	PopupDismissClickListener(MenuPopupWindow popup, StartRidingActivity startRidingActivity) {
		this.popup = popup;
		this.activity = startRidingActivity;
	}

	@Override
	public void onClick(View v) {
		popup.dismiss();

	}
}
