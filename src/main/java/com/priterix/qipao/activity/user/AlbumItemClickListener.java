/*
 * Opens MyAlbumDetailActivity for a tapped album row, passing the whole list and the tapped item's
 * index, and waits for a result under request code 326.
 */
package com.priterix.qipao.activity.user;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.priterix.qipao.adapter.MyAlbumDto;

/**
 * @description
 *         <p>
 *         点击相册
 *         </p>
 * 
 */
class AlbumItemClickListener implements AdapterView.OnItemClickListener {

	final MyAlbumActivity activity;

	AlbumItemClickListener(MyAlbumActivity myAlbumActivity) {
		this.activity = myAlbumActivity;
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {

		Intent intent = new Intent(activity, MyAlbumDetailActivity.class);
		intent.putExtra("obj", activity.newlist); // 传递进去的所有数据
		// The index sent is the DTO's own getListIndex(), not the adapter position.
		intent.putExtra("index", ((MyAlbumDto) activity.newlist.get(position)).getListIndex());
		activity.startActivityForResult(intent, 326);

	}

}
