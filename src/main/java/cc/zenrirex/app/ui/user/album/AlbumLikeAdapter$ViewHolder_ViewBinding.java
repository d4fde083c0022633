/*
 * Fills AlbumLikeAdapter.ViewHolder's four view fields from a row's root view when the holder is
 * constructed, and sets no click listeners. unbind sets those fields back to null and clears the
 * target, so a second unbind throws.
 */
package cc.zenrirex.app.ui.user.album;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cc.zenrirex.app.R;
import cc.zenrirex.app.ui.view.CircleImageView;

public class AlbumLikeAdapter$ViewHolder_ViewBinding implements Unbinder {
    public AlbumLikeAdapter.ViewHolder target;

    public AlbumLikeAdapter$ViewHolder_ViewBinding(AlbumLikeAdapter.ViewHolder target, View source) {
        this.target = target;
        // Each lookup throws if the id is missing from the row layout or the view has a different
        // type, and the error message names the field.
        target.imgAvatar = Utils.findRequiredViewAsType(source, R.id.img_avatar, "field 'imgAvatar'", CircleImageView.class);
        target.userName = Utils.findRequiredViewAsType(source, R.id.userName, "field 'userName'", TextView.class);
        target.txt_sub_title = Utils.findRequiredViewAsType(source, R.id.txt_sub_title, "field 'txt_sub_title'", TextView.class);
        target.imgOperation = Utils.findRequiredViewAsType(source, R.id.img_operation, "field 'imgOperation'", ImageView.class);
    }

    @Override
    public void unbind() {
        AlbumLikeAdapter.ViewHolder target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // The target is cleared before the fields, so any later unbind call fails the null check
        // above.
        this.target = null;
        target.imgAvatar = null;
        target.userName = null;
        target.txt_sub_title = null;
        target.imgOperation = null;
    }
}
