/*
 * Shows a list of users, each with a circular avatar and a name, where one row is highlighted as
 * selected. A click moves the highlight and reports the chosen user to the listener. The
 * constructor puts the current user from UserHelper at position 0. That row's own RecyclerView
 * holder is hidden, and it is drawn instead through an external view registered with
 * setHeaderItem. Selection changes rebind that header directly through headerHolder and use
 * notifyItemChanged for other rows. Binding row 0 posts work to headerHolder, so setHeaderItem
 * needs to have been called by then.
 */
package cc.zenrirex.app.ui.spine.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cc.zenrirex.app.R;
import cc.zenrirex.app.helper.UserHelper;
import cc.zenrirex.app.model.spine.SpineFollowing;
import cc.zenrirex.app.util.glide.GlideApp;

import com.bumptech.glide.load.resource.bitmap.CircleCrop;

import java.util.ArrayList;
import java.util.List;

public class FriendRecyclerViewAdapter extends RecyclerView.Adapter<FriendRecyclerViewAdapter.FriendRecyclerView> {

    /**
     * Index 0 always holds the current user added by the constructor; addUsers only appends after
     * it, so earlier positions never shift.
     */
    public List<SpineFollowing.User> users=new ArrayList<>();
    public FriendRecyclerViewAdapter.FriendInterface listener;
    /**
     * Starts at 0, so the current user's header is selected before any click; it is an index into
     * users.
     */
    public int selectedPosition = 0;
    public Context context;
    /**
     * Wraps the externally supplied header view and stands in for row 0 whenever that row is bound
     * or its selection changes.
     */
    public FriendRecyclerView headerHolder;

    public FriendRecyclerViewAdapter(Context context) {
        this.context = context;
        // User is an inner class of SpineFollowing, so an outer instance is created only to
        // construct it; the same avatar fills both the full and the small avatar.
        SpineFollowing s=new SpineFollowing();
        SpineFollowing.User user=s.new User();
        user.setAvatar(UserHelper.getInstance().getAvatar());
        user.setAvatarSmall(UserHelper.getInstance().getAvatar());
        user.setSex(UserHelper.getInstance().getUser().getSex());
        user.setUid(UserHelper.getInstance().getUser().getUid());
        user.setUserName(UserHelper.getInstance().getUser().getNickName());
        users.add(user);

    }

    /**
     * Notifying row 0 makes onBindViewHolder run for it, which posts a refreshHeader onto this new
     * holder.
     */
    public void setHeaderItem(View view) {
        headerHolder = new FriendRecyclerView(view);
        notifyItemChanged(0);

    }

    private void refreshHeader(int pos) {
        bindItem(headerHolder, pos);
    }

    /**
     * Clicking the row that is already selected does nothing, and the listener is not called.
     * Example: with row 0 selected, clicking row 3 rebinds the header as unselected, notifies row
     * 3 and passes (3, users.get(3)) to the listener.
     */
    private void onItemClick(int pos, View view) {
        if (selectedPosition != pos) {
            int lastSelectedPosition = selectedPosition;
            selectedPosition = pos;

            //the header is bound directly through headerHolder instead of being notified
            if (lastSelectedPosition >= 0) {
                if (lastSelectedPosition == 0) {
                    bindItem(headerHolder, 0);
                } else {
                    notifyItemChanged(lastSelectedPosition);
                }
            }
            if (selectedPosition == 0) {
                bindItem(headerHolder, 0);
            } else {
                notifyItemChanged(selectedPosition);
            }

            if (listener != null) {
                listener.onItemSelected(pos,users.get(pos));
            }
        }
    }

    /**
     * Null or empty input is ignored. New rows start at the old size: with 1 user plus 5 added,
     * positions 1 to 5 are notified as inserted.
     */
    public void addUsers(List<SpineFollowing.User> _users) {
        if(_users==null||_users.isEmpty()) {
            return;
        }
        int start=users.size();
        users.addAll(_users);
        notifyItemRangeInserted(start,_users.size());

    }
    /**
     * A null sex is replaced with "1" on the stored object itself, so the change stays in the list
     * for later reads.
     */
    public SpineFollowing.User getUser2(int position) {
        if(users.get(position).getSex()==null) {
            users.get(position).setSex("1");
        }
        return users.get(position);
    }
    @Override
    public FriendRecyclerView onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_layout_spine_friend, viewGroup, false);
        return new FriendRecyclerView(view);
    }

    @Override
    public void onBindViewHolder(FriendRecyclerView holder, int position) {
        //position 0 is header,so make header view gone
        if (position == 0) {
            holder.getNameView(holder).setVisibility(View.GONE);
            holder.itemView.setVisibility(View.GONE);
            holder.getImageView(holder).setVisibility(View.GONE);

            holder.getSelectedView(holder).setVisibility(View.GONE);
            // The hidden in-list holder is not used for row 0; posting defers binding row 0's data
            // and selection onto the header view until the current pass is over.
            headerHolder.itemView.post(() -> refreshHeader(position));
        } else {
            holder.getNameView(holder).setVisibility(View.VISIBLE);
            holder.itemView.setVisibility(View.VISIBLE);
            holder.getImageView(holder).setVisibility(View.VISIBLE);
            bindItem(holder, position);
        }
    }

    /**
     * Every visual property is set in both branches because holders are recycled. The selected row
     * is scaled to 1.1 with the darker name color and a visible marker. The others return to scale
     * 1, use the lighter color, and make the marker INVISIBLE so it still keeps its space.
     */
    public final void bindItem(final FriendRecyclerView holder, int position) {
        if (position == selectedPosition) {
            holder.itemView.setScaleX(1.1f);
            holder.itemView.setScaleY(1.1f);
            holder.getNameView(holder).setTextColor(context.getResources().getColor(R.color.color_0b0b0b));

            holder.getSelectedView(holder).setVisibility(View.VISIBLE);
        } else {
            holder.itemView.setScaleX(1f);
            holder.itemView.setScaleY(1f);
            holder.getNameView(holder).setTextColor(context.getResources().getColor(R.color.color_70_0b0b0b));
            holder.getSelectedView(holder).setVisibility(View.INVISIBLE);
        }
        // The placeholder shows while the avatar loads, and a failed load falls back to the
        // default avatar, which is also circle-cropped.
        GlideApp.with(holder.getImageView(holder))
                .load(users.get(position).getAvatar())
                .placeholder(R.drawable.avatar_default)
                .error(GlideApp.with(holder.getImageView(holder)).load(R.drawable.avatar_default).transform(new CircleCrop()))
                .transform(new CircleCrop())
                .into(holder.getImageView(holder));
        holder.getNameView(holder).setText(users.get(position).getUserName());
        // The position is captured at bind time; this works because rows only ever get appended,
        // so a bound row's position stays valid.
        holder.itemView.setOnClickListener(view -> onItemClick(position, view));

    }


    @Override
    public int getItemCount() {
        return users != null ? users.size() : 0;
    }

    public class FriendRecyclerView extends RecyclerView.ViewHolder {
        public View selectedView;
        public ImageView imageView;
        public TextView nameView;

        public FriendRecyclerView(View itemView) {
            super(itemView);
            selectedView = itemView.findViewById(R.id.selected_image);
            imageView = itemView.findViewById(R.id.image_view);
            nameView = itemView.findViewById(R.id.name_view);

        }

        /**
         * Returns the field of the holder passed in, not of this holder; callers pass the holder
         * itself.
         */
        public View getSelectedView(FriendRecyclerView holder) {
            return holder.selectedView;
        }

        public ImageView getImageView(FriendRecyclerView holder) {
            return holder.imageView;
        }

        public TextView getNameView(FriendRecyclerView holder) {
            return holder.nameView;
        }

    }

    public void setClick(FriendRecyclerViewAdapter.FriendInterface listener) {
        this.listener = listener;
    }

    public int getSelected() {
        return selectedPosition;
    }

    public interface FriendInterface {
        void onItemSelected(int position, SpineFollowing.User user);
    }
}
