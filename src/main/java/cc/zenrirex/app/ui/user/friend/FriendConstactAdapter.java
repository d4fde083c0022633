/*
 * Lists a UserContact with contacts who already have accounts first and phone contacts to invite
 * after them; the user rows are dropped when inviteListOnly is set. getCount, getItem, getView and
 * the shared click listener all map positions the same way: rows below the listed user count are
 * users, and later rows are invites at position minus that count. getView tags each action icon
 * with its row position. FollowOrInviteClickListener reads that tag to find the contact, posts a
 * follow or unfollow request on EventBus or opens an SMS invite, and updates the contact's flags
 * and icon in place.
 */
package cc.zenrirex.app.ui.user.friend;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cc.zenrirex.app.MainApp;
import cc.zenrirex.app.R;
import cc.zenrirex.app.manager.home.HomeManager;
import cc.zenrirex.app.manager.user.vo.UserContact;
import cc.zenrirex.app.ui.view.CircleImageView;
import cc.zenrirex.app.util.RegexUtils;

import com.nostra13.universalimageloader.core.ImageLoader;

import de.greenrobot.event.EventBus;

public class FriendConstactAdapter extends BaseAdapter {
	/**
	 * Adds the invite count and, unless inviteListOnly, the user count; a null contact or null
	 * list adds nothing. For example, 2 users and 3 invites give 5, or 3 in invite-only mode.
	 */
	@Override
	public int getCount() {
		int count = 0;
		if (this.contact != null) {
			if (this.contact.getInviteList() != null) {
				count += this.contact.getInviteList().size();
			}

			if (this.contact.getUsers() != null && false == this.inviteListOnly) {
				count += this.contact.getUsers().size();
			}
		}

		return count;
	}

	@Override
	public Object getItem(int position) {
		// Returns null if the contact or either list is null, even in invite-only mode, and for
		// positions past the last invite.
		if (this.contact == null || this.contact.getInviteList() == null
				|| this.contact.getUsers() == null) {
			return null;
		}

		// Positions below the user count map to users. Later positions map to invites at position
		// minus the listed user count, so with 3 users, position 4 is invite 1.
		int userCount = this.inviteListOnly ? 0 : this.contact.getUsers().size();
		if (position < this.contact.getUsers().size()
				&& false == this.inviteListOnly) {
			return this.contact.getUsers().get(position);
		} else if (position >= userCount
				&& position - userCount < this.contact.getInviteList().size()) {
			return this.contact.getInviteList().get(
					position - userCount);
		}

		return null;
	}

	/**
	 * Every row reports id 0, so rows are told apart only by position.
	 */
	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		// A new view and ViewHolder are made only when nothing is recycled; otherwise the holder
		// stored in the view's tag is reused.
		if (convertView == null) {
			convertView = LayoutInflater.from(this.context).inflate(
					R.layout.adapter_user_friend, null);
			viewHolder = new ViewHolder(convertView);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		// A null user list lists no users, as in getCount.
		int userCount = this.inviteListOnly || this.contact.getUsers() == null ? 0 : this.contact.getUsers().size();
		if (position < userCount) {
			// Recycled views may still show another row's header, so the header is hidden every
			// time and shown again only on the first user row.
			viewHolder.typeText.setVisibility(View.GONE);
			viewHolder.background
					.setBackgroundResource(R.drawable.item_click);
			if (position == 0) {
				viewHolder.typeText.setText("已加入的好友");
				viewHolder.typeText.setVisibility(View.VISIBLE);
			}
			ImageLoader.getInstance().displayImage(
					this.contact.getUsers().get(position).getAvatar(),
					viewHolder.avatarImage, MainApp.imageOptions);
			viewHolder.titleText.setText(this.contact.getUsers().get(position)
					.getUserName());
			viewHolder.subTitleText.setText("手机联系人:"
					+ this.contact.getUsers().get(position).getContactName());
			// isFollowing 0 shows the add icon, 1 the following icon and 2 the mutual icon; any
			// other value keeps the recycled view's icon.
			if (this.contact.getUsers().get(position).getIsFollowing() == 0) {
				viewHolder.operationImage.setImageResource(R.drawable.user_add);
			} else if (this.contact.getUsers().get(position).getIsFollowing() == 1) {
				viewHolder.operationImage
						.setImageResource(R.drawable.user_have);
			} else if (this.contact.getUsers().get(position).getIsFollowing() == 2) {
				viewHolder.operationImage
						.setImageResource(R.drawable.user_mutual);
			}
		} else if (position >= userCount) {
			viewHolder.typeText.setVisibility(View.GONE);
			viewHolder.background.setBackgroundColor(convertView.getResources()
					.getColor(R.color.transparent));
			// Only the first invite row, at position equal to the listed user count, shows the header.
			if(position == userCount){
				viewHolder.typeText.setText("邀请好友");
				viewHolder.typeText.setVisibility(View.VISIBLE);
			}
			viewHolder.avatarImage.setImageResource(R.drawable.avatar_default);
			// With no contact name, the phone number becomes the title and the subtitle is
			// cleared; otherwise the name is the title and the number goes in the labelled
			// subtitle.
			if(RegexUtils.isEmpty(this.contact.getInviteList()
					.get(position - userCount).getContactName())){
				viewHolder.titleText.setText(this.contact.getInviteList()
						.get(position - userCount).getContactPhone());
				viewHolder.subTitleText.setText("");
			}else{
				viewHolder.titleText.setText(this.contact.getInviteList()
						.get(position - userCount).getContactName());
				viewHolder.subTitleText.setText("手机号码:"
						+ this.contact.getInviteList()
								.get(position - userCount).getContactPhone());
			}
			
			if (this.contact.getInviteList()
					.get(position - userCount)
					.getHasVite() == 0) {
				viewHolder.operationImage
						.setImageResource(R.drawable.user_invite);
			} else if (this.contact.getInviteList()
					.get(position - userCount)
					.getHasVite() == 1) {
				viewHolder.operationImage
						.setImageResource(R.drawable.user_uninvite);
			}
		}

		// The click listener reads this position back to find the contact.
		viewHolder.operationImage.setTag(position);
		viewHolder.operationImage.setOnClickListener(this.clickListener);

		return convertView;
	}

	/**
	 * A single listener serves every row and reads the adapter's current contact and flags when
	 * tapped.
	 */
	View.OnClickListener clickListener = new FollowOrInviteClickListener(this);

	Context context;
	boolean inviteListOnly;
	UserContact contact;

	public FriendConstactAdapter(boolean inviteListOnly, Context context,
			UserContact contact) {
		this.context = context;
		this.inviteListOnly = inviteListOnly;
		this.contact = contact;
	}

	/**
	 * Holds one row's views, filled by ButterKnife.bind on the row view.
	 */
	static class ViewHolder {
		TextView typeText;
		CircleImageView avatarImage;
		TextView titleText;
		TextView subTitleText;
		ImageView operationImage;
		RelativeLayout background;

		ViewHolder(View view) {
			ButterKnife.bind(this, view);
		}
	}

	static class FollowOrInviteClickListener
	  implements View.OnClickListener
	{
	  final FriendConstactAdapter adapter;

	  FollowOrInviteClickListener(FriendConstactAdapter adapter)
	  {
	    this.adapter = adapter;
	  }

	  @Override
	  public void onClick(View view)
	  {
	    Integer tag = (Integer)view.getTag();
	    int position = tag.intValue();
	    // Uses the same split as the adapter: user rows first, then invite rows at position minus the
	    // user count, or at the position itself in invite-only mode.
	    int userCount = this.adapter.inviteListOnly || this.adapter.contact.getUsers() == null ? 0 : this.adapter.contact.getUsers().size();
	    int invitePosition = position - userCount;
	    if (position < userCount)
	    {
	      // Following is applied at once, without waiting for a reply: isFollowing becomes 2 if
	      // the user already follows back (isFollowingMe not 0), otherwise 1, with the matching
	      // icon.
	      if (this.adapter.contact.getUsers().get(position).getIsFollowing() == 0)
	      {
	        EventBus.getDefault().post(new HomeManager.HomeFollowRequest(
	        		 "" + MainApp.getInstance().getLoginUser().getUid(),
	        		 MainApp.getInstance().getLoginUser().getToken(),
	        		 this.adapter.contact.getUsers().get(position).getUid(), true, "user_weibo"));
	        if (this.adapter.contact.getUsers().get(position).getIsFollowingMe() == 0) {
	          this.adapter.contact.getUsers().get(position).setIsFollowing(1);
	          ((ImageView)view).setImageResource(R.drawable.user_have);
	        }
	        else {
	          this.adapter.contact.getUsers().get(position).setIsFollowing(2);
	          ((ImageView)view).setImageResource(R.drawable.user_mutual);
	        }
	      }
	      else {
	        // Any state other than 0 counts as followed, so an unfollow request is posted and the
	        // state drops to 0.
	        EventBus.getDefault().post(new HomeManager.HomeFollowRequest(
	       		 "" + MainApp.getInstance().getLoginUser().getUid(),
	       		 MainApp.getInstance().getLoginUser().getToken(),
	       		 this.adapter.contact.getUsers().get(position).getUid(), false, "user_weibo"));
	        this.adapter.contact.getUsers().get(position).setIsFollowing(0);
	        ((ImageView)view).setImageResource(R.drawable.user_add);
	      }
	    }
	    else if (this.adapter.contact.getInviteList().get(invitePosition).getHasVite() == 0) {
	      ((ImageView)view).setImageResource(R.drawable.user_uninvite);
	      // The contact is marked invited before the SMS app opens, so a later tap on this row
	      // (hasVite 1) does nothing.
	      this.adapter.contact.getInviteList().get(invitePosition).setHasVite(1);
	      // SENDTO with an smsto: URI opens a message composer addressed to the contact; sms_body
	      // fills in text that includes the logged-in user's name.
	      Intent intent = new Intent("android.intent.action.SENDTO", Uri.parse("smsto:" + this.adapter.contact.getInviteList().get(invitePosition).getContactPhone()));
	      intent.putExtra("sms_body", "我开始用【光影】APP了呢!搜“" + MainApp.getInstance().getLoginUser().getUserName() + "”加我，拍大片，游取景地，像电影一样去生活>>>Go>>> http://www.photo-app.example/download ");
	      this.adapter.context.startActivity(intent);
	    }
	  }
	}
}
