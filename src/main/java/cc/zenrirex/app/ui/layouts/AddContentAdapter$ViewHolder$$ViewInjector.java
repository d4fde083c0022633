package cc.zenrirex.app.ui.layouts;

import butterknife.ButterKnife;

import cc.zenrirex.app.R;

/**
 * Binds the holder fields by view id. findRequiredView fails if the row layout lacks one of these
 * ids.
 */
public class AddContentAdapter$ViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final AddContentAdapter.ViewHolder target, Object source) {
    target.imgContent = (cc.zenrirex.app.ui.view.DynamicHeightImageView) finder.findRequiredView(source, R.id.img_content, "field 'mImgContent'");
    target.txtName = (android.widget.TextView) finder.findRequiredView(source, R.id.txt_name, "field 'mTxtName'");
    target.imgSelect = (android.widget.ImageView) finder.findRequiredView(source, R.id.img_select, "field 'mImgSelect'");
    target.txtCount = (android.widget.TextView) finder.findRequiredView(source, R.id.txt_count, "field 'mTxtCount'");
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
