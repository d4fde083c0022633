package cc.zenrirex.app.ui.home;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cc.zenrirex.app.R;
import cc.zenrirex.app.ui.view.CustomListView;

public class ActivitiesMoreActivity_ViewBinding implements Unbinder {
  private ActivitiesMoreActivity target;

  public ActivitiesMoreActivity_ViewBinding(ActivitiesMoreActivity target, View source) {
    this.target = target;
    inject(target, source);
  }

  @Override
  public void unbind() {
    reset(target);
  }

  public static void inject(final ActivitiesMoreActivity target, View source) {
    View view;
    // Binds list_view to listView. The view is required, so inject fails if the layout lacks it.
    view = Utils.findRequiredView(source, R.id.list_view, "field 'mListView'");
    target.listView = (CustomListView) view;
  }

  public static void reset(ActivitiesMoreActivity target) {
    target.listView = null;
  }
}
