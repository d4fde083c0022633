/*
 * Manages a drag-sortable list of Div items backed by a DragSortAdapter. It wires a drag
 * controller and a drop listener onto a DragSortListView, and deletes an item after the user
 * confirms in a dialog opened by a tap. A footer view is shown only while fewer than nine items
 * are listed, and is re-added or removed as items change. The constructor does not attach the
 * adapter; addHeader does, so it must be called before items become visible. Item positions
 * reported by the list are assumed to include exactly one header row.
 */
package cc.zenrirex.app.control;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.AdapterView;

import cc.zenrirex.app.R;
import cc.zenrirex.app.manager.me.vo.Div;
import cc.zenrirex.app.ui.user.album.DragSortAdapter;
import cc.zenrirex.app.ui.view.CustomDialog;
import cc.zenrirex.app.ui.view.dragsortlistview.DragSortController;
import cc.zenrirex.app.ui.view.dragsortlistview.DragSortListView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class NewAlbumListCollection implements AdapterView.OnItemClickListener{
	private DragSortListView listView;
	private DragSortAdapter dragSortAdapter;

	public View footer;
	/**
	 * Held weakly so this helper does not keep the activity alive.
	 */
	private WeakReference<Context> mContext;

	private DragSortController mController;

	/**
	 * Read by buildController during construction, so changing these afterwards has no effect on
	 * the controller already installed.
	 */
	public int dragStartMode = 2;
	public int removeMode = 0;

	private DragSortListView.DropListener onDrop = new DragSortListView.DropListener() {
		@Override
		public void drop(int from, int to) {
			// A drop onto the same position is ignored. Otherwise the item is taken out at from
			// and reinserted at to.
			if (from != to) {
				Div item = dragSortAdapter.getItem(from);
				dragSortAdapter.removeItem(item);
				dragSortAdapter.insertItem(item, to);
			}
		}
	};
	
	public NewAlbumListCollection(Activity acti, final DragSortListView listView) {
		this.listView = listView;
		mContext = new WeakReference<Context>(acti);

		dragSortAdapter = new DragSortAdapter(null, acti);

		mController = buildController(listView);
		listView.setFloatViewManager(mController);
		listView.setOnTouchListener(mController);

		listView.setDragEnabled(true);
		listView.setDropListener(onDrop);
		listView.setOnItemClickListener(this);
	}
	
	public void addFooter(View footer) {
		this.footer = footer;
		// Added unconditionally and not selectable. showFooter and hideFooter only add or remove
		// it later, based on the footer count.
		listView.addFooterView(this.footer, null, false);
	}

	public void addHeader(View header){
		// The header is added at most once, and the adapter is set after it, because older
		// ListView versions require headers to be added before setAdapter.
		if(listView.getHeaderViewsCount() < 1) listView.addHeaderView(header, null, false);
		listView.setAdapter(dragSortAdapter);
	}
	
	public void addList(List<Div> lists){
		dragSortAdapter.addItems(lists);
		// Nine or more items hide the footer. For example, 8 items keep it shown, and adding a
		// ninth hides it.
		if(getList().size() >= 9){
			hideFooter();
		}else{
			showFooter();
		}
	}
	
	public void addListDiv(Div item){
		dragSortAdapter.addItem(item);
		if(getList().size() >= 9){
			hideFooter();
		}else{
			showFooter();
		}
		
		// Scrolls to the newest item, offset past the header rows. With 1 header and 3 items the
		// selection is 1 + 3 - 1 = 3.
		if(dragSortAdapter.getLists().size() > 1)
		listView.setSelection(listView.getHeaderViewsCount() + dragSortAdapter.getLists().size()-1);
		
	}
	
	/**
	 * Builds the DragSortController used by the list. Override this to provide a custom
	 * DragSortController.
	 */
	public DragSortController buildController(DragSortListView dslv) {
		DragSortController controller = new DragSortController(dslv);
		controller.setDragHandleId(R.id.drag_handle);
		controller.setClickRemoveId(R.id.drag_handle);
		controller.setRemoveEnabled(false);
		controller.setSortEnabled(true);
		controller.setDragInitMode(dragStartMode);
		controller.setRemoveMode(removeMode);
		return controller;
	}
	
	public ArrayList<Div> getList(){
		return dragSortAdapter.getLists();
	}
	
	
	public void hideFooter() {
		// Checks the footer count so that removeFooterView is only called while a footer is
		// attached.
		if (this.footer != null && listView.getFooterViewsCount() != 0) {
			listView.removeFooterView(footer);
		}
	}


	public boolean isContainId(String divId){
		boolean isIn = false;
		for(Div div:getList()){
			// Linear scan by id; each Div's id must be non-null.
			if(div.getId().equals(divId)){
				isIn = true;
				break;
			}
		}
		return isIn;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
		CustomDialog.Builder builder = new CustomDialog.Builder(mContext.get());
		builder.setTitle(mContext.get().getString(R.string.tips));
		builder.setMessage(view.getContext().getString(R.string.delete_hint));
		builder.setPositiveButton(view.getContext().getString(R.string.sure), new android.content.DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				try {
					// position includes the header row
					dragSortAdapter.removeItem(dragSortAdapter.getItem(position-1));
					// After a deletion the footer is shown again, and any exception from the
					// removal is swallowed.
					showFooter();
				} catch (Exception e) {
					
				}
			}
		});
		builder.setNegativeButton(view.getContext().getString(R.string.cancel), new android.content.DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		builder.create().show();

	}
	public void showFooter() {
		if (this.footer != null && listView.getFooterViewsCount() == 0) {
			listView.addFooterView(footer, null, false);
		}
	}
	
	
	public void toLast() {
		listView.setSelection(dragSortAdapter.getLists().size()-1);
	}
	
}
