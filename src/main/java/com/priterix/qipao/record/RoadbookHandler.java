/*
 * Finishes a roadbook upload once its area code is settled, handling messages on the looper of the
 * thread that built the roadbook popup. A RECEIVE_CITY message carries the city and address, and
 * the city is matched against the popup's city list. A SEARCH_CITY_TIME_OUT message, posted by
 * TimeoutTask, falls back to the application's current city code. Both cases then call the popup's
 * uploadRoadbook.
 */
package com.priterix.qipao.record;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import cn.com.veltatec.android.util.LogUtil;

import com.priterix.qipao.CyclingApplication;
import com.priterix.qipao.arealistview.JsonCityDto;

class RoadbookHandler extends Handler {

    final RoadbookPopupWindow popup;

    RoadbookHandler(RoadbookPopupWindow popup) {
        this.popup = popup;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case RoadbookPopupWindow.RECEIVE_CITY:
                Bundle bundle = msg.getData();
                String cityname = bundle.getString("city");
                String address = bundle.getString("ADDRESS");
                String areaCode = "";
                for (JsonCityDto json : popup.cityList) {
                    // The area name only has to appear inside the city name, and the loop does not
                    // stop at a hit, so when several entries match, the last one in the list wins.
                    // With no match the code stays empty, which uploadRoadbook sends as 999.
                    if (cityname.indexOf(json.getAreaName()) > -1) {
                        areaCode = json.getAreaCode();
                    }
                }
                LogUtil.e("TAG", "\u57ce\u5e02\u57ce\u5e02\u57ce\u5e02\u57ce\u5e02\u57ce\u5e02\u57ce\u5e02\u57ce\u5e02\u57ce\u5e02\u57ce\u5e02\u57ce\u5e02\uff1a" + cityname + "::::" + areaCode);
                // Cancelling here stops a pending timeout from also triggering an upload.
                if (popup.timer != null) popup.timer.cancel();
                popup.roadBook.setAreaCode(areaCode);
                popup.roadBook.setStartPlace(address);
                popup.uploadRoadbook(popup.activity, popup.roadBook);
                break;
            case RoadbookPopupWindow.SEARCH_CITY_TIME_OUT:
                // The start place is left as saveRoadbook copied it from the record.
                popup.roadBook.setAreaCode(CyclingApplication.instance.getCityCode());
                popup.uploadRoadbook(popup.activity, popup.roadBook);
                break;
        }
    }
}
