/*
 * Holds the child views of one inflated row so getView can reuse them without looking them up
 * again; ButterKnife fills the fields when the holder is built.
 */
package cc.zenrirex.app.ui.home.header;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cc.zenrirex.app.ui.view.CircleImageView;
import cc.zenrirex.app.ui.view.FixGridLayout;

import cc.zenrirex.app.ui.view.DynamicHeightImageView;
import com.rockerhieu.emojicon.EmojiconTextView;

class ActivityListAdapter$ViewHolder
{

    ActivityListAdapter$ViewHolder(View view)
    {
        // Every field that getView touches must be filled by this bind call, or getView
        // dereferences a null view when it binds a row.
        ButterKnife.bind(this, view);
    }

    LinearLayout llBg;
    DynamicHeightImageView imgContent;
    ImageView imgNice;
    CircleImageView imgUserAvatar;
    EmojiconTextView txtUserName;
    TextView txtTime;
    ImageView imgFollow;
    ImageView imgLocationTemp;
    TextView txtAddress;
    TextView txtTalk;
    RelativeLayout rlAddress;
    EmojiconTextView txtContents;
    FixGridLayout labelList;
    LinearLayout llTagsList;
    ImageView imgLike;
    TextView txtLikeCount;
    RelativeLayout rlLike;
    TextView txtCommentCount;
    RelativeLayout rlComment;
    RelativeLayout rlShare;
    RelativeLayout rlAcAddress;
    TextView txtAcAddress;
}
