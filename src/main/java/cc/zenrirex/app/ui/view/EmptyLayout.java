package cc.zenrirex.app.ui.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;

import cc.zenrirex.app.R;

/**
 * Loading, empty, error and no-network views for a list: placed beside the list in its parent and
 * set as the list's empty view, so they show while the list has no items.
 */
public class EmptyLayout {
    private final View listView;
    private final FrameLayout container;
    private final View loadingView, emptyView, errorView, noNetworkView;
    private boolean attached;

    public EmptyLayout(Context context, View listView) {
        this.listView = listView;
        LayoutInflater inflater = LayoutInflater.from(context);
        container = new FrameLayout(context);
        loadingView = inflater.inflate(R.layout.view_msv_loading, container, false);
        emptyView = inflater.inflate(R.layout.view_msv_empty, container, false);
        errorView = inflater.inflate(R.layout.view_msv_error, container, false);
        noNetworkView = inflater.inflate(R.layout.view_msv_error, container, false);
        errorView.findViewById(R.id.no_net).setVisibility(View.GONE);
        container.addView(loadingView);
        container.addView(emptyView);
        container.addView(errorView);
        container.addView(noNetworkView);
    }

    public void showLoading() {
        show(loadingView);
    }

    public void showEmpty() {
        show(emptyView);
    }

    public void showError() {
        show(errorView);
    }

    public void showNoNetwork() {
        show(noNetworkView);
    }

    private void show(View view) {
        attach();
        for (int i = 0; i < container.getChildCount(); i++) {
            View child = container.getChildAt(i);
            child.setVisibility(child == view ? View.VISIBLE : View.GONE);
        }
    }

    private void attach() {
        if (attached || !(listView.getParent() instanceof ViewGroup)) {
            return;
        }
        ViewGroup parent = (ViewGroup) listView.getParent();
        parent.addView(container, parent.indexOfChild(listView) + 1, listView.getLayoutParams());
        if (listView instanceof AdapterView) {
            ((AdapterView<?>) listView).setEmptyView(container);
        }
        attached = true;
    }
}
