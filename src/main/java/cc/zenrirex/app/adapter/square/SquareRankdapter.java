/*
 * Feeds a sticky-header list of ranked posts, where each RankData gets its own header (avatar,
 * user name, time, follow button) and a body row (image, text, album and activity links, like,
 * comment and share controls). Likes are applied to the model first: a tap flips isLiking and
 * likeCount on the RankData and redraws the row, then likeItem or unlikeItem sends the request and
 * undoes the change on error with notifyDataSetChanged. The constructor keeps the caller's list
 * itself, so items and their like and follow flags are changed in place. Share taps go to the
 * listener given to setOnListItemClickListener; with none set they do nothing.
 */
package cc.zenrirex.app.adapter.square;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cc.zenrirex.app.R;
import cc.zenrirex.app.activities.HotAlbumPagerActivity;
import cc.zenrirex.app.activities.PostDetailActivity;
import cc.zenrirex.app.control.SquareRankComment;
import cc.zenrirex.app.model.PostList;
import cc.zenrirex.app.model.album.AlbumList;
import cc.zenrirex.app.model.home.RankData;
import cc.zenrirex.app.network.ActionRespone;
import cc.zenrirex.app.network.Errors;
import cc.zenrirex.app.network.HttpClient;
import cc.zenrirex.app.ui.home.ActivitiesActivity;
import cc.zenrirex.app.ui.home.AlbumActivitiesActivity;
import cc.zenrirex.app.ui.user.UserDetailsActivity;
import cc.zenrirex.app.ui.view.CircleImageView;
import cc.zenrirex.app.ui.view.FixGridLayout;
import cc.zenrirex.app.util.CommonUtil;
import cc.zenrirex.app.util.DateUtil;
import cc.zenrirex.app.util.ImageLoadTool;
import cc.zenrirex.app.util.StrUtils;
import cc.zenrirex.app.util.ToastUtil;
import cc.zenrirex.app.views.CustomAnimationDrawableNew;
import cc.zenrirex.app.views.DoubleClickRelativeLayout;
import cc.zenrirex.app.views.DynamicImageView;
import cc.zenrirex.app.views.LikeView;
import cc.zenrirex.app.views.TagTextview;
import cc.zenrirex.app.views.periscope.FavorLayout;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

public class SquareRankdapter extends BaseAdapter implements StickyListHeadersAdapter {
    Activity activity;
    private List<RankData> rankList;
    LayoutInflater inflater;
    /**
     * Resetting before load keeps a recycled row from showing the previous post's picture while
     * the new one loads; these large images are cached on disk only, not in memory.
     */
    private DisplayImageOptions displayOptions = new DisplayImageOptions.Builder()
            .resetViewBeforeLoading(true).considerExifParams(true).cacheInMemory(false).cacheOnDisk(true).considerExifParams(true).build();
    /**
     * Stays null until setOnListItemClickListener is called, and the share handler returns early
     * in that case.
     */
    OnListItemClickListener listener;

    public SquareRankdapter(Activity activity, List<RankData> rankList) {
        this.activity = activity;
        this.rankList = rankList;
        inflater = LayoutInflater.from(activity);
    }

    /**
     * The counter is hidden at zero or below, so unliking a post with one like (1 → 0) hides the
     * number instead of showing 0.
     */
    final void bindLikeCount(ViewHolder holder, RankData data) {
        if (data.getLikeCount() > 0) {
            holder.likeNumber.setVisibility(View.VISIBLE);
            holder.likeNumber.setText("" + data.getLikeCount());
        } else {
            holder.likeNumber.setVisibility(View.GONE);
        }
    }

    private void unlikeItem(final RankData data) {
        // Callers change isLiking and likeCount before this request is sent; an error puts them
        // back. Id and uid are sent as strings.
        HttpClient.getInstance().unLike("" + data.getId(), "1", data.getUid() + "")
                .subscribe(new ActionRespone() {
                    @Override
                    public void onError(Errors errors) {
                        // The unlike failed, so the row returns to liked and gets back the one
                        // like the caller subtracted.
                        data.setIsLiking("1");
                        data.setLikeCount(data.getLikeCount() + 1);
                        SquareRankdapter.this.notifyDataSetChanged();
                    }

                    @Override
                    public void onNext(Object actionResponse) {
                        handleLikeResult((String) actionResponse);
                    }

                    public void handleLikeResult(String response) {
                    }
                });
    }

    /**
     * Callers have already set isLiking to "1" and added one to likeCount before this request is
     * sent.
     */
    private void likeItem(final RankData data) {
        HttpClient.getInstance().like("" + data.getId(), "1", data.getUid() + "")
                .subscribe(new ActionRespone() {
                    @Override
                    public void onError(Errors errors) {
                        // The like failed, so the row returns to not liked and the added like is
                        // taken away again.
                        data.setIsLiking("0");
                        data.setLikeCount(data.getLikeCount() - 1);
                        SquareRankdapter.this.notifyDataSetChanged();
                    }

                    @Override
                    public void onNext(Object actionResponse) {
                        handleLikeResult((String) actionResponse);
                    }

                    public void handleLikeResult(String data) {

                    }
                });
    }

    /**
     * Ids come out in list order, so an adapter position is also an index into this list;
     * onSingleTap relies on that to open the detail screen at the tapped post. An empty rankList
     * gives an empty list.
     */
    final ArrayList<String> getList() {
        ArrayList<String> temp = new ArrayList<String>();
        for (RankData rankData : rankList) {
            temp.add(rankData.getId());
        }
        return temp;
    }

    @Override
    public View getHeaderView(final int position, View convertView, ViewGroup parent) {
        final HeaderViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_header_square, parent, false);
            holder = new HeaderViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (HeaderViewHolder) convertView.getTag();
        }
        try {
            final RankData data = getRankData(position);
            holder.time.setText(DateUtil.compareDateTime(data.getTimestamp()));
            ImageLoader.getInstance().displayImage(data.getAvatar(), holder.avatar, ImageLoadTool.optionsAvatar);
            holder.userName.setText(data.getUserName());
            // The listener is set again on every bind so it captures this position's data rather
            // than that of the row the view was recycled from.
            holder.avatar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(activity, UserDetailsActivity.class);
                    intent.putExtra("targetUid", data.getUid());
                    activity.startActivity(intent);
                }
            });
            holder.followButton.setVisibility(View.VISIBLE);
            // Only "1" counts as following; any other value shows the button unselected.
            if (data.getIsFollowing().equals("1")) {
                holder.followButton.setSelected(true);
            } else {
                holder.followButton.setSelected(false);
            }
            holder.followButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Without network the follow state is left unchanged and a toast is shown;
                    // otherwise the model flag and button selection are flipped before the
                    // LikeView's followUser or unfollowUser is called.
                    if (CommonUtil.checkNetState(activity)) {
                        if (data.getIsFollowing().equals("1")) {
                            data.setIsFollowing("0");
                            holder.followButton.setSelected(false);
                            holder.followButton.unfollowUser(data.getUid());
                        } else {
                            data.setIsFollowing("1");
                            holder.followButton.setSelected(true);
                            holder.followButton.followUser(data.getUid());
                        }
                    } else {
                        ToastUtil.showNotNetwork(activity);
                    }
                }
            });
        } catch (Exception e) {
        }
        return convertView;
    }

    /**
     * Uses List.get directly, so a position outside 0..size-1 throws IndexOutOfBoundsException.
     */
    public RankData getRankData(int position) {
        return rankList.get(position);
    }

    @Override
    public long getHeaderId(int position) {
        return position;
    }

    @Override
    public int getCount() {
        return rankList.size();
    }

    @Override
    public Object getItem(int position) {
        return getRankData(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_list_square, parent, false);
            holder = new ViewHolder(convertView);
            holder.rankComment = new SquareRankComment(convertView, inflater, activity);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final RankData data = getRankData(position);
        holder.image.setAspectRatio(data.getImgWidth() / data.getImgHeight());
        ImageLoader.getInstance().displayImage(data.getImgUrlBig(), holder.image, displayOptions);
        // The recommended badge appears only when the flag is exactly "1".
        if (data.getIsRecommended().equals("1")) {
            holder.imgNice.setVisibility(View.VISIBLE);
        } else {
            holder.imgNice.setVisibility(View.GONE);
        }

        //content
        if (!StrUtils.isBlank(data.getText())) {
            holder.content.setVisibility(View.VISIBLE);
            holder.content.setText(data.getText());
        } else {
            holder.content.setVisibility(View.GONE);
        }
        // The like button's selected state mirrors isLiking being "1"; the click handlers below
        // toggle it from this same flag.
        if (data.getIsLiking().equals("1")) {
            holder.likeButton.setSelected(true);
        } else {
            holder.likeButton.setSelected(false);
        }

        if (StrUtils.isBlank(data.getActivityName())) {
            holder.activityTitle.setVisibility(View.GONE);
        } else {
            holder.activityTitle.setVisibility(View.VISIBLE);
            holder.activityTitle.setText(data.getActivityName());
        }

        // Nothing happens unless an activity name is present; type 0 opens ActivitiesActivity and
        // type 1 opens AlbumActivitiesActivity, both passing the id as "activity_id", and any
        // other type is ignored.
        holder.activityTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!StrUtils.isBlank(data.getActivityName())) {
                    switch (data.getActivityType()) {
                        case 0:
                            activity.startActivity(new Intent(activity, ActivitiesActivity.class)
                                    .putExtra("activity_id", data.getActivityId()));
                            break;
                        case 1:
                            activity.startActivity(new Intent(activity, AlbumActivitiesActivity.class)
                                    .putExtra("activity_id", data.getActivityId()));
                            break;
                    }
                }
            }
        });

        // The network is checked before anything changes. The model is updated before the request
        // so its error callback can undo from the new values: a liked post with 5 likes goes to 4
        // and "0", and a failed unlike brings it back to 5 and "1". Unliking plays the
        // broken-heart animation, liking adds a periscope favor, and both rebind the counter.
        holder.likeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (data.getIsLiking().equals("1")) {
                    if (CommonUtil.checkNetState(activity)) {
                        data.setIsLiking("0");
                        data.setLikeCount(data.getLikeCount() - 1);
                        holder.likeButton.setSelected(false);
                        unlikeItem(data);
                        holder.broken.setVisibility(View.VISIBLE);
                        holder.animation.start();
                        bindLikeCount(holder, data);
                    } else {
                        ToastUtil.show(activity, activity.getString(R.string.pls_check_your_net));
                    }
                } else {
                    if (CommonUtil.checkNetState(activity)) {
                        data.setLikeCount(data.getLikeCount() + 1);
                        data.setIsLiking("1");
                        holder.periscope.addFavor();
                        holder.likeButton.setSelected(true);
                        likeItem(data);
                        bindLikeCount(holder, data);
                    } else {
                        ToastUtil.show(activity, activity.getString(R.string.pls_check_your_net));
                    }
                }
            }
        });
        // The click listener is set only when an album name exists; a recycled view may keep an
        // older listener, but the label is GONE then and cannot be tapped.
        if (StrUtils.isBlank(data.getAlbumName())) {
            holder.albumName.setVisibility(View.GONE);
        } else {
            holder.albumName.setVisibility(View.VISIBLE);
            holder.albumName.setText(activity.getString(R.string.from_aptitle) + data.getAlbumName());
            holder.albumName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The pager gets a one-album list starting at index 0.
                    ArrayList<String> albums = new ArrayList<String>();
                    albums.add(data.getAlbumId());
                    HotAlbumPagerActivity.start(activity, new AlbumList(albums, 0));
                }
            });
        }

        // A double tap runs the same like and unlike steps as the like button, and a single tap
        // opens the post detail screen.
        holder.userPost.setOnDoubleClickListener(new DoubleClickRelativeLayout.OnDoubleTapLister() {
            @Override
            public void onDoubleTap() {
                if (data.getIsLiking().equals("1")) {
                    if (CommonUtil.checkNetState(activity)) {
                        data.setIsLiking("0");
                        data.setLikeCount(data.getLikeCount() - 1);
                        holder.likeButton.setSelected(false);
                        unlikeItem(data);
                        holder.broken.setVisibility(View.VISIBLE);
                        holder.animation.start();
                        bindLikeCount(holder, data);
                    } else {
                        ToastUtil.show(activity, activity.getString(R.string.pls_check_your_net));
                    }
                } else {
                    if (CommonUtil.checkNetState(activity)) {
                        data.setLikeCount(data.getLikeCount() + 1);
                        holder.periscope.addFavor();
                        data.setIsLiking("1");
                        holder.likeButton.setSelected(true);
                        likeItem(data);
                        bindLikeCount(holder, data);
                    } else {
                        ToastUtil.show(activity, activity.getString(R.string.pls_check_your_net));
                    }
                }
            }

            @Override
            public void onSingleTap() {
                // The id list is rebuilt from the current rankList on every tap, so it matches the
                // adapter's positions at that moment.
                PostDetailActivity.start2(activity, PostList.fromIds(getList(), position));
            }
        });

        // The share button only hands this row's data to the listener.
        holder.shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null == listener) {
                    return;
                }
                listener.onRankClick(data);
            }
        });

        // A new animation is made on every bind and stored in the holder, so the like handlers
        // start the drawable belonging to the current bind; when it ends, the broken-heart image
        // is hidden again.
        holder.animation = new CustomAnimationDrawableNew((AnimationDrawable) activity.getResources().getDrawable(R.drawable.broken_heart)) {
            @Override
            public void onAnimationEnd() {
                holder.broken.setVisibility(View.GONE);
            }
        };
        // The broken-heart image shows the animation as its background and becomes visible only
        // during an unlike.
        holder.broken.setBackgroundDrawable(holder.animation);

        holder.likeNumber.setText("" + data.getLikeCount());
        holder.commentNumber.setText("" + data.getCommentCount());
        // The comment section gets the whole RankData and fills its own views from it.
        holder.rankComment.bindData(data);
        // bind data
        bindLikeCount(holder, data);

        //Tags
        if (StrUtils.isBlank(data.getAlbumName())) {
            holder.activityTitle.setVisibility(View.GONE);
        } else {
            holder.activityTitle.setVisibility(View.VISIBLE);
            holder.activityTitle.setText("#" + data.getAlbumName() + "#");
        }
        return convertView;
    }

    /**
     * Replaces any earlier listener; passing null turns share taps back into no-ops.
     */
    public void setOnListItemClickListener(OnListItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Fields are filled by ButterKnife.bind from item_header_square.
     */
    static class HeaderViewHolder {
        CircleImageView avatar;
        TextView userName;
        TextView time;
        LikeView followButton;
        RelativeLayout userLine;

        HeaderViewHolder(View view) {
            ButterKnife.bind(this, view);
        }

    }

    /**
     * Called with the row's data when its share button is tapped.
     */
    public interface OnListItemClickListener {
        public void onRankClick(RankData data);
    }

    /**
     * Fields are filled by ButterKnife.bind from item_list_square, except rankComment and
     * animation, which getView assigns itself.
     */
    static class ViewHolder {
        DynamicImageView image;
        ImageView imgNice;
        TextView albumName;
        TagTextview content;
        FixGridLayout labelList;
        LinearLayout tagsList;
        TextView likeNumber;
        TextView commentNumber;

        ImageView likeButton;
        ImageView commentButton;
        ImageView shareButton;
        FavorLayout periscope;

        ImageView broken;
        TextView activityTitle;
        DoubleClickRelativeLayout userPost;
        LinearLayout recomendLine;
        CircleImageView recomendAvatar;
        TextView recomendUsername;
        TextView recomendSource;
        LikeView recomendFollow;
        SquareRankComment rankComment;
        CustomAnimationDrawableNew animation;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
