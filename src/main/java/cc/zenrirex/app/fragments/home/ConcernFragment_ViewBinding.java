package cc.zenrirex.app.fragments.home;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cc.zenrirex.app.R;
import cc.zenrirex.app.views.MultiStateView;
import cc.zenrirex.app.views.loadmore.LoadMoreListViewContainer;

import com.github.ksoichiro.android.observablescrollview.ObservableListView;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

/** Fills ConcernFragment's @BindView fields from its layout; unbind clears them. */
public class ConcernFragment_ViewBinding implements Unbinder {
    private ConcernFragment target;

    public ConcernFragment_ViewBinding(ConcernFragment target, View source) {
        this.target = target;
        target.loadMore = Utils.findRequiredViewAsType(source, R.id.load_more, "field 'loadMore'", LoadMoreListViewContainer.class);
        target.list = Utils.findRequiredViewAsType(source, R.id.list, "field 'list'", ObservableListView.class);
        target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", PtrClassicFrameLayout.class);
        target.toastText = Utils.findRequiredViewAsType(source, R.id.toast_text, "field 'toastText'", TextView.class);
        target.multiStateView = Utils.findRequiredViewAsType(source, R.id.multi_state_view, "field 'multiStateView'", MultiStateView.class);
        target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        ConcernFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.loadMore = null;
        target.list = null;
        target.refresh = null;
        target.toastText = null;
        target.multiStateView = null;
        target.container = null;
    }
}
