/*
 * Popup on BasePopupWindow, inflated from include_dialog_tag, offering two choices, hot and new
 * posts, and reporting the pick through onTagPopupItemClickListener. findViews binds both rows and
 * their selector icons, and setListeners sends both rows to onClick, which marks the chosen
 * selector and then dismisses.
 */
package cc.zenrirex.app.views;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cc.zenrirex.app.R;

public class TagPopupWindow extends BasePopupWindow implements View.OnClickListener {

    public LinearLayout hotLayout;
    public LinearLayout newPostLayout;

    public ImageView hotSelector;
    public ImageView newSelector;

    public onTagPopupItemClickListener itemClickListener;

    public TagPopupWindow(Context context, int width, int height) {
        // The layout is inflated with no parent, so width and height come only from the caller's
        // arguments.
        super(LayoutInflater.from(context).inflate(R.layout.include_dialog_tag, null), width, height);
    }

    @Override
    public void findViews() {
        hotLayout = (LinearLayout) findView(R.id.hot);
        newPostLayout = (LinearLayout) findView(R.id.newPost);
        hotSelector = (ImageView) findView(R.id.hot_selector);
        newSelector = (ImageView) findView(R.id.new_selector);
    }

    @Override
    public void setListeners() {
        hotLayout.setOnClickListener(this);
        newPostLayout.setOnClickListener(this);
    }

    @Override
    public void onPopupShown() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.hot:
                // Selector icons change only when a listener is set, so without one a click just
                // closes the popup.
                if (itemClickListener != null) {
                    itemClickListener.onHotSelected();
                    hotSelector.setSelected(true);
                    newSelector.setSelected(false);
                }
                break;
            case R.id.newPost:
                if (itemClickListener != null) {
                    itemClickListener.onNewPostSelected();
                    hotSelector.setSelected(false);
                    newSelector.setSelected(true);
                }
                break;
        }
        // Runs for every click this handler receives, so the popup closes whether or not a
        // listener exists.
        dismiss();
    }

    public void setOnTagPopupItemClickListener(onTagPopupItemClickListener clickListener) {
        itemClickListener = clickListener;
    }

    public static interface onTagPopupItemClickListener {
        void onHotSelected();

        void onNewPostSelected();
    }
}
