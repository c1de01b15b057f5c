/*
 * Shows a yes/no dialog about unbinding. After show, it replaces the confirm button's click
 * handler so that pressing confirm calls the listener instead of closing the dialog.
 */
package com.priterix.qipao.custom;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;

/**
 * 解除绑定确认框
 */
public class UnbindDialogs {

	/**
	 * Asks whether the device should be unbound. Cancel closes the dialog; confirm hands the open
	 * dialog to the listener.
	 */
	public static void showConfirmUnbundlingAlert(Context context, OnCustomClickListener listener) {
		// A null listener on the cancel button leaves the default behaviour, which just dismisses
		// the dialog.
		AlertDialog dialog = new AlertDialog.Builder(context)
				.setTitle("解除绑定")
				.setMessage("确定要解除与该设备的绑定吗？")
				.setNegativeButton("取消", null)
				.setPositiveButton("确定", null)
				.create();
		// getButton only returns the button once the dialog has been shown, so the handler has to
		// be set after show.
		dialog.show();
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(
				new ConfirmClickListener(dialog, listener));
	}

	private static class ConfirmClickListener implements View.OnClickListener {
		final AlertDialog dialog;
		final OnCustomClickListener listener;

		ConfirmClickListener(AlertDialog dialog, OnCustomClickListener listener) {
			this.dialog = dialog;
			this.listener = listener;
		}

		@Override
		public void onClick(View v) {
			listener.onCustomClickListener(dialog);
		}
	}
}
