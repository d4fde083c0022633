/*
 * Adapts a list of Comment objects into rows that each hold one CommentView, and shows at most
 * maxCount of them. Each bind stores the row's position in the CommentView tag and installs a
 * listener that reads it back. That way avatar, name and content taps reach OnUserClickListener
 * with this adapter, the comment and the position, while reply taps are ignored. The separate tag
 * field lets the owner attach its own object to the adapter and read it back in those callbacks.
 */
package cc.zenrirex.app.ui.home;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import cc.zenrirex.app.R;
import cc.zenrirex.app.manager.home.vo.Comment;
import cc.zenrirex.app.ui.view.CommentView;

import java.util.List;

public class CommentAdapter extends BaseAdapter {

    private Context context;
    private List<Comment> comments;
    /**
     * With the no-arg constructor the cap stays at Integer.MAX_VALUE, so the list size alone
     * limits rows.
     */
    private int maxCount = Integer.MAX_VALUE;
    OnUserClickListener userClickListener;
    private Object tag;

    public CommentAdapter(){

    }

    public CommentAdapter(Context context, List<Comment> comments, int maxCount){
        this.context = context;
        this.comments = comments;
        this.maxCount = maxCount;
    }

    public int getCount() {
        // Row count is the smaller of the list size and maxCount. Example: 8 comments with
        // maxCount 3 gives 3, and a null list gives 0.
        return comments != null ? comments.size()>maxCount?maxCount:comments.size() :0;
    }

    public Object getItem(int position) {
        // Returns null only when the list is null.
        return comments != null ? comments.get(position) :null;
    }

    public long getItemId(int position) {
        return 0;
    }

    public Object getTag() {
        return tag;
    }

    public View getView(int position, View view, ViewGroup parent) {
        ViewHolder viewHolder;
        if (view == null) {
            viewHolder = new ViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.comment, parent, false);
            viewHolder.commentView = (CommentView)view.findViewById(R.id.comment_view);
            view.setTag(viewHolder);
        }else {
            viewHolder = (ViewHolder)view.getTag();
        }
        // The position is read back from the tag at tap time, so a reused CommentView reports the
        // row it is bound to now.
        viewHolder.commentView.setTag(position);
        viewHolder.commentView.setComment(comments.get(position));
        viewHolder.commentView.setAddUserClickListener(new CommentView.AddUserClickListener() {
            @Override
            public void onAvatarClicked(CommentView v, Comment comment) {
                int position = (Integer)v.getTag();
                // Taps are dropped when no listener is set.
                if(userClickListener!=null){
                    userClickListener.onAvatarClick(CommentAdapter.this,comment,position);
                }
            }

            @Override
            public void onNameClicked(CommentView v, Comment comment) {
                int position = (Integer)v.getTag();
                if(userClickListener!=null){
                    userClickListener.onNameClick(CommentAdapter.this,comment,position);
                }
            }

            @Override
            public void onContentClicked(CommentView v, Comment comment) {
                int position = (Integer)v.getTag();
                if(userClickListener!=null){
                    userClickListener.onContentClick(CommentAdapter.this,comment,position);
                }
            }

            @Override
            public void onReplyClicked(CommentView v, Comment comment) {
            }
        });
        return view;
    }

    /**
     * Owner data kept on the adapter, unrelated to any view tag.
     */
    public void setTag(Object tag) {
        this.tag = tag;
    }

    public static class ViewHolder {
        public CommentView commentView;
    }
    public void setOnUserClickListener(OnUserClickListener userClickListener) {
        this.userClickListener = userClickListener;
    }

    public interface OnUserClickListener {
         void onAvatarClick(CommentAdapter adapter, Comment comment, int position);
         void onNameClick(CommentAdapter adapter, Comment comment, int position);
         void onContentClick(CommentAdapter adapter, Comment comment, int position);
    }
}
