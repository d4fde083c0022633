/*
 * Fills a list with activity post cards, one per ActivityPost, and handles the taps on each card.
 * getView reuses row views through a ViewHolder kept in the view's tag, then binds the image,
 * avatar, follow button, venue, text and like/comment counts. Like and follow taps update the post
 * object and the row at once, then post a request on the EventBus. Other taps start an activity
 * directly or go to the OnListItemClickListener set through setOnListItemClickListener. The host
 * activity, the posts list, that listener and one shared touch listener are held as fields and
 * used by every row.
 */
package cc.zenrirex.app.ui.home;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cc.zenrirex.app.MainApp;
import cc.zenrirex.app.R;
import cc.zenrirex.app.activities.PostDetailActivity;
import cc.zenrirex.app.enim.CardType;
import cc.zenrirex.app.manager.home.HomeManager;
import cc.zenrirex.app.manager.home.vo.activity.ActivityPost;
import cc.zenrirex.app.model.PostList;
import cc.zenrirex.app.ui.PhotoViewActivity;
import cc.zenrirex.app.ui.user.UserDetailsActivity;
import cc.zenrirex.app.ui.view.CircleImageView;
import cc.zenrirex.app.ui.view.DynamicHeightImageView;
import cc.zenrirex.app.ui.view.FixGridLayout;
import cc.zenrirex.app.util.CommonUtil;
import cc.zenrirex.app.util.RegexUtils;
import cc.zenrirex.app.util.ToastUtil;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.rockerhieu.emojicon.EmojiconTextView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class ActivityListAdapter extends BaseAdapter {

    /**
     * Used to inflate rows, start activities and read color resources, so it must be set before
     * the list is shown.
     */
    Activity activity;
    /**
     * The caller's list is kept by reference, so the like and follow changes made here are written
     * into the caller's post objects.
     */
    private List<ActivityPost> posts; // 展示的帖子列表

    public ActivityListAdapter() {
    }

    public ActivityListAdapter(Activity activity, List<ActivityPost> posts) {
        this.activity = activity;
        this.posts = posts;
    }

    @Override
    public int getCount() {
        return posts.size();
    }

    @Override
    public Object getItem(int position) {
        return this.posts.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so positions rather than ids tell rows apart.
        return 0;
    }

    /**
     * Collects the ids of all posts in display order; the tapped row's position indexes into this
     * list when it is handed to the detail screen or the item-click callback.
     */
    public List<String> getList(){
        List<String> list = new ArrayList<>();
        for(ActivityPost post:posts){
            list.add(post.getId());
        }
        return list;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.home_user_official_card, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Every view below is set in both branches, or reset, so a recycled row shows nothing from
        // the post it showed before.
        final ActivityPost post = posts.get(position);

        // 图片
        if (post.getImgUrl() != null && !RegexUtils.isEmpty(post.getImgUrl().trim())) {
            holder.imgContent.setVisibility(View.VISIBLE);
            // Passes the height-to-width ratio so the image view sizes its height from its width.
            holder.imgContent.setHeightRatio(post.getImgHeight() / post.getImgWidth());
            String tag = (String) holder.imgContent.getTag();
            try {
                // The URL saved in the view's tag skips reloading when a recycled row already
                // shows the same image.
                if (tag == null || !tag.equals(post.getImgUrl())) {
                    ImageLoader.getInstance().displayImage(post.getImgUrl(), holder.imgContent);
                    holder.imgContent.setTag(post.getImgUrl());
                }
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
            // Click listeners are set again on each bind so they capture this row's post, not the
            // one the recycled view last showed.
            holder.imgContent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(activity, PhotoViewActivity.class);
                    intent.putExtra("url", post.getImgUrlBig());
                    activity.startActivity(intent);
                    // Called right after startActivity so the fade applies to that transition.
                    activity.overridePendingTransition(R.anim.umeng_socialize_fade_in, R.anim.umeng_socialize_fade_out);
                }
            });
            // The recommended badge appears only on cards with an image; the else branch hides it
            // with the image.
            if (post.getIsRecommended() == 1) {
                holder.imgNice.setVisibility(View.VISIBLE);
            } else {
                holder.imgNice.setVisibility(View.GONE);
            }
        } else {
            holder.imgContent.setVisibility(View.GONE);
            holder.imgNice.setVisibility(View.GONE);
        }

        // 用户
        String tag = (String) holder.imgUserAvatar.getTag();
        try {
            // Reloads when the avatar differs from the tag, including a null avatar over a
            // non-null tag. A null avatar with a null tag loads nothing.
            if (post.getAvatar() == null ? tag != null : !post.getAvatar().equals(tag)) {
                ImageLoader.getInstance().displayImage(post.getAvatar(), holder.imgUserAvatar,MainApp.avatarOptions);
                holder.imgUserAvatar.setTag(post.getAvatar());
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
        holder.imgUserAvatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (MainApp.getInstance().getLoginUser() == null) {
                    listener.onLoginRequired();
                } else {
                    Intent intent = new Intent(activity, UserDetailsActivity.class);
                    intent.putExtra("targetUid", post.getUid());
                    activity.startActivity(intent);
                }
            }
        });
        holder.txtUserName.setText(post.getUserName());
        holder.txtTime.setVisibility(View.GONE);
        holder.rlAcAddress.setVisibility(View.VISIBLE);
        // Hides the follow button if the user already follows the author, or if the author is the
        // logged-in user. The numeric login uid is turned into a string so it can be compared with
        // the post's uid.
        if (post.getIsFollowing() == 1 || (post.getUid() != null && MainApp.getInstance().getLoginUser() != null && (post.getUid().equals(MainApp.getInstance().getLoginUser().getUid() + "")))) {
            holder.imgFollow.setVisibility(View.GONE);
        } else {
            holder.imgFollow.setVisibility(View.VISIBLE);
            // 关注功能
            holder.imgFollow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (MainApp.getInstance().getLoginUser() == null) {
                        if (listener != null) {
                            listener.onLoginRequired();
                        }
                    } else {
                        if (!CommonUtil.checkNetState(activity)) {
                            ToastUtil.showNotNetwork(activity);
                            return;
                        }
                        // Optimistic update: the button hides and the post is marked followed
                        // before the request is sent, so a rebind of this row keeps it hidden.
                        holder.imgFollow.setVisibility(View.GONE);
                        post.setIsFollowing(1);
                        EventBus.getDefault().post(new HomeManager.HomeFollowRequest(MainApp.getInstance().getLoginUser().getUid() + "", MainApp.getInstance().getLoginUser().getToken(), post.getUid(), true, "activity"));
                    }
                }
            });
        }

        // Overrides the earlier VISIBLE on rlAcAddress: the venue row shows only when the venue is
        // not empty.
        holder.rlAddress.setVisibility(View.GONE);
        if (RegexUtils.isEmpty(post.getVenue())) {
            holder.rlAcAddress.setVisibility(View.GONE);
        } else {
            holder.rlAcAddress.setVisibility(View.VISIBLE);
            holder.txtAcAddress.setText(post.getVenue());
        }

        // 文字
        if (!RegexUtils.isEmpty(post.getText())) {
            holder.txtContents.setVisibility(View.VISIBLE);
            holder.txtContents.setText(post.getText());
        } else {
            holder.txtContents.setVisibility(View.GONE);
        }

        // 标签列表
        holder.llTagsList.setVisibility(View.GONE);

        // 更新点赞和评论的显示状态
        Integer c = -1;
        try {
            c = Integer.parseInt(post.getLikeCount());
        } catch (Exception e) {
        }
        if (c == 0) {
            holder.txtLikeCount.setText("赞");
        } else {
            holder.txtLikeCount.setText("赞  " + post.getLikeCount());
        }

        c = -1;
        try {
            c = Integer.parseInt(post.getCommentCount());
        } catch (Exception e) {
        }
        if (c == 0) {
            holder.txtCommentCount.setText("评论");
        } else {
            holder.txtCommentCount.setText("评论  " + post.getCommentCount());
        }

        // 0 means not liked; any other value shows the pressed icon.
        if (post.getIsLiking() == 0) {
            holder.imgLike.setImageResource(R.drawable.home_like_normal);
        } else {
            holder.imgLike.setImageResource(R.drawable.home_like_press);
        }

        // 喜欢功能
        holder.rlLike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 检测登陆状态
                if (MainApp.getInstance().getLoginUser() == null) {
                    listener.onLoginRequired();
                } else {
                    // Re-parses the count at tap time because earlier taps may have rewritten it.
                    Integer c = -1;
                    try {
                        c = Integer.parseInt(post.getLikeCount());
                    } catch (Exception e) {
                    }
                    if (post.getIsLiking() == 0) {
                        holder.imgLike.setImageResource(R.drawable.home_like_press);
                        EventBus.getDefault().post(new HomeManager.HomeLikeRequest(MainApp.getInstance().getLoginUser().getUid() + "", MainApp.getInstance().getLoginUser().getToken(), CardType.POST.getType(), post.getId() + "", "like"));
                        // Example: "12" becomes "13". At 9999 the count is stored as "1w" instead
                        // of "10000". After that it no longer parses, stays -1, and later taps
                        // leave the text as it is.
                        if (c != -1) {
                            if (c == 9999) {
                                post.setLikeCount("1w");
                            } else {
                                c = c + 1;
                                post.setLikeCount(c + "");
                            }
                        }
                        post.setIsLiking(1);
                    } else {
                        holder.imgLike.setImageResource(R.drawable.home_like_normal);
                        EventBus.getDefault().post(new HomeManager.HomeLikeRequest(MainApp.getInstance().getLoginUser().getUid() + "", MainApp.getInstance().getLoginUser().getToken(), CardType.POST.getType(), post.getId() + "", "unlike"));
                        // Example: "13" becomes "12". A count of 0 or one that does not parse is
                        // left unchanged, so it never goes below zero.
                        if (c != -1 && c != 0) {
                            c = c - 1;
                            post.setLikeCount(c + "");
                        }
                        post.setIsLiking(0);
                    }

                    // Refreshes the label from the stored count so that a 0 again shows the bare
                    // label.
                    c = -1;
                    try {
                        c = Integer.parseInt(post.getLikeCount());
                    } catch (Exception e) {
                    }
                    if (c == 0) {
                        holder.txtLikeCount.setText("赞");
                    } else {
                        holder.txtLikeCount.setText("赞  " + post.getLikeCount());
                    }
                }
            }
        });

        // 评论：跳转到帖子详情
        holder.rlComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (MainApp.getInstance().getLoginUser() == null) {
                    listener.onLoginRequired();
                } else {
                    // Sends the ids of every post in the list with the tapped position, so the
                    // detail screen starts on this post.
                    PostDetailActivity.start2(activity,PostList.fromIds(getList(),position));
                }
            }
        });

        // 分享
        holder.rlShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onShareClick(post, position);
                }
            }
        });

        // 点击外层布局
        holder.llBg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // Passes this card's id together with the ids of all posts so the receiver can
                    // place it in the full list.
                    listener.onItemClick(position, CardType.POST.getType(), post.getId() + "",getList());
                }
            }
        });

        // 设置初始背景颜色
        holder.rlLike.setBackgroundColor(activity.getResources().getColor(R.color.transparent));
        holder.rlComment.setBackgroundColor(activity.getResources().getColor(R.color.transparent));
        holder.rlShare.setBackgroundColor(activity.getResources().getColor(R.color.transparent));
        holder.llBg.setBackgroundColor(activity.getResources().getColor(R.color.transparent));
        // 设置点击时背景阴影
        holder.rlLike.setOnTouchListener(touchListener);
        holder.rlComment.setOnTouchListener(touchListener);
        holder.rlShare.setOnTouchListener(touchListener);
        holder.llBg.setOnTouchListener(touchListener);

        return convertView;
    }

    /**
     * Shared by every row. The pressed view is shaded on DOWN and MOVE and cleared on UP and
     * CANCEL. It returns false so the event is not consumed and the click listeners still fire.
     */
    private View.OnTouchListener touchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {
            if (motionEvent.getAction() == MotionEvent.ACTION_DOWN || motionEvent.getAction() == MotionEvent.ACTION_MOVE) {
                view.setBackgroundColor(activity.getResources().getColor(R.color.black_12_percent));
            } else if (motionEvent.getAction() == MotionEvent.ACTION_UP || motionEvent.getAction() == MotionEvent.ACTION_CANCEL) {
                view.setBackgroundColor(activity.getResources().getColor(R.color.transparent));
            }
            return false;
        }
    };

    /**
     * Implemented by the host to handle login prompts, card taps and sharing, which this adapter
     * does not handle itself.
     */
    public interface OnListItemClickListener {
        void onLoginRequired();

        /**
         * cardType is the POST type string; list holds every post id in display order.
         */
        void onItemClick(int position, String cardType, String targetId, List<String> list);

        void onShareClick(ActivityPost post, int position);
    }

    /**
     * May be null until set; the follow, share and card taps check for null before calling it.
     */
    OnListItemClickListener listener;

    public void setOnListItemClickListener(OnListItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Every field is bound by ButterKnife.bind from the row view. Each id must exist in the
     * inflated layout.
     */
    static class ViewHolder {
        LinearLayout llBg;           // 阴影bg
        DynamicHeightImageView imgContent;     // 帖子内容：图片
        ImageView imgNice;           // 推荐标识
        CircleImageView imgUserAvatar;     // 用户头像
        EmojiconTextView txtUserName;       // 用户名
        TextView txtTime;            // 时间
        ImageView imgFollow;         // 点击关注
        ImageView imgLocationTemp;   // 地点图标
        TextView txtAddress;         // 地址
        TextView txtTalk;
        RelativeLayout rlAddress;    // 地址所在的view
        EmojiconTextView txtContents;       // 帖子内容：文字
        FixGridLayout labelList;     // tag列表
        LinearLayout llTagsList;     // 标签列表布局
        ImageView imgLike;           // 赞图标
        TextView txtLikeCount;       // 点赞
        RelativeLayout rlLike;
        TextView txtCommentCount;    // 评论
        RelativeLayout rlComment;
        RelativeLayout rlShare;
        RelativeLayout rlAcAddress;
        TextView txtAcAddress;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
