package cc.zenrirex.app.views.wheel.adapter;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

/**
 * Wheel adapter interface
 */
public interface WheelViewAdapter {
    /**
     * 返回view
     * @param index the item index
     * @param convertView the old view to reuse if possible
     * @param parent the parent that this view will eventually be attached to
     * @return the wheel item view
     */
    View getItem(int index, View convertView, ViewGroup parent);
    
    /**
     * 返回空的item
     */
    View getEmptyItem(View convertView, ViewGroup parent);

	/**
	 * 所有的item的数量
	 */
    int getItemsCount();
    
    /**
     * Register an observer that is called when changes happen to the data used 
     * by this adapter.
     * @param observer the object that gets notified when the data set 
     * changes.
     */
    void registerDataSetObserver(DataSetObserver observer);
    
    /**
     * Unregister an observer that has previously been registered with this 
     * adapter via {@link #registerDataSetObserver}.
     * @param observer the object to unregister.
     */
    void unregisterDataSetObserver(DataSetObserver observer);
}
