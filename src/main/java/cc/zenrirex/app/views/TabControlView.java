/*
 * Bottom tab bar that routes a mini image and three TabItemView children to one click handler,
 * checks only the tapped tab and reports tab indices 0, 1, 3 or 4 to an OnTabChangeListener.
 * onClick unchecks every tab, checks the tapped one and notifies the listener, while setCurrentTab
 * sets the same checked state without notifying. Two taps on home within 300 ms also fire
 * onHomeDoubleTap, using homeTapCount shared with a delayed reset runnable. onFinishInflate must
 * have run before any badge or check method, since the tab fields are null until then.
 */
package cc.zenrirex.app.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cc.zenrirex.app.R;

public class TabControlView extends RelativeLayout implements OnClickListener {
    public OnTabChangeListener tabChangeListener;
    public Context context;

    public TabControlView(Context context) {
        super(context);
        setContext(context);
    }

    public TabControlView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setContext(context);
    }

    public ImageView miniImage;
    public TabItemView homeTab, newsTab, userTab;

    /**
     * Counts home taps in the current 300 ms window; 1 means a first tap is waiting, and it goes
     * back to 0 through the runnable or through the second tap.
     */
    public int homeTapCount = 0;
    // Resets the tap count when no second tap followed in time
    private final Runnable resetHomeTapRunnable = new Runnable() {
        @Override
        public void run() {
            // Only a lone first tap is cleared here; if a second tap already set the count to 0
            // there is nothing to undo.
            if(homeTapCount == 1) {
                homeTapCount = 0;
            }
        }
    };

    public final void setContext(Context context) {
        this.context = context;
    }

    public void clearNewsBadge() {
        newsTab.hideBadge();
    }

    public void setNewsBadgeCount(int count) {
        newsTab.setBadgeCount(count);
    }

    public void setNewsBadgeText(String str) {
        newsTab.setBadgeText(str);
    }

    public void clearHomeBadge() {
        homeTab.hideBadge();
    }

    public void setHomeBadgeText(String str) {
        homeTab.setBadgeText(str);
    }

    /**
     * Called before each check so that at most one tab shows as checked afterwards.
     */
    public final void uncheckAllTabs() {
        homeTab.setChecked(false);
        newsTab.setChecked(false);
        userTab.setChecked(false);
    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            // The mini image only reports index 0 and leaves the checked tabs as they are.
            case R.id.mini_u:
                if (tabChangeListener != null) {
                    tabChangeListener.setTabChange(0);
                }
                break;
            case R.id.home:
                uncheckAllTabs();
                homeTapCount++;
                // Example: a tap at 0 ms sets the count to 1 and schedules the reset for 300 ms; a
                // tap at 200 ms makes it 2, sets it to 0 and fires onHomeDoubleTap; with no second
                // tap the reset sets it back to 0.
                if(homeTapCount == 1) {
                    postDelayed(resetHomeTapRunnable, 300);
                }else if(homeTapCount == 2) {
                    homeTapCount = 0;
                    if (tabChangeListener != null) { // 在首页二次点击
                        tabChangeListener.onHomeDoubleTap();
                    }
                }
                // Home is checked and reported as index 1 on every tap, including the second one,
                // so a double tap gives the listener both callbacks.
                homeTab.setChecked(true);

                if (tabChangeListener != null) {
                    tabChangeListener.setTabChange(1);
                }
                break;

            case R.id.news:
                uncheckAllTabs();
                newsTab.setChecked(true);
                if (tabChangeListener != null) {
                    tabChangeListener.setTabChange(3);
                }
                break;
            case R.id.user:
                uncheckAllTabs();
                userTab.setChecked(true);
                if (tabChangeListener != null) {
                    tabChangeListener.setTabChange(4);
                }
                break;

            default:
                break;
        }
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // Lookups happen here because the layout's children only exist once inflation finishes;
        // each id must be present, or the listener calls below throw NullPointerException.
        miniImage = (ImageView) findViewById(R.id.mini_u);
        homeTab = (TabItemView) findViewById(R.id.home);
        newsTab = (TabItemView) findViewById(R.id.news);
        userTab = (TabItemView) findViewById(R.id.user);
        miniImage.setOnClickListener(this);
        homeTab.setOnClickListener(this);
        // Only the home badge uses the red circle drawable with no text; the news badge keeps its
        // text style for counts.
        homeTab.setRedCircle(R.drawable.msg_small_red_circle);
        newsTab.setOnClickListener(this);
        userTab.setOnClickListener(this);
    }

    /**
     * Sets the same checked states as onClick for indices 1, 3 and 4 without calling the listener;
     * any other index, including 0, leaves every tab unchecked.
     */
    public void setCurrentTab(int tabIndex) {

        uncheckAllTabs();

        switch (tabIndex) {
            case 1:
                homeTab.setChecked(true);
                break;
            case 3:
                newsTab.setChecked(true);
                break;
            case 4:
                userTab.setChecked(true);
                break;
            default:
                break;
        }
    }

    public void setTabChangeListener(OnTabChangeListener tabChangeListener) {
        this.tabChangeListener = tabChangeListener;
    }

    /**
     * setTabChange receives 0 for the mini image, 1 for home, 3 for news and 4 for user.
     */
    public static interface OnTabChangeListener {
        void onHomeDoubleTap();
        void setTabChange(int tabIndex);
    }
}
