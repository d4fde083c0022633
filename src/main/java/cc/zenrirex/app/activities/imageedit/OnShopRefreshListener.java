/*
 * Declares two callbacks: a refresh trigger and an on/off switch for swipe refresh.
 */
package cc.zenrirex.app.activities.imageedit;

public interface OnShopRefreshListener {
	public void onRefresh2();
	public void setSwipeRefreshEnabled(boolean isEnabled);
}
