package cc.zenrirex.app.ui.layouts;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cc.zenrirex.app.R;

/**
 * Binds the holder fields by view id. findRequiredView fails if the row layout lacks one of these
 * ids.
 */
public class AddContentAdapter$ViewHolder_ViewBinding implements Unbinder {
  private AddContentAdapter.ViewHolder target;

  public AddContentAdapter$ViewHolder_ViewBinding(AddContentAdapter.ViewHolder target, View source) {
    this.target = target;
    inject(target, source);
  }

  @Override
  public void unbind() {
    reset(target);
  }

  public static void inject(final AddContentAdapter.ViewHolder target, View source) {
    target.imgContent = (cc.zenrirex.app.ui.view.DynamicHeightImageView) Utils.findRequiredView(source, R.id.img_content, "field 'mImgContent'");
    target.txtName = (android.widget.TextView) Utils.findRequiredView(source, R.id.txt_name, "field 'mTxtName'");
    target.imgSelect = (android.widget.ImageView) Utils.findRequiredView(source, R.id.img_select, "field 'mImgSelect'");
    target.txtCount = (android.widget.TextView) Utils.findRequiredView(source, R.id.txt_count, "field 'mTxtCount'");
  }

  /**
   * Clears the view references held by the holder.
   */
  public static void reset(AddContentAdapter.ViewHolder target) {
    target.imgContent = null;
    target.txtName = null;
    target.imgSelect = null;
    target.txtCount = null;
  }
}
