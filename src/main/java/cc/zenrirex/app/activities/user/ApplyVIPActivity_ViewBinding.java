/*
 * Connects ApplyVIPActivity's view fields to views found under the given source view, and makes
 * both privilege views call privilege() when clicked. unbind reverses this once, clearing the
 * fields and click listeners, and throws if it is called again.
 */
package cc.zenrirex.app.activities.user;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cc.zenrirex.app.R;
import cc.zenrirex.app.ui.view.VertifyImageView;
import cc.zenrirex.app.views.FpTitlebar;

public class ApplyVIPActivity_ViewBinding implements Unbinder {
  public ApplyVIPActivity target;

  public View privilege1View;

  public View privilege2View;

  public ApplyVIPActivity_ViewBinding(ApplyVIPActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has a different type, so the layout must
    // contain all seven views.
    target.vipAggrement = Utils.findRequiredViewAsType(source, R.id.vip_aggrement, "field 'vipAggrement'", TextView.class);
    target.fpTitleBar = Utils.findRequiredViewAsType(source, R.id.fp_title_bar, "field 'fpTitleBar'", FpTitlebar.class);
    target.toPlay = Utils.findRequiredViewAsType(source, R.id.to_play, "field 'toPlay'", Button.class);
    target.avatar = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'avatar'", VertifyImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.vipdes = Utils.findRequiredViewAsType(source, R.id.vipdes, "field 'vipdes'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerView'", RecyclerView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.privilege1, "method 'privilege'");
    privilege1View = view;
    // The debouncing listener drops extra clicks that come in quick succession, so a fast double
    // tap opens the privilege screen only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.privilege();
      }
    });
    view = Utils.findRequiredView(source, R.id.privilege2, "method 'privilege'");
    privilege2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.privilege();
      }
    });
  }

  @Override
  public void unbind() {
    ApplyVIPActivity target = this.target;
    // A null target means unbind has already run, so a second call fails here instead of clearing
    // fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vipAggrement = null;
    target.fpTitleBar = null;
    target.toPlay = null;
    target.avatar = null;
    target.name = null;
    target.vipdes = null;
    target.mRecyclerView = null;

    // Listeners are removed as well as the references dropped, so these views no longer call back
    // into the activity.
    privilege1View.setOnClickListener(null);
    privilege1View = null;
    privilege2View.setOnClickListener(null);
    privilege2View = null;
  }
}
