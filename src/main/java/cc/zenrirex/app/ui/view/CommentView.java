package cc.zenrirex.app.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cc.zenrirex.app.MainApp;
import cc.zenrirex.app.R;
import cc.zenrirex.app.manager.home.vo.Comment;

import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * One comment row: the writer's avatar and name, "回复 name" when it answers someone, the text and
 * a delete button shown on the logged-in user's own comments. Clicks go to the AddUserClickListener.
 */
public class CommentView extends LinearLayout implements View.OnClickListener {

    /** The list rows of the feed take the *Clicked callbacks, the comment screen the *Click ones. */
    public interface AddUserClickListener {
        default void onAvatarClicked(CommentView v, Comment comment) {}
        default void onNameClicked(CommentView v, Comment comment) {}
        default void onContentClicked(CommentView v, Comment comment) {}
        default void onReplyClicked(CommentView v, Comment comment) {}
        default void onAvatarClick(CommentView view, Comment comment) {}
        default void onRepliedAvatarClick(CommentView view, Comment comment) {}
        default void onReplyClick(CommentView view, Comment comment) {}
        default void onDeleteClick(CommentView view, Comment comment) {}
    }

    private final ImageView avatar;
    private final TextView name, replied, content, delete;
    private Comment comment;
    private AddUserClickListener listener;

    public CommentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_comment, this, true);
        avatar = (ImageView) findViewById(R.id.img_comment_avatar);
        name = (TextView) findViewById(R.id.txt_comment_name);
        replied = (TextView) findViewById(R.id.txt_comment_replied);
        content = (TextView) findViewById(R.id.txt_comment_content);
        delete = (TextView) findViewById(R.id.txt_comment_delete);
        for (View v : new View[]{avatar, name, replied, content, delete}) {
            v.setOnClickListener(this);
        }
    }

    public void setComment(Comment comment) {
        this.comment = comment;
        name.setText(comment.getReplyUName());
        content.setText(comment.getText());
        boolean reply = comment.getRepliedUName() != null && !comment.getRepliedUName().isEmpty();
        replied.setVisibility(reply ? VISIBLE : GONE);
        replied.setText(reply ? "回复 " + comment.getRepliedUName() : "");
        boolean own = MainApp.getInstance().getLoginUser() != null
                && (MainApp.getInstance().getLoginUser().getUid() + "").equals(comment.getReplyUid());
        delete.setVisibility(own ? VISIBLE : GONE);
        ImageLoader.getInstance().displayImage(comment.getReplyUAvatar(), avatar, MainApp.avatarOptions);
    }

    public void setAddUserClickListener(AddUserClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        if (listener == null || comment == null) return;
        if (v == avatar) {
            listener.onAvatarClicked(this, comment);
            listener.onAvatarClick(this, comment);
        } else if (v == name) {
            listener.onNameClicked(this, comment);
            listener.onAvatarClick(this, comment);
        } else if (v == replied) {
            listener.onRepliedAvatarClick(this, comment);
        } else if (v == content) {
            listener.onContentClicked(this, comment);
            listener.onReplyClicked(this, comment);
            listener.onReplyClick(this, comment);
        } else if (v == delete) {
            listener.onDeleteClick(this, comment);
        }
    }
}
