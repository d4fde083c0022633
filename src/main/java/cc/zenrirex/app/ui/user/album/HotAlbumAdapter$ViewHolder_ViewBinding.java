/*
 * Fills a HotAlbumAdapter.ViewHolder with the ten views of one adapter_hot_album row, each found
 * by ID under the row's root view and cast to its field's type. unbind sets them all back to null.
 */
package cc.zenrirex.app.ui.user.album;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cc.zenrirex.app.R;
import cc.zenrirex.app.ui.view.CircleImageView;

import com.rockerhieu.emojicon.EmojiconTextView;

public class HotAlbumAdapter$ViewHolder_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until the first unbind; it is the only state, and it is used to
     * reject a second unbind.
     */
    public HotAlbumAdapter.ViewHolder holder;

    /**
     * Reached through ButterKnife.bind in the ViewHolder constructor, once per newly inflated row.
     * A missing ID, or a view of another type, makes the lookup throw instead of leaving a null
     * field.
     */
    public HotAlbumAdapter$ViewHolder_ViewBinding(HotAlbumAdapter.ViewHolder holder, View source) {
        this.holder = holder;

        holder.rlContent = Utils.findRequiredViewAsType(source, R.id.rl_content, "field 'rlContent'", RelativeLayout.class);
        holder.imgCover = Utils.findRequiredViewAsType(source, R.id.img_cover, "field 'imgCover'", ImageView.class);
        holder.txtAlbumName = Utils.findRequiredViewAsType(source, R.id.txt_album_name, "field 'txtAlbumName'", TextView.class);
        holder.txtAlbumDescribe = Utils.findRequiredViewAsType(source, R.id.txt_album_describe, "field 'txtAlbumDescribe'", TextView.class);
        holder.txtPictureCount = Utils.findRequiredViewAsType(source, R.id.txt_picture_count, "field 'txtPictureCount'", TextView.class);
        holder.llPictureCount = Utils.findRequiredViewAsType(source, R.id.ll_picture_count, "field 'llPictureCount'", LinearLayout.class);
        holder.imgAvatar = Utils.findRequiredViewAsType(source, R.id.img_avatar, "field 'imgAvatar'", CircleImageView.class);
        holder.txtUserName = Utils.findRequiredViewAsType(source, R.id.txt_userName, "field 'txtUserName'", EmojiconTextView.class);
        holder.txtTime = Utils.findRequiredViewAsType(source, R.id.txt_time, "field 'txtTime'", TextView.class);
        holder.imgFollow = Utils.findRequiredViewAsType(source, R.id.img_follow, "field 'imgFollow'", ImageView.class);
    }

    @Override
    public void unbind() {
        // The holder is copied into a local before the field is cleared, so its views can still be
        // nulled; a second call finds null and throws.
        HotAlbumAdapter.ViewHolder holder = this.holder;
        if (holder == null) throw new IllegalStateException("Bindings already cleared.");
        this.holder = null;

        holder.rlContent = null;
        holder.imgCover = null;
        holder.txtAlbumName = null;
        holder.txtAlbumDescribe = null;
        holder.txtPictureCount = null;
        holder.llPictureCount = null;
        holder.imgAvatar = null;
        holder.txtUserName = null;
        holder.txtTime = null;
        holder.imgFollow = null;
    }
}
