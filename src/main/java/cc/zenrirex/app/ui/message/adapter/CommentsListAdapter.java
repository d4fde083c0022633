/*
 * Backs a list of comment and reply messages. Each row shows the sender's avatar with VIP and
 * verified badges, a headline built from the sender's name plus an action phrase chosen by message
 * point group and point, the comment text, a relative time and a thumbnail of the post, album or
 * video. getView binds a fresh or recycled row and attaches listeners. Avatar and name taps open
 * user details, thumbnail taps open the target, and text taps go to the optional MsgOnclickLister.
 * activity is used for inflation, colours and starting screens, and the no-argument constructor
 * leaves it and entities null.
 */
package cc.zenrirex.app.ui.message.adapter;

import android.app.Activity;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cc.zenrirex.app.R;
import cc.zenrirex.app.activities.PostDetailActivity;
import cc.zenrirex.app.enim.MessagePoint;
import cc.zenrirex.app.enim.MessagePointGroup;
import cc.zenrirex.app.enim.MsgTargetName;
import cc.zenrirex.app.helper.UserHelper;
import cc.zenrirex.app.manager.album.vo.AlbumBean;
import cc.zenrirex.app.model.PostList;
import cc.zenrirex.app.model.message.MsgResponse;
import cc.zenrirex.app.ui.view.VertifyImageView;
import cc.zenrirex.app.util.CommonUtil;
import cc.zenrirex.app.util.DateUtil;
import cc.zenrirex.app.util.GsonUtils;
import cc.zenrirex.app.util.Spanny;
import cc.zenrirex.app.util.StrUtils;
import cc.zenrirex.app.util.UIhelper;
import cc.zenrirex.app.views.TagTextview;

import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.ArrayList;
import java.util.List;

public class CommentsListAdapter extends BaseAdapter {

    public List<MsgResponse.ListEntity> entities;
    public Activity activity;
    /**
     * Options for post and video thumbnails, with default_image as the placeholder in every state.
     */
    public DisplayImageOptions imageOptions = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true)
            .showImageForEmptyUri(R.drawable.default_image).showImageOnLoading(R.drawable.default_image).showImageOnFail(R.drawable.default_image)
            .imageScaleType(ImageScaleType.EXACTLY).considerExifParams(true).build();
    /**
     * Options for album covers: album_default_cover for an empty URI and on failure, default_image
     * while loading.
     */
    public DisplayImageOptions albumCoverOptions = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true)
            .showImageForEmptyUri(R.drawable.album_default_cover).showImageOnLoading(R.drawable.default_image).showImageOnFail(R.drawable.album_default_cover)
            .imageScaleType(ImageScaleType.EXACTLY).considerExifParams(true).build();
    public DisplayImageOptions headOptions = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true)
            .showImageForEmptyUri(R.drawable.default_head).showImageOnLoading(R.drawable.default_head).showImageOnFail(R.drawable.default_head)
            .imageScaleType(ImageScaleType.EXACTLY).considerExifParams(true).build();

    /**
     * Null until setOnMsgOnclickLister is called; text taps are ignored until then.
     */
    public MsgOnclickLister msgOnclickLister;
    public Gson gson;

    public CommentsListAdapter() {
        gson = GsonUtils.newInstance();
    }

    public CommentsListAdapter(Activity activity, List<MsgResponse.ListEntity> entities) {
        gson = GsonUtils.newInstance();
        this.activity = activity;
        this.entities = entities;
    }

    // Static accessors used by the item listeners
    public static MsgOnclickLister getMsgOnclickLister(CommentsListAdapter adapter) {
        return adapter.msgOnclickLister;
    }

    public static Activity getActivity(CommentsListAdapter adapter) {
        return adapter.activity;
    }

    @Override
    public int getCount() {
        return entities.size();
    }

    @Override
    public Object getItem(int i) {
        return entities.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // New rows are inflated from listview_comment and keep their holder in the view tag for
        // later reuse.
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.listview_comment, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final MsgResponse.ListEntity entity = (MsgResponse.ListEntity) getItem(position);
        // The tag caches the last avatar URL, so a recycled row reloads only when the sender's
        // avatar changes. A null URL shows the default head.
        String imgStr = (String) holder.imgw_avatar.getTag();
        // Both badges are set on every bind, because a recycled row keeps whatever the previous
        // entry set.
        if (CommonUtil.isVip(entity.getVipEndTime())) {
            holder.imgw_avatar.setVip(true);
        } else {
            holder.imgw_avatar.setVip(false);
        }
        if (CommonUtil.isVerified(entity.getVerifiedType())) {
            holder.imgw_avatar.setVertify(true);
        } else {
            holder.imgw_avatar.setVertify(false);
        }
        try {
            if (imgStr == null || !imgStr.equals(entity.getAvatarSend())) {
                ImageLoader.getInstance().displayImage(entity.getAvatarSend(), holder.imgw_avatar,
                        headOptions);
                holder.imgw_avatar.setTag(entity.getAvatarSend());
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
        holder.messageText.setText(entity.getText());

        // Builds the headline. For example, a sender named X in the comment group with the
        // post-comment point gives "X 评论 你的帖子", with only " 评论" coloured darkSkyBlue.
        Spanny spanny = new Spanny();
        // A blank sender name is skipped, but the action text is still appended, so the headline
        // can start with a space.
        if (!StrUtils.isBlank(entity.getUsernameSend())) {
            spanny.append(entity.getUsernameSend());
        }
        // getMessagePointGroup and getMessagePoint are compared with equals, so a null value
        // throws from getView. A point other than the three listed leaves only the name.
        if (entity.getMessagePointGroup().equals(MessagePointGroup.POINT_GROUP_COMMENT.value())) {
            if (entity.getMessagePoint().equals(MessagePoint.POST_COMMENT.getType())) {
                spanny.append(" 评论", new ForegroundColorSpan(activity.getResources().getColor(R.color.darkSkyBlue)));
                spanny.append(" 你的帖子");
            } else if (entity.getMessagePoint().equals(MessagePoint.ALBUM_COMMENT.getType())) {
                spanny.append(" 评论", new ForegroundColorSpan(activity.getResources().getColor(R.color.darkSkyBlue)));
                spanny.append(" 你的影集");
            } else if (entity.getMessagePoint().equals(MessagePoint.VIDEO_COMMENT.getType())) {
                spanny.append(" 评论", new ForegroundColorSpan(activity.getResources().getColor(R.color.darkSkyBlue)));
                spanny.append(" 你的视频");
            }
        } else if (entity.getMessagePointGroup().equals(MessagePointGroup.POINT_GROUP_COMMENT_REPLY_U.value())) {
            spanny.append(" 回复", new ForegroundColorSpan(activity.getResources().getColor(R.color.darkSkyBlue)));
            // " 你" is added only when the reply-to name equals the current user's nickname.
            // Appending "" turns a null nickname into the text "null". A null reply name or a
            // missing user throws.
            if (entity.getUsernameReply().equals(UserHelper.getInstance().getUser().getNickName() + "")) {
                spanny.append(" 你");
            }
        } else if (entity.getMessagePointGroup().equals(MessagePointGroup.POINT_GROUP_COMMENT_COPY_MASTER.value())) {
            spanny.append(" 回复", new ForegroundColorSpan(activity.getResources().getColor(R.color.darkSkyBlue)));
            // String concatenation turns a null reply name into the text "null" rather than
            // throwing.
            spanny.append(" " + entity.getUsernameReply());
        }
        holder.sendUserName.setText(spanny);

        // updateTimeStr must parse as a long; a null or non-numeric value throws, and nothing here
        // catches it.
        holder.timestamp.setText(DateUtil.compareDateTime(Long.parseLong(entity.getUpdateTimeStr())));
        // Unlike the avatar, the thumbnail is reloaded on every bind and its tag is never
        // compared. For a target name other than these three, the image and the video marker keep
        // what the recycled row last showed.
        if (entity.getTargetName().equals(MsgTargetName.POST.getType())) {
            ImageLoader.getInstance().displayImage(entity.getImgUrl(), holder.resourceImg, imageOptions);
            holder.video.setVisibility(View.GONE);
        } else if (entity.getTargetName().equals(MsgTargetName.ALBUM.getType())) {
            ImageLoader.getInstance().displayImage(entity.getImgUrl(), holder.resourceImg, albumCoverOptions);
            holder.video.setVisibility(View.GONE);
        } else if (entity.getTargetName().equals(MsgTargetName.VIDEO.getType())) {
            ImageLoader.getInstance().displayImage(entity.getImgUrl(), holder.resourceImg, imageOptions);
            holder.video.setVisibility(View.VISIBLE);
        }
        holder.resourceImg.setTag(entity.getImgUrl());
        // The listener passes the sender's uid and name and the target id and type, so the handler
        // can act on the comment without holding the entity.
        holder.messageText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (getMsgOnclickLister(CommentsListAdapter.this) != null) {
                    getMsgOnclickLister(CommentsListAdapter.this).onCommentClick(entity.getUidSend(), entity.getUsernameSend(), entity.getTargetId(), entity.getTargetName());
                }
            }
        });

        // The listeners capture this position's final entity and are replaced on each bind, so
        // recycled rows act on their current entry.
        holder.imgw_avatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UIhelper.startUserDetailsAct(getActivity(CommentsListAdapter.this), entity.getUidSend());
            }
        });

        holder.sendUserName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UIhelper.startUserDetailsAct(getActivity(CommentsListAdapter.this), entity.getUidSend());
            }
        });

        // Each target type opens its own screen: a post by id, an album through album detail with
        // only its id set, and a video as a one-item post list built from the target id and 1,
        // starting at index 0. Any other name does nothing.
        holder.resourceImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(entity.getTargetName().equals(MsgTargetName.POST.getType())) {
                    PostList postList = new PostList((entity.getTargetId()));
                    PostDetailActivity.start2(getActivity(CommentsListAdapter.this), postList);
                } else if(entity.getTargetName().equals(MsgTargetName.ALBUM.getType())) {
                    AlbumBean albumBean = new AlbumBean();
                    albumBean.setAlbumId(entity.getTargetId());
                    UIhelper.startAlbumDetailAct(getActivity(CommentsListAdapter.this), albumBean, null);
                } else if(entity.getTargetName().equals(MsgTargetName.VIDEO.getType())) {
                    ArrayList<PostList.Post> postArrayList = new ArrayList<>();
                    PostList.Post post = new PostList.Post(entity.getTargetId(), 1);
                    postArrayList.add(post);
                    PostList postList = new PostList(postArrayList,0);
                    PostDetailActivity.start2(getActivity(CommentsListAdapter.this), postList);
                }
            }
        });
        // The last row hides its divider. INVISIBLE keeps its space, so with 3 entries only
        // position 2 loses it.
        if (position == getCount() - 1) {
            holder.line.setVisibility(View.INVISIBLE);
        } else {
            holder.line.setVisibility(View.VISIBLE);
        }
        return convertView;
    }

    public void setOnMsgOnclickLister(MsgOnclickLister msgOnclickLister) {
        this.msgOnclickLister = msgOnclickLister;
    }

    /**
     * Receives the sender uid, sender name, target id and target name from a tap on the comment
     * text.
     */
    public interface MsgOnclickLister {
        void onCommentClick(String uidSend, String usernameSend, String targetId, String targetName);
    }

    /**
     * Its fields are filled by the ViewBinding class through ButterKnife.bind and read directly by
     * getView.
     */
    public static class ViewHolder {
        @BindView(R.id.imgw_avatar)
        public VertifyImageView imgw_avatar;
        @BindView(R.id.sendUserName)
        public TextView sendUserName;
        @BindView(R.id.messageText)
        public TagTextview messageText;
        @BindView(R.id.resourceImg)
        public ImageView resourceImg;
        @BindView(R.id.video)
        public ImageView video;
        @BindView(R.id.timestamp)
        public TextView timestamp;
        @BindView(R.id.line)
        public View line;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
