package cc.zenrirex.app.util;

import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import cc.zenrirex.app.R;

public class ProgressModal {

    private ViewGroup mLayoutRoot;
    private View mContentView;
    /**
     * One shared instance holds the last window's decor view and modal view until the next show.
     */
    private static ProgressModal sInstance = new ProgressModal();
    public static ProgressModal getInstance() {
        return sInstance;
    }

    /**
     * 关闭加载中的动画效果
     */
    public synchronized void dismiss() {
        try {
            if (mLayoutRoot == null)
                return;

            // Removes the view from the latest show. A show on the same window first removes the
            // modal before it, so only a modal left on another window stays attached.
            if (mContentView != null) {
                mLayoutRoot.removeView(mContentView);
                mLayoutRoot.setOnKeyListener(null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public View getmContentView() {
        return mContentView;
    }

    private View findAddedModal(int first) {
        for (int i = mLayoutRoot.getChildCount() - 1; i >= first; i--) {
            View found = mLayoutRoot.getChildAt(i).findViewById(R.id.progress_modal);
            if (found != null)
                return found;
        }
        return null;
    }

    /**
     * 显示动画
     * @param window
     * @param labelId
     */
    public synchronized void show(Window window, int labelId) {
        if (mLayoutRoot == window.getDecorView())
            dismiss();
        mLayoutRoot = (ViewGroup) window.getDecorView();
        // Inflating with a root attaches the layout to the decor view and returns the root, so the
        // lookup below searches only the children this call added.
        int first = mLayoutRoot.getChildCount();
        View view = window.getLayoutInflater().inflate(R.layout.progress_modal, mLayoutRoot);
        mContentView = findAddedModal(first);
        TextView textViewLabel = (TextView) mContentView.findViewById(R.id.progress_modal_title);

        // Zero keeps the layout's default label text.
        if (labelId != 0)
            textViewLabel.setText(labelId);

        mLayoutRoot.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Consuming back keeps the key from closing the screen while the modal is up.
                // Dismiss removes this listener.
                if (KeyEvent.KEYCODE_BACK == keyCode)
                    return true;
                return false;
            }
        });
    }

    public synchronized void show(Window window, String title) {
        if (mLayoutRoot == window.getDecorView())
            dismiss();
        mLayoutRoot = (ViewGroup) window.getDecorView();
        int first = mLayoutRoot.getChildCount();
        View view = window.getLayoutInflater().inflate(R.layout.progress_modal, mLayoutRoot);
        mContentView = findAddedModal(first);
        TextView textViewLabel = (TextView) mContentView.findViewById(R.id.progress_modal_title);

        textViewLabel.setText(title);

        mLayoutRoot.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (KeyEvent.KEYCODE_BACK == keyCode)
                    return true;
                return false;
            }
        });
    }

}
