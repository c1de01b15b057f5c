/*
 * A LineChart that, after its normal drawing, marks the entry found at the chart's center point.
 * It draws a vertical line through that point and, near the top, a label with the entry's value
 * rounded to one decimal followed by "km/h".
 */
package com.priterix.qipao.record;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.util.AttributeSet;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.utils.Utils;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class MyLineChart extends LineChart {
	private final Paint linePaint = new Paint();
	private final Paint textPaint = new Paint();
	private static final int textColor = Color.rgb(128, 141, 167);

	public MyLineChart(Context context) {
		super(context);
	}

	public MyLineChart(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MyLineChart(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	// 四舍五入保留指定位数小数
	public static float round(float d, int decimal) {
		if (decimal < 0) {
			throw new IllegalArgumentException();
		}
		BigDecimal bd = new BigDecimal(d);
		bd = bd.setScale(decimal, RoundingMode.HALF_UP);
		return bd.floatValue();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		PointF c = this.getCenter();
		// A null result means no entry lies at the center, and nothing extra is drawn.
		Entry e = getEntryByTouchPoint(c.x, c.y);
		if (e != null) {
			linePaint.setColor(Color.rgb(246, 111, 87));
			linePaint.setStyle(Paint.Style.FILL);
			linePaint.setStrokeWidth(2);
			textPaint.setColor(textColor);
			textPaint.setTextAlign(Paint.Align.CENTER);
			textPaint.setTextSize(Utils.convertDpToPixel(12));
			// c.y * 2 is used as the view height, so the line runs from 15dp below the top to 20dp
			// above the bottom.
			canvas.drawLine(c.x, Utils.convertDpToPixel(15), c.x, c.y * 2 - Utils.convertDpToPixel(20), linePaint);
			// The baseline y of 30 is in raw pixels, not converted from dp.
			canvas.drawText(round(e.getVal(), 1) + "km/h", c.x, 30, textPaint);
		}
	}
}
