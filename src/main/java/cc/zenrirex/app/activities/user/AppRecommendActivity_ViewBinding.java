/*
 * Wires AppRecommendActivity to its layout: it looks up the list and title views by id into the
 * activity's fields and sends debounced taps on the back button to back; unbind reverses this
 * once.
 */
package cc.zenrirex.app.activities.user;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cc.zenrirex.app.R;

public class AppRecommendActivity_ViewBinding implements Unbinder {
  private AppRecommendActivity target;

  private View backClickView;

  public AppRecommendActivity_ViewBinding(final AppRecommendActivity target, View source) {
    this.target = target;

    View view;
    target.listView = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'listView'", ListView.class);
    target.titleName = Utils.findRequiredViewAsType(source, R.id.title_name, "field 'titleName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.title_back, "method 'back'");
    backClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
  }

  @Override
  public void unbind() {
    AppRecommendActivity target = this.target;
    // A null target means unbind already ran, so a second call throws instead of touching released
    // views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listView = null;
    target.titleName = null;

    // Removing the listener drops the callback's reference to the activity.
    backClickView.setOnClickListener(null);
    backClickView = null;
  }
}
