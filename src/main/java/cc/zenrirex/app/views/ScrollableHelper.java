/*
 * Decides whether the current scrollable child is scrolled to its top, and passes fling velocities
 * on to it. The target view comes from a registered ScrollableContainer when one is set, and
 * otherwise from a directly set fallback view. isAtTop and fling2 both look the target up through
 * getScrollableView on each call, so a newly set container takes effect at once. Static per-type
 * checks cover StaggeredGridView, AdapterView, ScrollView, RecyclerView and WebView.
 */
package cc.zenrirex.app.views;

import android.annotation.SuppressLint;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ScrollView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.etsy.android.grid.StaggeredGridView;

public class ScrollableHelper {

    /**
     * API < 21, API >= 21 做区分是因为控件的api差异
     */
    public int sdkVersion;

    /**
     * When non-null this takes precedence over fallbackView, and its view is fetched on each call
     * rather than cached.
     */
    public ScrollableContainer container;
    public View fallbackView;

    public ScrollableHelper() {
        sdkVersion = android.os.Build.VERSION.SDK_INT;
    }

    /**
     * An adapter view with no child at index 0 counts as at the top; otherwise the first adapter
     * position must be visible and its child must sit flush with the top edge, so a first row
     * scrolled up by one pixel returns false.
     */
    public static boolean isAdapterViewAtTop(AdapterView adapterView) {
        if (adapterView == null) return false;
        int mCurrentFirstVisibleItem = adapterView.getFirstVisiblePosition();
        View topChildView = adapterView.getChildAt(0);
        return topChildView == null || (mCurrentFirstVisibleItem == 0 && topChildView.getTop() == 0);
    }

    /**
     * Only LinearLayoutManager and its subclasses are handled; a missing or other layout manager
     * reports not at top.
     */
    public static boolean isRecyclerViewAtTop(RecyclerView recyclerView) {
        if (recyclerView == null) return false;
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (!(layoutManager instanceof LinearLayoutManager)) return false;
        int position = ((LinearLayoutManager) layoutManager).findFirstVisibleItemPosition();
        View firstVisibleChildView = recyclerView.getChildAt(0);
        if (firstVisibleChildView == null) {
            return true;
        }
        // With item 0 visible, its top must reach at least its own top margin: with topMargin 8, a
        // top of 8 is at the top, while a top of 3 means it is still partly scrolled up.
        if (position == 0) {
            int top = firstVisibleChildView.getTop();
            int margin = ((ViewGroup.MarginLayoutParams) firstVisibleChildView.getLayoutParams()).topMargin;
            if (top >= margin)
                return true;
        }
        return false;
    }

    /**
     * Any scrollY of zero or less, including overscroll above the top, counts as at the top.
     */
    public static boolean isScrollViewAtTop(ScrollView scrollView) {
        if (scrollView == null) return false;
        int scrollViewY = scrollView.getScrollY();
        return scrollViewY <= 0;
    }

    public static boolean isStaggeredGridViewAtTop(StaggeredGridView staggeredGridView) {
        if (staggeredGridView == null) return false;
        // The grid counts as at the top when it has no children, or when
        // getRealFirstVisiblePosition is 0 and its first child's top is zero or greater.
        int position = staggeredGridView.getRealFirstVisiblePosition();
        View firstVisibleChildView = staggeredGridView.getChildAt(0);
        int distance = firstVisibleChildView == null ? 0 : firstVisibleChildView.getTop(); // the grid has no getDistanceToTop
        return firstVisibleChildView == null || (position == 0 && distance == 0) || (position == 0 && firstVisibleChildView.getTop() >= 0);
    }

    /**
     * Same rule as for ScrollView: a scrollY of zero or less.
     */
    public static boolean isWebViewAtTop(WebView webView){
        if(webView == null) return false;
        int scrollViewY = webView.getScrollY();
        return scrollViewY <= 0;
    }

    /**
     * The container wins whenever it is set, even if it returns null; fallbackView is used only
     * while container is null.
     */
    private View getScrollableView() {
        return container == null ? fallbackView : container.getScrollableView();
    }

    /**
     * A null target reports false and an unsupported type throws IllegalStateException.
     * StaggeredGridView is tested first so its dedicated check runs before any broader branch
     * could match it.
     */
    public boolean isAtTop() {
        View scrollableView =  getScrollableView();
        if(scrollableView == null) return false;
        if (scrollableView instanceof StaggeredGridView) {
            return isStaggeredGridViewAtTop((StaggeredGridView) scrollableView);
        } else if (scrollableView instanceof AdapterView) {
            return isAdapterViewAtTop((AdapterView) scrollableView);
        } else if (scrollableView instanceof ScrollView) {
            return isScrollViewAtTop((ScrollView) scrollableView);
        } else if (scrollableView instanceof RecyclerView) {
            return isRecyclerViewAtTop((RecyclerView) scrollableView);
        } else if(scrollableView instanceof WebView){
            return isWebViewAtTop((WebView)scrollableView);
        } else {
            throw new IllegalStateException("scrollableView must be a instance of AdapterView|ScrollView|RecyclerView");
        }
    }

    /**
     * Sends a vertical fling to the current target; a null target or an unlisted type is ignored.
     * Below API 21 an AbsListView cannot fling, so smoothScrollBy(x, y) is called instead, which
     * AbsListView reads as a distance in pixels and a duration in milliseconds. The NewApi
     * suppression covers AbsListView.fling, which is guarded here by sdkVersion.
     */
    @SuppressLint("NewApi")
    public void fling2(int velocityY, int x, int y) {
        View scrollableView = getScrollableView();
        if(scrollableView instanceof AbsListView){
            AbsListView absListView = (AbsListView) scrollableView;
            if (sdkVersion >= 21)
                absListView.fling(velocityY);
            else
                absListView.smoothScrollBy(x, y);
        }else if(scrollableView instanceof ScrollView){
            ((ScrollView) scrollableView).fling(velocityY);
        }else if(scrollableView instanceof RecyclerView){
            ((RecyclerView) scrollableView).fling(0, velocityY);
        }else if(scrollableView instanceof WebView){
            ((WebView) scrollableView).flingScroll(0, velocityY);
        }
    }

    /**
     * 返回ScrollableView部分具体实现
     */
    public interface ScrollableContainer {
        /**
         * Called on every isAtTop and fling2, so an implementer can return whichever view is
         * showing; returning null makes isAtTop false and fling2 do nothing.
         */
        View getScrollableView();
    }

    public void setCurrentScrollableContainer(ScrollableContainer scrollableContainer) {
        this.container = scrollableContainer;
    }

    /**
     * Sets only fallbackView; it is ignored while a ScrollableContainer is set, because neither
     * overload clears the other.
     */
    public void setCurrentScrollableContainer(View scrollableContainer) {
        this.fallbackView = scrollableContainer;
    }

}
