package cc.zenrirex.app.ui.user.msg;

import android.view.View;
import android.widget.ImageView;

import cc.zenrirex.app.R;

/**
 * Follow button handler. It marks the message as followed and swaps the image before notifying the
 * listener, so the row shows the new state at once. Does nothing without an item listener.
 */
class MsgAdapter$1 implements View.OnClickListener {
    final MsgAdapter adapter;

    MsgAdapter$1(MsgAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        if (adapter.itemListener != null) {
            int position = (Integer) v.getTag(R.id.viewHolderPosition);
            ImageView imageView = (ImageView) v.getTag(R.id.isFlag);
            switch (v.getId()) {
                //关注
                case R.id.actionIcon:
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
