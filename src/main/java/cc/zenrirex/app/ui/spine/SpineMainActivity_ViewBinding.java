/*
 * Binds the views of a SpineMainActivity layout to that activity's fields and later releases them.
 * The constructor looks up each id under the given root view and stores the result in the matching
 * target field, casting it where the field has a concrete widget type. unbind then nulls those
 * same fields and drops the target. The binding holds the activity from construction until unbind,
 * so unbind must be called once the views are no longer used, and only once.
 */
package cc.zenrirex.app.ui.spine;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cc.zenrirex.app.R;

/**
 * Implements the ButterKnife Unbinder contract, so callers keep the instance returned at bind time
 * and call unbind on it during teardown.
 */
public class SpineMainActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; a null value marks a binding that has already
   * been released.
   */
  public SpineMainActivity target;

  /**
   * The source view must contain every id listed below. ButterKnife's findRequired helpers throw
   * IllegalStateException naming the field when one is absent, so a layout that drops an id fails
   * here rather than later with a null field.
   */
  public SpineMainActivity_ViewBinding(SpineMainActivity target, View source) {
    this.target = target;

    target.main = Utils.findRequiredView(source, R.id.main, "field 'main'");
    // The typed lookups also cast the found view, so an id that belongs to a different widget
    // class in the layout fails at binding time.
    target.close = Utils.findRequiredViewAsType(source, R.id.close, "field 'close'", ImageView.class);
    target.side_view = Utils.findRequiredViewAsType(source, R.id.side_view, "field 'side_view'", RecyclerView.class);
    target.container_view = Utils.findRequiredViewAsType(source, R.id.container_view, "field 'container_view'", WebView.class);
    target.change_bg_view = Utils.findRequiredView(source, R.id.change_bg_view, "field 'change_bg_view'");
    target.spine_bg_view = Utils.findRequiredView(source, R.id.spine_bg_view, "field 'spine_bg_view'");
    target.task_bg_view = Utils.findRequiredView(source, R.id.task_bg_view, "field 'task_bg_view'");
    target.diamond_view = Utils.findRequiredViewAsType(source, R.id.diamond_view, "field 'diamond_view'", TextView.class);
    target.illustrated_bg_view = Utils.findRequiredView(source, R.id.illustrated_bg_view, "field 'illustrated_bg_view'");
    target.capsule_toys_bg_view = Utils.findRequiredView(source, R.id.capsule_toys_bg_view, "field 'capsule_toys_bg_view'");
    target.bottom_group = Utils.findRequiredViewAsType(source, R.id.bottom_group, "field 'bottom_group'", Group.class);
    target.friend_view = Utils.findRequiredViewAsType(source, R.id.friend_view, "field 'friend_view'", RecyclerView.class);
    target.head_image = Utils.findRequiredViewAsType(source, R.id.head_image, "field 'head_image'", ImageView.class);
    target.title_image_view = Utils.findRequiredViewAsType(source, R.id.title_image_view, "field 'title_image_view'", ImageView.class);
    target.title_view = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'title_view'", TextView.class);
    target.name_view = Utils.findRequiredViewAsType(source, R.id.name_view, "field 'name_view'", TextView.class);
    target.level_view = Utils.findRequiredViewAsType(source, R.id.level_view, "field 'level_view'", TextView.class);
    target.picture_friend = Utils.findRequiredViewAsType(source, R.id.picture_friend, "field 'picture_friend'", ImageView.class);
    target.recorder_progress_bar = Utils.findRequiredViewAsType(source, R.id.recorder_progress_bar, "field 'recorder_progress_bar'", ProgressBar.class);
    target.pig_view = Utils.findRequiredViewAsType(source, R.id.pig_view, "field 'pig_view'", ImageView.class);
    target.number_pig_view = Utils.findRequiredViewAsType(source, R.id.number_pig_view, "field 'number_pig_view'", TextView.class);
    // The diamond entries are bound as plain View, so callers get only the base View API on them
    // unless they cast.
    target.diamond = Utils.findRequiredView(source, R.id.diamond, "field 'diamond'");
    target.diamond1 = Utils.findRequiredView(source, R.id.diamond1, "field 'diamond1'");
    target.diamond2 = Utils.findRequiredView(source, R.id.diamond2, "field 'diamond2'");
    target.diamond3 = Utils.findRequiredView(source, R.id.diamond3, "field 'diamond3'");
    target.diamond4 = Utils.findRequiredView(source, R.id.diamond4, "field 'diamond4'");
    target.bg_diamond = Utils.findRequiredView(source, R.id.bg_diamond, "field 'bg_diamond'");
    target.steal_view = Utils.findRequiredViewAsType(source, R.id.steal_view, "field 'steal_view'", TextView.class);
    target.item_user = Utils.findRequiredView(source, R.id.item_user, "field 'item_user'");
    target.cloud_image = Utils.findRequiredViewAsType(source, R.id.cloud_image, "field 'cloud_image'", ImageView.class);
    target.indicator_view = Utils.findRequiredViewAsType(source, R.id.indicator_view, "field 'indicator_view'", ImageView.class);
    target.loading_group = Utils.findRequiredViewAsType(source, R.id.loading_group, "field 'loading_group'", Group.class);
    target.loading_progress_bar = Utils.findRequiredViewAsType(source, R.id.loading_progress_bar, "field 'loading_progress_bar'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    // The target is read into a local and the field is cleared before the views are nulled, so a
    // second unbind call hits the null check and throws instead of quietly repeating.
    SpineMainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Each field assigned in the constructor is reset here. A field added to one list must be
    // added to the other, or the activity keeps a view reference after unbind.
    target.main = null;
    target.close = null;
    target.side_view = null;
    target.container_view = null;
    target.change_bg_view = null;
    target.spine_bg_view = null;
    target.task_bg_view = null;
    target.diamond_view = null;
    target.illustrated_bg_view = null;
    target.capsule_toys_bg_view = null;
    target.bottom_group = null;
    target.friend_view = null;
    target.head_image = null;
    target.title_image_view = null;
    target.title_view = null;
    target.name_view = null;
    target.level_view = null;
    target.picture_friend = null;
    target.recorder_progress_bar = null;
    target.pig_view = null;
    target.number_pig_view = null;
    target.diamond = null;
    target.diamond1 = null;
    target.diamond2 = null;
    target.diamond3 = null;
    target.diamond4 = null;
    target.bg_diamond = null;
    target.steal_view = null;
    target.item_user = null;
    target.cloud_image = null;
    target.indicator_view = null;
    target.loading_group = null;
    target.loading_progress_bar = null;
  }
}
