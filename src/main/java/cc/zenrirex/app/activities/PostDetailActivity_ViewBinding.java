/*
 * Looks up PostDetailActivity's pager, keyboard-detecting container and animation ViewStub by id,
 * stores them in its fields, and nulls them on unbind.
 */
package cc.zenrirex.app.activities;

import android.view.View;
import android.view.ViewStub;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cc.zenrirex.app.R;
import cc.zenrirex.app.views.KeyboardDetectorRelativeLayout;

public class PostDetailActivity_ViewBinding implements Unbinder {
  public PostDetailActivity target;

  public PostDetailActivity_ViewBinding(PostDetailActivity target, View source) {
    this.target = target;

    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
    target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", KeyboardDetectorRelativeLayout.class);
    // Stored as the ViewStub itself; whatever the stub later inflates is not bound here.
    target.animLayout = Utils.findRequiredViewAsType(source, R.id.anim_layout, "field 'animLayout'", ViewStub.class);
  }

  @Override
  public void unbind() {
    PostDetailActivity target = this.target;
    // Throws when unbind runs twice, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
    target.container = null;
    target.animLayout = null;
  }
}
