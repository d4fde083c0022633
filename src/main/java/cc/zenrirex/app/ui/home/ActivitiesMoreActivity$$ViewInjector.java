package cc.zenrirex.app.ui.home;

import android.view.View;

import butterknife.ButterKnife;

import cc.zenrirex.app.R;
import cc.zenrirex.app.ui.view.CustomListView;

public class ActivitiesMoreActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final ActivitiesMoreActivity target, Object source) {
    View view;
    // Binds list_view to listView. The view is required, so inject fails if the layout lacks it.
    view = finder.findRequiredView(source, R.id.list_view, "field 'mListView'");
    target.listView = (CustomListView) view;
  }

  public static void reset(ActivitiesMoreActivity target) {
    target.listView = null;
  }
}
