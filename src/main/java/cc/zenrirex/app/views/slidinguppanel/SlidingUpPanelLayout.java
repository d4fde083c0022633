package cc.zenrirex.app.views.slidinguppanel;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * The main content (first child) with a panel over it (second child): the panel shows while expanded
 * or anchored and is gone while collapsed or hidden; each state change is told to the listener.
 */
public class SlidingUpPanelLayout extends FrameLayout {
    public enum PanelState {EXPANDED, COLLAPSED, ANCHORED, HIDDEN}

    public interface PanelSlideListener {
        void onPanelSlide(View panel, float slideOffset);

        void onPanelCollapsed(View panel);

        void onPanelExpanded(View panel);

        void onPanelAnchored(View panel);

        void onPanelHidden(View panel);
    }

    private PanelSlideListener listener;

    public SlidingUpPanelLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        getChildAt(1).setVisibility(GONE);
    }

    public void setPanelSlideListener(PanelSlideListener listener) {
        this.listener = listener;
    }

    public void setPanelState(PanelState state) {
        View panel = getChildAt(1);
        boolean shown = state == PanelState.EXPANDED || state == PanelState.ANCHORED;
        panel.setVisibility(shown ? VISIBLE : GONE);
        if (listener == null) return;
        listener.onPanelSlide(panel, shown ? 1f : 0f);
        if (state == PanelState.EXPANDED) listener.onPanelExpanded(panel);
        else if (state == PanelState.ANCHORED) listener.onPanelAnchored(panel);
        else if (state == PanelState.COLLAPSED) listener.onPanelCollapsed(panel);
        else listener.onPanelHidden(panel);
    }
}
