/*
 * Runs a three-page swipe guide over a ViewFlipper. onCreate injects the annotated views, builds a
 * gesture detector and wires the start button to TrialButtonClickListener. onTouchEvent passes
 * every touch to that detector, which calls back into onFling. A horizontal fling moves the page
 * index within 0 to 2, swaps the guide image, sets matching slide animations and flips the
 * ViewFlipper one step.
 */
package com.priterix.qipao.guide;

import android.app.Activity;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ViewFlipper;

import cn.com.veltatec.android.util.LogUtil;

import com.priterix.qipao.R;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

public class GuideActivity extends Activity implements GestureDetector.OnGestureListener {
	@ViewInject(R.id.main_viewfliper) private ViewFlipper viewFipper;
	GestureDetector myGestureDetector;
	@ViewInject(R.id.start_try_button) private Button startTiYanButton;
	/**
	 * Both fling directions compare horizontal x travel in pixels against this value; vertical
	 * movement is never checked.
	 */
	private final int verticalMinDistance = 20;

	/**
	 * Index of the current page, 0 to 2, kept in step with the ViewFlipper because onFling changes
	 * both together.
	 */
	private int size=0;
	@ViewInject(R.id.guid_star) private ImageView guideImage;

	/**
	 * Any size outside 0 to 2 matches no case and leaves the current image unchanged.
	 */
	private void showGuideText() {
		switch (size) {
			case 0:
				guideImage.setImageResource(R.drawable.guide_1);
				break;
			case 1:
				guideImage.setImageResource(R.drawable.guide_2);
				break;
			case 2:
				guideImage.setImageResource(R.drawable.guide_3);
				break;
		}
	}

	/**
	 * Slides in from one parent width to the left over 200 ms while speeding up; onFling pairs it
	 * with outToRightAnimation when going back.
	 */
	protected Animation inFromLeftAnimation() {

		Animation inFromLeft = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, -1.0f,
				Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT,
				0.0f, Animation.RELATIVE_TO_PARENT, 0.0f);
		inFromLeft.setDuration(200);
		inFromLeft.setInterpolator(new AccelerateInterpolator());
		return inFromLeft;
	}

	protected Animation inFromRightAnimation() {
		Animation inFromRight = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, +1.0f,
				Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT,
				0.0f, Animation.RELATIVE_TO_PARENT, 0.0f);
		inFromRight.setDuration(200);
		inFromRight.setInterpolator(new AccelerateInterpolator());
		return inFromRight;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.guide_activity);
		// Fills the @ViewInject fields, so it must follow setContentView and come before the
		// button is used on the next lines.
		ViewUtils.inject(this);
		myGestureDetector = new GestureDetector(this);
		startTiYanButton.setOnClickListener(new TrialButtonClickListener(this));
	}




	@Override
	public boolean onDown(MotionEvent e) {
		return false;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		LogUtil.e("guide", "开始滑动");
		// e1 is the down event and e2 the up event. For example, down at x=300 and up at x=250
		// gives 50 > 20, which counts as a leftward swipe and advances.
		if ((e1.getX() - e2.getX()) > verticalMinDistance) {
			// On the last page the fling changes nothing but still returns true, so the event
			// counts as consumed.
			if(size!=2){
				size++;
			viewFipper.setInAnimation(inFromRightAnimation());
			viewFipper.setOutAnimation(outToLeftAnimation());
			showGuideText();
			viewFipper.showNext();
			}
		} else if ((e2.getX() - e1.getX()) > verticalMinDistance) {
			if(size!=0){
				size--;
			viewFipper.setInAnimation(inFromLeftAnimation());
			viewFipper.setOutAnimation(outToRightAnimation());
			showGuideText();
			viewFipper.showPrevious();
			}
		}else{
			return false;
		}
		return true;
	}

	@Override
	public void onLongPress(MotionEvent e) {

	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
		return false;
	}

	@Override
	public void onShowPress(MotionEvent e) {

	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Every touch reaches the detector, so onFling only fires if the detector was created in
		// onCreate.
		return myGestureDetector.onTouchEvent(event);
	}

	/**
	 * Moves the current page from rest to one parent width left in 200 ms; forward flings pair it
	 * with inFromRightAnimation.
	 */
	protected Animation outToLeftAnimation() {
		Animation outtoLeft = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0.0f,
				Animation.RELATIVE_TO_PARENT, -1.0f, Animation.RELATIVE_TO_PARENT,
				0.0f, Animation.RELATIVE_TO_PARENT, 0.0f);
		outtoLeft.setDuration(200);
		outtoLeft.setInterpolator(new AccelerateInterpolator());
		return outtoLeft;
	}

	protected Animation outToRightAnimation() {
		Animation outtoRight = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0.0f,
				Animation.RELATIVE_TO_PARENT, +1.0f, Animation.RELATIVE_TO_PARENT,
				0.0f, Animation.RELATIVE_TO_PARENT, 0.0f);
		outtoRight.setDuration(200);
		outtoRight.setInterpolator(new AccelerateInterpolator());
		return outtoRight;
	}
}
