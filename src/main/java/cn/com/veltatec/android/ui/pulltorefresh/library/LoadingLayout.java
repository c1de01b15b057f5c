package cn.com.veltatec.android.ui.pulltorefresh.library;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 刷新头（或尾）：提示文字和最后更新时间
 */
class LoadingLayout extends LinearLayout {

	private final TextView label;

	private final TextView lastUpdatedLabel;

	private CharSequence pullLabel;

	private CharSequence refreshingLabel;

	private CharSequence releaseLabel;

	LoadingLayout(Context context, CharSequence pullLabel, CharSequence refreshingLabel,
			CharSequence releaseLabel) {
		super(context);
		this.pullLabel = pullLabel;
		this.refreshingLabel = refreshingLabel;
		this.releaseLabel = releaseLabel;
		setOrientation(VERTICAL);
		setGravity(Gravity.CENTER);
		label = new TextView(context);
		lastUpdatedLabel = new TextView(context);
		lastUpdatedLabel.setVisibility(View.GONE);
		addView(label);
		addView(lastUpdatedLabel);
		reset();
	}

	/**
	 * Back to the pull text, as before a pull.
	 */
	final void reset() {
		label.setText(pullLabel);
	}

	final void pulled(boolean farEnoughToRefresh) {
		label.setText(farEnoughToRefresh ? releaseLabel : pullLabel);
	}

	final void refreshing() {
		label.setText(refreshingLabel);
	}

	final void setPullLabel(CharSequence text) {
		pullLabel = text;
		reset();
	}

	final void setRefreshingLabel(CharSequence text) {
		refreshingLabel = text;
	}

	final void setReleaseLabel(CharSequence text) {
		releaseLabel = text;
	}

	final void setLastUpdatedLabel(CharSequence text) {
		lastUpdatedLabel.setText(text);
		lastUpdatedLabel.setVisibility(text == null || text.length() == 0 ? View.GONE : View.VISIBLE);
	}
}
