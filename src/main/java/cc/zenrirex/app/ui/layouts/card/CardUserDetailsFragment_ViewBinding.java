package cc.zenrirex.app.ui.layouts.card;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;
import butterknife.internal.DebouncingOnClickListener;

import cc.zenrirex.app.R;
import cc.zenrirex.app.ui.view.FixGridLayout;
import cc.zenrirex.app.ui.view.LinearLayoutForListView;
import cc.zenrirex.app.ui.view.StretchedListView;

/**
 * Binds the fragment's views and routes clicks to onViewClick and long presses to onViewLongClick.
 * Both handlers switch on the view id, so a view wired here also needs a matching case there, or
 * its events do nothing.
 */
public class CardUserDetailsFragment_ViewBinding implements Unbinder {
  private CardUserDetailsFragment target;

  public CardUserDetailsFragment_ViewBinding(CardUserDetailsFragment target, View source) {
    this.target = target;
    inject(target, source);
  }

  @Override
  public void unbind() {
    reset(target);
  }

    /**
     * findRequiredView throws when the id is missing from the inflated layout. The quoted field
     * and method names serve only that error message; the fields actually set are the ones
     * assigned below.
     */
    public static void inject(final CardUserDetailsFragment target, View source) {
        View view;
        view = Utils.findRequiredView(source, R.id.img_content, "field 'mImgContent' and method 'onClick'");
        target.contentImage = (ImageView) view;
        // DebouncingOnClickListener drops any click that arrives before the main thread re-enables
        // clicks after the previous one. A quick double tap therefore starts only one activity.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });

        view = Utils.findRequiredView(source, R.id.txt_repost_text, "field 'mTxtRepostText' and method 'onLongClick'");
        target.repostText = (com.rockerhieu.emojicon.EmojiconTextView) view;
        // Long presses are not debounced. The return value of onViewLongClick is passed straight
        // back to the view.
        view.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return target.onViewLongClick(v);
            }
        });

        view = Utils.findRequiredView(source, R.id.txt_middle_user, "field 'mTxtMiddleUser' and method 'onClick'");
        target.middleUser = (TextView) view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });

        view = Utils.findRequiredView(source, R.id.ll_middle, "field 'mLlMiddle'");
        target.middleLayout = (LinearLayout) view;

        view = Utils.findRequiredView(source, R.id.txt_middle_user_text, "field 'mTxtMiddleUserText' and method 'onLongClick'");
        target.middleUserText = (com.rockerhieu.emojicon.EmojiconTextView) view;
        view.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return target.onViewLongClick(v);
            }
        });

        view = Utils.findRequiredView(source, R.id.txt_source_user, "field 'mTxtSourceUser' and method 'onClick'");
        target.sourceUser = (TextView) view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });

        view = Utils.findRequiredView(source, R.id.ll_repost, "field 'mLlRepost'");
        target.repostLayout = (LinearLayout) view;

        view = Utils.findRequiredView(source, R.id.txt_address_cn, "field 'mTxtAddressCn'");
        target.addressCn = (TextView) view;

        view = Utils.findRequiredView(source, R.id.txt_address_en, "field 'mTxtAddressEn'");
        target.addressEn = (TextView) view;

        view = Utils.findRequiredView(source, R.id.ll_address, "field 'mLlAddress'");
        target.addressLayout = (LinearLayout) view;

        view = Utils.findRequiredView(source, R.id.txt_contents, "field 'mTxtContents' and method 'onLongClick'");
        target.contentText = (com.rockerhieu.emojicon.EmojiconTextView) view;
        view.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return target.onViewLongClick(v);
            }
        });

        view = Utils.findRequiredView(source, R.id.label_list, "field 'mLabelList'");
        target.labelList = (FixGridLayout) view;

        view = Utils.findRequiredView(source, R.id.img_source, "field 'mImgSource'");
        target.sourceImage = (ImageView) view;

        view = Utils.findRequiredView(source, R.id.img_type, "field 'mImgType'");
        target.typeImage = (ImageView) view;

        view = Utils.findRequiredView(source, R.id.txt_type, "field 'mTxtType'");
        target.typeText = (TextView) view;

        view = Utils.findRequiredView(source, R.id.lv_love, "field 'mLvLove'");
        target.loveList = (LinearLayoutForListView) view;

        view = Utils.findRequiredView(source, R.id.btn_love_count, "field 'mBtnLoveCount' and method 'onClick'");
        target.loveCountButton = (Button) view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });

        view = Utils.findRequiredView(source, R.id.rl_like, "field 'mRlLike'");
        target.likeLayout = (RelativeLayout) view;

        view = Utils.findRequiredView(source, R.id.lv_comment, "field 'mLvComment'");
        target.commentList = (StretchedListView) view;

        view = Utils.findRequiredView(source, R.id.img_more, "field 'mImgMore'");
        target.moreImage = (ImageView) view;

        view = Utils.findRequiredView(source, R.id.txt_comment_count, "field 'mTxtCommentCount' and method 'onClick'");
        target.commentCountText = (TextView) view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });

        view = Utils.findRequiredView(source, R.id.ll_content, "field 'mLlContent'");
        target.contentLayout = (LinearLayout) view;

        view = Utils.findRequiredView(source, R.id.rl_source, "field 'rl_source' and method 'onClick'");
        target.sourceLayout = (RelativeLayout) view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });

        view = Utils.findRequiredView(source, R.id.img_avatar, "field 'img_avatar' and method 'onClick'");
        target.avatarImage = (ImageView) view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });

        view = Utils.findRequiredView(source, R.id.txt_user_nickName, "field 'txt_user_nickName' and method 'onClick'");
        target.nickNameText = (TextView) view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });

        view = Utils.findRequiredView(source, R.id.txt_time, "field 'txt_time'");
        target.timeText = (TextView) view;

        view = Utils.findRequiredView(source, R.id.ib_follow, "field 'ib_follow' and method 'onClick'");
        target.followButton = (ImageView) view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });

        view = Utils.findRequiredView(source, R.id.ll_tags, "field 'llTag'");
        target.tagsLayout = (LinearLayout) view;

        // The comment icon has no field on the fragment; it is only wired for clicks, sharing the
        // same handler as the comment count link.
        view = Utils.findRequiredView(source, R.id.img_comment, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
    }

    /**
     * Clears every view field that inject sets, so the fragment holds no views from a destroyed
     * layout. Adapters, details and postId are left as they are. The comment icon has no field, so
     * there is nothing to clear for it.
     */
    public static void reset(CardUserDetailsFragment target) {
        target.contentImage = null;
        target.repostText = null;
        target.middleUser = null;
        target.middleLayout = null;
        target.middleUserText = null;
        target.sourceUser = null;
        target.repostLayout = null;
        target.addressCn = null;
        target.addressEn = null;
        target.addressLayout = null;
        target.contentText = null;
        target.labelList = null;
        target.sourceImage = null;
        target.typeImage = null;
        target.typeText = null;
        target.loveList = null;
        target.loveCountButton = null;
        target.likeLayout = null;
        target.commentList = null;
        target.moreImage = null;
        target.commentCountText = null;
        target.contentLayout = null;
        target.sourceLayout = null;
        target.avatarImage = null;
        target.nickNameText = null;
        target.timeText = null;
        target.followButton = null;
        target.tagsLayout = null;
    }
}
