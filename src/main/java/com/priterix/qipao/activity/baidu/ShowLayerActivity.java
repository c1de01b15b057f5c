/*
 * Screen holding a slide-to-unlock layout: initView hands mHandler to SliderRelativeLayout so its
 * messages reach ShowLayerHandler, and each onResume posts AnimationStartTask to the same handler.
 */
package com.priterix.qipao.activity.baidu;

import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;

import com.priterix.qipao.R;
import com.priterix.qipao.activity.BaseActivity;
import com.priterix.qipao.custom.SliderRelativeLayout;
import com.lidroid.xutils.view.annotation.ViewInject;

/**
 * 骑行中的锁屏图层：挡住地图上的误触，滑动解锁后关闭
 */
public class ShowLayerActivity extends BaseActivity {
	static final String TAG = ShowLayerActivity.class.getSimpleName();

	@ViewInject(R.id.slider_layout)
	SliderRelativeLayout sliderLayout;
	@ViewInject(R.id.show_Layer_slider_icon)
	ImageView sliderIcon;

	/**
	 * 收到 SliderRelativeLayout.MSG_FINISH 时关闭
	 */
	Handler mHandler = new ShowLayerHandler(this);

	/**
	 * 播放滑块的提示动画
	 */
	Runnable AnimationDrawableTask = new Runnable() {
		// The icon's drawable must be an AnimationDrawable, or this cast throws
		// ClassCastException.
		@Override
		public void run() {
			((AnimationDrawable) sliderIcon.getDrawable()).start();
		}
	};

	@Override
	public int setMyContentView() {
		return R.layout.activity_show_layer;
	}

	@Override
	public void initView() {
		sliderLayout.setMainHandler(mHandler);
	}

	@Override
	public void initValue() {
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Posted rather than run directly, so the task runs on a later pass of the main looper,
		// after onResume has returned.
		mHandler.post(new AnimationStartTask(this));
	}

	@Override
	public void setViewOnClickListen(View v) {
	}
}
