/*
 * Drives one list that shows an album's picture cards, then a single summary row for likes and the
 * comment count, then the comments. Positions map to cardBeans first, then the summary row at
 * index cardBeans.size(), then commentList; getCount, getItem, getView and the comment background
 * all rely on this layout. Every row inflates the same layout holding three ViewStubs and shows
 * only the stub matching its position. Like and comment lists and counts live here and are changed
 * through the comment and like methods, which refresh the list afterwards. Taps open post,
 * like-list and user screens, while comment taps go to caller-supplied listeners.
 */
package cc.zenrirex.app.ui.user.album;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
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
import cc.zenrirex.app.manager.album.vo.AlbumLikeBean;
import cc.zenrirex.app.manager.album.vo.AlbumLikeData;
import cc.zenrirex.app.manager.album.vo.PostBean;
import cc.zenrirex.app.manager.home.vo.Comment;
import cc.zenrirex.app.model.AtUser;
import cc.zenrirex.app.model.PostList;
import cc.zenrirex.app.model.post.CommentData;
import cc.zenrirex.app.ui.view.CircleImageView;
import cc.zenrirex.app.util.CommonUtil;
import cc.zenrirex.app.util.DateUtil;
import cc.zenrirex.app.util.StrUtils;
import cc.zenrirex.app.util.UIhelper;
import cc.zenrirex.app.views.DynamicImageView;
import cc.zenrirex.app.views.TagTextview;
import cc.zenrirex.core.common.utils.LocalDisplay;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.ArrayList;
import java.util.List;

public class AlbumDetailAdapter extends BaseAdapter implements AdapterView.OnItemClickListener {
    /**
     * Cards occupy positions 0 to size-1. The list is stored by reference as passed in.
     */
    public List<PostBean> cardBeans;
    /**
     * The users who liked the album, drawn as avatars in the summary row. It starts empty.
     */
    public List<AlbumLikeBean> likeBeans;
    public LayoutInflater inflater;
    /**
     * addComment inserts the newest comment at index 0, while loaded pages are appended at the
     * end.
     */
    public List<Comment> commentList;
    public Context context;
    public DisplayImageOptions contentImageOptions, avatarImageOptions;
    public OnCommentclickLister commentClickListener;
    public OnCommentLongclickLister commentLongClickListener;
    /**
     * These totals are shown in the summary row. They come from setCommentData and setLikeData and
     * are then adjusted by local adds and removes, so they need not equal the list sizes.
     */
    public Integer commentCount = 0, likeCount = 0;
    public Gson gson = new Gson();
    public AlbumBean albumBean;


    public AlbumDetailAdapter(Context context, List<PostBean> cardBeans, AlbumBean albumBean) {
        super();
        // Picture options cache in memory and on disk and show one placeholder for empty, loading
        // and failed URLs. RGB_565 uses half the bitmap memory of ARGB_8888.
        contentImageOptions = new DisplayImageOptions.Builder()
                .cacheInMemory(true).cacheOnDisk(true)
                .showImageForEmptyUri(R.drawable.album_loading_default)
                .showImageOnLoading(R.drawable.album_loading_default)
                .showImageOnFail(R.drawable.album_loading_default)
                .imageScaleType(ImageScaleType.EXACTLY)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .considerExifParams(true)
                .build();
        // These use the same settings with the default head drawable, for comment and like
        // avatars.
        avatarImageOptions = new DisplayImageOptions.Builder()
                .cacheInMemory(true).cacheOnDisk(true)
                .showImageForEmptyUri(R.drawable.default_head)
                .showImageOnLoading(R.drawable.default_head)
                .showImageOnFail(R.drawable.default_head)
                .imageScaleType(ImageScaleType.EXACTLY)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .considerExifParams(true)
                .build();
        likeBeans = new ArrayList<>();
        commentList=new ArrayList<>();
        this.context = context;
        this.cardBeans = cardBeans;
        this.inflater = LayoutInflater.from(context);
        this.albumBean = albumBean;

    }

    /**
     * Counts the new comment and places it at the top of the comment rows, directly after the
     * summary row.
     */
    public void addComment(Comment comment) {
        this.commentCount++;
        commentList.add(0, comment);
        this.notifyDataSetChanged();
    }

    public int getCardBeansSize() {
        return cardBeans.size();
    }

    public int getCommentSize() {
        return commentList.size();
    }

    @Override
    public int getCount() {
        // For example, 3 cards and 5 comments give 9 rows: 0 to 2 are cards, 3 is the summary, and
        // 4 to 8 are comments. The summary row is counted even with no cards or comments.
        return cardBeans.size() + 1 + commentList.size();
    }

    @Override
    public Object getItem(int i) {
        if (i < cardBeans.size()) {
            return cardBeans.get(i);
        } else if (i == cardBeans.size()) {
            // The summary row has no backing item.
            return null;
        } else {
            // With 3 cards, position 4 maps to comment 0.
            return commentList.get(i - cardBeans.size() - 1);
        }
    }

    public long getItemId(int i) {
        // Every row reports id 0, so ids do not tell rows apart.
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup viewgroup) {
        ViewHolder holder;
        // Views are recycled across all three row kinds, so each branch below sets all three stub
        // visibilities instead of trusting the recycled state.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.adapter_album_item, viewgroup, false);
            holder.cardStub = (ViewStub) convertView.findViewById(R.id.adapter_album_card);
            holder.likeStub = (ViewStub) convertView.findViewById(R.id.adapter_album_like);
            holder.commentStub = (ViewStub) convertView.findViewById(R.id.adapter_album_comment);
            holder.albumContainer = (LinearLayout) convertView.findViewById(R.id.album_container);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        if (position < cardBeans.size()) {
            holder.commentStub.setVisibility(View.GONE);
            holder.likeStub.setVisibility(View.GONE);
            holder.cardStub.setVisibility(View.VISIBLE);
            // Inner views are looked up only after the stub is made visible, because a ViewStub
            // inflates its layout on becoming visible.
            holder.imgContent = (DynamicImageView) convertView.findViewById(R.id.img_content);
            holder.txtLike = (TextView) convertView.findViewById(R.id.txt_like);
            holder.txtComment = (TextView) convertView.findViewById(R.id.txt_comment);
            // Any exception during loading is printed, and the row still gets its counters below.
            try {
                // The URL last loaded is kept as the image view's tag. A recycled view already
                // showing this card's picture is therefore neither reloaded nor given a new aspect
                // ratio.
                String  loadedUrl = (String) holder.imgContent.getTag();
                if (loadedUrl == null || !loadedUrl.equals(cardBeans.get(position).getBigUrl())) {
                    ImageLoader.getInstance().displayImage(cardBeans.get(position).getBigUrl(), holder.imgContent, contentImageOptions);
                    holder.imgContent.setAspectRatio(cardBeans.get(position).getPostImgWidth() / cardBeans.get(position).getPostImgHeight());
                    holder.imgContent.setTag(cardBeans.get(position).getBigUrl());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            holder.txtLike.setText(cardBeans.get(position).getLikeNumber());
            holder.txtComment.setText(cardBeans.get(position).getCommentNumber());

        } else if (position == cardBeans.size()) {
            holder.commentStub.setVisibility(View.GONE);
            holder.cardStub.setVisibility(View.GONE);
            holder.likeStub.setVisibility(View.VISIBLE);
            holder.sortLiner = (LinearLayout) convertView.findViewById(R.id.sortliner);
            holder.likeContainer = (LinearLayout)convertView.findViewById(R.id.like_container);
            holder.commentContainer = (RelativeLayout) convertView.findViewById(R.id.comment_container);
            holder.likeText = (TextView) convertView.findViewById(R.id.like);
            holder.countComment = (TextView) convertView.findViewById(R.id.count_comment);
            holder.ovalDot = (ImageView) convertView.findViewById(R.id.oval_dot);
            // The like avatars are rebuilt from scratch on every bind of this row.
            bindLikeSection(holder);
            holder.countComment.setText("评论(" + commentCount + ")");
            // The comment header is hidden when the count is zero or below, for example after
            // removeComment lowers it.
            if (commentCount <= 0) {
                holder.commentContainer.setVisibility(View.GONE);
            } else {
                holder.commentContainer.setVisibility(View.VISIBLE);
            }
            // Tapping the like area opens the like list for the current albumBean; setAlbumBean
            // changes which album is passed.
            holder.likeContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //跳转到点赞详情界面
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("albumBean",albumBean);
                    Intent intent = new Intent(context,AlbumLikeActivity.class);
                    intent.putExtras(bundle);
                    context.startActivity(intent);

                }
            });
        } else if (position > cardBeans.size() && commentList.size()>0) {
            holder.cardStub.setVisibility(View.GONE);
            holder.likeStub.setVisibility(View.GONE);
            holder.commentStub.setVisibility(View.VISIBLE);
            //设置头像,用户名,评论内容....
            holder.userName = (TextView) convertView.findViewById(R.id.userName);
            holder.headAvatar = (ImageView) convertView.findViewById(R.id.head_avatar);
            holder.replyUserName = (TextView) convertView.findViewById(R.id.replyUserName);
            holder.commentText = (TagTextview) convertView.findViewById(R.id.commentText);
            holder.timestamp = (TextView) convertView.findViewById(R.id.timestamp);
            holder.commentRel = (RelativeLayout) convertView.findViewById(R.id.comment_rel);
            holder.replayView = (TextView) convertView.findViewById(R.id.replay_view);
            // The comment index is the position minus the cards and the summary row.
            final Comment comment = commentList.get(position - cardBeans.size() - 1);
            try {
                // This uses the same tag check as the card pictures, keyed by the commenter's
                // avatar URL.
                String avatarTag = (String) holder.headAvatar.getTag();
                if (avatarTag == null || !avatarTag.equals(comment.getReplyUAvatar())) {
                    ImageLoader.getInstance().displayImage(comment.getReplyUAvatar(), holder.headAvatar, avatarImageOptions);
                    holder.headAvatar.setTag(comment.getReplyUAvatar());
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
            holder.userName.setText(comment.getReplyUName());
            // The reply marker and the target's name show only when the comment replies to
            // someone.
            if (StrUtils.isEmpty(comment.getRepliedUName())) {
                holder.replayView.setVisibility(View.GONE);
                holder.replyUserName.setVisibility(View.GONE);

            } else {
                holder.replayView.setVisibility(View.VISIBLE);
                holder.replyUserName.setVisibility(View.VISIBLE);
                holder.replyUserName.setText(comment.getRepliedUName());
            }
            holder.timestamp.setText(DateUtil.compareDateTime(comment.getTimestamp()));
            // The at field holds a JSON array of mentioned users. setAtUser is called only when it
            // parses to a non-empty list.
            List<AtUser> atUserList = gson.fromJson(comment.getAt(), new TypeToken<List<AtUser>>() {
            }.getType());
            if (atUserList != null && atUserList.size() > 0) {
                holder.commentText.setAtUser(atUserList);
            }
            holder.commentText.setText(comment.getText());

            // The avatar and the name open the commenter's profile, while the replied name opens
            // the profile of the user replied to.
            holder.headAvatar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UIhelper.startUserDetailsAct(context, comment.getReplyUid());
                }
            });
            holder.userName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UIhelper.startUserDetailsAct(context, comment.getReplyUid());
                }
            });
            holder.replyUserName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UIhelper.startUserDetailsAct(context, comment.getRepliedUid());
                }
            });

            // Rows alternate two background colours. With 3 cards, position 4 gives -1, and since
            // -1 % 2 is -1 in Java it gets the deep colour; position 5 gives 0 and gets the light
            // one.
            if ((position - cardBeans.size() - 2) % 2 == 0) {
                holder.commentRel.setBackgroundColor(context.getResources().getColor(R.color.comment_card_light));
            } else {
                holder.commentRel.setBackgroundColor(context.getResources().getColor(R.color.comment_card_deep));
            }
            holder.commentRel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The listeners are optional; with none set, a tap does nothing.
                    if (commentClickListener != null) {
                        commentClickListener.onCommentClick(comment);
                    }
                }
            });
            holder.commentRel.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    if (commentLongClickListener != null) {
                        commentLongClickListener.onCommentLongClick(comment);
                    }
                    // Returning false leaves the long press unhandled, so the click listener can
                    // also run on release.
                    return false;
                }
            });
        }
        return convertView;
    }

    /**
     * Appends after the existing comments without changing commentCount; setCommentData sets the
     * count.
     */
    public void addComments(List<Comment> commentList) {
        this.commentList.addAll(commentList);
        this.notifyDataSetChanged();
    }

    public void setCommentData(CommentData data) {
        // The total comes from the data, not from the list size, so the header can show more
        // comments than are loaded.
        this.commentCount = data.getTotalCount();
        addComments(data.getList());
    }

    /**
     * Replaces the whole like list rather than appending to it.
     */
    public void setLikeBeans(List<AlbumLikeBean> likeBeans) {
        this.likeBeans.clear();
        this.likeBeans.addAll(likeBeans);
        this.notifyDataSetChanged();
    }

    public void setLikeData(AlbumLikeData likeData) {
        // A null count keeps the previous likeCount.
        if (likeData.getCount() != null) {
            this.likeCount = likeData.getCount();
        }
        setLikeBeans(likeData.getMessages());
    }

    /**
     * The count drops only if the list contained the comment, as judged by equals. A null comment
     * skips the refresh as well.
     */
    public void removeComment(Comment comment) {
        if (comment != null) {
            if (commentList.contains(comment)) {
                this.commentCount--;
                commentList.remove(comment);

            }
            this.notifyDataSetChanged();
        }

    }

    public void setOnCommentclickLister(OnCommentclickLister commentclickLister) {
        this.commentClickListener = commentclickLister;
    }

    /**
     * Fills the summary row with like avatars sized to the screen width. For example, with a
     * usable width of 1000 px, 90 px avatars and a 24 px gap, widthSum is 114. That gives
     * splitNumber 8, a remainder of 88 and margins of (88/8+24)/2 = 17. Up to 6 avatars are then
     * drawn.
     */
    public final void bindLikeSection(ViewHolder holder) {
        holder.sortLiner.removeAllViews();
        // When the screen width is unknown, the avatar row stays empty and the like area's
        // visibility is left unchanged.
        if (LocalDisplay.screenWidth <= 0) {
            return;
        }
        int paddingLeft = holder.sortLiner.getPaddingLeft();
        int paddingRight = holder.sortLiner.getPaddingRight();
        int useWidth = LocalDisplay.screenWidth - (paddingLeft + paddingRight);
        int avatarWidth = CommonUtil.dip2px(context, 30);
        int paddingLayout = CommonUtil.dip2px(context, 8);
        int widthSum = avatarWidth + paddingLayout;
        int redundant = useWidth % widthSum;
        int splitNumber = useWidth / widthSum;
        int margins = (redundant / splitNumber + paddingLayout) / 2;
        // One params object is shared by all avatars, since they all use the same size and
        // margins.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                avatarWidth, avatarWidth);
        // Two slots are always left unused, and likers beyond splitNumber-2 are not drawn.
        for (int i = 0; i < splitNumber - 2; i++) {
            if (i < likeBeans.size()) {
                CircleImageView imageView = new CircleImageView(
                        context);
                // This placeholder shows until the image loader sets the avatar.
                imageView.setImageResource(R.drawable.avatar_default);
                ImageLoader.getInstance().displayImage(likeBeans.get(i).getAvatar(), imageView, avatarImageOptions);
                params.leftMargin = margins;
                params.rightMargin = margins;
                holder.sortLiner.addView(imageView, i, params);
            }
        }
        // With no likers the whole like area is hidden, even if likeCount is above zero.
        if (likeBeans.size() <= 0) {
            holder.likeContainer.setVisibility(View.GONE);
        } else {
            holder.likeContainer.setVisibility(View.VISIBLE);
            holder.ovalDot.setVisibility(View.VISIBLE);
            holder.likeText.setVisibility(View.VISIBLE);
            holder.likeText.setText(likeCount + "赞");
        }
    }

    /**
     * Updates locally after the current user likes or unlikes. A like adds one to the count and
     * puts their avatar first; an unlike subtracts one and removes every entry with their uid.
     */
    public void updateLikeState(Boolean liked) {
        if (liked) {
            likeCount++;
            likeBeans.add(0, new AlbumLikeBean("" + UserHelper.getInstance().getUser().getUid(), UserHelper.getInstance().getUser().getAvatar()));
        } else {
            likeCount--;
            for (int i = 0; i < likeBeans.size(); i++) {
                AlbumLikeBean bean = likeBeans.get(i);
                if (bean.getUid().equals("" + UserHelper.getInstance().getUser().getUid())) {
                    likeBeans.remove(bean);
                    // Steps back after a removal so the item that shifted into index i is checked
                    // too.
                    i--;
                }
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Builds posts that hold only ids, in card order, for the post detail screen.
     */
    public List<PostList.Post> getPosts(){
        List<PostList.Post> list  = new ArrayList<>();
        for(PostBean bean : cardBeans){
            PostList.Post post = PostList.toNewPost(bean.getPostId());
            list.add(post);
        }
        return list;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // Click positions are offset by two from card indices. Position 2 opens card 0 and
        // position cardBeans.size()+1 opens the last card, while other positions do nothing.
        if (position < (cardBeans.size() + 2) && (position  > 1)) {
            int realPosition = position - 2;
            // The context given to the constructor must be an Activity here, or the cast below
            // fails.
            if (cardBeans.get(realPosition) != null) {
                //跳转到PostDetailActivity
                PostDetailActivity.start2((Activity) context,new PostList(getPosts(),realPosition));
            }
        }
    }

    /**
     * Holds the views of all three row kinds; each bind refreshes only those of the kind being
     * shown.
     */
    public static class ViewHolder {
        public DynamicImageView imgContent;
        public TextView txtLike, likeText, txtComment, userName, replyUserName, timestamp, countComment, replayView;
        public LinearLayout sortLiner, albumContainer, likeContainer;
        public ImageView ovalDot, headAvatar;
        public TagTextview commentText;
        public RelativeLayout commentRel, commentContainer;
        public ViewStub cardStub, likeStub, commentStub;
    }

    /**
     * Receives the tapped comment.
     */
    public interface OnCommentclickLister {
        void onCommentClick(Comment comment);
    }

    public void setOnCommentLongclickLister(OnCommentLongclickLister onCommentLongclickLister) {
        this.commentLongClickListener = onCommentLongclickLister;
    }

    /**
     * Receives the long-pressed comment.
     */
    public interface OnCommentLongclickLister {
        void onCommentLongClick(Comment comment);
    }

    /**
     * Changes only which album the like area opens; it does not refresh the list.
     */
    public void setAlbumBean(AlbumBean albumBean) {
        this.albumBean = albumBean;
    }

}
