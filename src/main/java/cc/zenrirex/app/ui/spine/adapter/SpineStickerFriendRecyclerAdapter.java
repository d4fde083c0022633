/*
 * Shows user avatars with one row selected. The signed-in user is always row 0 and starts as the
 * selection. The constructor seeds that row from UserHelper. addUsers appends pages of followed
 * users; when friendId was set first, it pulls that friend out of the page, places it right after
 * the existing rows and moves the selection to it. A tap goes through selectItem, which rebinds
 * the old and new rows and reports the chosen user to the listener.
 */
package cc.zenrirex.app.ui.spine.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import cc.zenrirex.app.R;
import cc.zenrirex.app.helper.UserHelper;
import cc.zenrirex.app.model.spine.SpineFollowing;
import cc.zenrirex.app.util.glide.GlideApp;

import com.bumptech.glide.load.resource.bitmap.CircleCrop;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class SpineStickerFriendRecyclerAdapter
    extends RecyclerView.Adapter<SpineStickerFriendRecyclerAdapter.SpineStickerImageViewHolder> {

  public Context context;
  public List<SpineFollowing.User> users = new ArrayList<>();
  public SpineStickerFriendImageInterface clickListener;
  /**
   * Starts at 0 because row 0 is the signed-in user added by the constructor, so that row is
   * selected before any other data arrives.
   */
  public int selectedPosition = 0;
  /**
   * Must be set before the page holding the friend reaches addUsers; an empty value skips the
   * friend search entirely.
   */
  public String friendId = "";
  public SpineStickerFriendRecyclerAdapter(Context context) {
    this.context = context;
    SpineFollowing test = new SpineFollowing();
    // Builds the signed-in user's row; the same avatar value fills both the full and the small
    // avatar.
    SpineFollowing.User mine = test.new User();
    mine.setAvatar(UserHelper.getInstance().getAvatar());
    mine.setAvatarSmall(UserHelper.getInstance().getAvatar());
    mine.setSex(UserHelper.getInstance().getUser().getSex());
    mine.setUid(UserHelper.getInstance().getUser().getUid());
    mine.setUserName(UserHelper.getInstance().getUser().getNickName());
    users.add(mine);
  }

  @Override
  public SpineStickerImageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    View view = LayoutInflater.from(parent.getContext())
        .inflate(R.layout.item_layout_spine_sticker_friend, parent, false);
    return new SpineStickerImageViewHolder(view);
  }

  @Override public void onBindViewHolder(SpineStickerImageViewHolder holder, final int position) {
    // The selected row is drawn 10 percent larger with its marker visible; the else branch resets
    // both because recycled holders keep the scale and visibility of their earlier row.
    if (position==selectedPosition) {
      holder.itemView.setScaleX(1.1f);
      holder.itemView.setScaleY(1.1f);
      holder.selectedView.setVisibility(View.VISIBLE);
    } else {
      holder.itemView.setScaleX(1.0f);
      holder.itemView.setScaleY(1.0f);
      holder.selectedView.setVisibility(View.GONE);
    }
    GlideApp.with(holder.imageView)
        .load(users.get(position).getAvatar())
        .placeholder(R.drawable.avatar_default)
        .error(GlideApp.with(holder.imageView).load(R.drawable.avatar_default).transform(new CircleCrop()))
        .transform(new CircleCrop())
        .into(holder.imageView);
    // The listener keeps the position bound here, so a tap reports that index.
    holder.itemView.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View view) {
        selectItem(position,view);
      }
    });
    // Only the last row gets a 16dp right inset, e.g. 32 px at density 2.0; when the list holds
    // only the user's own row, no inset is added.
    if (position==getItemCount()-1&&position!=0) {
      int rightPadding = (int) (16 * context.getResources().getDisplayMetrics().density);
      holder.itemView.setPadding(0, 0, rightPadding, 0);
    } else {
      holder.itemView.setPadding(0, 0, 0, 0);
    }
  }




  private void selectItem(int position,View view){
    // Tapping the already selected row does nothing and does not call the listener; otherwise both
    // the previous and the new rows are rebound so the marker moves.
    if (selectedPosition!=position) {
      int temp = selectedPosition;
      selectedPosition = position;
      if (temp>=0) {
        notifyItemChanged(temp);
      }
      notifyItemChanged(position);
      if (clickListener!=null) {
        clickListener.onItemSelected(position,users.get(position));
      }
    }
  }

  public void setFriendId(String friendId) {
    this.friendId = friendId;
  }

  public void addUsers(List<SpineFollowing.User> datas){
    if(datas== null || datas.isEmpty()){
      return;
    }
    // oldSize marks where the inserted range begins, and that range includes the friend if it is
    // moved in below.
    int oldSize = users.size();
    if (!TextUtils.isEmpty(this.friendId)) {
      // 寻找朋友
      for (Iterator<SpineFollowing.User> iterator = datas.iterator(); iterator.hasNext(); ) {
        SpineFollowing.User user = iterator.next();
        if (user.getUid() != null && user.getUid().equals(this.friendId)) {
          // the friend goes after the rows already listed (right after the current user on the
          // first page) and becomes the selection
          users.add(user);
          // The listener is not called for this selection change; only the old selected row is
          // rebound, because the new row is covered by the insert notice at the end.
          int temp = selectedPosition;
          selectedPosition = users.size() - 1;
          if (temp != selectedPosition) {
            notifyItemChanged(temp);
          }
          // Removes the friend from the caller's list so addAll does not add it twice, which
          // changes the list passed in. Example: users [me], page [a, f, b], friendId f gives
          // users [me, f, a, b], selection 1, row 0 rebound, and rows 1 to 3 reported as inserted.
          iterator.remove();
          break;
        }
      }
    }
    users.addAll(datas);
    notifyItemRangeInserted(oldSize,users.size() - oldSize);
  }

  public void setClick(SpineStickerFriendImageInterface clickListener){
    this.clickListener =clickListener;
  }

  public int getSelected(){
    return selectedPosition;
  }

  public SpineFollowing.User getUserAt(int postion) {
    // A null sex is replaced with "1" on the stored user itself, so later reads of that row see
    // the new value too.
    if(users.get(postion).getSex() == null){
      users.get(postion).setSex("1");
    }
    return users.get(postion);
  }

  @Override public int getItemCount() {
    return users != null ? users.size() : 0;
  }

  public class SpineStickerImageViewHolder extends RecyclerView.ViewHolder {

    public View selectedView;
    public ImageView imageView;

    public SpineStickerImageViewHolder(View view) {
      super(view);
      selectedView = view.findViewById(R.id.selected_image);
      imageView = view.findViewById(R.id.image_view);
    }
  }

  public interface SpineStickerFriendImageInterface {
    void onItemSelected(int position, SpineFollowing.User user);
  }
}
