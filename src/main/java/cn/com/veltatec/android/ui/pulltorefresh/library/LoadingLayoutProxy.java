package cn.com.veltatec.android.ui.pulltorefresh.library;

import java.util.List;

/**
 * 同时设置一个或两个刷新头（下拉头、上拉尾）的文字
 */
public class LoadingLayoutProxy {

	private final List<LoadingLayout> layouts;

	LoadingLayoutProxy(List<LoadingLayout> layouts) {
		this.layouts = layouts;
	}

	/**
	 * 拉动时的提示
	 */
	public void setPullLabel(CharSequence text) {
		for (LoadingLayout layout : layouts) {
			layout.setPullLabel(text);
		}
	}

	/**
	 * 刷新中的提示
	 */
	public void setRefreshingLabel(CharSequence text) {
		for (LoadingLayout layout : layouts) {
			layout.setRefreshingLabel(text);
		}
	}

	/**
	 * 拉到足够距离、松开即刷新时的提示
	 */
	public void setReleaseLabel(CharSequence text) {
		for (LoadingLayout layout : layouts) {
			layout.setReleaseLabel(text);
		}
	}

	/**
	 * 最后更新时间，空时不显示
	 */
	public void setLastUpdatedLabel(CharSequence text) {
		for (LoadingLayout layout : layouts) {
			layout.setLastUpdatedLabel(text);
		}
	}
}
