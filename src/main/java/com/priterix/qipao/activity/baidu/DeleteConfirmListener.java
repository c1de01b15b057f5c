/*
 * Asks for confirmation before deleting one downloaded city map: a confirm/cancel dialog is shown
 * whose OK listener removes the map and whose cancel listener just closes the dialog.
 */
package com.priterix.qipao.activity.baidu;

import android.view.View;

import com.baidu.mapapi.map.offline.MKOLUpdateElement;
import com.priterix.qipao.R;
import cn.com.veltatec.android.util.DialogUtils;

class DeleteConfirmListener implements View.OnClickListener{

	final OfflineMapListAdapter adapter;
	final MKOLUpdateElement element;
	
	DeleteConfirmListener(OfflineMapListAdapter adapter, MKOLUpdateElement element){
		this.adapter = adapter;
		this.element = element;
	}
	
	@Override
	public void onClick(View v) {
		// Both listeners get this object as parent, which is how DeleteOkListener reaches the
		// adapter's activity and the element's cityID; the dialog title is passed empty.
		DialogUtils.showConfirmDialogConfirmCancel(adapter.activity, "", adapter.activity.getString(R.string.localmap_delete_confirm), 
        		new DeleteOkListener(this), new DeleteCancelListener(this));
	}

	
}
