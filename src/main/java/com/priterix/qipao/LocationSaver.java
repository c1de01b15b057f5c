/*
 * Implements the Baidu BDLocationListener for a CyclingApplication. While recordingState equals
 * 1023, each fix is saved to the database as a LatLngDian point, plus a RecordSpeed row when the
 * speed is nonzero. Every non-null fix is also forwarded as message 101 to the application's
 * locationHandler, if one is set.
 */
package com.priterix.qipao;

import android.os.Bundle;
import android.os.Message;

import cn.com.veltatec.android.util.LogUtil;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.priterix.qipao.db.LatLngDian;
import com.priterix.qipao.db.RecordSpeed;
import com.lidroid.xutils.exception.DbException;

import java.util.Date;

public class LocationSaver implements BDLocationListener {
    final CyclingApplication application;

    public LocationSaver(CyclingApplication cyclingApplication) {
        this.application = cyclingApplication;
    }

    @Override
    public void onReceiveLocation(BDLocation location) {
        // A null fix is dropped without touching the database or the handler.
        if (location != null) {
            if (this.application.recordingState == 1023) {
                LatLngDian latLngDian = new LatLngDian();
                latLngDian.setLatitude(location.getLatitude());
                latLngDian.setLongitude(location.getLongitude());
                RecordSpeed recordSpeed = new RecordSpeed();
                recordSpeed.setSpeed(location.getSpeed());
                recordSpeed.setCreateDate(new Date());
                recordSpeed.setTypes("1");
                // The speed row is saved before the point, so a DbException from that save also
                // skips the point. The exception is dropped, and the handler update below still
                // runs.
                try {
                    if (0.0f != location.getSpeed()) {
                        LogUtil.e(CyclingApplication.TAG, "save RecordSpeed");
                        this.application.dbUtils.save(recordSpeed);
                    }
                    this.application.dbUtils.save(latLngDian);
                } catch (DbException e) {
                }
            }
            if (this.application.locationHandler != null) {
                // The Bundle carries latitude, longitude, radius and the address string under
                // those key names, which the receiving handler must use to read them back.
                Message message = new Message();
                message.what = 101;
                Bundle bundle = new Bundle();
                bundle.putDouble("latitude", location.getLatitude());
                bundle.putDouble("longitude", location.getLongitude());
                bundle.putFloat("radius", location.getRadius());
                bundle.putString("address", location.getAddrStr());
                message.setData(bundle);
                this.application.locationHandler.sendMessage(message);
            }
        }
    }
}
