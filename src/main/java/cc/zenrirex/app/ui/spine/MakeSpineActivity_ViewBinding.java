/*
 * Binds MakeSpineActivity's view fields to the views found by id under source, and unbind clears
 * them. Each lookup is required, so a layout that lacks one of the ids fails with an exception
 * when the binding is built. unbind may run only once: it clears target first, so a second call
 * finds it null and throws IllegalStateException. All the field assignments work the same way and
 * follow the same order in both methods.
 */
package cc.zenrirex.app.ui.spine;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cc.zenrirex.app.R;

public class MakeSpineActivity_ViewBinding implements Unbinder {
  private MakeSpineActivity target;

  public MakeSpineActivity_ViewBinding(MakeSpineActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType checks both that the view exists and that it has the given class, and
    // names the field in its error message.
    target.close = Utils.findRequiredViewAsType(source, R.id.close, "field 'close'", ImageView.class);
    target.save_view = Utils.findRequiredViewAsType(source, R.id.save_view, "field 'save_view'", TextView.class);
    // view2, view3 and the two bottom views are bound as plain View, so only their presence is
    // checked.
    target.view2 = Utils.findRequiredView(source, R.id.view2, "field 'view2'");
    target.view3 = Utils.findRequiredView(source, R.id.view3, "field 'view3'");
    target.reset_view = Utils.findRequiredViewAsType(source, R.id.reset_view, "field 'reset_view'", ImageView.class);
    target.icon_recycler_view = Utils.findRequiredViewAsType(source, R.id.icon_recycler_view, "field 'icon_recycler_view'", RecyclerView.class);
    target.color_recycler_view = Utils.findRequiredViewAsType(source, R.id.color_recycler_view, "field 'color_recycler_view'", RecyclerView.class);
    target.main = Utils.findRequiredViewAsType(source, R.id.main, "field 'main'", ConstraintLayout.class);
    target.clothes_view_pager = Utils.findRequiredViewAsType(source, R.id.clothes_view_pager, "field 'clothes_view_pager'", ViewPager.class);
    target.container_view = Utils.findRequiredViewAsType(source, R.id.container_view, "field 'container_view'", WebView.class);
    target.select_number = Utils.findRequiredViewAsType(source, R.id.select_number, "field 'select_number'", TextView.class);
    target.diamond_view = Utils.findRequiredViewAsType(source, R.id.diamond_view, "field 'diamond_view'", TextView.class);
    target.face_select_view = Utils.findRequiredViewAsType(source, R.id.face_select_view, "field 'face_select_view'", TextView.class);
    target.face_select_bottom_view = Utils.findRequiredView(source, R.id.face_select_bottom_view, "field 'face_select_bottom_view'");
    target.clothes_select_view = Utils.findRequiredViewAsType(source, R.id.clothes_select_view, "field 'clothes_select_view'", TextView.class);
    target.clothes_select_bottom_view = Utils.findRequiredView(source, R.id.clothes_select_bottom_view, "field 'clothes_select_bottom_view'");
    // select_group is a ConstraintLayout Group, which sets the visibility of all the views it
    // references together.
    target.select_group = Utils.findRequiredViewAsType(source, R.id.select_group, "field 'select_group'", Group.class);
    target.filter_view = Utils.findRequiredViewAsType(source, R.id.filter_view, "field 'filter_view'", TextView.class);
  }

  @Override
  public void unbind() {
    MakeSpineActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes any later unbind call fail at the null check above.
    this.target = null;

    // Nulling each field releases the activity's references to the views.
    target.close = null;
    target.save_view = null;
    target.view2 = null;
    target.view3 = null;
    target.reset_view = null;
    target.icon_recycler_view = null;
    target.color_recycler_view = null;
    target.main = null;
    target.clothes_view_pager = null;
    target.container_view = null;
    target.select_number = null;
    target.diamond_view = null;
    target.face_select_view = null;
    target.face_select_bottom_view = null;
    target.clothes_select_view = null;
    target.clothes_select_bottom_view = null;
    target.select_group = null;
    target.filter_view = null;
  }
}
