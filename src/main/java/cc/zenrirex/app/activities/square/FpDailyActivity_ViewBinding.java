/*
 * Binds FpDailyActivity's five view fields from its layout and routes clicks on the choose and
 * next views to choose and goNext. unbind clears the fields and the listeners again. A missing id
 * or a wrong view type fails in the constructor, and the error names the field or method involved.
 */
package cc.zenrirex.app.activities.square;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cc.zenrirex.app.R;
import cc.zenrirex.app.ui.view.DynamicHeightImageView;
import cc.zenrirex.app.views.FpTitlebar;
import cc.zenrirex.app.views.MultiStateView;

public class FpDailyActivity_ViewBinding implements Unbinder {
  public FpDailyActivity target;

  public View viewChoose;

  /**
   * The next view has no activity field, only a click handler, so this reference is kept solely
   * for unbind to detach its listener.
   */
  public View viewNext;

  public FpDailyActivity_ViewBinding(final FpDailyActivity target, View source) {
    this.target = target;

    View view;
    target.multiStateView = Utils.findRequiredViewAsType(source, R.id.multiStateView, "field 'multiStateView'", MultiStateView.class);
    target.titlebar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'titlebar'", FpTitlebar.class);
    target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", DynamicHeightImageView.class);
    target.thumb = Utils.findRequiredViewAsType(source, R.id.thumb, "field 'thumb'", DynamicHeightImageView.class);
    view = Utils.findRequiredView(source, R.id.choose, "field 'choose' and method 'choose'");
    target.choose = Utils.castView(view, R.id.choose, "field 'choose'", ImageView.class);
    viewChoose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.choose();
      }
    });
    view = Utils.findRequiredView(source, R.id.next, "method 'goNext'");
    viewNext = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.goNext();
      }
    });
  }

  @Override
  public void unbind() {
    FpDailyActivity target = this.target;
    // Only one unbind is allowed; after it, target is null and a repeat call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.multiStateView = null;
    target.titlebar = null;
    target.image = null;
    target.thumb = null;
    target.choose = null;

    // Removing the listeners drops the views' references to the unbound activity, which the
    // anonymous handlers captured.
    viewChoose.setOnClickListener(null);
    viewChoose = null;
    viewNext.setOnClickListener(null);
    viewNext = null;
  }
}
