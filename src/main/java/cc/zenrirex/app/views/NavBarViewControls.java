package cc.zenrirex.app.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cc.zenrirex.app.R;

/**
 * Top bar of the image editor: back, save, and the picture size choice (1 small, 2 medium,
 * 3 large). While a tool shows it as its tool bar (showNavBar, the exposure tool), its cancel and
 * next act on that tool instead. While double exposure is on, only the size it was started with
 * stays enabled.
 */
public class NavBarViewControls extends RelativeLayout {
    private final TextView[] sizeViews = new TextView[3];
    private OnToolbarClickListener toolbarClickListener;
    private boolean toolShown;

    public NavBarViewControls(Context context) {
        this(context, null);
    }

    public NavBarViewControls(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_nav_bar_controls, this);
        findViewById(R.id.nav_cancel).setOnClickListener(v -> {
            if (toolbarClickListener == null) return;
            if (toolShown) toolbarClickListener.onCancelClicked();
            else toolbarClickListener.handleBack();
        });
        findViewById(R.id.nav_next).setOnClickListener(v -> {
            if (toolbarClickListener == null) return;
            if (toolShown) toolbarClickListener.onNextClicked();
            else toolbarClickListener.saveEditedImage();
        });
        sizeViews[0] = findViewById(R.id.nav_size_small);
        sizeViews[1] = findViewById(R.id.nav_size_medium);
        sizeViews[2] = findViewById(R.id.nav_size_large);
        for (int i = 0; i < sizeViews.length; i++) {
            final int type = i + 1;
            sizeViews[i].setOnClickListener(v -> {
                setSelectSize(type);
                if (toolbarClickListener != null) toolbarClickListener.onSizeTypeSelected(type);
            });
        }
    }

    public void setOnToolbarClickListener(OnToolbarClickListener listener) {
        toolbarClickListener = listener;
    }

    /** Marks the size type (1 small, 2 medium, 3 large) as chosen. */
    public void setSelectSize(int type) {
        for (int i = 0; i < sizeViews.length; i++) {
            sizeViews[i].setSelected(i + 1 == type);
        }
    }

    /** Double exposure keeps the given size: the other sizes are disabled. */
    public void setExporeSelect(int type) {
        for (int i = 0; i < sizeViews.length; i++) {
            sizeViews[i].setEnabled(i + 1 == type);
        }
    }

    public void clearExporeSelect(int type) {
        for (TextView sizeView : sizeViews) {
            sizeView.setEnabled(true);
        }
        setSelectSize(type);
    }

    /** The open tool takes cancel and next. */
    public void showNavBar() {
        toolShown = true;
        setVisibility(View.VISIBLE);
    }

    /** The tool is done: cancel and next go back and save again. */
    public void hideNavBar() {
        toolShown = false;
    }

    public interface OnToolbarClickListener {
        void onCancelClicked();

        void onNextClicked();

        void onSizeTypeSelected(int type);

        void handleBack();

        void saveEditedImage();
    }
}
