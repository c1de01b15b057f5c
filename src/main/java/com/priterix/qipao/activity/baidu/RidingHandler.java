/*
 * Brings work from the fragment's background threads back to the thread that created this handler.
 * Message 100, from the GPS prompt thread, builds and shows the GPS popup; message 200, from the
 * save-wait runnable, closes the wait dialog and repeats the save check.
 */
package com.priterix.qipao.activity.baidu;

import android.os.Handler;
import android.os.Message;

class RidingHandler extends Handler {
	final RidingMapFragment fragment;

	RidingHandler(RidingMapFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 100:
			this.fragment.popupWindow = new SharePopupWindow(this.fragment,
					this.fragment.getActivity(),
					this.fragment.popupClickListener);

			// 底部居中显示
			this.fragment.popupWindow.showAtLocation(
					this.fragment.layerButton, 81, 0, 0);
			break;
		case 200:
			this.fragment.missDialog();
			// Null is passed because onRideSaved reloads the record from the database and does not
			// read its list argument.
			this.fragment.onRideSaved(null);
			break;
		default:
			break;
		}

	}
}
