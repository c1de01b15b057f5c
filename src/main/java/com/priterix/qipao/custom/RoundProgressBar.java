/*
 * Draws a circular progress view. The constructor reads colours, ring width, text settings, max
 * and style from the RoundProgressBar attributes. setProgress and setTextIsUnit store a value and
 * ask for a redraw through postInvalidate, which can be called off the UI thread. onDraw paints
 * the grey ring first, then the centre text, then the progress arc over them. setProgress and
 * onDraw are synchronized on the view, so a progress value is not changed while a frame is being
 * drawn.
 */
package com.priterix.qipao.custom;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;

import com.priterix.qipao.R;

/**
 * 圆形进度条: a ring in roundColor with the part progress / max drawn over it in
 * roundProgressColor, as an arc (STROKE) or a filled sector (FILL). In the middle it shows the
 * progress itself when the text is a unit value, else the percentage.
 */
public class RoundProgressBar extends View {

	/**
	 * With any other style value there is no centre text and the arc is drawn stroked, because the
	 * else branch treats it as STROKE.
	 */
	private static final int STROKE = 0;
	private static final int FILL = 1;

	/** Progress that fills the ring. */
	public int max;

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF oval = new RectF();
	private int progress;
	private final int roundColor;
	private final int roundProgressColor;
	private final float roundWidth;
	private final int textColor;
	private final float textSize;
	private final boolean textIsDisplayable;
	private boolean textIsUnit;
	private final int style;

	public RoundProgressBar(Context context) {
		this(context, null);
	}

	public RoundProgressBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RoundProgressBar);
		roundColor = a.getColor(R.styleable.RoundProgressBar_roundColor, Color.LTGRAY);
		roundProgressColor = a.getColor(R.styleable.RoundProgressBar_roundProgressColor, Color.GREEN);
		// getDimension returns pixels, so the defaults 5 and 15 are raw pixels, not dp.
		roundWidth = a.getDimension(R.styleable.RoundProgressBar_roundWidth, 5);
		textColor = a.getColor(R.styleable.RoundProgressBar_textColor, Color.GREEN);
		textSize = a.getDimension(R.styleable.RoundProgressBar_textSize, 15);
		// The attribute name is maxs.
		max = a.getInteger(R.styleable.RoundProgressBar_maxs, 100);
		textIsDisplayable = a.getBoolean(R.styleable.RoundProgressBar_textIsDisplayable, true);
		textIsUnit = a.getBoolean(R.styleable.RoundProgressBar_textIsUnit, false);
		style = a.getInt(R.styleable.RoundProgressBar_style, STROKE);
		a.recycle();
	}

	/** Progress below 0 counts as 0, above max as max. */
	public synchronized void setProgress(int progress) {
		// The clamp uses max as it is at the time of this call; a later change to the public max
		// field leaves progress as it was set.
		this.progress = Math.max(0, Math.min(progress, max));
		postInvalidate();
	}

	/** true: the text is the progress value; false: the percentage of max. */
	public void setTextIsUnit(boolean textIsUnit) {
		this.textIsUnit = textIsUnit;
		postInvalidate();
	}

	@Override
	protected synchronized void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		float cx = getWidth() / 2f;
		float cy = getHeight() / 2f;
		// The radius is inset by half the stroke so that the whole ring stays inside the view.
		// Example: a 100x80 view with roundWidth 10 gives cx 50, cy 40 and radius 35.
		float radius = Math.min(cx, cy) - roundWidth / 2f;
		if (radius <= 0) {
			return;
		}
		// Clears any shader so the ring is drawn in plain roundColor.
		paint.setShader(null);
		paint.setColor(roundColor);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(roundWidth);
		canvas.drawCircle(cx, cy, radius, paint);

		// Multiplying as a long keeps progress * 100 from overflowing an int. The division
		// truncates: progress 37 with max 200 shows 18%.
		int percent = max > 0 ? (int) (progress * 100L / max) : 0;
		if (textIsDisplayable && style == STROKE) {
			String text = textIsUnit ? String.valueOf(progress) : percent + "%";
			paint.setStrokeWidth(0);
			paint.setStyle(Paint.Style.FILL);
			paint.setColor(textColor);
			paint.setTextSize(textSize);
			paint.setTypeface(Typeface.DEFAULT_BOLD);
			float textWidth = paint.measureText(text);
			// Putting the baseline half a text size below the centre roughly centres the digits
			// vertically.
			canvas.drawText(text, cx - textWidth / 2f, cy + textSize / 2f, paint);
		}

		// The arc starts at -90 degrees, which is 12 o'clock, and runs clockwise. Example:
		// progress 25 of 100 gives a sweep of 90 degrees.
		if (max > 0 && progress > 0) {
			float sweep = 360f * progress / max;
			paint.setColor(roundProgressColor);
			oval.set(cx - radius, cy - radius, cx + radius, cy + radius);
			// useCenter true draws a pie sector rather than an open arc.
			if (style == FILL) {
				paint.setStyle(Paint.Style.FILL_AND_STROKE);
				paint.setStrokeWidth(roundWidth);
				canvas.drawArc(oval, -90, sweep, true, paint);
			} else {
				paint.setStyle(Paint.Style.STROKE);
				paint.setStrokeWidth(roundWidth);
				canvas.drawArc(oval, -90, sweep, false, paint);
			}
		}
	}
}
