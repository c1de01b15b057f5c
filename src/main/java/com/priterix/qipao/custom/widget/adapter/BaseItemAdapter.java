/*
 * Partial ItemAdapter that offers no empty view by default and keeps registered DataSetObserver
 * objects in a list; subclasses supply getItem and getItemsCount.
 */
package com.priterix.qipao.custom.widget.adapter;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

import java.util.LinkedList;
import java.util.List;

/**
 * Base Item adapter class
 *
 */
public abstract class BaseItemAdapter implements ItemAdapter {
    
	// Observers
	private List<DataSetObserver> observers;

	@Override
	public View getEmptyItem(View cachedView, ViewGroup parent) {
		return null;
	}

	@Override
	public void registerDataSetObserver(DataSetObserver observer) {
		// The list is created only on first registration, which is why unregister checks for null
		// before removing.
		if (observers == null) {
			observers = new LinkedList<DataSetObserver>();
		}
		observers.add(observer);
	}

	@Override
	public void unregisterDataSetObserver(DataSetObserver observer) {
		if (observers != null) {
			observers.remove(observer);
		}
	}

}
