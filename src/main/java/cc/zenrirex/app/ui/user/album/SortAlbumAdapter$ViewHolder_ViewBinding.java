/*
 * Fills a SortAlbumAdapter.ViewHolder's picture, index text and move-out button from a row view by
 * id, and sets them back to null on unbind. The holder's constructor starts this through
 * ButterKnife.bind.
 */
package cc.zenrirex.app.ui.user.album;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cc.zenrirex.app.R;

public class SortAlbumAdapter$ViewHolder_ViewBinding implements Unbinder {
  public SortAlbumAdapter.ViewHolder target;

  public SortAlbumAdapter$ViewHolder_ViewBinding(SortAlbumAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup requires the view to exist and to have the given type; the string names the
    // field for the failure message.
    target.imgPicture = Utils.findRequiredViewAsType(source, R.id.img_picture, "field 'imgPicture'", ImageView.class);
    target.txtSrotIndex = Utils.findRequiredViewAsType(source, R.id.txt_srot_index, "field 'txtSrotIndex'", TextView.class);
    target.btnMoveout = Utils.findRequiredViewAsType(source, R.id.btn_moveout, "field 'btnMoveout'", Button.class);
  }

  @Override
  public void unbind() {
    SortAlbumAdapter.ViewHolder target = this.target;
    // Unbinding twice throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgPicture = null;
    target.txtSrotIndex = null;
    target.btnMoveout = null;
  }
}
