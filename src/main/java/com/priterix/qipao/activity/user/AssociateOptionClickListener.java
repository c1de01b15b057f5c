/*
 * Sends the position of the chosen dialog entry to ThirdPartyAssociateActivity.initView so that
 * the activity builds its view for that choice.
 */
package com.priterix.qipao.activity.user;

import android.content.DialogInterface;

/**
 * @description
 *         <p>
 *         onClickListener
 *         </p>
 * 
 */
class AssociateOptionClickListener implements DialogInterface.OnClickListener {

	final ThirdPartyAssociateActivity activity;

	AssociateOptionClickListener(ThirdPartyAssociateActivity thirdPartyAssociateActivity) {
		this.activity = thirdPartyAssociateActivity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.initView(which);
	}

}
