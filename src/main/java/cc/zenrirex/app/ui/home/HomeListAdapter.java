/*
 * Binds a list of home feed items to card rows in an AdapterView, inflating each card once and
 * reusing it through a ViewHolder kept in the view's tag. getView reads the HomeListItemBean at a
 * position, loads its picture and avatar with Universal Image Loader, shows or hides the optional
 * parts of the card, and attaches click handlers that either start activities directly or call
 * back into the OnListItemClickListener given to setOnListItemClickListener. Follow and like taps
 * change the bean and the card at once and post request events on the default EventBus. A shared
 * touch listener tints action areas while pressed, and a shared tag listener maps tag taps back to
 * the row position stored on each TagAdapter.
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
import cc.zenrirex.app.manager.home.HomeManager;
import cc.zenrirex.app.manager.home.vo.HomeListItemBean;
import cc.zenrirex.app.manager.home.vo.Tag;
import cc.zenrirex.app.ui.PhotoViewActivity;
import cc.zenrirex.app.ui.layouts.CommentDetailsActivity;
import cc.zenrirex.app.ui.user.UserDetailsActivity;
import cc.zenrirex.app.ui.view.CircleImageView;
import cc.zenrirex.app.ui.view.DynamicHeightImageView;
import cc.zenrirex.app.ui.view.FixGridLayout;
import cc.zenrirex.app.util.CommonUtil;
import cc.zenrirex.app.util.DateUtil;
import cc.zenrirex.app.util.RegexUtils;
import cc.zenrirex.app.util.ToastUtil;
import cc.zenrirex.app.util.ViewPressEffectHelper;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.rockerhieu.emojicon.EmojiconTextView;

import de.greenrobot.event.EventBus;

import java.util.List;

public class HomeListAdapter extends BaseAdapter {
    /**
     * 首页的展示数据
     */
    private List<HomeListItemBean> items;

    /**
     * 作用一个Acitivty的实例应用
     */
    Activity activity;

    /**
     * 点击列表项监听
     */
    OnListItemClickListener itemClickListener;

    /**
     * Options for the content picture: cached in memory and on disk, the loading_default drawable
     * shown for an empty URI, while loading and on failure, a 1200 ms fade-in, EXACTLY scaling,
     * and EXIF orientation taken into account.
     */
    DisplayImageOptions displayOptions = new DisplayImageOptions.Builder()
            .cacheInMemory(true).cacheOnDisk(true)
            .showImageForEmptyUri(R.drawable.loading_default)
            .showImageOnLoading(R.drawable.loading_default)
            .showImageOnFail(R.drawable.loading_default).displayer(new FadeInBitmapDisplayer(1200))
            .imageScaleType(ImageScaleType.EXACTLY).considerExifParams(true).build();



    public HomeListAdapter() {
        super();
    }

    /**
     * @param activity
     * @param items
     */
    public HomeListAdapter(Activity activity, List<HomeListItemBean> items) {
        // Keeps a reference to the caller's list rather than a copy, so the caller can change that
        // list and call notifyDataSetChanged to refresh the rows.
        super();
        this.activity = activity;
        this.items = items;
    }

    @Override
    public int getCount() {
        // The row count follows the list size, so an empty list gives an empty feed.
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every position reports the same id of 0.
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;

        if (null == convertView) {
            // Inflates with the parent so the layout params resolve, but passes false so the
            // adapter view can attach the row itself.
            convertView = LayoutInflater.from(activity).inflate(R.layout.home_user_official_card, parent, false);
            // The holder looks up the child views once per inflated card, and recycled cards get
            // the same holder back through getTag.
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Each listener below captures this bean and position. Because all of them are set again
        // on every bind, a recycled card never acts on the item it showed before.
        final HomeListItemBean bean = items.get(position);

        if (!RegexUtils.isEmpty(bean.getImgUrl())) {
            holder.imgContent.setVisibility(View.VISIBLE);
            // Sets the height ratio from the bean's image height divided by its width, so the view
            // can size itself before the bitmap arrives.
            holder.imgContent.setHeightRatio(bean.getImgHeight()
                    / bean.getImgWidth());

            // The tag holds the URL last requested for this view. A recycled card that already
            // shows the same URL skips a reload, which avoids the placeholder flashing again.
            String url = (String) holder.imgContent.getTag();
            try {
                if (url == null || !url.equals(bean.getImgUrl())) {
                    ImageLoader.getInstance().displayImage(bean.getImgUrl(),
                            holder.imgContent, displayOptions);
                    holder.imgContent.setTag(bean.getImgUrl());
                }
            } catch (NullPointerException e1) {
                e1.printStackTrace();
            }

            // A tap opens the large version of the picture (getImgUrlBig) full screen, with a fade
            // transition.
            holder.imgContent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(activity, PhotoViewActivity.class);
                    intent.putExtra("url", bean.getImgUrlBig());
                    activity.startActivity(intent);
                    activity.overridePendingTransition(R.anim.umeng_socialize_fade_in,
                            R.anim.umeng_socialize_fade_out);
                }
            });

            // The recommended badge is shown only when the flag equals 1, and only on cards that
            // have a picture.
            if (bean.getIsRecommended() == 1) {
                holder.imgNice.setVisibility(View.VISIBLE);
            } else {
                holder.imgNice.setVisibility(View.GONE);
            }

        } else {
            // With no picture, the image and its badge are both hidden so a recycled card does not
            // show the previous item's picture.
            holder.imgContent.setVisibility(View.GONE);
            holder.imgNice.setVisibility(View.GONE);
        }

        String url = (String) holder.imgUserAvatar.getTag();
        try {
            // Null-aware comparison: a null avatar reloads only when the tag still holds an old
            // URL, and a non-null avatar reloads whenever it differs from the tag. This covers
            // both null cases without calling equals on null.
            if (bean.getAvatar() == null ? url != null : !bean.getAvatar().equals(url)) {
                ImageLoader.getInstance().displayImage(bean.getAvatar(),
                        holder.imgUserAvatar, MainApp.avatarDisplayOptions);
                holder.imgUserAvatar.setTag(bean.getAvatar());
            }
        } catch (NullPointerException e1) {
            e1.printStackTrace();
        }

        // A tap on the avatar asks the host to log in when no user is logged in, and otherwise
        // opens that poster's details page with the uid as targetUid.
        holder.imgUserAvatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                /**
                 * 检测是否未登陆、登陆
                 * */
                if (MainApp.getInstance().getLoginUser() == null) {
                    itemClickListener.onLoginRequired();
                } else {
                    Intent intent = new Intent(activity,
                            UserDetailsActivity.class);
                    intent.putExtra("targetUid", bean.getUid());
                    activity.startActivity(intent);
                }

            }
        });

        holder.txtUserName.setText(bean.getUserName());
        holder.txtTime.setText(DateUtil.compareDateTime(bean.getTimestamp()));

        // The uid is compared as a string, so the logged-in uid is turned into text by appending
        // "". For example, a bean uid of "42" hides the button when the logged-in uid is 42.
        if (bean.getIsFollowing() == 1
                || (bean.getUid() != null && MainApp.getInstance().getLoginUser() != null
                && bean.getUid().equals(MainApp.getInstance().getLoginUser().getUid() + ""))) {
            /*
			 * 已关注或是自己发布的，隐藏关注按钮
			 */
            holder.imgFollow.setVisibility(View.GONE);
        } else {
            // Made visible again explicitly because a recycled card may have had the button hidden
            // by an earlier item.
            holder.imgFollow.setVisibility(View.VISIBLE);

            holder.imgFollow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    /*
					 * 若未登陆则登陆
					 */

                    if (null == MainApp.getInstance().getLoginUser()) {
                        if (null != itemClickListener) {
                            itemClickListener.onLoginRequired();
                        }
                        return;
                    }

                    if (!CommonUtil.checkNetState(activity)) {
                        ToastUtil.showNotNetwork(activity);
                    } else {
                        // Hides the button and marks the bean as followed before posting the
                        // request. A later rebind of this position then keeps the button hidden
                        // without waiting for a reply.
                        holder.imgFollow.setVisibility(View.GONE);
                        bean.setIsFollowing(1);

                        // Posts a follow request with the user's uid as a string, the token, the
                        // target uid, true, and the source label "homelist". Any subscriber
                        // registered on the default bus can act on it.
                        EventBus.getDefault().post(
                                new HomeManager.HomeFollowRequest(
                                        MainApp.getInstance().getLoginUser().getUid() + "", MainApp.getInstance().getLoginUser()
                                        .getToken(), bean.getUid(), true, "homelist"));

                    }
                }
            });
        }


        if (RegexUtils.isEmpty(bean.getVenue())
                && RegexUtils.isEmpty(bean.getTopicTag())) {
            // With neither a venue nor a topic, the whole address row is removed.
            holder.rlAddress.setVisibility(View.GONE);
            if (RegexUtils.isEmpty(bean.getVenue())) {
                holder.rlAcAddress.setVisibility(View.GONE);
            } else {
                holder.rlAcAddress.setVisibility(View.VISIBLE);
                holder.txtAcAddress.setText(bean.getVenue());
            }

        } else {
            // The row is shown when at least one of venue or topic is present, and each of the two
            // parts is then shown or hidden on its own.
            holder.rlAddress.setVisibility(View.VISIBLE);
            if (RegexUtils.isEmpty(bean.getVenue())) {
                holder.imgLocationTemp.setVisibility(View.GONE);
                holder.txtAddress.setVisibility(View.GONE);
            } else {
                holder.imgLocationTemp.setVisibility(View.VISIBLE);
                holder.txtAddress.setVisibility(View.VISIBLE);
                holder.txtAddress.setText(bean.getVenue());
            }

            if (RegexUtils.isEmpty(bean.getTopicTag())) {
                holder.txtTalk.setVisibility(View.GONE);
            } else {
                holder.txtTalk.setVisibility(View.VISIBLE);
                ViewPressEffectHelper.attach(holder.txtTalk);
                // The topic is shown with a leading "#". A tap opens ActivitiesActivity and passes
                // the bare topic text as activity_text.
                holder.txtTalk.setText("#" + bean.getTopicTag());

                holder.txtTalk.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        activity.startActivity(new Intent(activity, ActivitiesActivity.class).putExtra("activity_text", bean.getTopicTag()));

                    }
                });
            }

        }

        if (!RegexUtils.isEmpty(bean.getText())) {
            holder.txtContents.setVisibility(View.VISIBLE);
            holder.txtContents.setText(bean.getText());
        } else {
            // Hidden rather than left empty, so the card does not keep space for an empty text
            // line.
            holder.txtContents.setVisibility(View.GONE);
        }

        if (bean.getTags() != null && bean.getTags().size() > 0) {
            holder.llTagsList.setVisibility(View.VISIBLE);
            // A new TagAdapter is built on every bind with a text size of 10.0F. It is tagged with
            // the row position so the shared tagClickListener can report which row a tapped tag
            // belongs to.
            TagAdapter tagAdapter = new TagAdapter(activity, bean.getTags(),
                    10.0F);
            tagAdapter.setTag(position);
            tagAdapter.setOnTagClickListener(tagClickListener);
            holder.labelList.setAdapter(tagAdapter);
        } else {
            holder.llTagsList.setVisibility(View.GONE);
        }

        // Starts at -1 so that a count that is missing or not numeric, such as "1w", simply fails
        // to parse. The raw string is then shown after the label, while only an exact "0" shows
        // the bare label.
        Integer likeCount = -1;
        try {
            likeCount = Integer.parseInt(bean.getLikeCount());
        } catch (Exception e) {

        }

        if (likeCount == 0) {
            holder.txtLikeCount.setText("赞");
        } else {
            holder.txtLikeCount.setText("赞  " + bean.getLikeCount());
        }

        // Parsed the same way as the like count: "0" shows only the word, and anything else,
        // parseable or not, is appended to the label as given.
        Integer commentCount = -1;
        try {
            commentCount = Integer.parseInt(bean.getCommentCount());
        } catch (Exception e) {

        }

        if (commentCount == 0) {
            holder.txtCommentCount.setText("评论");
        } else {
            holder.txtCommentCount.setText("评论  " + bean.getCommentCount());
        }

        // The icon follows isLiking, where 0 means not liked and any other value shows the pressed
        // heart.
        if (bean.getIsLiking() == 0) {
            holder.imgLike.setImageResource(R.drawable.home_like_normal);
        } else {
            holder.imgLike.setImageResource(R.drawable.home_like_press);
        }

        // Toggles the like on the card and the bean at once and posts a like or unlike request.
        // The count is then re-parsed to redraw the label, so later rebinds show the updated
        // values.
        holder.rlLike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                if (null == MainApp.getInstance().getLoginUser()) {
                    itemClickListener.onLoginRequired();
                } else {
                    Integer likeCount = -1;
                    try {
                        likeCount = Integer.parseInt(bean.getLikeCount());
                    } catch (Exception e) {

                    }
                    if (bean.getIsLiking() == 0) {
                        holder.imgLike.setImageResource(R.drawable.home_like_press);
                        EventBus.getDefault().post(
                                new HomeManager.HomeLikeRequest(
                                        MainApp.getInstance().getLoginUser().getUid() + "", MainApp.getInstance().getLoginUser()
                                        .getToken(), bean.getType(), bean
                                        .getId() + "", "like"));

                        // Count rules on like: an unparseable count stays as it is, 9999 becomes
                        // "1w", and anything else goes up by one, e.g. "41" becomes "42". Once the
                        // count is "1w" it no longer parses, so later likes and unlikes leave it
                        // unchanged.
                        if (likeCount == -1) {
                        } else if (likeCount == 9999) {
                            bean.setLikeCount("1w");
                        } else {
                            likeCount++;
                            bean.setLikeCount(likeCount + "");
                        }

                        bean.setIsLiking(1);
                    } else {
                        holder.imgLike.setImageResource(R.drawable.home_like_normal);
                        EventBus.getDefault().post(
                                new HomeManager.HomeLikeRequest(
                                        MainApp.getInstance().getLoginUser().getUid() + "", MainApp.getInstance().getLoginUser()
                                        .getToken(), bean.getType(), bean
                                        .getId() + "", "unlike"));

                        // On unlike the count never goes below zero, and an unparseable count
                        // stays as it is. For example, "1" becomes "0", and the label then shows
                        // only the word.
                        if (likeCount == -1 || likeCount == 0) {
                        } else {
                            likeCount--;
                            bean.setLikeCount(likeCount + "");
                        }

                        bean.setIsLiking(0);
                    }

                    // Re-parses the value just stored so the label follows the same "0 shows only
                    // the word" rule used when binding.
                    Integer likeCount2 = -1;
                    try {
                        likeCount2 = Integer.parseInt(bean.getLikeCount());
                    } catch (Exception e) {

                    }
                    if (likeCount2 == 0) {
                        holder.txtLikeCount.setText("赞");
                    } else {
                        holder.txtLikeCount.setText("赞  "
                                + bean.getLikeCount());
                    }
                }

            }
        });

        holder.rlComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                //点击评论角标跳详情页
                if (null == MainApp.getInstance().getLoginUser()) {
                    itemClickListener.onLoginRequired();
                } else {
                    // Opens the comment details page for this item, passing its id as a string,
                    // its type, a needSize of 3, the source label "card", the row position, the
                    // poster's uid, and showKeyBorder set to false.
                    Intent intent = new Intent(activity, CommentDetailsActivity.class);
                    intent.putExtra("id", bean.getId() + "");
                    intent.putExtra("type", bean.getType());
                    intent.putExtra("needSize", 3);
                    intent.putExtra("send", "card");
                    intent.putExtra("position", position);
                    intent.putExtra("post_uid", bean.getUid());
                    intent.putExtra("showKeyBorder", false);
                    activity.startActivity(intent);

                }
            }
        });

        holder.rlShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                if (itemClickListener != null) {
                    // Sharing is left to the host, which gets the title, picture URL, text, share
                    // URL and row position.
                    itemClickListener.onShareClick(bean.getTitle(),
                            bean.getImgUrl(), bean.getText(),
                            bean.getSnsShareUrl(), position);
                }

            }
        });

        // A tap anywhere on the card background is reported as a comment click with the row
        // position, the item type, and the id as a string.
        holder.llBg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.onCommentClick(position, bean.getType(),
                            bean.getId() + "");
                }
            }
        });

        // An empty listener still makes llTemps clickable, so taps on it are consumed there.
        holder.llTemps.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });


        // Clears any pressed tint a recycled card may still carry from the touch listener, for
        // example after an ACTION_DOWN whose matching UP went to another item.
        holder.rlLike.setBackgroundColor(activity.getResources().getColor(R.color.transparent));
        holder.rlComment.setBackgroundColor(activity.getResources().getColor(R.color.transparent));
        holder.rlShare.setBackgroundColor(activity.getResources().getColor(R.color.transparent));
        holder.llBg.setBackgroundColor(activity.getResources().getColor(R.color.transparent));

        // The same touch listener instance is shared by every card's four action areas. It only
        // changes the background and leaves clicks to the click listeners.
        holder.rlLike.setOnTouchListener(touchListener);
        holder.rlComment.setOnTouchListener(touchListener);
        holder.rlShare.setOnTouchListener(touchListener);
        holder.llBg.setOnTouchListener(touchListener);

        return convertView;
    }

    /**
     * @param itemClickListener the itemClickListener to set
     */
    public void setOnListItemClickListener(OnListItemClickListener itemClickListener) {
        // Several handlers call onLoginRequired on this listener without a null check, so it
        // should be set before the list can be tapped.
        this.itemClickListener = itemClickListener;
    }

    /**
     * 点击列表项监听
     */
    public static interface OnListItemClickListener {
        /**
         * Called when an action that needs a logged-in user is tapped while no user is logged in.
         */
        void onLoginRequired();

        /**
         * Gets the position of the row that owns the tag, recovered from the TagAdapter's tag, not
         * the tag's index inside the row.
         */
        void onTagClick(int pos, Tag tag);

        void onCommentClick(int pos, String topictype, String newsid);

        void onShareClick(String title, String imgUrl, String Content, String shareUrl, int position);
    }

    /**
     * 按下时的背景反馈
     */
    private View.OnTouchListener touchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // DOWN and MOVE apply a 12 percent black tint, and UP and CANCEL restore transparency,
            // so a drag off the view that ends in CANCEL still clears the tint.
            if (event.getAction() == MotionEvent.ACTION_DOWN
                    || event.getAction() == MotionEvent.ACTION_MOVE) {
                v.setBackgroundColor(activity.getResources().getColor(
                        R.color.black_12_percent));
            } else if (event.getAction() == MotionEvent.ACTION_UP
                    || event.getAction() == MotionEvent.ACTION_CANCEL) {
                v.setBackgroundColor(activity.getResources().getColor(
                        R.color.transparent));
            }

            // 返回false，不消费事件，点击监听照常触发
            return false;
        }
    };


    /**
     * Holds the child views of one inflated card so binding does not look them up again on every
     * scroll.
     */
    static class ViewHolder {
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
        LinearLayout llTemps;

        ViewHolder(View view) {
            // ButterKnife fills the holder's view fields from the inflated card, once per new
            // card.
            ButterKnife.bind(this, view);
        }
    }

    /**
     * One listener is shared by every row's TagAdapter. It reports the row position, not the tag
     * index, and does nothing while no item listener is set.
     */
    private TagAdapter.OnTagClickListener tagClickListener = new TagAdapter.OnTagClickListener() {

        @Override
        public void onTagClick(TagAdapter adapter, int Pos, Tag tag) {
            if (itemClickListener != null) {
                // Unboxes the Integer that getView stored with setTag(position) on this tag
                // adapter.
                int position = (Integer) adapter.getTag();
                itemClickListener.onTagClick(position, tag);
            }
        }

    };

}
