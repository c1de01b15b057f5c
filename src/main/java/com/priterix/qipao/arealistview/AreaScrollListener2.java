/*
 * Keeps a floating letter header above the list in step with scrolling. On each scroll event where
 * the top row has changed, it resets the header's margin and sets its text. When the next row
 * starts a new section, it pushes the header up by the overlap. The activity's
 * lastFirstVisibleItem is read and written here, so that field carries state between scroll
 * events.
 */
package com.priterix.qipao.arealistview;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

class AreaScrollListener2 implements AbsListView.OnScrollListener {

    final SelectAreaActivity activity;

    AreaScrollListener2(SelectAreaActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {
        int section = activity.getSectionForPosition(firstVisibleItem);
        int nextSecPosition = activity.getSectionForPosition(firstVisibleItem + 1);
        int nextSection = activity.getPositionForSection(nextSecPosition);
        if (firstVisibleItem != activity.lastFirstVisibleItem) {//第一行可见项不一样，说明屏幕内由其他行进入第一行 或者是 第一行滚出屏幕
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) activity.titleLayout
                    .getLayoutParams();//取布局参数
            params.topMargin = 0;//重置   布局上边距
            activity.titleLayout.setLayoutParams(params);//赋值
            activity.title.setText(activity.SourceDateList.get(activity.getPositionForSection(section)).getSortLetters());
        }
        // True when the row just below the top one is where the activity maps its section to
        // start, meaning a new letter group is about to reach the top.
        if (nextSection== firstVisibleItem + 1){
            View childView = view.getChildAt(0);
            if (childView != null) {
                int titleHeight = activity.titleLayout.getHeight();
                int bottom = childView.getBottom();
                ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) activity.titleLayout
                        .getLayoutParams();
                if (bottom < titleHeight) {
                    // A negative margin slides the header up: with a 60 px header and a top row
                    // whose bottom is at 40, topMargin becomes -20. Once the bottom reaches the
                    // header height, the margin returns to 0.
                    float pushedDistance = bottom - titleHeight;
                    params.topMargin = (int) pushedDistance;
                    activity.titleLayout.setLayoutParams(params);
                } else {
                    if (params.topMargin != 0) {
                        params.topMargin = 0;
                        activity.titleLayout.setLayoutParams(params);
                    }
                }
            }
        }
        activity. lastFirstVisibleItem = firstVisibleItem;
    }
}
