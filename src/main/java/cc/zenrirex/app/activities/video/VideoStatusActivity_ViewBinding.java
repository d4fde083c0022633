/*
 * Binds the status screen's title bar and three selectable status rows to fields of a
 * VideoStatusActivity, and routes a click on each row to the matching setStatus method through a
 * debouncing listener. The constructor does every lookup against the given source view and throws
 * if a required view is missing or has the wrong type. unbind undoes this once: it clears the
 * activity's fields and detaches the three listeners it attached.
 */
package cc.zenrirex.app.activities.video;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cc.zenrirex.app.R;
import cc.zenrirex.app.views.FpTitlebar;
import cc.zenrirex.app.views.SettingItemSelectView;

public class VideoStatusActivity_ViewBinding implements Unbinder {
  public VideoStatusActivity target;

  /**
   * Holds the row view that got a listener so unbind can detach it; status1View and status2View do
   * the same for the other two rows.
   */
  public View status0View;

  public View status1View;

  public View status2View;

  public VideoStatusActivity_ViewBinding(final VideoStatusActivity target, View source) {
    this.target = target;

    View view;
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", FpTitlebar.class);
    // Fetched as a plain View so one reference fills the typed field and also gets the click
    // listener; the message names both the field and the method and is used in the error if the id
    // is missing.
    view = Utils.findRequiredView(source, R.id.status0, "field 'status0' and method 'setStatus0'");
    target.status0 = Utils.castView(view, R.id.status0, "field 'status0'", SettingItemSelectView.class);
    status0View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setStatus0();
      }
    });
    view = Utils.findRequiredView(source, R.id.status1, "field 'status1' and method 'setStatus1'");
    target.status1 = Utils.castView(view, R.id.status1, "field 'status1'", SettingItemSelectView.class);
    status1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setStatus1();
      }
    });
    view = Utils.findRequiredView(source, R.id.status2, "field 'status2' and method 'setStatus2'");
    target.status2 = Utils.castView(view, R.id.status2, "field 'status2'", SettingItemSelectView.class);
    status2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setStatus2();
      }
    });
  }

  @Override
  public void unbind() {
    VideoStatusActivity target = this.target;
    // this.target is cleared right after this check, so a second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.status0 = null;
    target.status1 = null;
    target.status2 = null;

    status0View.setOnClickListener(null);
    status0View = null;
    status1View.setOnClickListener(null);
    status1View = null;
    status2View.setOnClickListener(null);
    status2View = null;
  }
}
