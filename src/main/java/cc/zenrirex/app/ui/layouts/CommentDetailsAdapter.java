/*
 * Binds each Comment to a reused CommentView row and forwards the row's avatar, replied-avatar,
 * reply and delete taps to one OnUserClickListener, along with the row position. The adapter keeps
 * the list reference given to its constructor, so the owning screen changes that list and then
 * calls notifyDataSetChanged. The no-argument constructor leaves the list null, and the count is
 * then 0.
 */
package cc.zenrirex.app.ui.layouts;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import cc.zenrirex.app.R;
import cc.zenrirex.app.manager.home.vo.Comment;
import cc.zenrirex.app.ui.view.CommentView;

import java.util.List;

public class CommentDetailsAdapter extends BaseAdapter {
	private Context context;
	private List<Comment> comments;

	OnUserClickListener userClickListener;

	public CommentDetailsAdapter(){

	}

	public CommentDetailsAdapter(Context context, List<Comment> comments) {
		this.context = context;
		this.comments = comments;
	}

	@Override
	public int getCount() {
		return comments != null ? comments.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return comments != null ? comments.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		// A new row is inflated once and keeps its CommentView in a ViewHolder tag; recycled rows
		// reuse it.
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.activity_comment_detials_items, null);
			viewHolder.commentView = (CommentView) convertView.findViewById(R.id.comment_view);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// The position is stored on the view at each bind and read back in the callbacks, so a
		// recycled row reports its current position, not the one it was first built for.
		viewHolder.commentView.setTag(position);
		viewHolder.commentView.setComment(comments.get(position));
		// A fresh listener is set at each bind; each callback does nothing while no
		// userClickListener is set.
		viewHolder.commentView.setAddUserClickListener(new CommentView.AddUserClickListener() {
			@Override
			public void onAvatarClick(CommentView view, Comment comment) {
				int position = (Integer) view.getTag();
				if (userClickListener != null){
					userClickListener.onAvatarClick(CommentDetailsAdapter.this, comment, position);
				}
			}

			@Override
			public void onRepliedAvatarClick(CommentView view, Comment comment) {
				int position = (Integer) view.getTag();
				if (userClickListener != null){
					userClickListener.onRepliedAvatarClick(CommentDetailsAdapter.this, comment, position);
				}
			}

			@Override
			public void onReplyClick(CommentView view, Comment comment) {
				int position = (Integer) view.getTag();
				if (userClickListener != null){
					userClickListener.onReplyClick(CommentDetailsAdapter.this, comment, position);
				}
			}

			@Override
			public void onDeleteClick(CommentView view, Comment comment) {
				int position = (Integer) view.getTag();
				if (userClickListener != null){
					userClickListener.onDeleteClick(CommentDetailsAdapter.this, comment, position);
				}
			}
		});
		return convertView;
	}

	public void setOnUserClickListener(OnUserClickListener userClickListener) {
		this.userClickListener = userClickListener;
	}

	/**
	 * Each callback receives the adapter, the tapped comment and its row position.
	 */
	public interface OnUserClickListener {
		void onAvatarClick(CommentDetailsAdapter adapter, Comment comment, int position);
		void onRepliedAvatarClick(CommentDetailsAdapter adapter, Comment comment, int position);
		void onReplyClick(CommentDetailsAdapter adapter, Comment comment, int position);
		void onDeleteClick(CommentDetailsAdapter adapter, Comment comment, int position);
	}

	public static class ViewHolder {
		public CommentView commentView;

	}
}
