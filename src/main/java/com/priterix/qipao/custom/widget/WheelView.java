/*
 * Implements a vertical picker drawn by hand. buildSlots fetches item views from the adapter into
 * slots around currentItem, measureSlots measures them, and onDraw moves each one by its distance
 * from the current item plus scrollingOffset. Touches pass through a GestureDetector: onScroll
 * feeds doScroll, which moves the offset and shifts currentItem one step per item height, and
 * onFling starts the Scroller, whose frames AnimationStep also feeds into doScroll. When motion
 * ends, justify animates the remaining offset to 0 or to one item, and finishScrolling notifies
 * the scrolling listeners. currentItem, scrollingOffset, lastScrollY and justifying are shared
 * between the touch path and the animation frames.
 */
package com.priterix.qipao.custom.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.widget.LinearLayout;
import android.widget.Scroller;

import com.priterix.qipao.custom.widget.adapter.ItemAdapter;

import java.util.LinkedList;
import java.util.List;

/**
 * 滚轮选择控件. The adapter's items stand one under another and the item in the middle is the
 * current one. A drag moves the items and changes the current item as they pass the middle; a
 * fling runs on, and when the wheel stops it settles on the nearest item. A cyclic wheel wraps
 * from the last item to the first. setCurrentItem is ignored while there is no adapter, or for an
 * index outside the items of a wheel that is not cyclic.
 */
public class WheelView extends View {

	/**
	 * Length of the settling animation in milliseconds.
	 */
	private static final int JUSTIFY_DURATION = 400;

	private ItemAdapter viewAdapter;
	private int currentItem = 0;
	private int visibleItems = 5;
	private boolean cyclic = false;

	/** Pixels the items stand below their rest place; within one item once a step is taken. */
	private int scrollingOffset = 0;
	/**
	 * 0 means not measured yet; getItemHeight then derives a height from the view instead.
	 */
	private int itemHeight = 0;

	private Drawable centerDrawable;
	private GradientDrawable topShadow;
	private GradientDrawable bottomShadow;

	/** Parent handed to the adapter when it inflates; the item views are measured and drawn here. */
	private final LinearLayout itemsParent;
	/** Item views for the indexes firstItem .. firstItem + slots.length - 1, null for none. */
	private View[] slots = new View[0];
	/**
	 * Index that slots[0] stands for. It can be negative or past the end; outside the items such
	 * slots hold empty items unless the wheel is cyclic.
	 */
	private int firstItem;

	private final List<OnWheelChangedListener> changingListeners = new LinkedList<OnWheelChangedListener>();
	private final List<WheelScrollingListener> scrollingListeners = new LinkedList<WheelScrollingListener>();

	private final GestureDetector gestureDetector;
	private Scroller scroller;
	/**
	 * Scroller y at the previous frame; each frame applies only the difference from it.
	 */
	private int lastScrollY;
	/**
	 * Makes sure the started and finished callbacks fire once per gesture.
	 */
	private boolean scrollingPerformed;
	/**
	 * True while the settle animation runs, so that its end calls finishScrolling instead of
	 * starting justify again.
	 */
	private boolean justifying;
	private final Runnable animationStep = new AnimationStep();

	public WheelView(Context context) {
		this(context, null);
	}

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		itemsParent = new LinearLayout(context);
		itemsParent.setOrientation(LinearLayout.VERTICAL);
		gestureDetector = new GestureDetector(context, new WheelGestureListener());
		gestureDetector.setIsLongpressEnabled(false);
		scroller = new Scroller(context);
	}

	public void setViewAdapter(ItemAdapter adapter) {
		viewAdapter = adapter;
		int count = getItemsCount();
		// When the new adapter has fewer items, the current item is moved to the last one, which
		// also notifies the change listeners. With 0 items currentItem is left as it was.
		if (count > 0 && currentItem >= count) {
			setCurrentItem(count - 1);
		}
		// Drops the old adapter's views so that none of them is handed back to the new adapter.
		resetItems();
	}

	public void setVisibleItems(int count) {
		visibleItems = count;
		resetItems();
	}

	public void setCyclic(boolean isCyclic) {
		cyclic = isCyclic;
		resetItems();
	}

	public void setInterpolator(Interpolator interpolator) {
		scroller.forceFinished(true);
		scroller = new Scroller(getContext(), interpolator);
	}

	public void setWheelBackground(int resource) {
		setBackgroundResource(resource);
	}

	public void setWheelForeground(int resource) {
		centerDrawable = getContext().getResources().getDrawable(resource);
		invalidate();
	}

	/** Colours of the shades over the top and bottom items, from the edge towards the middle. */
	public void setShadowColor(int start, int middle, int end) {
		int[] colors = new int[] { start, middle, end };
		topShadow = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, colors);
		bottomShadow = new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP, colors);
		invalidate();
	}

	public int getCurrentItem() {
		return currentItem;
	}

	public void setCurrentItem(int index) {
		int count = getItemsCount();
		if (count == 0) {
			return;
		}
		if (index < 0 || index >= count) {
			if (!cyclic) {
				return;
			}
			// Wraps the index into range. Example with count 10: -3 % 10 = -3, which becomes 7;
			// and 12 becomes 2.
			index %= count;
			if (index < 0) {
				index += count;
			}
		}
		if (index != currentItem) {
			int old = currentItem;
			currentItem = index;
			// Resets the offset to 0. doScroll saves it before this call and restores it
			// afterwards.
			scrollingOffset = 0;
			// Listeners run in the order they were added, and only when the index actually
			// changes.
			for (OnWheelChangedListener listener : changingListeners) {
				listener.onChanged(this, old, currentItem);
			}
			invalidate();
		}
	}

	public void addChangingListener(OnWheelChangedListener listener) {
		changingListeners.add(listener);
	}

	public void addScrollingListener(WheelScrollingListener listener) {
		scrollingListeners.add(listener);
	}

	private int getItemsCount() {
		return viewAdapter == null ? 0 : viewAdapter.getItemsCount();
	}

	private void resetItems() {
		// An empty array makes buildSlots build every view again, and itemHeight 0 makes the next
		// measure find the height anew.
		slots = new View[0];
		itemHeight = 0;
		requestLayout();
		invalidate();
	}

	private int getItemHeight() {
		if (itemHeight > 0) {
			return itemHeight;
		}
		// Before the views are measured, the height is shared out evenly: 250 px for 5 items gives
		// 50.
		if (getHeight() > 0 && visibleItems > 0) {
			return getHeight() / visibleItems;
		}
		return 0;
	}

	private boolean isValidItemIndex(int index) {
		int count = getItemsCount();
		// A cyclic wheel accepts any index as long as there are items, because the index is
		// wrapped later.
		return count > 0 && (cyclic || (index >= 0 && index < count));
	}

	/**
	 * Makes the item views around the current item, keeping those already made for the same
	 * index and handing the others back to the adapter for reuse.
	 */
	private void buildSlots() {
		// Number of items kept on each side of the current one; the +2 covers items that are only
		// partly visible while scrolling. Example: visibleItems 5 gives half 4 and 9 slots; with
		// itemHeight 50 and height 250, 250/100 + 2 = 4 keeps it at 4.
		int half = visibleItems / 2 + 2;
		if (itemHeight > 0 && getHeight() > 0) {
			half = Math.min(half, getHeight() / (2 * itemHeight) + 2);
		}
		int first = currentItem - half;
		// When the window of items hasn't moved, the current views are kept.
		if (first == firstItem && slots.length == half * 2 + 1) {
			return;
		}
		View[] built = new View[half * 2 + 1];
		List<View> spareItems = new LinkedList<View>();
		List<View> spareEmpty = new LinkedList<View>();
		for (int k = 0; k < slots.length; k++) {
			View view = slots[k];
			if (view == null) {
				continue;
			}
			// Position of the old view in the new window. Example: firstItem 3 moving to first 4
			// puts old slot k=1 at 0.
			int at = firstItem + k - first;
			if (at >= 0 && at < built.length) {
				built[at] = view;
			} else if (isValidItemIndex(firstItem + k)) {
				spareItems.add(view);
			} else {
				spareEmpty.add(view);
			}
		}
		int count = getItemsCount();
		for (int k = 0; k < built.length && count > 0; k++) {
			if (built[k] != null) {
				continue;
			}
			int index = first + k;
			if (isValidItemIndex(index)) {
				// Maps a wrapped index of a cyclic wheel onto a real item; for a wheel that isn't
				// cyclic the index is already in range.
				int real = index % count;
				if (real < 0) {
					real += count;
				}
				// The spare view is offered to the adapter as its convertView; spares left over at
				// the end are dropped.
				built[k] = viewAdapter.getItem(real, spareItems.isEmpty() ? null : spareItems.remove(0), itemsParent);
			} else {
				built[k] = viewAdapter.getEmptyItem(spareEmpty.isEmpty() ? null : spareEmpty.remove(0), itemsParent);
			}
		}
		slots = built;
		firstItem = first;
	}

	/** Measures the item views against the width spec; returns the widest and sets itemHeight. */
	private int measureSlots(int widthSpec, boolean force) {
		buildSlots();
		int maxWidth = 0;
		int maxHeight = 0;
		int width = MeasureSpec.getSize(widthSpec);
		boolean exact = MeasureSpec.getMode(widthSpec) == MeasureSpec.EXACTLY;
		for (View view : slots) {
			if (view == null) {
				continue;
			}
			// A view is measured again only when forced, when it asks for layout, when the width
			// isn't exact, or when its width has changed; this keeps per-frame drawing cheap.
			if (force || view.isLayoutRequested() || !exact || view.getWidth() != width) {
				ViewGroup.LayoutParams params = view.getLayoutParams();
				// A fixed height in the layout params is used exactly; otherwise the item takes
				// its natural height.
				int heightSpec = params != null && params.height > 0
						? MeasureSpec.makeMeasureSpec(params.height, MeasureSpec.EXACTLY)
						: MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
				view.measure(widthSpec, heightSpec);
				// Lays the view out at the origin; onDraw places it by moving the canvas.
				view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
			}
			maxWidth = Math.max(maxWidth, view.getMeasuredWidth());
			maxHeight = Math.max(maxHeight, view.getMeasuredHeight());
		}
		// itemHeight only grows, so it holds the tallest item measured since the last resetItems.
		if (maxHeight > itemHeight) {
			itemHeight = maxHeight;
		}
		return maxWidth;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int paddingH = getPaddingLeft() + getPaddingRight();
		int paddingV = getPaddingTop() + getPaddingBottom();
		int widthMode = MeasureSpec.getMode(widthMeasureSpec);
		int widthSize = Math.max(0, MeasureSpec.getSize(widthMeasureSpec) - paddingH);
		int itemsWidth;
		// When the width isn't exact, the items are measured first to find the widest one.
		if (widthMode == MeasureSpec.EXACTLY) {
			itemsWidth = widthSize;
		} else {
			int spec = widthMode == MeasureSpec.AT_MOST
					? MeasureSpec.makeMeasureSpec(widthSize, MeasureSpec.AT_MOST)
					: MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
			itemsWidth = measureSlots(spec, true);
		}
		int width = resolveSize(Math.max(itemsWidth + paddingH, getSuggestedMinimumWidth()), widthMeasureSpec);
		// A second pass at the final width lays the items out at the width they will be drawn
		// with, and sets itemHeight before the height is worked out below.
		measureSlots(MeasureSpec.makeMeasureSpec(Math.max(0, width - paddingH), MeasureSpec.EXACTLY), true);
		// Example: itemHeight 40, 5 visible items and 20 px of vertical padding ask for 220 px.
		int height = resolveSize(Math.max(itemHeight * visibleItems + paddingV, getSuggestedMinimumHeight()),
				heightMeasureSpec);
		setMeasuredDimension(width, height);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int width = getWidth();
		int height = getHeight();
		int innerWidth = Math.max(0, width - getPaddingLeft() - getPaddingRight());
		if (getItemsCount() > 0) {
			// Not forced here, so only views whose size needs it are measured again.
			measureSlots(MeasureSpec.makeMeasureSpec(innerWidth, MeasureSpec.EXACTLY), false);
		}
		int h = getItemHeight();
		// Top of the centre band. Example: height 250 and h 50 give 100.
		int centerTop = (height - h) / 2;
		if (getItemsCount() > 0 && h > 0) {
			canvas.save();
			canvas.clipRect(getPaddingLeft(), getPaddingTop(), width - getPaddingRight(), height - getPaddingBottom());
			for (int k = 0; k < slots.length; k++) {
				View view = slots[k];
				if (view == null) {
					continue;
				}
				// Example: centerTop 100, h 50, scrollingOffset 10, firstItem 3, k 0 and
				// currentItem 7 give top 100 - 200 + 10 = -90 for a 50 px view. It ends at -40, so
				// the next check skips it.
				int top = centerTop + (firstItem + k - currentItem) * h + scrollingOffset
						+ (h - view.getHeight()) / 2;
				if (top >= height || top + view.getHeight() <= 0) {
					continue;
				}
				canvas.save();
				canvas.translate(getPaddingLeft(), top);
				view.draw(canvas);
				canvas.restore();
			}
			canvas.restore();
		}
		// Each shade covers 1.5 item heights. setShadowColor always sets both gradients together,
		// so only the top one is checked.
		int shadowHeight = (int) (1.5 * h);
		if (topShadow != null) {
			topShadow.setBounds(0, 0, width, shadowHeight);
			topShadow.draw(canvas);
			bottomShadow.setBounds(0, height - shadowHeight, width, height);
			bottomShadow.draw(canvas);
		}
		if (centerDrawable != null) {
			// The foreground drawable covers exactly the centre band.
			centerDrawable.setBounds(0, centerTop, width, centerTop + h);
			centerDrawable.draw(canvas);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Touches are consumed even when the wheel is disabled or empty.
		if (!isEnabled() || getItemsCount() == 0) {
			return true;
		}
		int action = event.getActionMasked();
		if (action == MotionEvent.ACTION_DOWN) {
			if (getParent() != null) {
				// Stops an enclosing scrolling parent from taking over vertical drags on the
				// wheel.
				getParent().requestDisallowInterceptTouchEvent(true);
			}
			// A new touch stops a fling or a settle where it is.
			scroller.forceFinished(true);
			removeCallbacks(animationStep);
			justifying = false;
		}
		boolean handled = gestureDetector.onTouchEvent(event);
		// onFling returns true and starts an animation that ends in justify, so only a release
		// without a fling, or any cancel, settles here.
		if ((!handled && action == MotionEvent.ACTION_UP) || action == MotionEvent.ACTION_CANCEL) {
			justify();
		}
		return true;
	}

	private void startScrolling() {
		if (!scrollingPerformed) {
			scrollingPerformed = true;
			for (WheelScrollingListener listener : scrollingListeners) {
				listener.onScrollingStarted(this);
			}
		}
	}

	private void finishScrolling() {
		if (scrollingPerformed) {
			scrollingPerformed = false;
			for (WheelScrollingListener listener : scrollingListeners) {
				listener.onScrollingFinished(this);
			}
		}
		invalidate();
	}

	/** Moves the items down by delta pixels, taking a step of the current item per item height. */
	private void doScroll(int delta) {
		scrollingOffset += delta;
		int h = getItemHeight();
		int count = getItemsCount();
		if (h <= 0 || count == 0) {
			invalidate();
			return;
		}
		// Integer division truncates toward zero. Example with h 50: offset 120 on item 5 gives 2
		// steps, item 3 and offset 20; offset -70 gives -1 step, item 6 and offset -20.
		int steps = scrollingOffset / h;
		int pos = currentItem - steps;
		if (cyclic) {
			pos %= count;
			if (pos < 0) {
				pos += count;
			}
		} else if (pos < 0) {
			steps = currentItem;
			pos = 0;
		} else if (pos >= count) {
			steps = currentItem - count + 1;
			pos = count - 1;
		}
		// setCurrentItem zeroes scrollingOffset, so the offset is kept here and then reduced by
		// the steps taken. Example: item 1, offset 170, h 50 clamps to item 0 with 1 step, leaving
		// 120, which the rule below cuts to 50.
		int offset = scrollingOffset;
		setCurrentItem(pos);
		scrollingOffset = offset - steps * h;
		if (!cyclic) {
			// No more than one item's pull beyond either end.
			if (currentItem == 0 && scrollingOffset > h) {
				scrollingOffset = h;
			} else if (currentItem == count - 1 && scrollingOffset < -h) {
				scrollingOffset = -h;
			}
		}
		invalidate();
	}

	/** Settles the wheel on the item nearest the middle, then tells the scrolling listeners. */
	private void justify() {
		int h = getItemHeight();
		int offset = scrollingOffset;
		int target = 0;
		// A pull of more than half an item settles on the neighbour, at an offset of one full
		// item, which doScroll then turns into a step.
		if (h > 0 && Math.abs(offset) > h / 2) {
			int next = offset > 0 ? currentItem - 1 : currentItem + 1;
			if (cyclic || (next >= 0 && next < getItemsCount())) {
				target = offset > 0 ? h : -h;
			}
		}
		// Already at rest, so there is nothing to animate.
		if (offset == target) {
			justifying = false;
			finishScrolling();
			return;
		}
		justifying = true;
		lastScrollY = 0;
		// AnimationStep applies the negated delta, so the offset ends at target. Example with h 50
		// and offset 30: target 50, so y runs from 0 to -20 and the offset rises to 50, which
		// doScroll turns into one step with offset 0.
		scroller.startScroll(0, 0, 0, offset - target, JUSTIFY_DURATION);
		postOnAnimation(animationStep);
	}

	/** One frame of a fling or of the settling: the scroller's y grows as the items move up. */
	private class AnimationStep implements Runnable {
		@Override
		public void run() {
			boolean running = scroller.computeScrollOffset();
			int y = scroller.getCurrY();
			// lastScrollY is set by justify or onFling before the first frame, so the first delta
			// is measured from the start of the animation.
			int delta = y - lastScrollY;
			lastScrollY = y;
			if (delta != 0) {
				doScroll(-delta);
			}
			// While the scroller runs, frames continue. After a settle it finishes; after a fling
			// it settles.
			if (running && !scroller.isFinished()) {
				postOnAnimation(this);
			} else if (justifying) {
				justifying = false;
				finishScrolling();
			} else {
				justify();
			}
		}
	}

	private class WheelGestureListener extends GestureDetector.SimpleOnGestureListener {
		@Override
		public boolean onDown(MotionEvent e) {
			// Returning true on down is needed for the detector to report the scrolls and flings
			// that follow.
			return true;
		}

		@Override
		public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
			startScrolling();
			// distanceY is positive when the finger moves up; it is negated so that the offset
			// follows the finger downward.
			doScroll((int) -distanceY);
			return true;
		}

		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
			int h = getItemHeight();
			if (h <= 0) {
				return false;
			}
			// Fling bounds in scroll pixels, where y = currentItem * h - offset, so 0 is item 0
			// and (count - 1) * h is the last item. A cyclic wheel gets a very wide range, kept at
			// half of the int range.
			int maxY = cyclic ? Integer.MAX_VALUE / 2 : (getItemsCount() - 1) * h;
			int minY = cyclic ? -maxY : 0;
			lastScrollY = currentItem * h - scrollingOffset;
			justifying = false;
			startScrolling();
			// The velocity is negated because scroller y grows as the items move up, and halved.
			scroller.fling(0, lastScrollY, 0, (int) -velocityY / 2, 0, 0, minY, maxY);
			postOnAnimation(animationStep);
			return true;
		}
	}
}
