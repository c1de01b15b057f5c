package com.priterix.qipao.custom.widget.adapter;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

/**
 * Interface for item adapters
 * <p/>
 */
public interface ItemAdapter {
    
	/**
	 * Register an observer that is called when changes happen to the data used
	 * by this adapter.
	 * 
	 * @param observer
	 *            the object that gets notified when the data set changes.
	 */
	void registerDataSetObserver(DataSetObserver observer);

	/**
	 * Get a View that displays the data at the specified item index in the data
	 * set.
	 * 
	 * @param index
	 *            Item index
	 * @param cachedView
	 *            a view to be reused, may be null
	 * @param parent
	 *            the parent View that this view will eventually be attached
	 *            to
	 * @return the view corresponding to the data at the specified index.
	 * 
	 */
	View getItem(int index, View cachedView, ViewGroup parent);

	/**
	 * Get the number of items in data set
	 * 
	 * @return the count of items.
	 */
	int getItemsCount();
	
	/**
	 * Get an empty view.
	 * @param cachedView
	 * @param parent
	 */
	View getEmptyItem(View cachedView, ViewGroup parent);

	/**
	 * Unregister an observer that is called when changes happen to the data
	 * used by this adapter.
	 * 
	 * @param observer
	 *            the observer to be unregistered
	 */
	void unregisterDataSetObserver(DataSetObserver observer);

}
