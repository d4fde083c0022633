/*
 * Gives wheel adapters a lazily created list of data-set observers and returns no empty-item view
 * by default; subclasses still supply the item count and item views.
 */
package cc.zenrirex.app.views.wheel.adapter;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

import java.util.LinkedList;
import java.util.List;

/**
 * Abstract wheel adapter provides common functionality for adapters.
 */
public abstract class AbstractWheelAdapter implements WheelViewAdapter {
	// Observers
	public List<DataSetObserver> observers;

	@Override
	public void registerDataSetObserver(DataSetObserver observer) {
		if (observers == null) {
			// Created on first registration, so an adapter with no observers keeps the list null.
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

	@Override
	public View getEmptyItem(View convertView, ViewGroup parent) {
		return null;
	}

	@Override
	public abstract int getItemsCount();
}
