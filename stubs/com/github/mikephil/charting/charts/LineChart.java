// Stand-in for MPAndroidChart's LineChart (a renderer): it draws each data set as a plain line
// across the view, or the no-data text, and hands taps, long presses and flings to the
// OnChartGestureListener. Zoom, axes, legend and the other styling are taken and not drawn.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.listener.OnChartGestureListener;
import com.github.mikephil.charting.utils.Utils;

import java.util.List;

public class LineChart extends View {
	private final XAxis xAxis = new XAxis();
	private final YAxis axisLeft = new YAxis();
	private final YAxis axisRight = new YAxis();
	private final Legend legend = new Legend();
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final GestureDetector detector;
	private LineData data;
	private String noDataText = "";
	private boolean touchEnabled = true;
	private OnChartGestureListener gestureListener;

	public LineChart(Context context) {
		this(context, null);
	}

	public LineChart(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public LineChart(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		detector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onSingleTapConfirmed(MotionEvent e) {
				if (gestureListener != null) {
					gestureListener.onChartSingleTapped(e);
				}
				return true;
			}

			@Override
			public boolean onDoubleTap(MotionEvent e) {
				if (gestureListener != null) {
					gestureListener.onChartDoubleTapped(e);
				}
				return true;
			}

			@Override
			public void onLongPress(MotionEvent e) {
				if (gestureListener != null) {
					gestureListener.onChartLongPressed(e);
				}
			}

			@Override
			public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
				if (gestureListener != null) {
					gestureListener.onChartFling(e1, e2, velocityX, velocityY);
				}
				return true;
			}
		});
	}

	public void setData(LineData data) {
		this.data = data;
		invalidate();
	}

	public void setOnChartGestureListener(OnChartGestureListener listener) {
		this.gestureListener = listener;
	}

	public void setTouchEnabled(boolean enabled) {
		this.touchEnabled = enabled;
	}

	public void setNoDataText(String text) {
		this.noDataText = text;
	}

	/**
	 * Empty in this stub, so no description is drawn, while MPAndroidChart draws the description
	 * text on the chart.
	 */
	public void setDescription(String desc) {
	}

	public void setNoDataTextDescription(String desc) {
	}

	public void setHighlightEnabled(boolean enabled) {
	}

	/**
	 * This setter and the scale and pinch-zoom setters below are empty because the stub has no
	 * drag or zoom at all, while in MPAndroidChart they turn those touch gestures on or off.
	 */
	public void setDragEnabled(boolean enabled) {
	}

	public void setScaleEnabled(boolean enabled) {
	}

	public void setPinchZoom(boolean enabled) {
	}

	public void setDrawGridBackground(boolean enabled) {
	}

	public void setHighlightIndicatorEnabled(boolean enabled) {
	}

	public void setScaleMinima(float scaleX, float scaleY) {
	}

	public YAxis getAxisLeft() {
		return axisLeft;
	}

	public YAxis getAxisRight() {
		return axisRight;
	}

	public XAxis getXAxis() {
		return xAxis;
	}

	public Legend getLegend() {
		return legend;
	}

	public PointF getCenter() {
		return new PointF(getWidth() / 2f, getHeight() / 2f);
	}

	/** The entry of the first data set drawn nearest to x. */
	public Entry getEntryByTouchPoint(float x, float y) {
		if (data == null || data.getDataSets().isEmpty()) {
			return null;
		}
		// Only the first data set is searched and y is ignored, while MPAndroidChart also picks
		// the data set whose value lies nearest the touch.
		List<Entry> vals = data.getDataSets().get(0).getYVals();
		if (vals.isEmpty()) {
			return null;
		}
		float step = step(vals.size());
		int i = step > 0 ? Math.round(x / step) : 0;
		return vals.get(Math.max(0, Math.min(vals.size() - 1, i)));
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!touchEnabled) {
			return false;
		}
		detector.onTouchEvent(event);
		return true;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (data == null) {
			paint.setColor(Color.GRAY);
			paint.setTextAlign(Paint.Align.CENTER);
			paint.setTextSize(Utils.convertDpToPixel(12));
			canvas.drawText(noDataText, getWidth() / 2f, getHeight() / 2f, paint);
			return;
		}
		float max = 0;
		for (LineDataSet set : data.getDataSets()) {
			for (Entry e : set.getYVals()) {
				max = Math.max(max, e.getVal());
			}
		}
		// Values are scaled from zero to the largest value over the full view height, with no axis
		// range or label room, while MPAndroidChart maps them through its y-axis range.
		float scale = max > 0 ? getHeight() / max : 0;
		paint.setStrokeWidth(Utils.convertDpToPixel(2));
		for (LineDataSet set : data.getDataSets()) {
			List<Entry> vals = set.getYVals();
			float step = step(vals.size());
			paint.setColor(set.getColor());
			for (int i = 1; i < vals.size(); i++) {
				canvas.drawLine((i - 1) * step, getHeight() - vals.get(i - 1).getVal() * scale,
						i * step, getHeight() - vals.get(i).getVal() * scale, paint);
			}
		}
	}

	/** The distance between two points of a line of n points across the view. */
	private float step(int n) {
		return n > 1 ? getWidth() / (float) (n - 1) : 0;
	}
}
