package com.priterix.qipao.custom.widget;

/**
 * Told when a drag of the wheel begins, and when the wheel has come to rest on an item again.
 */
public interface WheelScrollingListener {

	void onScrollingStarted(WheelView wheel);

	void onScrollingFinished(WheelView wheel);

}
