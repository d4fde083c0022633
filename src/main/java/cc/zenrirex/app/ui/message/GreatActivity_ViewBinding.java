package cc.zenrirex.app.ui.message;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cc.zenrirex.app.R;
import cc.zenrirex.app.views.loadmore.LoadMoreListViewContainer;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

/**
 * Binds GreatActivity's views and its back button, and releases them on unbind.
 */
public class GreatActivity_ViewBinding implements Unbinder {
  public GreatActivity target;
  public View backView;

  public GreatActivity_ViewBinding(final GreatActivity activity, View source) {
    this.target = activity;
    activity.titleName = Utils.findRequiredViewAsType(source, R.id.title_name, "field 'titleName'", TextView.class);
    activity.listView = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'listView'", ListView.class);
    activity.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", PtrClassicFrameLayout.class);
    activity.loadMore = Utils.findRequiredViewAsType(source, R.id.load_more, "field 'loadMore'", LoadMoreListViewContainer.class);
    backView = Utils.findRequiredView(source, R.id.title_back, "method 'onClickBack'");
    backView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        activity.onClickBack();
      }
    });
  }

  @Override
  public void unbind() {
    GreatActivity activity = this.target;
    if (activity == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
    activity.titleName = null;
    activity.listView = null;
    activity.refresh = null;
    activity.loadMore = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
