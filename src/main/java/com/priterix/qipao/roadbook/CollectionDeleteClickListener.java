/*
 * Click handler that shows the progress dialog and asks the detail activity to remove the road
 * book from the collection with an HTTP DELETE.
 */
package com.priterix.qipao.roadbook;

import android.view.View;

import com.lidroid.xutils.http.client.HttpRequest;

class CollectionDeleteClickListener implements View.OnClickListener {

	final RoadBookDetailActivity activity;

	CollectionDeleteClickListener(RoadBookDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		
		activity.showDialog();
		activity.requestRoadbookCollections(HttpRequest.HttpMethod.DELETE);
	}
}
