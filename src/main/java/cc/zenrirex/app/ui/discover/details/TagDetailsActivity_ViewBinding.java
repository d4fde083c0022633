package cc.zenrirex.app.ui.discover.details;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cc.zenrirex.app.R;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

public class TagDetailsActivity_ViewBinding implements Unbinder {
  private TagDetailsActivity target;

  public TagDetailsActivity_ViewBinding(TagDetailsActivity target, View source) {
    this.target = target;
    inject(target, source);
  }

  @Override
  public void unbind() {
    reset(target);
  }

  /**
   * Binds the list and title views. findRequiredView throws if an id is absent. The back button
   * only gets a click listener, not a field.
   */
  public static void inject(TagDetailsActivity target, View source) {
    View view;
    view = Utils.findRequiredView(source, R.id.listView_content, "field 'listView'");
    target.listView = (PullToRefreshListView) view;
    view = Utils.findRequiredView(source, R.id.txt_title, "field 'textView'");
    target.titleText = (TextView) view;
    view = Utils.findRequiredView(source, R.id.ib_back, "method 'back'");
    view.setOnClickListener(
      new GoBackClick(target)
    );
  }

  public static void reset(TagDetailsActivity target) {
    target.listView = null;
    target.titleText = null;
  }

  /**
   * Back button handler. The debouncing base ignores rapid repeat clicks and then calls goBack.
   */
  static final class GoBackClick extends DebouncingOnClickListener {
    GoBackClick(TagDetailsActivity activity) {
      super();
      this.activity = activity;
    }

    final TagDetailsActivity activity;

    @Override public void doClick(View view) {
      activity.goBack();
    }
  }
}
