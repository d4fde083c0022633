package cc.zenrirex.app.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import cc.zenrirex.app.manager.home.vo.Comment;

/** TEMP: the comment row (missing class of ui.view), only the members the comment details list calls. */
public class CommentView extends LinearLayout {
    public interface AddUserClickListener {
        void onAvatarClick(CommentView view, Comment comment);

        void onRepliedAvatarClick(CommentView view, Comment comment);

        void onReplyClick(CommentView view, Comment comment);

        void onDeleteClick(CommentView view, Comment comment);
    }

    public CommentView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setComment(Comment comment) {
    }

    public void setAddUserClickListener(AddUserClickListener listener) {
    }
}
