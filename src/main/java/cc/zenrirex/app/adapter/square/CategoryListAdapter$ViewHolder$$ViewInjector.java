package cc.zenrirex.app.adapter.square;

import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cc.zenrirex.app.R;

/**
 * Binds ViewHolder fields to the views of one inflated row when ButterKnife.inject runs.
 */
public class CategoryListAdapter$ViewHolder$$ViewInjector
{
  public static void inject(ButterKnife.Finder finder, CategoryListAdapter.ViewHolder holder, Object source)
  {
    // findRequiredView fails when the row has no view with this id, so the layout must contain
    // txt_style and container.
    holder.txtStyle = ((TextView)finder.findRequiredView(source, R.id.txt_style, "field 'mTxtStyle'"));
    holder.container = ((FrameLayout)finder.findRequiredView(source, R.id.container, "field 'container'"));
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
