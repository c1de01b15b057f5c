/*
 * Map double-click callback that ignores the coordinate and calls fullViewMap on the
 * RecordDetailActivity it holds.
 */
package com.priterix.qipao.record;

import com.baidu.mapapi.map.BaiduMap.OnMapDoubleClickListener;
import com.baidu.mapapi.model.LatLng;

/**
 * 百度地图双击事件监听。
 *
 */
class RecordMapDoubleClickListener implements OnMapDoubleClickListener {

    final RecordDetailActivity activity;

    RecordMapDoubleClickListener(RecordDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onMapDoubleClick(LatLng latLng) {
        activity.fullViewMap();
    }

}
