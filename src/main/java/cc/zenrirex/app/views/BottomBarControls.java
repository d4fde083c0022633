package cc.zenrirex.app.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import cc.zenrirex.app.effects.Tools;

/**
 * Bottom of the image editor: the options panel of the current tool above a row with one button
 * per tool. Choosing a tool marks it and tells the listener.
 */
public class BottomBarControls extends LinearLayout {
    private final FrameLayout contentPanel;
    private final LinearLayout toolRow;
    private final TextView[] toolViews = new TextView[Tools.values().length];
    private OnBottomBarItemClickListener itemClickListener;

    public BottomBarControls(Context context) {
        this(context, null);
    }

    public BottomBarControls(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        contentPanel = new FrameLayout(context);
        addView(contentPanel, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        toolRow = new LinearLayout(context);
        int height = (int) (48 * context.getResources().getDisplayMetrics().density);
        addView(toolRow, new LayoutParams(LayoutParams.MATCH_PARENT, height));
        for (final Tools tool : Tools.values()) {
            TextView view = new TextView(context);
            view.setGravity(Gravity.CENTER);
            view.setText(tool.getName());
            view.setOnClickListener(v -> selectTool(tool));
            toolRow.addView(view, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
            toolViews[tool.ordinal()] = view;
        }
    }

    public void setOnBottomBarItemClickListener(OnBottomBarItemClickListener listener) {
        itemClickListener = listener;
    }

    /** The container the current tool puts its options panel in. */
    public ViewGroup getContentPanel() {
        return contentPanel;
    }

    public void selectTool(Tools tool) {
        for (TextView view : toolViews) {
            view.setSelected(view == toolViews[tool.ordinal()]);
        }
        if (itemClickListener != null) {
            itemClickListener.onToolSelected(tool);
        }
    }

    public void deselectTool(Tools tool) {
        if (tool != null) {
            toolViews[tool.ordinal()].setSelected(false);
        }
    }

    /** Shows or hides the row of tool buttons. */
    public void setBottomVisibility(int visibility) {
        toolRow.setVisibility(visibility);
    }

    public interface OnBottomBarItemClickListener {
        void onToolSelected(Tools tool);
    }
}
