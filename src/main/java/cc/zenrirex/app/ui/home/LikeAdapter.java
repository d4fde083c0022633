/*
 * Supplies avatar cells for a list of Like items to an AdapterView. getView inflates a cell or
 * reuses a recycled one, and loads the item's avatar URL through the shared ImageLoader. It then
 * stores the row position on the image view, so the click handler can tell the registered
 * OnLikeItemClickListener which item was tapped. Count and item lookups treat a null list as
 * empty.
 */
package cc.zenrirex.app.ui.home;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import cc.zenrirex.app.MainApp;
import cc.zenrirex.app.R;
import cc.zenrirex.app.manager.home.vo.Like;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class LikeAdapter extends BaseAdapter {

	private Context context;
	private Object tag;
	private List<Like> likes;
	OnLikeItemClickListener clickListener;

	public LikeAdapter() {
		super();
	}

	public LikeAdapter(Context context, List<Like> likes) {
		super();
		this.context = context;
		this.likes = likes;
	}

	public static interface OnLikeItemClickListener {
		void onItemClick(LikeAdapter adapter, int positon);

	}

	public void setOnLikeItemClickListener(
			OnLikeItemClickListener onTagClickListener) {
		this.clickListener = onTagClickListener;
	}
	
	@Override
	public int getCount() {
		// A null list yields zero cells, so the AdapterView never asks getView for a row that
		// would index into it.
		return likes != null ? likes.size() : 0;
	}

	@Override
	public Object getItem(int position) {

		return likes != null ? likes.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	/**
	 * Stored as the recycled cell's tag, so findViewById runs only once per inflated cell rather
	 * than on every bind.
	 */
	public static class ViewHolder {
		ImageView avatar;
	}

	public Object getTag() {
		return tag;
	}

	public void setTag(Object tag) {
		this.tag = tag;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		// A null convertView means no recycled cell is available. Inflating with attachToRoot
		// false lets the parent supply layout params without adding the view twice.
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.like_avatar, parent, false);
			viewHolder.avatar = (ImageView) convertView
					.findViewById(R.id.img_avatar);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		ImageLoader.getInstance().displayImage(likes.get(position).getAvatar(),
				viewHolder.avatar, MainApp.avatarOptions);
		// Re-stored on every bind because a recycled image view may have shown another row. For
		// example, a cell first bound at 0 and reused for 7 reports 7 when clicked.
		viewHolder.avatar.setTag(position);
		viewHolder.avatar.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// The listener is read at click time, so one registered after the cells were bound
				// still receives clicks.
				if (clickListener != null) {
					int postion = (Integer) view.getTag();
					clickListener.onItemClick(LikeAdapter.this, postion);
				}

			}

		});

		return convertView;
	}

}
