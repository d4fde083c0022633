/*
 * Connects the views of one ActivityCommitAdapter row to the fields of its ViewHolder, and later
 * releases them. The constructor looks up each view by id in the inflated row. ButterKnife's Utils
 * throws, quoting the field description, if a required view is missing or has the wrong type.
 * unbind nulls the same fields along with the stored target, and a second call throws.
 */
package cc.zenrirex.app.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cc.zenrirex.app.R;
import cc.zenrirex.app.ui.view.VertifyImageView;

public class ActivityCommitAdapter$ViewHolder_ViewBinding implements Unbinder {
    /**
     * The holder being bound. It becomes null once unbind has run, which is how a repeated unbind
     * is detected.
     */
    public ActivityCommitAdapter.ViewHolder target;

    public ActivityCommitAdapter$ViewHolder_ViewBinding(ActivityCommitAdapter.ViewHolder viewHolder, View view) {
        this.target = viewHolder;
        viewHolder.headAvatar = Utils.findRequiredViewAsType(view, R.id.head_avatar, "field 'headAvatar'", VertifyImageView.class);
        viewHolder.name = Utils.findRequiredViewAsType(view, R.id.name, "field 'name'", TextView.class);
        viewHolder.time = Utils.findRequiredViewAsType(view, R.id.time, "field 'time'", TextView.class);
        viewHolder.comment = Utils.findRequiredViewAsType(view, R.id.comment, "field 'comment'", TextView.class);
        viewHolder.body = Utils.findRequiredViewAsType(view, R.id.body, "field 'body'", RelativeLayout.class);
        // The divider is bound as a plain View, so no type check is made for it.
        viewHolder.line = Utils.findRequiredView(view, R.id.line, "field 'line'");
        viewHolder.zujijunRl = Utils.findRequiredViewAsType(view, R.id.rl_zujijun, "field 'zujijunRl'", LinearLayout.class);
        viewHolder.zujijunComment = Utils.findRequiredViewAsType(view, R.id.comment_zujijun, "field 'zujijunComment'", TextView.class);
    }

    @Override
    public void unbind() {
        ActivityCommitAdapter.ViewHolder viewHolder = this.target;
        if (viewHolder == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        // Dropping these references lets the row's views be collected while the holder object may
        // still be reachable.
        viewHolder.headAvatar = null;
        viewHolder.name = null;
        viewHolder.time = null;
        viewHolder.comment = null;
        viewHolder.body = null;
        viewHolder.line = null;
        viewHolder.zujijunRl = null;
        viewHolder.zujijunComment = null;
    }
}
