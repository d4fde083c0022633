/*
 * Posted by bindDetail when isDown is set: it scrolls the page fully down, then shows the soft
 * keyboard.
 */
package cc.zenrirex.app.activities.discover;

import android.widget.ScrollView;

import cc.zenrirex.app.util.SoftInputUtil;

class ScrollToCommentRunnable implements Runnable{
    final PlaceActivity activity;

    ScrollToCommentRunnable(PlaceActivity activity){
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.getObservableScrollView().fullScroll(ScrollView.FOCUS_DOWN);  // 执行向下滑动

        SoftInputUtil.showKeyBoard(activity.mContext); //弹出软键盘
    }
}
