/*
 * Abstract base for post screens built on RxCoreFragment. Subclasses must supply comment sending,
 * the post id, comment count, type, title, share data, like state and refresh. setReplayComent is
 * the only concrete method and does nothing, so only subclasses that support replying to a comment
 * need to override it.
 */
package cc.zenrirex.app.fragments;

import cc.zenrirex.app.core.RxCoreFragment;
import cc.zenrirex.app.manager.home.vo.Comment;
import cc.zenrirex.app.model.AtUser;
import cc.zenrirex.app.model.share.ShareData;

import java.util.List;

public abstract class BasePostFragment extends RxCoreFragment {
    public interface OnPostDetailInteractionListener {
        void onLikeClick();
        void onReplyClick(int position, String name);
        void onFollowChanged(boolean isFollowing);
        void onTagClick(String tag);
        void onBackClick();
        void onDeleteClick();
    }

    public abstract void sendComment(String comment, List<AtUser> atUsers);
    public abstract String getPostId2();
    public abstract int getCommentCount();
    public void setReplayComent(Comment comment) {}

    public abstract String getType();

    public abstract String getTitle();

    public abstract ShareData getShareData();
    public abstract void setLiked(boolean like);
    public abstract void onRefresh();

}
