/*
 * Renders Msg items as list rows and turns taps into listener callbacks. getView reuses rows
 * through a ViewHolder, fills in sender name, avatar and time, then shows either the resource
 * image or the resource text. It next switches on the message type to set the action text, reply
 * name and follow icon. Clickable views carry their row position as a tag, and onClick maps the
 * tapped view's id to an OnClickItemListener call. The follow icon uses a separate
 * FollowClickListener that marks the item as followed locally before reporting.
 */
package cc.zenrirex.app.ui.user.msg;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cc.zenrirex.app.helper.UserHelper;
import cc.zenrirex.app.R;
import cc.zenrirex.app.manager.user.vo.Msg;
import cc.zenrirex.app.util.DateUtil;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.rockerhieu.emojicon.EmojiconTextView;

import java.util.List;

public class MsgAdapter extends BaseAdapter implements View.OnClickListener {
    private Context context;
    /**
     * Stays null until setOnClickItemListener is called, and both click handlers ignore taps while
     * it is null.
     */
    MsgAdapter$OnClickItemListener itemListener;
    /**
     * Stored as passed, so changes the caller makes to this list show up on the next getView.
     */
    List<Msg> messages;

    public MsgAdapter(Context context, List<Msg> messages) {
        this.context = context;
        this.messages = messages;
    }

    @Override
    public int getCount() {
        // A null list yields zero rows, and getItem then returns null.
        return messages != null ? messages.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return messages != null ? messages.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        MsgAdapter$ViewHolder viewHolder;
        // A new row is inflated only when there is no recycled view to reuse.
        if (convertView == null) {
            viewHolder = new MsgAdapter$ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_msg_list_item, null);
            viewHolder.avatar = (ImageView) convertView.findViewById(R.id.avatar);
            viewHolder.resourceImage = (ImageView) convertView.findViewById(R.id.resourcePic);
            viewHolder.actionIcon = (ImageView) convertView.findViewById(R.id.actionIcon);
            viewHolder.nameText = (TextView) convertView.findViewById(R.id.name);
            viewHolder.replyNameText = (TextView) convertView.findViewById(R.id.re_name);
            viewHolder.actionText = (TextView) convertView.findViewById(R.id.action_tv);
            viewHolder.timeText = (TextView) convertView.findViewById(R.id.time);
            viewHolder.contentText = (EmojiconTextView) convertView.findViewById(R.id.content);
            viewHolder.resourceText = (EmojiconTextView) convertView.findViewById(R.id.resourceText);
            viewHolder.replyLayout = (RelativeLayout) convertView.findViewById(R.id.reLayout);
            // The row's own tag holds the holder, while its child views get position tags further
            // down.
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (MsgAdapter$ViewHolder) convertView.getTag();
        }
        ImageLoader.getInstance().displayImage(
                messages.get(position).getSendAvatar(),
                viewHolder.avatar);
        viewHolder.nameText.setText(messages.get(position).getSendUserName());
        viewHolder.timeText.setText(DateUtil
                .compareDateTime(messages.get(position).getTimestamp()));
        viewHolder.contentText.setText(messages.get(position)
                .getMessageText());
        // Reset on every bind because follow rows hide it and recycled rows keep the old
        // visibility.
        viewHolder.contentText.setVisibility(View.VISIBLE);

        // A non-blank image URL shows the image and hides the text. A null or whitespace-only
        // value such as "  " trims to "" and falls to the text branch.
        if (messages.get(position).getResourceImg() != null
                && !messages.get(position).getResourceImg().trim().equals("")) {
            viewHolder.resourceText.setVisibility(View.GONE);
            viewHolder.resourceImage.setVisibility(View.VISIBLE);
            ImageLoader.getInstance().displayImage(
                    messages.get(position).getResourceImg(),
                    viewHolder.resourceImage);
        } else {
            if (messages.get(position).getResourceText() != null) {
                viewHolder.resourceText.setVisibility(View.GONE);
                viewHolder.resourceText.setText(messages.get(position)
                        .getResourceText());
            } else {
                // Clears old text so a recycled row never shows another item's resource.
                viewHolder.resourceText.setText("");
            }
            viewHolder.resourceText.setVisibility(View.VISIBLE);
            viewHolder.resourceImage.setVisibility(View.GONE);
        }


        // Each branch sets the visibilities it needs, since a recycled row still carries the
        // previous item's state.
        if (messages.get(position).getMessageType().equals("comment")) {
            viewHolder.replyNameText.setVisibility(View.GONE);
            viewHolder.actionText.setVisibility(View.GONE);
            viewHolder.actionIcon.setVisibility(View.GONE);
            viewHolder.replyLayout.setVisibility(View.VISIBLE);

            // The reply name and action text appear only when the trimmed reply uid is not "0";
            // for example, " 0 " hides them.
            if (!messages.get(position).getReplyUid().trim().equals("0")) {
                viewHolder.replyNameText.setVisibility(View.VISIBLE);
                viewHolder.actionText.setVisibility(View.VISIBLE);
                viewHolder.actionText.setText(R.string.msg_activity_comment_tips);
                viewHolder.replyNameText.setText(messages.get(position)
                        .getReplyUserName());
            }

        } else if (messages.get(position).getMessageType().equals("reply")) {
            viewHolder.replyNameText.setVisibility(View.VISIBLE);
            viewHolder.actionText.setVisibility(View.VISIBLE);
            viewHolder.actionIcon.setVisibility(View.GONE);
            viewHolder.replyLayout.setVisibility(View.VISIBLE);
            viewHolder.actionText.setText(R.string.msg_activity_comment_tips);
            // A null reply uid throws on trim, and the catch then shows the reply user name, as
            // for any other target.
            try {
                // When the reply targets the logged-in user, the name is hidden and the "my"
                // wording is used instead.
                if (messages.get(position).getReplyUid().trim().equals(UserHelper.getInstance().getUid())) {
                    viewHolder.replyNameText.setVisibility(View.GONE);
                    viewHolder.actionText.setText(R.string.msg_activity_comment_my_tips);
                } else {
                    viewHolder.replyNameText.setVisibility(View.VISIBLE);
                    viewHolder.replyNameText.setText(messages.get(position).getReplyUserName());
                }
            } catch (NullPointerException e) {
                viewHolder.replyNameText.setVisibility(View.VISIBLE);
                viewHolder.replyNameText.setText(messages.get(position).getReplyUserName());
            }
        } else if (messages.get(position).getMessageType()
                .equals("like")) {
            viewHolder.replyNameText.setVisibility(View.GONE);
            viewHolder.actionText.setVisibility(View.VISIBLE);
            viewHolder.actionIcon.setVisibility(View.GONE);
            viewHolder.actionText.setText(" 赞你的足记");
        } else if (messages.get(position).getMessageType().equals("follow")) {
            viewHolder.replyNameText.setVisibility(View.GONE);
            viewHolder.actionText.setVisibility(View.VISIBLE);
            viewHolder.actionIcon.setVisibility(View.VISIBLE);
            viewHolder.replyLayout.setVisibility(View.VISIBLE);
            viewHolder.resourceText.setVisibility(View.GONE);
            viewHolder.contentText.setVisibility(View.GONE);
            viewHolder.actionText.setText(" 关注了你");
            // Position and the icon itself are stored under keyed tags, so FollowClickListener can
            // find the row's item and swap the image.
            viewHolder.actionIcon.setTag(R.id.viewHolderPosition, position);
            viewHolder.actionIcon.setTag(R.id.isFlag, viewHolder.actionIcon);
            viewHolder.actionIcon.setOnClickListener(followClickListener);
            // A value of 1 shows the followed image and removes the listener so the tap does
            // nothing. Any other value shows the follow image and keeps the listener.
            if (messages.get(position).getIsFollowing() == 1) {
                viewHolder.actionIcon.setImageResource(R.drawable.friend_followed);
                viewHolder.actionIcon.setOnClickListener(null);
            } else {
                viewHolder.actionIcon.setImageResource(R.drawable.video_follow_word);
            }
        } else if (messages.get(position).getMessageType().equals("at")) {
            viewHolder.replyNameText.setVisibility(View.GONE);
            viewHolder.actionIcon.setVisibility(View.GONE);
            viewHolder.actionText.setVisibility(View.VISIBLE);
            viewHolder.actionText.setText(" 提到了你");
        }

        // Tags are reset on every bind because a recycled view moves to a different position.
        viewHolder.avatar.setTag(position);
        viewHolder.avatar.setOnClickListener(this);
        viewHolder.nameText.setTag(position);
        viewHolder.nameText.setOnClickListener(this);
        viewHolder.replyNameText.setTag(position);
        viewHolder.replyNameText.setOnClickListener(this);

        viewHolder.resourceText.setTag(position);
        viewHolder.resourceText.setOnClickListener(this);
        viewHolder.resourceImage.setTag(position);
        viewHolder.resourceImage.setOnClickListener(this);
        return convertView;
    }

    @Override
    public void onClick(View v) {
        if (itemListener != null) {
            // The plain tag holds the row position set in getView; the follow icon uses keyed tags
            // and its own listener instead.
            int position = (Integer) v.getTag();
            switch (v.getId()) {
                case R.id.avatar:
                    itemListener.onUserClick(messages.get(position).getSendUid());
                    break;
                case R.id.name:
                    itemListener.onUserClick(messages.get(position).getSendUid());
                    break;
                // The reply name opens the replied-to user rather than the sender.
                case R.id.re_name:
                    itemListener.onUserClick(messages.get(position).getReplyUid());
                    break;
                case R.id.resourceLayout:
                case R.id.resourceText:
                    itemListener.onResourceClick(messages.get(position).getResourceId(), messages.get(position).getResourceType());
                    break;
                case R.id.resourcePic:
                    itemListener.onResourceClick(messages.get(position).getResourceId(), messages.get(position).getResourceType());
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Field initializers run before the constructor body, so this listener exists before any
     * getView call.
     */
    private View.OnClickListener followClickListener = new FollowClickListener(this);

    public void setOnClickItemListener(MsgAdapter$OnClickItemListener itemListener) {
        this.itemListener = itemListener;
    }

    /**
     * Static, so it holds the adapter only through the explicit field passed to its constructor.
     */
    static class FollowClickListener implements View.OnClickListener {
        final MsgAdapter adapter;

        FollowClickListener(MsgAdapter adapter) {
            this.adapter = adapter;
        }

        @Override
        public void onClick(View v) {
            // With no item listener set, the tap changes nothing, not even the local follow state.
            if (adapter.itemListener != null) {
                int position = (Integer) v.getTag(R.id.viewHolderPosition);
                ImageView imageView = (ImageView) v.getTag(R.id.isFlag);
                switch (v.getId()) {
                    //关注
                    case R.id.actionIcon:
                        // The item is marked followed and the image is swapped before the
                        // callback. For example, tapping row 4 sets its isFollowing to 1, shows
                        // the followed image, and reports the sender uid. On the next bind, the
                        // isFollowing check in getView removes this listener.
                        adapter.messages.get(position).setIsFollowing(1);
                        imageView.setImageResource(R.drawable.friend_followed);
                        adapter.itemListener.onFollowClick(adapter.messages.get(position).getSendUid());
                        break;
                    default:
                        break;
                }
            }
        }
    }
}
