/*
 * Wires AchievedActivity's annotated view fields to views found under a given root, and clears
 * them again on unbind. The constructor assigns every field; unbind nulls them and can succeed
 * only once.
 */
package cc.zenrirex.app.ui.game;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cc.zenrirex.app.R;

public class AchievedActivity_ViewBinding implements Unbinder {
  public AchievedActivity target;

  public AchievedActivity_ViewBinding(AchievedActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view has a different type, and puts
    // the quoted field name in the message.
    target.clTitle = Utils.findRequiredViewAsType(source, R.id.cl_title, "field 'clTitle'", ConstraintLayout.class);
    target.ivMedal = Utils.findRequiredViewAsType(source, R.id.iv_medal, "field 'ivMedal'", ImageView.class);
    target.tvAchieved = Utils.findRequiredViewAsType(source, R.id.tv_achieved, "field 'tvAchieved'", TextView.class);
    target.tvAchievedCount = Utils.findRequiredViewAsType(source, R.id.tv_achieved_count, "field 'tvAchievedCount'", TextView.class);
    target.rvAchieved = Utils.findRequiredViewAsType(source, R.id.rv_achieved, "field 'rvAchieved'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    AchievedActivity target = this.target;
    // A second unbind finds target already nulled and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.clTitle = null;
    target.ivMedal = null;
    target.tvAchieved = null;
    target.tvAchievedCount = null;
    target.rvAchieved = null;
  }
}
