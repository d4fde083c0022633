/*
 * Turns AbsListView scroll callbacks into onScrollUp and onScrollDown calls for a subclass. Each
 * callback is compared with the stored first visible index and the first child's top offset, and
 * both are then updated. The offset reads as 0 until setListView is given the list.
 */
package cc.zenrirex.app.ui.view;

import android.widget.AbsListView;

abstract class AbsListViewScrollDetector implements AbsListView.OnScrollListener {
	private int lastFirstVisibleItem;
	private int lastScrollY;
	private int scrollThreshold;
	private AbsListView listView;
	abstract void onScrollDown();
	abstract void onScrollUp();

	public void setScrollThreshold(int scrollThreshold) {
		this.scrollThreshold = scrollThreshold;
	}

	public void setListView(AbsListView listView) {
		this.listView = listView;
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		if (totalItemCount == 0) {
			return;
		}
		if (isSameFirstItem(firstVisibleItem)) {

			int newScrollY = getFirstChildTop();
			// With the threshold left at 0, any change fires a call. With last 0, new -30 and
			// threshold 20, the delta 30 is over 20, and because 0 > -30 the result is
			// onScrollDown.
			boolean isSignificantDelta = Math.abs(lastScrollY - newScrollY) > scrollThreshold;
			if (isSignificantDelta) {
				if (lastScrollY > newScrollY) {
					onScrollDown();
				} else {
					onScrollUp();
				}
			}
			lastScrollY = newScrollY;
		} else {
			if (firstVisibleItem > lastFirstVisibleItem) {
				onScrollDown();
			} else {
				onScrollUp();
			}

			lastScrollY = getFirstChildTop();
			lastFirstVisibleItem = firstVisibleItem;
		}
	}

	private boolean isSameFirstItem(int firstVisibleItem) {
		return firstVisibleItem == lastFirstVisibleItem;
	}

	private int getFirstChildTop() {
		return (listView != null && listView.getChildAt(0) != null) ? listView
				.getChildAt(0).getTop() : 0;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}
}
