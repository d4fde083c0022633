/*
 * Abstract activity that adds swipe-to-finish to the Rx activity base by delegating to
 * SwipeBackActivityHelper. The helper is made in onCreate after super and finished in
 * onPostCreate, so getSwipeBackLayout and the swipe methods need onCreate to have run first.
 */
package cc.zenrirex.app.core;

import android.os.Bundle;
import android.view.View;

import cc.zenrirex.app.views.swipeback.SwipeBackActivityHelper;
import cc.zenrirex.app.views.swipeback.SwipeBackLayout;
import cc.zenrirex.app.views.swipeback.Utils;

public abstract class SwipeBackCoreActivity extends RxCoreActivity {
    private SwipeBackActivityHelper mHelper;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mHelper = new SwipeBackActivityHelper(this);
        mHelper.onActivityCreate();
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        mHelper.onPostCreate();
    }

    @SuppressWarnings("deprecation")
    @Override
    public View findViewById(int id) {
        View v = super.findViewById(id);
        // Views missing from the normal hierarchy are looked up through the helper; the null check
        // covers calls made before onCreate creates it.
        if (v == null) {
            if (mHelper != null){
                return mHelper.findViewById(id);
            }
        }
        return v;
    }
    public void scrollToFinishActivity() {
        Utils.convertActivityToTranslucent(this);
        getSwipeBackLayout().scrollToFinishActivity();
    }

    public SwipeBackLayout getSwipeBackLayout() {
        return mHelper.getSwipeBackLayout();
    }

    /**
     * 是否可滑动
     * @param enable
     */
    public void setSwipeBackEnable(boolean enable) {
        getSwipeBackLayout().setEnableGesture(enable);
    }
}
