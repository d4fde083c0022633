package cc.zenrirex.app.adapter.square;

import android.view.View;

import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cc.zenrirex.app.R;

/**
 * Binds ViewHolder fields to the views of one inflated row when ButterKnife.bind runs.
 */
public class CategoryListAdapter$ViewHolder_ViewBinding implements Unbinder
{
  private CategoryListAdapter.ViewHolder target;

  public CategoryListAdapter$ViewHolder_ViewBinding(CategoryListAdapter.ViewHolder target, View source) {
    this.target = target;
    inject(target, source);
  }

  @Override
  public void unbind() {
    reset(target);
  }

  public static void inject(CategoryListAdapter.ViewHolder holder, View source)
  {
    // findRequiredView fails when the row has no view with this id, so the layout must contain
    // txt_style and container.
    holder.txtStyle = ((TextView)Utils.findRequiredView(source, R.id.txt_style, "field 'mTxtStyle'"));
    holder.container = ((FrameLayout)Utils.findRequiredView(source, R.id.container, "field 'container'"));
  }

  /**
   * Drops the holder's references to the row's views.
   */
  public static void reset(CategoryListAdapter.ViewHolder holder)
  {
    holder.txtStyle = null;
    holder.container = null;
  }
}
