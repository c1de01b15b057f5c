// Stand-in for MPAndroidChart's chart gesture listener (renderer library).
package com.github.mikephil.charting.listener;

import android.view.MotionEvent;

public interface OnChartGestureListener {
	void onChartLongPressed(MotionEvent me);

	void onChartDoubleTapped(MotionEvent me);

	void onChartSingleTapped(MotionEvent me);

	void onChartFling(MotionEvent me1, MotionEvent me2, float velocityX, float velocityY);
}
