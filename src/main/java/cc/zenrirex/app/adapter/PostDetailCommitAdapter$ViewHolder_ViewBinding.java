/*
 * Binds the six view fields of the comment row holder to views in an inflated row by id, and
 * clears them again on unbind. ButterKnife's findRequiredView calls throw if a view is missing,
 * and the typed lookups also throw if the view has a different type. The string argument names the
 * field in that error message.
 */
package cc.zenrirex.app.adapter;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cc.zenrirex.app.R;
import cc.zenrirex.app.ui.view.VertifyImageView;
import cc.zenrirex.app.views.TagTextview;

public class PostDetailCommitAdapter$ViewHolder_ViewBinding implements Unbinder {
    public PostDetailCommitAdapter.ViewHolder target;

    public PostDetailCommitAdapter$ViewHolder_ViewBinding(PostDetailCommitAdapter.ViewHolder target, View source) {
        this.target = target;

        target.headAvatar = Utils.findRequiredViewAsType(source, R.id.head_avatar, "field 'headAvatar'", VertifyImageView.class);
        target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
        target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
        target.comment = Utils.findRequiredViewAsType(source, R.id.comment, "field 'comment'", TagTextview.class);
        target.body = Utils.findRequiredViewAsType(source, R.id.body, "field 'body'", RelativeLayout.class);
        target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
    }

    @Override
    public void unbind() {
        PostDetailCommitAdapter.ViewHolder target = this.target;
        // Unbinding twice throws, because the first unbind cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // target is cleared before the fields so this binding no longer refers to the holder.
        this.target = null;

        target.headAvatar = null;
        target.name = null;
        target.time = null;
        target.comment = null;
        target.body = null;
        target.line = null;
    }
}
