/*
 * Dialog click handler that only dismisses the dialog, whatever button was pressed.
 */
package cn.com.veltatec.android.util;

import android.content.DialogInterface;

final class DismissClickListener implements DialogInterface.OnClickListener {
	@Override
	public void onClick(DialogInterface paramDialogInterface, int paramInt) {
		paramDialogInterface.dismiss();
	}
}
