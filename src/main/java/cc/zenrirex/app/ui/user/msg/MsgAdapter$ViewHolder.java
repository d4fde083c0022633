/*
 * Caches one message row's views; MsgAdapter.getView fills it on inflation, stores it as the row's
 * tag, and reuses it when the row is recycled.
 */
package cc.zenrirex.app.ui.user.msg;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rockerhieu.emojicon.EmojiconTextView;

public class MsgAdapter$ViewHolder {
    ImageView avatar;
    ImageView resourceImage;
    ImageView actionIcon;
    TextView nameText;
    TextView replyNameText;
    TextView actionText;
    TextView timeText;
    EmojiconTextView contentText;
    EmojiconTextView resourceText;
    RelativeLayout replyLayout;
}
