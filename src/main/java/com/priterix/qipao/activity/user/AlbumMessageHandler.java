/*
 * Refreshes the album list once loading ends and always dismisses the dialog. Message 0 is the
 * first load, which binds the adapter and the click listener; message 1 only swaps the data and
 * notifies the adapter.
 */
package com.priterix.qipao.activity.user;

import android.os.Handler;
import android.os.Message;

/**
 * @description
 * <p>
 * 相册数据加载完成后刷新列表
 * 
 */
class AlbumMessageHandler implements Handler.Callback {

	final MyAlbumActivity activity;

	AlbumMessageHandler(MyAlbumActivity myAlbumActivity) {
		this.activity = myAlbumActivity;
	}

	@Override
	public boolean handleMessage(Message arg0) {
		activity.disMissDialog();
		if (arg0.what == 0) {

			activity.adapter.setData(activity.newlist);
			activity.listView.setAdapter(activity.adapter);
			activity.listView.setOnItemClickListener(activity.listener);
		} else if (arg0.what == 1) {
			activity.adapter.setData(activity.newlist);
			activity.adapter.notifyDataSetChanged();
		}
		return false;
	}
}
