/*
 * Fills a SelectAlbumAdapter.ViewHolder's five view fields from a row view by id. It fails with a
 * message naming the field when an id is missing or a view has the wrong type. unbind nulls the
 * fields and throws if called a second time.
 */
package cc.zenrirex.app.ui.user;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cc.zenrirex.app.R;
import cc.zenrirex.app.ui.view.DynamicHeightImageView;

public class SelectAlbumAdapter$ViewHolder_ViewBinding implements Unbinder {
  public SelectAlbumAdapter.ViewHolder target;

  public SelectAlbumAdapter$ViewHolder_ViewBinding(SelectAlbumAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // The row must use DynamicHeightImageView for album_image, or the cast check throws.
    target.albumImage = Utils.findRequiredViewAsType(source, R.id.album_image, "field 'albumImage'", DynamicHeightImageView.class);
    target.albumTitle = Utils.findRequiredViewAsType(source, R.id.album_title, "field 'albumTitle'", TextView.class);
    target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", RelativeLayout.class);
    target.albumDescribe = Utils.findRequiredViewAsType(source, R.id.album_describe, "field 'albumDescribe'", TextView.class);
    target.checkbox = Utils.findRequiredViewAsType(source, R.id.checkbox, "field 'checkbox'", ImageView.class);
  }

  @Override
  public void unbind() {
    SelectAlbumAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target makes any later unbind throw.
    this.target = null;

    target.albumImage = null;
    target.albumTitle = null;
    target.container = null;
    target.albumDescribe = null;
    target.checkbox = null;
  }
}
