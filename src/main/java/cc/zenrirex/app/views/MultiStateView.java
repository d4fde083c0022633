package cc.zenrirex.app.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import cc.zenrirex.app.R;

/**
 * Frame that shows one of four states: its content (the child given in the layout), or a loading,
 * empty or error view, inflated from the msv_loadingView, msv_emptyView and msv_errorView layouts
 * (default layouts when unset). The start state is msv_viewState, content by default.
 */
public class MultiStateView extends FrameLayout {

    public enum ViewState {
        CONTENT, LOADING, EMPTY, ERROR
    }

    private View contentView;
    private View loadingView;
    private View emptyView;
    private View errorView;
    private ViewState viewState = ViewState.CONTENT;

    public MultiStateView(Context context) {
        this(context, null);
    }

    public MultiStateView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MultiStateView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        LayoutInflater inflater = LayoutInflater.from(context);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.MultiStateView);
        loadingView = inflater.inflate(a.getResourceId(R.styleable.MultiStateView_msv_loadingView, R.layout.view_msv_loading), this, false);
        emptyView = inflater.inflate(a.getResourceId(R.styleable.MultiStateView_msv_emptyView, R.layout.view_msv_empty), this, false);
        errorView = inflater.inflate(a.getResourceId(R.styleable.MultiStateView_msv_errorView, R.layout.view_msv_error), this, false);
        viewState = ViewState.values()[a.getInt(R.styleable.MultiStateView_msv_viewState, 0)];
        a.recycle();
        addView(loadingView, loadingView.getLayoutParams());
        addView(emptyView, emptyView.getLayoutParams());
        addView(errorView, errorView.getLayoutParams());
        setView();
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        if (child != loadingView && child != emptyView && child != errorView) {
            contentView = child;
        }
        super.addView(child, index, params);
        setView();
    }

    /** The view shown for state, or null for CONTENT before a content child is added. */
    public View getView(ViewState state) {
        switch (state) {
            case LOADING:
                return loadingView;
            case EMPTY:
                return emptyView;
            case ERROR:
                return errorView;
            default:
                return contentView;
        }
    }

    public ViewState getViewState() {
        return viewState;
    }

    public void setViewState(ViewState state) {
        if (state != viewState) {
            viewState = state;
            setView();
        }
    }

    private void setView() {
        for (ViewState state : ViewState.values()) {
            View view = getView(state);
            if (view != null) {
                view.setVisibility(state == viewState ? View.VISIBLE : View.GONE);
            }
        }
    }
}
