/*
 * Handler that closes the activity's second dialog on message 200 and ignores every other message,
 * including the base handling.
 */
package com.priterix.qipao.activity.device;

import android.os.Handler;
import android.os.Message;

class RegisterMessageHandler extends Handler {
	final ScanRegisterActivity activity;
	RegisterMessageHandler(ScanRegisterActivity activity) {
		this.activity = activity;
	}
	@Override
	public void handleMessage(Message msg) {
		switch(msg.what){
			case 200:
				activity.missDialog2();
				break;
		}
		
	}
	
}
