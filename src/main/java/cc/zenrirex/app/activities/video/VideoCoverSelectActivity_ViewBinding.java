/*
 * Connects VideoCoverSelectActivity's annotated fields to views found in the given source view.
 * Each lookup requires the view to exist with the expected type. The complete view is also wired
 * to the activity's complete method through a debouncing click listener. unbind nulls those fields
 * and detaches the listener. A second call throws.
 */
package cc.zenrirex.app.activities.video;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cc.zenrirex.app.R;
import cc.zenrirex.app.ui.view.DynamicHeightImageView;
import cc.zenrirex.app.views.FpTitlebar;

public class VideoCoverSelectActivity_ViewBinding implements Unbinder {
  public VideoCoverSelectActivity target;

  public View completeView;

  public VideoCoverSelectActivity_ViewBinding(final VideoCoverSelectActivity target, View source) {
    this.target = target;

    View view;
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", FpTitlebar.class);
    // The complete view is looked up once and serves both the field and the click handler, so it
    // is kept in completeView for unbind.
    view = Utils.findRequiredView(source, R.id.complete, "field 'complete' and method 'complete'");
    target.complete = Utils.castView(view, R.id.complete, "field 'complete'", TextView.class);
    completeView = view;
    // The debouncing listener drops rapid repeat taps, so one tap does not finish the screen
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.complete();
      }
    });
    target.linearLayout = Utils.findRequiredViewAsType(source, R.id.imgs_container, "field 'linearLayout'", LinearLayout.class);
    target.rl_container = Utils.findRequiredViewAsType(source, R.id.rl_container, "field 'rl_container'", RelativeLayout.class);
    target.progress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progress'", SeekBar.class);
    target.preview = Utils.findRequiredViewAsType(source, R.id.preview, "field 'preview'", DynamicHeightImageView.class);
  }

  @Override
  public void unbind() {
    VideoCoverSelectActivity target = this.target;
    // Clearing target first makes any later unbind call fail here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.complete = null;
    target.linearLayout = null;
    target.rl_container = null;
    target.progress = null;
    target.preview = null;

    // Removing the listener keeps the finished activity from being reached through this view.
    completeView.setOnClickListener(null);
    completeView = null;
  }
}
