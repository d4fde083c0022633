/*
 * Connects SquareMoreActivity's fields to views in its layout and sends clicks on three views to
 * its subject, activity and back methods; unbind later undoes this. The constructor looks up each
 * required view by id and stores the pager, the two tab labels and the two line views in the
 * activity. It also keeps the clicked views in its own fields so that unbind can detach their
 * listeners. A second unbind throws, because the first one clears target.
 */
package cc.zenrirex.app.activities.square;

import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cc.zenrirex.app.R;

public class SquareMoreActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by the first unbind, so a repeated unbind can be detected.
   */
  public SquareMoreActivity target;

  public View subjectIconView;

  public View activityIconView;

  public View backView;

  public SquareMoreActivity_ViewBinding(final SquareMoreActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws with the field name if the id is missing or the view is not a
    // ViewPager, so a layout mismatch shows up at bind time.
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
    // The same view is both a field and a click target, so it is found once and then cast, rather
    // than looked up twice.
    view = Utils.findRequiredView(source, R.id.subject_icon, "field 'subjectIcon' and method 'subject'");
    target.subjectIcon = Utils.castView(view, R.id.subject_icon, "field 'subjectIcon'", TextView.class);
    subjectIconView = view;
    // The debouncing listener drops a click that follows right after another, so a double tap
    // calls subject once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.subject();
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_icon, "field 'actvityIcon' and method 'activity'");
    target.actvityIcon = Utils.castView(view, R.id.activity_icon, "field 'actvityIcon'", TextView.class);
    activityIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.activity();
      }
    });
    target.subject_line = Utils.findRequiredView(source, R.id.subject_line, "field 'subject_line'");
    target.activity_line = Utils.findRequiredView(source, R.id.activity_line, "field 'activity_line'");
    view = Utils.findRequiredView(source, R.id.back, "method 'back'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
  }

  @Override
  public void unbind() {
    SquareMoreActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewPager = null;
    target.subjectIcon = null;
    target.actvityIcon = null;
    target.subject_line = null;
    target.activity_line = null;

    // Each stored view drops its listener, since the anonymous listener holds target.
    subjectIconView.setOnClickListener(null);
    subjectIconView = null;
    activityIconView.setOnClickListener(null);
    activityIconView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
