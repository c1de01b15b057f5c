/*
 * Dialog click handler that dismisses the dialog and starts a phone call to the stored number
 * through an ACTION_CALL intent with a tel: URI; if starting the call throws, it prints the error
 * and shows a short toast.
 */
package cn.com.veltatec.android.util;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

final class CallClickListener implements DialogInterface.OnClickListener {
	final String phoneNumber;
	final Context context;

	CallClickListener(String phoneNumber, Context _context) {
		this.phoneNumber = phoneNumber;
		this.context = _context;
	}

	@Override
	public void onClick(DialogInterface paramDialogInterface, int paramInt) {
		paramDialogInterface.dismiss();
		try {
			Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:"
					+ phoneNumber));
			context.startActivity(intent);
		} catch (Exception e) {
			e.printStackTrace();
			Toast.makeText(context, "已取消拨号", Toast.LENGTH_SHORT).show();
		}
	}
}
