package cc.zenrirex.app.ui.view.mark;

import cc.zenrirex.app.manager.home.vo.Comment;

/**
 * One comment shown as a floating mark: who wrote it (id and avatar), its text, whether it is the
 * viewer's own, and the comment it stands for.
 */
public class DMark {
    private final String id;
    private final String avatar;
    private final String text;
    private final boolean mine;
    private final Comment comment;

    public DMark(String id, String avatar, String text, boolean mine) {
        this(id, avatar, text, mine, null);
    }

    public DMark(String id, String avatar, String text, boolean mine, Comment comment) {
        this.id = id;
        this.avatar = avatar;
        this.text = text;
        this.mine = mine;
        this.comment = comment;
    }

    public String getId() {
        return id;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getText() {
        return text;
    }

    public boolean isMine() {
        return mine;
    }

    public Comment getAlbumCommentBean() {
        return comment;
    }
}
