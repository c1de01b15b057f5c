/*
 * Runs on the timer's thread after the lookup delay. It posts SEARCH_CITY_TIME_OUT to the popup's
 * handler so the fallback upload runs on the handler's thread, then cancels the timer.
 */
package com.priterix.qipao.record;

import java.util.TimerTask;

class TimeoutTask extends TimerTask {

    final RoadbookPopupWindow popup;

    TimeoutTask(RoadbookPopupWindow popup) {
        this.popup = popup;
    }

    @Override
    public void run() {
        popup.handler.sendEmptyMessage(RoadbookPopupWindow.SEARCH_CITY_TIME_OUT);
        popup.timer.cancel();
    }
}
