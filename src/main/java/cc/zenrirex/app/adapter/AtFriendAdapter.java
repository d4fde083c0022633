/*
 * Feeds a sticky-header list for picking friends to mention. The rows depend on currentState and
 * isSearching, which callers change through setCurrentState and setSearch. In WORLD state the rows
 * are friendList alone. While searching they are friendList plus one trailing row with a different
 * layout. Otherwise recentList rows come first, then friendList rows. getItem, getCount,
 * getItemViewType and getHeaderId must agree on this layout, and the header ids split the rows
 * into a recent section and a friends section.
 */
package cc.zenrirex.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cc.zenrirex.app.R;
import cc.zenrirex.app.activities.AtFriendActivity.State;
import cc.zenrirex.app.model.user.FollowEntity;
import cc.zenrirex.app.ui.view.CircleImageView;
import cc.zenrirex.app.util.ImageLoadTool;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

public class AtFriendAdapter extends BaseAdapter implements StickyListHeadersAdapter {
    public Context context;
    public List<FollowEntity.ListEntity> friendList;
    /**
     * Read in place, without a null check, so it must be non-null whenever isSearching is false.
     */
    public List<FollowEntity.ListEntity> recentList;
    public boolean isSearching = false;
    public State currentState = State.FOLLOW;

    public AtFriendAdapter(Context context, List<FollowEntity.ListEntity> friendList, List<FollowEntity.ListEntity> recentList) {
        this.context = context;
        this.friendList = friendList;
        this.recentList = recentList;
    }

    /**
     * With 2 recent and 5 friends outside search, i=1 gives recentList[1] and i=4 gives
     * friendList[2]. While searching, the extra last row at i equal to friendList.size() maps to
     * null.
     */
    public FollowEntity.ListEntity getItem(int i) {
        List<FollowEntity.ListEntity> list = this.friendList;
        if (list == null) {
            return null;
        }
        if (this.currentState == State.WORLD) {
            return list.get(i);
        }
        if (this.isSearching) {
            if (i < list.size()) {
                return this.friendList.get(i);
            }
            return null;
        } else if (i < this.recentList.size()) {
            return this.recentList.get(i);
        } else {
            return this.friendList.get(i - this.recentList.size());
        }
    }

    @Override
    public long getHeaderId(int i) {
        // Rows with the same id share a header. Recent rows, and every row while searching, get 0;
        // friend rows get recentList.size(). With an empty recentList both values are 0, so all
        // rows fall under one header.
        if (this.isSearching || i < this.recentList.size()) {
            return 0;
        }
        return this.recentList.size();
    }

    @Override
    public View getHeaderView(int i, View view, ViewGroup viewGroup) {
        HeaderViewHolder headerViewHolder;
        if (view == null) {
            headerViewHolder = new HeaderViewHolder();
            view = LayoutInflater.from(this.context).inflate(R.layout.item_head_at_friend, viewGroup, false);
            headerViewHolder.title = (TextView) view.findViewById(R.id.comment_title);
            view.setTag(headerViewHolder);
        } else {
            headerViewHolder = (HeaderViewHolder) view.getTag();
        }
        // In WORLD state and while searching the header view is still returned, but its title is
        // hidden. Otherwise the title follows the same position split as getHeaderId.
        if (this.currentState == State.WORLD || this.isSearching) {
            headerViewHolder.title.setVisibility(View.GONE);
        } else {
            headerViewHolder.title.setVisibility(View.VISIBLE);
            if (!this.isSearching) {
                if (i >= this.recentList.size()) {
                    headerViewHolder.title.setText("我的好友");
                } else {
                    headerViewHolder.title.setText("最近联系人");
                }
            }
        }
        return view;
    }

    public State getCurrentState() {
        return this.currentState;
    }

    public int getCount() {
        List<FollowEntity.ListEntity> list = this.friendList;
        if (list == null) {
            return 0;
        }
        if (this.currentState == State.WORLD) {
            return list.size();
        }
        if (this.isSearching) {
            // one extra row for the "world" entry below the search results
            return this.friendList.size() + 1;
        }
        // Recent rows come before friend rows, so 2 recent plus 5 friends gives 7 rows.
        return this.friendList.size() + this.recentList.size();
    }

    public long getItemId(int i) {
        return 0;
    }

    public int getItemViewType(int i) {
        // Type 0 applies only to the extra search row at index friendList.size(); for example,
        // searching with 3 results makes i=3 type 0. Outside search every row is type 1.
        return (i < this.friendList.size() || !this.isSearching) ? 1 : 0;
    }

    public int getViewTypeCount() {
        return 2;
    }

    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        int itemViewType = getItemViewType(i);
        View itemView = view;
        if (itemView == null) {
            viewHolder = new ViewHolder();
            if (itemViewType == 1) {
                itemView = LayoutInflater.from(this.context).inflate(R.layout.item_at_friend, viewGroup, false);
                viewHolder.avatar = (CircleImageView) itemView.findViewById(R.id.avatar);
                viewHolder.nickName = (TextView) itemView.findViewById(R.id.nickName);
                viewHolder.line = itemView.findViewById(R.id.line);
                viewHolder.checkbox = (ImageView) itemView.findViewById(R.id.checkbox);
            } else {
                itemView = LayoutInflater.from(this.context).inflate(R.layout.item_at_world, viewGroup, false);
            }
            // The world row is tagged too, but its holder fields stay null. Separate view types
            // keep that row from being reused as a friend row.
            itemView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        FollowEntity.ListEntity item = getItem(i);
        // Binding runs only for friend-layout rows that have an entry; the world row needs no
        // data.
        if (!(itemViewType != 1 || viewHolder == null || item == null)) {
            // The avatar tag remembers the last requested URL, so rebinding the same friend skips
            // reloading the image.
            if (viewHolder.avatar.getTag() == null || !viewHolder.avatar.getTag().equals(item.getAvatar())) {
                ImageLoader.getInstance().displayImage(item.getAvatar(), viewHolder.avatar, ImageLoadTool.optionsAvatar);
                viewHolder.avatar.setTag(item.getAvatar());
            }
            // Selection is stored on the entity, so toggling it and rebinding changes the check
            // image.
            if (item.isSelect()) {
                viewHolder.checkbox.setImageResource(R.drawable.list_checked);
            } else {
                viewHolder.checkbox.setImageResource(R.drawable.list_uncheck);
            }
            viewHolder.nickName.setText(item.getUserName());
            // 4 is View.INVISIBLE. When recent rows are shown, the second check runs last and
            // decides the divider for every row.
            if (i == this.friendList.size() - 1) {
                viewHolder.line.setVisibility(View.INVISIBLE);
            } else {
                viewHolder.line.setVisibility(View.VISIBLE);
            }
            if (this.currentState != State.WORLD && !this.isSearching && this.recentList.size() > 0) {
                if (i == this.recentList.size() - 1) {
                    viewHolder.line.setVisibility(View.INVISIBLE);
                } else {
                    viewHolder.line.setVisibility(View.VISIBLE);
                }
            }
        }
        return itemView;
    }

    /**
     * Only stores the state; rows change when the list next asks the adapter for counts and views.
     */
    public void setCurrentState(State state) {
        this.currentState = state;
    }

    public void setSearch(boolean searching) {
        this.isSearching = searching;
    }

    public static class ViewHolder {
        public CircleImageView avatar;
        public ImageView checkbox;
        public TextView nickName;
        public View line;
    }

    public class HeaderViewHolder {
        public TextView title;
    }

}
