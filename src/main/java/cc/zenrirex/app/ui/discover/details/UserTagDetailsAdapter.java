/*
 * Feeds a ListView whose rows each hold one UserTagItem showing two consecutive feeds, left then
 * right, from a list the caller keeps appending to.
 */
package cc.zenrirex.app.ui.discover.details;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import cc.zenrirex.app.R;
import cc.zenrirex.app.manager.discover.vo.Feed;
import cc.zenrirex.app.ui.layouts.view.UserTagItem;

import java.util.List;

public class UserTagDetailsAdapter extends BaseAdapter {

	private List<Feed> feeds;
	private Context context;
	private UserTagItem.OnUserTagClick listener;

	public UserTagDetailsAdapter(Context context, List<Feed> feeds,
			UserTagItem.OnUserTagClick listener) {
		this.feeds = feeds;
		this.context = context;
		this.listener = listener;
	}

	// Each row shows two feeds side by side
	@Override
	public int getCount() {
		// Rows are the feed count halved and rounded up: 5 feeds give 3 rows, and 4 give 2.
		return feeds == null ? 0 : (feeds.size() % 2 == 1) ? feeds.size() / 2 + 1
				: feeds.size() / 2;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.user_tags_adapter, null);
			holder.item = (UserTagItem) convertView
					.findViewById(R.id.user_tag_item);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// A recycled row still carries its previous content, so the containers are hidden before
		// filling. The last row of an odd count fills only its left side; for example, row 2 of 5
		// feeds shows feed 4 alone.
		holder.item.hideContainers();
		holder.item.setOnUserTagClick(listener);
		holder.item.setLeftTag(feeds.get(position * 2));
		if (!(position == getCount() - 1 && feeds.size() % 2 == 1))
			holder.item.setRightTag(feeds.get(position * 2 + 1));
		return convertView;
	}

	public static class ViewHolder {
		UserTagItem item;
	}
}
