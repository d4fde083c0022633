package cc.zenrirex.app.views.user;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import cc.zenrirex.app.R;
import cc.zenrirex.app.ui.view.CircleImageView;

/**
 * Card over the main tabs showing a user (avatar, dress-up image, name, charm) with close, gift,
 * follow and chat actions reported to the CallBack.
 */
public class UserCardLayout extends FrameLayout {
    private final CircleImageView avatarView;
    private final ImageView dressView;
    private final TextView nameView;
    private final TextView charmView;
    private final TextView followView;
    private Params params;
    private CallBack callBack;

    public UserCardLayout(Context context) {
        this(context, null);
    }

    public UserCardLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_user_card, this);
        avatarView = findViewById(R.id.iv_card_avatar);
        dressView = findViewById(R.id.iv_card_dress);
        nameView = findViewById(R.id.tv_card_name);
        charmView = findViewById(R.id.tv_card_charm);
        followView = findViewById(R.id.tv_card_follow);
        findViewById(R.id.iv_card_close).setOnClickListener(v -> {
            if (callBack != null) callBack.onClose();
        });
        avatarView.setOnClickListener(v -> {
            if (callBack != null && params != null) callBack.onUserClick(params.uid);
        });
        findViewById(R.id.tv_card_gift).setOnClickListener(v -> {
            if (callBack != null && params != null) callBack.onGiftClick(params.uid, params.avatar, params.userName);
        });
        followView.setOnClickListener(v -> {
            if (callBack != null && params != null) callBack.onFollowClick(params.following, params.uid);
        });
        findViewById(R.id.tv_card_chat).setOnClickListener(v -> {
            if (callBack != null && params != null) callBack.onChatClick(params.uid);
        });
    }

    public void setCallBack(CallBack callBack) {
        this.callBack = callBack;
    }

    public void setData(Params params) {
        this.params = params;
        nameView.setText(params.userName);
        charmView.setText(String.valueOf(params.charm));
        Glide.with(getContext()).load(params.avatar).into(avatarView);
        Glide.with(getContext()).load(params.dressUrl).into(dressView);
        setFollow(params.following);
    }

    public void setFollow(boolean following) {
        if (params != null) {
            params.following = following;
        }
        followView.setSelected(following);
        followView.setText(following ? R.string.user_card_following : R.string.user_card_follow);
    }

    public static class Params {
        public boolean following;
        public boolean followingMe;
        public String avatar;
        public int charm;
        public String uid;
        public String dressUrl;
        public String userName;
    }

    public interface CallBack {
        void onClose();

        void onUserClick(String uid);

        void onGiftClick(String uid, String avatar, String name);

        void onFollowClick(boolean isFollowing, String uid);

        void onChatClick(String uid);
    }
}
