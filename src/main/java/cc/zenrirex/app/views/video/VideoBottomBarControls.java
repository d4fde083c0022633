/*
 * Bottom tab bar with three text tabs; each tab's left drawable and text color mark whether it is
 * selected. The tab views are looked up in onFinishInflate, which also wires their clicks and
 * resets all three to the unselected look. A click, if a listener is set and the bar is clickable,
 * greys every tab, highlights the clicked one and reports its index: 0 for template, 1 for music,
 * 2 for edit.
 */
package cc.zenrirex.app.views.video;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cc.zenrirex.app.R;

public class VideoBottomBarControls extends LinearLayout {
    public Context context;
    public TextView templateView, musicView, editView;
    public OnBottomItemClickListener bottomClickListener;
    /**
     * Own clickable flag that gates tab clicks; the overrides of setClickable and isClickable read
     * and write only this field, not the View's built-in clickable state.
     */
    public boolean clickable = true;

    public VideoBottomBarControls(Context context) {
        super(context);
        setContext(context);
    }

    public VideoBottomBarControls(Context context, AttributeSet attrs) {
        super(context, attrs);
        setContext(context);
    }

    public VideoBottomBarControls(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setContext(context);
    }

    /**
     * Clears the highlight from all three tabs whatever the value. Calling it before inflation
     * finishes would find the tab fields still null.
     */
    public void onSelectionChanged(int selection) {
        resetIcons();
    }

    public final void setContext(Context context) {
        this.context = context;
    }

    /**
     * Puts every tab in the unselected state, with its unselect drawable on the left and the
     * white60 text color.
     */
    public final void resetIcons() {
        templateView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.video_template_unselect, 0, 0, 0);
        templateView.setTextColor(getResources().getColor(R.color.white60));
        musicView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.video_music_unselect, 0, 0, 0);
        musicView.setTextColor(getResources().getColor(R.color.white60));
        editView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.video_editor_unselect, 0, 0, 0);
        editView.setTextColor(getResources().getColor(R.color.white60));
    }

    public OnBottomItemClickListener getmBottomClickListener() {
        return bottomClickListener;
    }

    @Override
    public boolean isClickable() {
        return clickable;
    }

    /**
     * The tabs exist only after inflation completes, so they are looked up and wired here rather
     * than in the constructors.
     */
    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        templateView = (TextView) findViewById(R.id.video_template);
        musicView = (TextView) findViewById(R.id.video_music);
        editView = (TextView) findViewById(R.id.video_edit);
        templateView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks are dropped when no listener is set or the bar is not clickable, leaving
                // the current highlight unchanged.
                if (bottomClickListener != null && isClickable()) {
                    resetIcons();
                    templateView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.video_template_select, 0, 0, 0);
                    templateView.setTextColor(getResources().getColor(R.color.white));
                    bottomClickListener.onItemSelected(0);
                }
            }
        });

        musicView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (bottomClickListener != null && isClickable()) {
                    resetIcons();
                    musicView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.video_music_select, 0, 0, 0);
                    musicView.setTextColor(getResources().getColor(R.color.white));
                    if (bottomClickListener != null && isClickable())
                        bottomClickListener.onItemSelected(1);
                }
            }
        });

        editView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (bottomClickListener != null && isClickable()) {
                    resetIcons();
                    editView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.video_editor_select, 0, 0, 0);
                    editView.setTextColor(getResources().getColor(R.color.white));
                    if (bottomClickListener != null && isClickable())
                        bottomClickListener.onItemSelected(2);
                }
            }
        });

        resetIcons();
    }

    @Override
    public void setClickable(boolean clickable) {
        this.clickable = clickable;
    }

    public void setmBottomClickListener(OnBottomItemClickListener bottomClickListener) {
        this.bottomClickListener = bottomClickListener;
    }

    public interface OnBottomItemClickListener {
        void onItemSelected(int selectedId);
    }

}
