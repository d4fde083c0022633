/*
 * Binds a list of AlbumActivity records into card rows and reuses inflated rows through a
 * ViewHolder kept in each row's tag. getView fills a card from its record and wires click handlers
 * that check the login user at click time. Taps that need a login, and taps on the card itself, go
 * to OnListItemClickListener. Follow and like taps post request objects on the default EventBus
 * and change the record in place, so a later rebind shows the new state. A shared touch listener
 * shades the like, comment and card areas while they are pressed.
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
import cc.zenrirex.app.manager.album.AlbumManager;
import cc.zenrirex.app.manager.album.vo.AlbumBean;
import cc.zenrirex.app.manager.home.HomeManager;
import cc.zenrirex.app.model.AlbumActivity;
import cc.zenrirex.app.ui.user.UserDetailsActivity;
import cc.zenrirex.app.ui.user.album.AlbumDetailActivity;
import cc.zenrirex.app.ui.view.CircleImageView;
import cc.zenrirex.app.ui.view.DynamicHeightImageView;
import cc.zenrirex.app.ui.view.FixGridLayout;
import cc.zenrirex.app.util.CommonUtil;
import cc.zenrirex.app.util.DateUtil;
import cc.zenrirex.app.util.RegexUtils;
import cc.zenrirex.app.util.ToastUtil;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.rockerhieu.emojicon.EmojiconTextView;

import de.greenrobot.event.EventBus;

import java.util.List;

public class AlbumActivityListAdapter extends BaseAdapter {

    /**
     * Used for inflating, resources and starting screens. Set only by the two-argument
     * constructor.
     */
    Activity activity;
    /**
     * Backing rows, read by index. getCount and getView need it non-null.
     */
    private List<AlbumActivity> activities;
    OnListItemClickListener listItemClickListener;
    /**
     * Cover options: the default cover shows while loading, for an empty URI and on failure.
     * resetViewBeforeLoading clears the bitmap a recycled row still holds. Images are cached in
     * memory and EXIF orientation is applied.
     */
    DisplayImageOptions displayOptions = new DisplayImageOptions.Builder().cacheInMemory(true).showImageForEmptyUri(R.drawable.album_default_cover).showImageOnLoading(R.drawable.album_default_cover).showImageOnFail(R.drawable.album_default_cover).resetViewBeforeLoading(true).considerExifParams(true).build();

    /**
     * Leaves activity and activities null, so both must be supplied before the adapter is
     * attached.
     */
    public AlbumActivityListAdapter() {
    }

    public AlbumActivityListAdapter(Activity activity, List<AlbumActivity> activities) {
        this.activity = activity;
        this.activities = activities;
    }

    @Override
    public int getCount() {
        return this.activities.size();
    }

    @Override
    public Object getItem(int position) {
        return this.activities.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so ids don't tell rows apart.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        final ViewHolder vh;
        // Inflate and bind views only for a new row. A recycled row brings its holder back from
        // the tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(this.activity).inflate(R.layout.item_album_activity_card, viewGroup, false);
            vh = new ViewHolder(convertView);
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }
        final AlbumActivity albumActivity = (AlbumActivity) activities.get(position);

        vh.imgContent.setHeightRatio(0.5625);
        // A null or blank cover URL hides the image area instead of showing the placeholder.
        if (albumActivity.getImg() != null && !RegexUtils.isEmpty(albumActivity.getImg().trim())) {
            vh.imgContent.setVisibility(View.VISIBLE);
            // The tag holds the last URL requested for this view. An equal URL skips the load, so
            // rebinding the same row doesn't reload its cover.
            String url = (String) vh.imgContent.getTag();
            try {
                if (!albumActivity.getImg().equals(url)) {
                    ImageLoader.getInstance().displayImage(albumActivity.getImg(), vh.imgContent, this.displayOptions);
                    vh.imgContent.setTag(albumActivity.getImg());
                }
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
        } else {
            vh.imgContent.setVisibility(View.GONE);
        }

        // Same URL-in-tag check as the cover. A null avatar URL clears the image left from an
        // earlier row.
        String avatarUrl = (String) vh.avatar.getTag();
        try {
            if (avatarUrl == null || !avatarUrl.equals(albumActivity.getAvatar())) {
                ImageLoader.getInstance().displayImage(albumActivity.getAvatar(), vh.avatar, MainApp.avatarDisplayOptions);
                vh.avatar.setTag(albumActivity.getAvatar());
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
        // Logged out, the tap goes to onLoginRequired. Otherwise it opens the poster's user screen
        // with the uid as the "targetUid" extra. The listener must be set for the logged-out case.
        vh.avatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (MainApp.getInstance().getLoginUser() == null) {
                    listItemClickListener.onLoginRequired();
                } else {
                    Intent intent = new Intent(activity, UserDetailsActivity.class);
                    intent.putExtra("targetUid", albumActivity.getUid());
                    activity.startActivity(intent);
                }
            }
        });

        vh.userName.setText(albumActivity.getUserName());
        // The time, address, content and tag areas are hidden on every bind. This card shows its
        // date in time2Text instead.
        vh.timeText.setVisibility(View.GONE);

        // The follow button shows only when the record is not marked followed and the poster is
        // not the login user. Uids are compared as strings. Example: isFollowing 0, uid "42",
        // login uid 42 gives "42" equals "42", so the button is hidden. A null uid or no login
        // shows it.
        if (albumActivity.getIsFollowing() != 1 && (albumActivity.getUid() == null || MainApp.getInstance().getLoginUser() == null || !albumActivity.getUid().equals("" + MainApp.getInstance().getLoginUser().getUid()))) {
            vh.followImage.setVisibility(View.VISIBLE);
            vh.followImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (MainApp.getInstance().getLoginUser() == null) {
                        if (listItemClickListener != null) {
                            listItemClickListener.onLoginRequired();
                        }
                    } else if (!CommonUtil.checkNetState(activity)) {
                        ToastUtil.showNotNetwork(activity);
                    } else {
                        // The button is hidden and the record is marked followed before the
                        // request is posted. A rebind then keeps the button hidden.
                        vh.followImage.setVisibility(View.GONE);
                        albumActivity.setIsFollowing(1);
                        EventBus.getDefault().post(new HomeManager.HomeFollowRequest("" + MainApp.getInstance().getLoginUser().getUid(), MainApp.getInstance().getLoginUser().getToken(), albumActivity.getUid(), true, "activity"));
                    }
                }
            });
        } else {
            vh.followImage.setVisibility(View.GONE);
        }

        vh.addressLayout.setVisibility(View.GONE);
        vh.contentsText.setVisibility(View.GONE);

        vh.albumNameText.setText(albumActivity.getTitle());
        vh.pictureCountText.setText(albumActivity.getCount());

        vh.tagsList.setVisibility(View.GONE);

        // Text that isn't a plain integer counts as 0 here. Example: "1w" throws, leaves 0 and
        // shows the bare "赞". "12" shows "赞  12".
        Integer likeCount=0;
        try{
            likeCount=Integer.parseInt(albumActivity.getLikeCount());
        }catch (Exception e){

        }
        if(likeCount==0) {
            vh.likeCountText.setText("赞");
        }else{
            vh.likeCountText.setText("赞  "+albumActivity.getLikeCount());
        }

        // A missing or unparsable comment count counts as 0, which shows the bare label.
        Integer commentCount=0;
        try {
            commentCount=Integer.parseInt(albumActivity.getCommentCount());
        }catch (Exception e){

        }
        if(commentCount==0) {
            vh.commentCountText.setText("评论");
        }else{
            vh.commentCountText.setText("评论  "+albumActivity.getCommentCount());
        }

        // 0 means not liked. Any other value shows the pressed icon.
        if (albumActivity.getIsLike() == 0) {
            vh.likeImage.setImageResource(R.drawable.home_like_normal);
        } else {
            vh.likeImage.setImageResource(R.drawable.home_like_press);
        }

        // Toggles the like, posts the matching request and rewrites the record's count text in
        // place, so the label and later rebinds agree.
        vh.likeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (MainApp.getInstance().getLoginUser() == null) {
                    listItemClickListener.onLoginRequired();
                } else {
                    // -1 marks count text that won't parse. That text is then left unchanged.
                    Integer likeCount = -1;
                    try {
                        likeCount = Integer.parseInt(albumActivity.getLikeCount());
                    } catch (Exception e) {
                    }
                    if (albumActivity.getIsLike() == 0) {
                        vh.likeImage.setImageResource(R.drawable.home_like_press);
                        // The last argument "1" is sent for a like and "0" for an unlike.
                        EventBus.getDefault().post(new AlbumManager.UserAlbumAddLikeRequest(albumActivity.getAlbumId(), MainApp.getInstance().getLoginUser().getToken(), ""+MainApp.getInstance().getLoginUser().getUid(), albumActivity.getUid(), "1"));
                        if (likeCount != -1) {
                            // The count is capped as text: 9999 becomes "1w" instead of 10000.
                            // After that, parsing fails, so further likes leave "1w" unchanged.
                            if(likeCount==9999){
                                albumActivity.setLikeCount("1w");
                            }else {
                                likeCount++;
                                albumActivity.setLikeCount("" + likeCount);
                            }
                        }
                        albumActivity.setIsLike(1);
                    } else {
                        vh.likeImage.setImageResource(R.drawable.home_like_normal);
                        EventBus.getDefault().post(new AlbumManager.UserAlbumAddLikeRequest(albumActivity.getAlbumId(), MainApp.getInstance().getLoginUser().getToken(), ""+MainApp.getInstance().getLoginUser().getUid(), albumActivity.getUid(), "0"));
                        // Unliking never takes the count below 0 and leaves unparsable text alone.
                        if (likeCount != -1 && likeCount != 0) {
                            likeCount--;
                            albumActivity.setLikeCount("" + likeCount);
                        }
                        albumActivity.setIsLike(0);
                    }
                    // Reset to -1 so unparsable text keeps its number in the label. Example: "1w"
                    // shows "赞  1w", while 0 shows the bare "赞".
                    likeCount = -1;
                    try {
                        likeCount = Integer.parseInt(albumActivity.getLikeCount());
                    } catch (Exception e) {

                    }
                    if(likeCount==0) {
                        vh.likeCountText.setText("赞");
                    }else{
                        vh.likeCountText.setText("赞  "+albumActivity.getLikeCount());
                    }
                }
            }
        });

        vh.commentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (MainApp.getInstance().getLoginUser() == null) {
                    listItemClickListener.onLoginRequired();
                } else {
                    // Only the album id is set on the bean handed to the detail screen.
                    AlbumBean ab = new AlbumBean();
                    ab.setAlbumId(albumActivity.getAlbumId());
                    AlbumDetailActivity.start(activity, ab, true);
                }
            }
        });

        vh.llBg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (MainApp.getInstance().getLoginUser() == null) {
                    listItemClickListener.onLoginRequired();
                } else {
                    // With a login user, the card area reports the album id to the listener
                    // instead of starting a screen here.
                    listItemClickListener.onAlbumClick(albumActivity.getAlbumId());
                }
            }
        });

        // Clears any pressed shade a recycled row may still show from its earlier touch.
        vh.likeLayout.setBackgroundColor(activity.getResources().getColor(R.color.transparent));
        vh.commentLayout.setBackgroundColor(activity.getResources().getColor(R.color.transparent));
        vh.llBg.setBackgroundColor(activity.getResources().getColor(R.color.transparent));

        // One listener instance serves all three areas of every row.
        vh.likeLayout.setOnTouchListener(this.touchListener);
        vh.commentLayout.setOnTouchListener(this.touchListener);
        vh.llBg.setOnTouchListener(this.touchListener);

        // A bad or missing update_at leaves the line empty instead of stale text from a reused
        // row.
        try {
            // update_at is parsed as epoch-style long text. Any failure clears the text.
            vh.time2Text.setText(DateUtil.compareDateTime(Long.parseLong(albumActivity.getUpdate_at())) + "加入一张足记");
        } catch (Exception ex) {
            vh.time2Text.setText("");

        }
        return convertView;
    }

    /**
     * Holds the card's views. ButterKnife.bind fills them from the inflated layout, once per
     * inflated view.
     */
    static class ViewHolder {
        LinearLayout llBg;
        DynamicHeightImageView imgContent;
        ImageView imgNice;
        CircleImageView avatar;
        EmojiconTextView userName;
        TextView timeText;
        ImageView followImage;
        ImageView locationTempImage;
        TextView addressText;
        TextView talkText;
        RelativeLayout addressLayout;
        EmojiconTextView contentsText;
        FixGridLayout labelList;
        LinearLayout tagsList;
        ImageView likeImage;
        TextView likeCountText;
        RelativeLayout likeLayout;
        TextView commentCountText;
        RelativeLayout commentLayout;
        TextView albumNameText;
        TextView pictureCountText;
        TextView time2Text;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * DOWN and MOVE shade the touched view, and UP and CANCEL restore it. Returning false leaves
     * the event unconsumed, so the click listeners still fire.
     */
    private View.OnTouchListener touchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if (event.getAction() == MotionEvent.ACTION_DOWN || event.getAction() == MotionEvent.ACTION_MOVE) {
                v.setBackgroundColor(activity.getResources().getColor(R.color.black_12_percent));
            } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                v.setBackgroundColor(activity.getResources().getColor(R.color.transparent));
            }
            return false;
        }
    };

    /**
     * Needed before any login-gated or card tap can be handled.
     */
    public void setOnListItemClickListener(OnListItemClickListener listItemClickListener) {
        this.listItemClickListener = listItemClickListener;
    }

    /**
     * onLoginRequired fires when a tap needs a login and none exists. onAlbumClick gets the album
     * id of a tapped card.
     */
    public interface OnListItemClickListener {
        public void onLoginRequired();
        public void onAlbumClick(String albumId);
    }
}
