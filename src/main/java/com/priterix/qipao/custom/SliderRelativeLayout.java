package com.priterix.qipao.custom;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

/**
 * 滑动解锁: the last child is the handle. A drag that starts on it moves it along the layout; let
 * go at the right end, it sends MSG_FINISH to the handler given by setMainHandler, else it
 * slides back to where it started.
 */
public class SliderRelativeLayout extends RelativeLayout {

	public static final int MSG_FINISH = 0x1001;

	private Handler mainHandler;
	private View handle;
	private float downX;
	private boolean dragging;

	public SliderRelativeLayout(Context context) {
		super(context);
	}

	public SliderRelativeLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setMainHandler(Handler handler) {
		this.mainHandler = handler;
	}

	/** How far the handle can go: to the right padding edge. */
	private float maxTranslation() {
		return Math.max(0, getWidth() - getPaddingRight() - handle.getRight());
	}

	/** Whether the event lies on the handle, the last child. */
	private boolean onHandle(MotionEvent event) {
		handle = getChildCount() == 0 ? null : getChildAt(getChildCount() - 1);
		if (handle == null) {
			return false;
		}
		float left = handle.getLeft() + handle.getTranslationX();
		return event.getX() >= left && event.getX() <= left + handle.getWidth()
				&& event.getY() >= handle.getTop() && event.getY() <= handle.getBottom();
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		// A clickable handle would take the touch itself; a drag on it is this layout's.
		return event.getActionMasked() == MotionEvent.ACTION_DOWN && onHandle(event);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				dragging = onHandle(event);
				if (!dragging) {
					return super.onTouchEvent(event);
				}
				handle.animate().cancel();
				downX = event.getX() - handle.getTranslationX();
				if (getParent() != null) {
					getParent().requestDisallowInterceptTouchEvent(true);
				}
				return true;
			case MotionEvent.ACTION_MOVE:
				if (dragging) {
					float tx = Math.max(0, Math.min(event.getX() - downX, maxTranslation()));
					handle.setTranslationX(tx);
					return true;
				}
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				if (dragging) {
					dragging = false;
					float max = maxTranslation();
					boolean unlocked = event.getActionMasked() == MotionEvent.ACTION_UP && max > 0
							&& handle.getTranslationX() >= max - handle.getWidth() / 4f;
					if (unlocked && mainHandler != null) {
						handle.setTranslationX(max);
						mainHandler.sendEmptyMessage(MSG_FINISH);
					} else {
						handle.animate().translationX(0).setDuration(200).start();
					}
					return true;
				}
				break;
			default:
				break;
		}
		return super.onTouchEvent(event);
	}
}
