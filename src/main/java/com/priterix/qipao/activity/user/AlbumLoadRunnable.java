/*
 * Reloads the album list from MyAlbumActivity.getDbModel() into the activity's newlist, then posts
 * the given message code to its handler so the list refresh runs there.
 */
package com.priterix.qipao.activity.user;

/**
 * @description
 *         <p>
 *         加载相册数据
 *         </p>
 * 
 */
class AlbumLoadRunnable implements Runnable {

	final MyAlbumActivity activity;
	final int messageWhat;

	AlbumLoadRunnable(MyAlbumActivity myAlbumActivity, int messageWhat) {
		this.activity = myAlbumActivity;
		this.messageWhat = messageWhat;
	}

	@Override
	public void run() {
		activity.newlist = activity.getDbModel();
		activity.handler.sendEmptyMessage(messageWhat);
	}

}
