/*
 * Binds VideoUploadActivity's title bar, swipe list, delete icon, edit toggle and bottom bar from
 * the source view. Clicks on the delete icon and the edit toggle go to the activity's delete and
 * compile methods through debouncing listeners. Each lookup throws if its view is missing or has
 * the wrong type, so the layout must contain all five ids. unbind clears those fields and both
 * listeners, and a second call throws.
 */
package cc.zenrirex.app.activities.video;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cc.zenrirex.app.R;
import cc.zenrirex.app.views.FpTitlebar;

import com.baoyz.swipemenulistview.SwipeMenuListView;

public class VideoUploadActivity_ViewBinding implements Unbinder {
  public VideoUploadActivity target;

  /**
   * Holds the clicked view so unbind can detach its listener after the activity's field is
   * cleared; compileView does the same for the edit toggle.
   */
  public View deleteView;

  public View compileView;

  public VideoUploadActivity_ViewBinding(final VideoUploadActivity target, View source) {
    this.target = target;

    View view;
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", FpTitlebar.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'listView'", SwipeMenuListView.class);
    // Fetched as a plain View so one reference fills the typed field and also gets the click
    // listener.
    view = Utils.findRequiredView(source, R.id.delete, "field 'delete' and method 'delete'");
    target.delete = Utils.castView(view, R.id.delete, "field 'delete'", ImageView.class);
    deleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.delete();
      }
    });
    view = Utils.findRequiredView(source, R.id.compile, "field 'compile' and method 'compile'");
    target.compile = Utils.castView(view, R.id.compile, "field 'compile'", TextView.class);
    compileView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.compile();
      }
    });
    target.bottom = Utils.findRequiredViewAsType(source, R.id.bottom, "field 'bottom'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    VideoUploadActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.listView = null;
    target.delete = null;
    target.compile = null;
    target.bottom = null;

    deleteView.setOnClickListener(null);
    deleteView = null;
    compileView.setOnClickListener(null);
    compileView = null;
  }
}
