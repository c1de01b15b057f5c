/*
 * Pages a fixed list of prebuilt views: instantiateItem adds the view at a position to the
 * container and returns that same view as the page key, destroyItem removes it again, and
 * isViewFromObject matches key to view by identity.
 */
package com.priterix.qipao.activity.baidu;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public class OfflinePagerAdapter extends PagerAdapter {
	
	final OfflineActivity activity;
    private final List<View> views;
    
    public OfflinePagerAdapter(OfflineActivity activity, List views) {
    	this.activity = activity;
        this.views = views;
    }
    
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView(views.get(position));
    }
    
    @Override
    public int getCount() {
        return views.size();
    }
    
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The view is inserted at child index 0, and returning the view itself as the key is what
        // lets isViewFromObject compare by reference.
        container.addView(views.get(position), 0);
        return views.get(position);
    }
    
    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        return arg0 == arg1;
    }
}
