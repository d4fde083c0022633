/*
 * Connects PostLikeAdapter.ViewHolder's four view fields to their views in a list row and later
 * clears them. The constructor looks up each view by id and casts it to the field's type, naming
 * the field in the error if the view is missing; unbind nulls the fields once.
 */
package cc.zenrirex.app.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cc.zenrirex.app.R;
import cc.zenrirex.app.ui.view.VertifyImageView;
import cc.zenrirex.app.views.LikeView;

public class PostLikeAdapter$ViewHolder_ViewBinding implements Unbinder {
    public PostLikeAdapter.ViewHolder target;

    public PostLikeAdapter$ViewHolder_ViewBinding(PostLikeAdapter.ViewHolder target, View source) {
        this.target = target;

        target.headAvatar = Utils.findRequiredViewAsType(source, R.id.head_avatar, "field 'headAvatar'", VertifyImageView.class);
        target.username = Utils.findRequiredViewAsType(source, R.id.username, "field 'username'", TextView.class);
        target.uid = Utils.findRequiredViewAsType(source, R.id.uid, "field 'uid'", TextView.class);
        target.follow = Utils.findRequiredViewAsType(source, R.id.follow, "field 'follow'", LikeView.class);
    }

    @Override
    public void unbind() {
        PostLikeAdapter.ViewHolder target = this.target;
        // A second unbind call fails here because the first call already set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.headAvatar = null;
        target.username = null;
        target.uid = null;
        target.follow = null;
    }
}
