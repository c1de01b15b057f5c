/*
 * Draws the 27 letters in equal-height rows and maps each touch's height to a row. Entering a new
 * row highlights it, tells the listener and shows the letter in textDialog; lifting or cancelling
 * removes the highlight, background and dialog without telling the listener. choose links
 * onTouchEvent to onDraw.
 */
package com.priterix.qipao.arealistview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

/**
 * 字母索引条: the letters A to Z and # from top to bottom. Touching or sliding over a letter tells
 * the listener and shows the letter in the text view given by setTextView until the finger lifts.
 */
public class SideBar extends View {

	private static final String[] LETTERS = { "A", "B", "C", "D", "E", "F", "G", "H", "I", "J",
			"K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#" };

	private OnTouchingLetterChangedListener listener;
	private TextView textDialog;
	/**
	 * Index of the highlighted letter, -1 when no finger is down; staying on the same row notifies
	 * nothing again.
	 */
	private int choose = -1;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public SideBar(Context context) {
		this(context, null);
	}

	public SideBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12,
				getResources().getDisplayMetrics()));
	}

	public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener listener) {
		this.listener = listener;
	}

	public void setTextView(TextView textDialog) {
		this.textDialog = textDialog;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		float rowHeight = getHeight() / (float) LETTERS.length;
		for (int i = 0; i < LETTERS.length; i++) {
			paint.setColor(i == choose ? 0xFF3399FF : 0xFF666666);
			float x = (getWidth() - paint.measureText(LETTERS[i])) / 2f;
			// Puts the baseline half a text size below the row's middle: a 540 px view has 20 px
			// rows, so row 2 with 24 px text draws at 40 + 22 = 62.
			float y = rowHeight * i + (rowHeight + paint.getTextSize()) / 2f;
			canvas.drawText(LETTERS[i], x, y, paint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int action = event.getActionMasked();
		if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
			choose = -1;
			setBackgroundColor(Color.TRANSPARENT);
			if (textDialog != null) {
				textDialog.setVisibility(View.INVISIBLE);
			}
			invalidate();
			return true;
		}
		// Maps the finger's height to a row, e.g. y 100 on a 540 px view gives 100 / 540 * 27 = 5,
		// the letter F; touches past the bottom give 27 or more and are ignored below.
		int index = (int) (event.getY() / getHeight() * LETTERS.length);
		if (action == MotionEvent.ACTION_DOWN) {
			// Only the first finger down darkens the background; it stays until ACTION_UP or
			// ACTION_CANCEL.
			setBackgroundColor(0x22000000);
		}
		if (index != choose && index >= 0 && index < LETTERS.length) {
			choose = index;
			if (listener != null) {
				listener.onTouchingLetterChanged(LETTERS[index]);
			}
			if (textDialog != null) {
				textDialog.setText(LETTERS[index]);
				textDialog.setVisibility(View.VISIBLE);
			}
			invalidate();
		}
		// Returning true keeps the rest of the gesture coming to this view after ACTION_DOWN.
		return true;
	}
}
