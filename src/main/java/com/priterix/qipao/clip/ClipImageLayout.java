package com.priterix.qipao.clip;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

/**
 * 图片裁切控件: shows a bitmap under a square frame centred in the view, the area outside the
 * frame darkened. A drag moves the picture, a pinch zooms it (from the size that just covers the
 * frame up to four times that); the frame stays covered by the picture. clip() gives the part of
 * the picture inside the frame.
 */
public class ClipImageLayout extends View {

	private static final float MAX_ZOOM = 4f;
	/** Space left and right of the frame, in dp. */
	private static final int FRAME_MARGIN_DP = 20;

	private Bitmap bitmap;
	private final Matrix matrix = new Matrix();
	private final RectF frame = new RectF();
	private final Paint bitmapPaint = new Paint(Paint.FILTER_BITMAP_FLAG | Paint.ANTI_ALIAS_FLAG);
	private final Paint shadePaint = new Paint();
	private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final ScaleGestureDetector scaleDetector;
	private final int frameMargin;
	private float minScale;
	private float lastX;
	private float lastY;
	private int lastPointerCount;

	public ClipImageLayout(Context context) {
		this(context, null);
	}

	public ClipImageLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		frameMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, FRAME_MARGIN_DP,
				getResources().getDisplayMetrics());
		shadePaint.setColor(0xAA000000);
		borderPaint.setColor(Color.WHITE);
		borderPaint.setStyle(Paint.Style.STROKE);
		borderPaint.setStrokeWidth(2);
		scaleDetector = new ScaleGestureDetector(context, new ZoomListener());
	}

	public void setBitmap(Bitmap bitmap) {
		this.bitmap = bitmap;
		fitBitmap();
		invalidate();
	}

	/** The part of the picture inside the frame, at the size the frame has on the screen. */
	public Bitmap clip() {
		int size = Math.max(1, Math.round(frame.width()));
		Bitmap out = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
		if (bitmap != null) {
			Canvas canvas = new Canvas(out);
			canvas.translate(-frame.left, -frame.top);
			canvas.drawBitmap(bitmap, matrix, bitmapPaint);
		}
		return out;
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		fitBitmap();
	}

	/** Places the frame, then scales the picture to just cover it, centred. */
	private void fitBitmap() {
		int w = getWidth();
		int h = getHeight();
		if (w == 0 || h == 0) {
			return;
		}
		float size = Math.max(1, Math.min(w - 2 * frameMargin, h));
		frame.set((w - size) / 2f, (h - size) / 2f, (w + size) / 2f, (h + size) / 2f);
		if (bitmap == null) {
			return;
		}
		minScale = Math.max(size / bitmap.getWidth(), size / bitmap.getHeight());
		matrix.setScale(minScale, minScale);
		matrix.postTranslate((w - bitmap.getWidth() * minScale) / 2f, (h - bitmap.getHeight() * minScale) / 2f);
	}

	/** The picture's bounds on the screen. */
	private RectF imageRect() {
		RectF rect = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
		matrix.mapRect(rect);
		return rect;
	}

	/** Moves the picture back so that it covers the frame. */
	private void keepFrameCovered() {
		RectF rect = imageRect();
		float dx = 0;
		float dy = 0;
		if (rect.left > frame.left) {
			dx = frame.left - rect.left;
		} else if (rect.right < frame.right) {
			dx = frame.right - rect.right;
		}
		if (rect.top > frame.top) {
			dy = frame.top - rect.top;
		} else if (rect.bottom < frame.bottom) {
			dy = frame.bottom - rect.bottom;
		}
		matrix.postTranslate(dx, dy);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (bitmap == null) {
			return super.onTouchEvent(event);
		}
		scaleDetector.onTouchEvent(event);
		// The drag follows the middle of all fingers, so lifting one finger does not jump.
		float x = 0;
		float y = 0;
		int count = event.getPointerCount();
		for (int i = 0; i < count; i++) {
			x += event.getX(i);
			y += event.getY(i);
		}
		x /= count;
		y /= count;
		int action = event.getActionMasked();
		if (count != lastPointerCount || action == MotionEvent.ACTION_DOWN) {
			lastX = x;
			lastY = y;
			lastPointerCount = count;
		}
		if (action == MotionEvent.ACTION_MOVE) {
			matrix.postTranslate(x - lastX, y - lastY);
			keepFrameCovered();
			lastX = x;
			lastY = y;
			invalidate();
		} else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
			lastPointerCount = 0;
		}
		return true;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (bitmap != null) {
			canvas.drawBitmap(bitmap, matrix, bitmapPaint);
		}
		int w = getWidth();
		int h = getHeight();
		canvas.drawRect(0, 0, w, frame.top, shadePaint);
		canvas.drawRect(0, frame.bottom, w, h, shadePaint);
		canvas.drawRect(0, frame.top, frame.left, frame.bottom, shadePaint);
		canvas.drawRect(frame.right, frame.top, w, frame.bottom, shadePaint);
		canvas.drawRect(frame, borderPaint);
	}

	private class ZoomListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
		@Override
		public boolean onScale(ScaleGestureDetector detector) {
			float[] values = new float[9];
			matrix.getValues(values);
			float scale = values[Matrix.MSCALE_X];
			float factor = detector.getScaleFactor();
			float target = Math.max(minScale, Math.min(scale * factor, minScale * MAX_ZOOM));
			factor = target / scale;
			matrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
			keepFrameCovered();
			invalidate();
			return true;
		}
	}
}
