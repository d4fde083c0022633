/*
 * Presents an album detail screen as one list: the post image cards come first, then a single
 * summary row with likes and the comment count, then one row per comment. getCount, getItem and
 * getItemViewType split positions the same way. Indexes below postBeans.size() are cards, the
 * index equal to it is the summary row, and the rest map to comments offset by postBeans.size() +
 * 1. Callers load posts with setAlbumDetailBean, likes with setLikeData, setLikes or setLiked, and
 * the comment total with setCommentCount. The like setters and removeComment redraw the list
 * themselves, while setAlbumDetailBean and setCommentCount do not. Comment taps go to the optional
 * click and long-click listeners.
 */
package cc.zenrirex.app.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cc.zenrirex.app.R;
import cc.zenrirex.app.activities.PostDetailActivity;
import cc.zenrirex.app.helper.UserHelper;
import cc.zenrirex.app.manager.album.vo.AlbumBean;
import cc.zenrirex.app.manager.album.vo.AlbumDetailBean;
import cc.zenrirex.app.manager.album.vo.AlbumLikeBean;
import cc.zenrirex.app.manager.album.vo.AlbumLikeData;
import cc.zenrirex.app.manager.album.vo.PostBean;
import cc.zenrirex.app.manager.home.vo.Comment;
import cc.zenrirex.app.model.AtUser;
import cc.zenrirex.app.model.PostList;
import cc.zenrirex.app.ui.user.album.AlbumLikeActivity;
import cc.zenrirex.app.ui.view.CircleImageView;
import cc.zenrirex.app.util.DateUtil;
import cc.zenrirex.app.util.ImageLoadTool;
import cc.zenrirex.app.util.StrUtils;
import cc.zenrirex.app.util.UIhelper;
import cc.zenrirex.app.views.DynamicImageView;
import cc.zenrirex.app.views.TagTextview;
import cc.zenrirex.core.common.utils.LocalDisplay;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class HotAlbumDetailAdapter extends BaseAdapter implements
        AdapterView.OnItemClickListener {

    public Context context;
    public LayoutInflater inflater;
    public AlbumBean albumBean;
    /**
     * Avatars shown in the summary row. setLiked puts the current user's own like at index 0.
     */
    public List<AlbumLikeBean> likeBeans = new ArrayList<>();
    public DisplayImageOptions imageOptions;
    public List<PostBean> postBeans;
    /**
     * Number printed in the like label. It comes from the server count or from setLiked, so it can
     * differ from likeBeans.size().
     */
    public Integer likeCount = 0;
    /**
     * Total shown in the summary row, kept apart from comments.size(). Only setCommentCount and
     * removeComment change it.
     */
    public Integer commentCount = 0;
    public OnCommentLongclickLister commentLongClickListener;
    public OnCommentclickLister commentClickListener;
    /**
     * Held by reference to the caller's list, so removeComment also removes from the list the
     * caller holds.
     */
    public List<Comment> comments;
    /**
     * Parses each comment's JSON list of mentioned users.
     */
    public Gson gson;

    /**
     * The options show a placeholder while loading and for an empty URI, and reset the view before
     * loading so a recycled card doesn't show the previous image. They cache on disk, not in
     * memory.
     */
    public HotAlbumDetailAdapter(Context context, List<Comment> comments) {
        imageOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.album_loading_default)
                .showImageForEmptyUri(R.drawable.album_loading_default).resetViewBeforeLoading(true).cacheInMemory(false).cacheOnDisk(true).considerExifParams(true)
                .build();

        this.context = context;
        postBeans = new ArrayList<>();
        this.inflater = LayoutInflater.from(context);
        this.comments = comments;
        gson = new Gson();
    }


    public interface OnCommentclickLister {
        public void onCommentClick(Comment comment);
    }

    public interface OnCommentLongclickLister {
        public void onCommentLongClick(Comment comment);
    }

    public int getCommentSize() {
        return comments.size();
    }

    public int getCommentCount() {
        return commentCount;
    }

    public int getCardBeansSize() {
        return postBeans.size();
    }


    /**
     * Builds the list handed to the post detail screen from each card's post id, in card order, so
     * the tapped card's position indexes the same post there.
     */
    private List<PostList.Post> getList() {
        List<PostList.Post> data = new ArrayList<>();
        for (PostBean bean : postBeans) {
            data.add(PostList.toNewPost(bean.getPostId()));
        }
        return data;
    }


    @Override
    public int getViewTypeCount() {
        // One view type per row kind: 0 for cards, 1 for the summary row, 2 for comments. It must
        // match the values getItemViewType returns.
        return 3;
    }


    @Override
    public int getCount() {
        // The +1 is the summary row, which is always present, even with no posts or comments. For
        // example, 3 posts and 2 comments give 6 rows: 0 to 2 are cards, 3 is the summary and 4 to
        // 5 are comments.
        return postBeans.size() + 1 + comments.size();
    }


    @Override
    public Object getItem(int position) {
        // The summary row has no backing item, so it yields null. A comment position subtracts the
        // cards and the summary row: with 3 posts, position 5 gives comments.get(1).
        if (position < postBeans.size()) return postBeans.get(position);
        else if (position == postBeans.size()) return null;
        else return comments.get(position - postBeans.size() - 1);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they are not stable when posts or comments change.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        int type = 0;
        if (position < postBeans.size()) {
            type = 0;
        } else if (position == postBeans.size()) {
            type = 1;
        } else {
            type = 2;
        }
        return type;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A holder is built only for a new view, and only the fields of that row's type are filled
        // in. Because the list recycles views only within the same view type, a reused holder
        // always has the fields its type needs.
        int type = getItemViewType(position);
        if (convertView == null) {
            viewHolder = new ViewHolder();
            switch (type) {
                case 0:
                    convertView = inflater.inflate(R.layout.item_hot_album_card, null);
                    viewHolder.image = (DynamicImageView) convertView.findViewById(R.id.img_content);
                    break;
                case 1:
                    convertView = inflater.inflate(R.layout.item_hot_album_like, null);
                    viewHolder.likeSortLayout = (LinearLayout) convertView.findViewById(R.id.sortliner);
                    viewHolder.likeContainer = (LinearLayout) convertView.findViewById(R.id.like_container);
                    viewHolder.commentContainer = (RelativeLayout) convertView.findViewById(R.id.comment_container);
                    viewHolder.like = (TextView) convertView.findViewById(R.id.like);
                    viewHolder.commentCountText = (TextView) convertView.findViewById(R.id.count_comment);
                    viewHolder.ovalDot = (ImageView) convertView.findViewById(R.id.oval_dot);
                    break;
                case 2:
                    convertView = inflater.inflate(
                            R.layout.item_hot_album_comment, null);
                    viewHolder.userName = (TextView) convertView
                            .findViewById(R.id.userName);
                    viewHolder.headAvatar = (CircleImageView) convertView
                            .findViewById(R.id.head_avatar);
                    viewHolder.replyUserName = (TextView) convertView
                            .findViewById(R.id.replyUserName);
                    viewHolder.commentText = (TagTextview) convertView
                            .findViewById(R.id.commentText);
                    viewHolder.timestamp = (TextView) convertView
                            .findViewById(R.id.timestamp);
                    viewHolder.commentRel = (RelativeLayout) convertView
                            .findViewById(R.id.comment_rel);
                    viewHolder.replyView = (TextView) convertView
                            .findViewById(R.id.replay_view);
                    break;
            }

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        switch (type) {
            case 0:

                PostBean model = postBeans.get(position);
                viewHolder.image.setAspectRatio(model.getPostImgWidth() / model.getPostImgHeight());

                viewHolder.image.setAdjustViewBounds(true);
                viewHolder.image.setMaxHeight(LocalDisplay.screenHeight);
                // The later call wins, so a card is capped at 9/16 of the screen height. A 1920px
                // screen gives 1080px.
                viewHolder.image.setMaxHeight((LocalDisplay.screenHeight * 9) / 16);

                // The image's tag holds the URL last loaded into it, so rebinding the same card
                // skips a reload.
                String tag = (String) viewHolder.image.getTag();
                // A null big URL is compared without calling equals, so a recycled view is still
                // reset to the empty-URL image.
                try {
                    if (model.getBigUrl() == null ? tag != null : !model.getBigUrl().equals(tag)) {
                        // Tagging after starting the load lets the next bind see this URL as
                        // current.
                        ImageLoader.getInstance().displayImage(model.getBigUrl(), viewHolder.image, imageOptions);
                        viewHolder.image.setTag(model.getBigUrl());
                    }
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }

                viewHolder.image.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // position is the final parameter captured for this bind. It indexes
                        // getList() correctly as long as postBeans is unchanged when the tap
                        // happens.
                        PostDetailActivity.start2((Activity) context, new PostList(getList(), position));
                    }
                });


                break;
            case 1:
                // The avatar strip is rebuilt on every bind because the summary view may be
                // reused.
                fillLikeView(viewHolder);
                viewHolder.commentCountText.setText("评论" + "(" + commentCount + ")");
                // A count of zero or below hides the comment header.
                if (commentCount <= 0) {
                    viewHolder.commentContainer.setVisibility(View.GONE);
                } else
                    viewHolder.commentContainer.setVisibility(View.VISIBLE);

                viewHolder.likeContainer.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The likes screen opens only once the album and its id are known. The
                        // album travels serialized under the "albumBean" key.
                        if (albumBean != null && albumBean.getAlbumId() != null) {
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("albumBean", albumBean);
                            Intent intent = new Intent(context, AlbumLikeActivity.class);
                            intent.putExtras(bundle);
                            context.startActivity(intent);
                        }
                    }
                });
                break;
            case 2:

                // Comment rows reach getItem only past the summary row, so the cast to Comment
                // holds. The null check covers null entries in the list.
                final Comment comment = (Comment) getItem(position);
                if (comment != null) {

                    ImageLoader.getInstance()
                            .displayImage(comment.getReplyUAvatar(),
                                    viewHolder.headAvatar,
                                    ImageLoadTool.optionsAvatar);

                    viewHolder.userName.setText(comment.getReplyUName());
                    // With no replied-to name, both the reply label and the target name are
                    // hidden. Otherwise both are shown and filled in.
                    if (StrUtils.isEmpty(comment.getRepliedUName())) {
                        viewHolder.replyView.setVisibility(View.GONE);
                        viewHolder.replyUserName.setVisibility(View.GONE);
                    } else {
                        viewHolder.replyView.setVisibility(View.VISIBLE);
                        viewHolder.replyUserName.setVisibility(View.VISIBLE);
                        viewHolder.replyUserName.setText(comment.getRepliedUName());
                    }
                    viewHolder.timestamp.setText(DateUtil.compareDateTime(comment.getTimestamp()));
                    // The at field is parsed as a JSON array of mentioned users. Mentions are
                    // applied only when the array has entries.
                    List<AtUser> atList = gson.fromJson(comment.getAt(), new TypeToken<List<AtUser>>() {
                    }.getType());
                    if (atList != null && atList.size() > 0) {
                        viewHolder.commentText.setAtUser(atList);
                    }
                    viewHolder.commentText.setText(comment.getText());

                    // The avatar and the name both open the profile of the comment's author. The
                    // replied-to name opens that other user's profile.
                    viewHolder.headAvatar.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            UIhelper.startUserDetailsAct(context, comment.getReplyUid());
                        }
                    });
                    viewHolder.userName.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            UIhelper.startUserDetailsAct(context, comment.getReplyUid());
                        }
                    });
                    viewHolder.replyUserName.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            UIhelper.startUserDetailsAct(context, comment.getRepliedUid());
                        }
                    });

                    // The row's tap is forwarded only when a click listener has been set.
                    viewHolder.commentRel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (commentClickListener != null) {
                                commentClickListener.onCommentClick(comment);
                            }

                        }
                    });

                    viewHolder.commentRel.setOnLongClickListener(new View.OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View v) {
                            if (commentLongClickListener != null) {
                                commentLongClickListener.onCommentLongClick(comment);
                            }

                            // Returning false leaves the long press unconsumed, so the row's click
                            // listener can also run when the finger lifts.
                            return false;
                        }
                    });
                }
                break;
        }
        return convertView;
    }

    /**
     * Copies into the adapter's own list instead of keeping the caller's list, then redraws. likes
     * must not be null, because addAll would throw.
     */
    public void setLikes(List<AlbumLikeBean> likes) {
        likeBeans.clear();
        likeBeans.addAll(likes);
        notifyDataSetChanged();
    }

    /**
     * The count is overwritten only when the server sent one, so a missing count keeps the
     * previous number. The avatars are always replaced.
     */
    public void setLikeData(AlbumLikeData likeData) {
        if (likeData.getCount() != null) {
            likeCount = likeData.getCount();
        }
        setLikes(likeData.getMessages());
    }

    /**
     * commentCount drops only when the list holds an equal comment. The list is redrawn even when
     * nothing was removed.
     */
    public void removeComment(Comment comment) {
        if (comment != null) {
            if (comments.contains(comment)) {
                commentCount--;
                comments.remove(comment);
            }
            notifyDataSetChanged();
        }
    }

    /**
     * liked must not be null, since it is unboxed. True adds one to the count and puts the current
     * user's uid and avatar at the front. False subtracts one and drops every entry whose uid
     * matches the current user.
     */
    public void setLiked(Boolean liked) {
        if (liked) {
            likeCount++;
            // The uid is turned into a string so it matches how AlbumLikeBean stores it and is
            // compared below.
            likeBeans.add(0, new AlbumLikeBean("" + UserHelper.getInstance().getUser().getUid(), UserHelper.getInstance().getUser().getAvatar()));
        } else {
            likeCount--;
            for (int i = 0; i < likeBeans.size(); i++) {
                AlbumLikeBean temp = likeBeans.get(i);
                if (temp.getUid().equals("" + UserHelper.getInstance().getUser().getUid())) {
                    likeBeans.remove(temp);
                    // Stepping i back after a removal makes the loop check the element that just
                    // shifted into slot i, so adjacent matches are all removed.
                    i--;
                }
            }

        }
        notifyDataSetChanged();

    }


    /**
     * Shows as many 33dp avatars as fit in the screen width minus 70dp, each taking 33dp plus 3dp
     * on each side. For example, 1080px at 3x density gives (1080 - 210) / (99 + 18) = 7 avatars.
     */
    public final void fillLikeView(ViewHolder holder) {
        // Clears the avatars from any earlier bind before adding new ones.
        holder.likeSortLayout.removeAllViews();
        int sumWidth = LocalDisplay.screenWidth - LocalDisplay.dpToPx(70.0F);
        int widthHeight = LocalDisplay.dpToPx(33.0F);
        int margin = LocalDisplay.dpToPx(3.0F);
        int sunmberCount = sumWidth / (widthHeight + 2 * margin);

        // One LayoutParams object serves every avatar because they all share the same size and
        // margins.
        LinearLayout.LayoutParams layoutparams = new LinearLayout.LayoutParams(widthHeight, widthHeight);
        for (int i = 0; i < sunmberCount; i++) {
            // When there are fewer likes than slots, only that many avatars are added.
            if (i < likeBeans.size()) {
                CircleImageView imageView = new CircleImageView(context);
                layoutparams.leftMargin = margin;
                layoutparams.rightMargin = margin;
                holder.likeSortLayout.addView(imageView, i, layoutparams);
                ImageLoader.getInstance().displayImage(likeBeans.get(i).getAvatar(), imageView, ImageLoadTool.optionsAvatar);
            }
        }
        // With no likes the whole container is hidden. Otherwise the label shows likeCount, which
        // can exceed the number of avatars drawn.
        if (likeBeans.size() <= 0) {
            holder.likeContainer.setVisibility(View.GONE);
        } else {
            holder.likeContainer.setVisibility(View.VISIBLE);
            holder.ovalDot.setVisibility(View.VISIBLE);
            holder.like.setVisibility(View.VISIBLE);
            holder.like.setText("" + likeCount + context.getResources().getString(R.string.post_like));
        }
    }

    public void setAlbumBean(AlbumBean albumBean) {
        this.albumBean = albumBean;
    }

    /**
     * Replaces the posts and the album but does not redraw, so the caller must trigger a refresh.
     */
    public void setAlbumDetailBean(AlbumDetailBean cardDetailsBean) {
        postBeans.clear();
        postBeans.addAll(cardDetailsBean.getPost());
        inflater = LayoutInflater.from(context);
        this.albumBean = cardDetailsBean.getAlbum();
    }

    /**
     * Left empty. Taps are handled by the listeners set on each row's own views in getView.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }


    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    public void setOnCommentLongclickLister(OnCommentLongclickLister commentLongclickLister) {
        this.commentLongClickListener = commentLongclickLister;
    }

    public void setOnCommentclickLister(OnCommentclickLister commentclickLis) {
        this.commentClickListener = commentclickLis;
    }

    /**
     * There must be at least one post. With no posts, get(0) throws IndexOutOfBoundsException.
     */
    public String getFirstImageUrl() {
        return postBeans.get(0).getBigUrl();
    }


    /**
     * One holder class serves all three row types. Only the fields for a row's own type are
     * non-null.
     */
    public static class ViewHolder {
        public DynamicImageView image;
        public TextView like;
        public TextView userName;
        public CircleImageView headAvatar;
        public TextView replyUserName;
        public TagTextview commentText;
        public RelativeLayout commentRel;
        public TextView timestamp;
        public TextView replyView;
        public LinearLayout likeSortLayout;
        public TextView commentCountText;
        public ImageView ovalDot;
        public LinearLayout likeContainer;
        public RelativeLayout commentContainer;
    }
}
