/*
 * Fills a ListView with rows, each showing a sender's action on the user's post, album or video. A
 * row view is inflated once, gets a ButterKnife-bound ViewHolder stored as its tag, and is then
 * reused. getView fills the row from the MsgResponse.ListEntity at that position: avatar and
 * badges, thumbnail, relative time, target label, divider and click handlers. Three image-option
 * sets choose placeholder drawables for avatars, post thumbnails and all other thumbnails.
 */
package cc.zenrirex.app.ui.message.adapter;

import android.app.Activity;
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
import cc.zenrirex.app.enim.MsgTargetName;
import cc.zenrirex.app.manager.album.vo.AlbumBean;
import cc.zenrirex.app.model.PostList;
import cc.zenrirex.app.model.message.MsgResponse;
import cc.zenrirex.app.ui.view.VertifyImageView;
import cc.zenrirex.app.util.CommonUtil;
import cc.zenrirex.app.util.DateUtil;
import cc.zenrirex.app.util.UIhelper;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.ArrayList;
import java.util.List;

public class GreatListAdapter extends BaseAdapter {

    public Activity activity;
    /**
     * The caller's list is kept by reference, so changes the caller makes show up in later
     * getCount and getItem calls.
     */
    public List<MsgResponse.ListEntity> items;
    /**
     * Used only for thumbnails whose target name is exactly "post"; an empty URI, loading and
     * failure all show default_image.
     */
    public DisplayImageOptions imageOptions = new DisplayImageOptions.Builder()
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .showImageForEmptyUri(R.drawable.default_image)
            .showImageOnLoading(R.drawable.default_image)
            .showImageOnFail(R.drawable.default_image)
            .imageScaleType(ImageScaleType.EXACTLY)
            .considerExifParams(true)
            .build();
    public DisplayImageOptions headOptions = new DisplayImageOptions.Builder()
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .showImageForEmptyUri(R.drawable.default_head)
            .showImageOnLoading(R.drawable.default_head)
            .showImageOnFail(R.drawable.default_head)
            .imageScaleType(ImageScaleType.EXACTLY)
            .considerExifParams(true)
            .build();

    /**
     * Used for every non-post thumbnail; loading shows default_image, while an empty URI or a
     * failed load shows album_default_cover.
     */
    public DisplayImageOptions coverOptions = new DisplayImageOptions.Builder()
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .showImageForEmptyUri(R.drawable.album_default_cover)
            .showImageOnLoading(R.drawable.default_image)
            .showImageOnFail(R.drawable.album_default_cover)
            .imageScaleType(ImageScaleType.EXACTLY)
            .considerExifParams(true)
            .build();

    /**
     * Leaves activity and items null, so both must be assigned before the list asks for a count or
     * a view.
     */
    public GreatListAdapter() {
    }

    public GreatListAdapter(Activity activity, List<MsgResponse.ListEntity> items) {
        this.activity = activity;
        this.items = items;
    }

    /**
     * Static accessor the click listeners below use to reach the hosting activity.
     */
    public static Activity getActivity(GreatListAdapter adapter) {
        return adapter.activity;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int i) {
        return items.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        // A null view means nothing can be recycled; otherwise the holder cached in the recycled
        // view's tag is reused, and no lookup by id is needed.
        if (view == null) {
            view = LayoutInflater.from(activity).inflate(R.layout.listview_great, viewGroup, false);
            viewHolder = new ViewHolder(view);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        final MsgResponse.ListEntity listEntity = (MsgResponse.ListEntity) getItem(position);
        // The avatar's tag holds the URL last loaded into it. A recycled row showing the same
        // sender skips reloading the image.
        String tag = (String) viewHolder.sendAvatar.getTag();
        // The VIP and verified flags are set in both branches, so a recycled avatar never keeps
        // the previous row's badges.
        if(CommonUtil.isVip(listEntity.getVipEndTime())){
            viewHolder.sendAvatar.setVip(true);
        }else{
            viewHolder.sendAvatar.setVip(false);
        }
        if(CommonUtil.isVerified(listEntity.getVerifiedType())){
            viewHolder.sendAvatar.setVertify(true);
        }else{
            viewHolder.sendAvatar.setVertify(false);
        }
        // The comparison below runs on the non-null tag, so a null sender avatar URL shows the
        // default head and clears the tag. The catch lets the row still render.
        try {
            if (tag == null) {
                ImageLoader.getInstance().displayImage(listEntity.getAvatarSend(), viewHolder.sendAvatar,
                        headOptions);
                viewHolder.sendAvatar.setTag(listEntity.getAvatarSend());
            } else {
                if (!tag.equals(listEntity.getAvatarSend())) {
                    ImageLoader.getInstance().displayImage(listEntity.getAvatarSend(), viewHolder.sendAvatar,
                            headOptions);
                    viewHolder.sendAvatar.setTag(listEntity.getAvatarSend());
                }
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
        DisplayImageOptions imageOptions1;
        // The target name is dereferenced here without a null check, so each entity needs a
        // non-null target name; this line is outside any try.
        if (listEntity.getTargetName().equals("post")) {
            imageOptions1 = imageOptions;
        } else {
            imageOptions1 = coverOptions;
        }
        ImageLoader.getInstance().displayImage(listEntity.getImgUrl(), viewHolder.resourceImg,
                imageOptions1);
        // updateTimeStr is parsed as a long before formatting; a null or non-numeric value throws
        // here and getView fails.
        viewHolder.timestamp.setText(DateUtil.compareDateTime(Long.parseLong(listEntity.getUpdateTimeStr())));
        // Picks the target label and shows the video overlay only for video targets. A target name
        // matching none of the three leaves the recycled view's previous label and overlay as they
        // were.
        if (listEntity.getTargetName().equals(MsgTargetName.POST.getType())) {
            viewHolder.reply.setText("你的帖子");
            viewHolder.video.setVisibility(View.GONE);
        } else if (listEntity.getTargetName().equals(MsgTargetName.ALBUM.getType())) {
            viewHolder.reply.setText("你的影集");
            viewHolder.video.setVisibility(View.GONE);
        } else if (listEntity.getTargetName().equals(MsgTargetName.VIDEO.getType())) {
            viewHolder.reply.setText("你的视频");
            viewHolder.video.setVisibility(View.VISIBLE);
        }
        viewHolder.sendUserName.setText(listEntity.getUsernameSend());
        // New listeners are attached on every bind so that each one captures this position's
        // listEntity rather than a recycled row's old one.
        viewHolder.sendUserName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UIhelper.startUserDetailsAct(getActivity(GreatListAdapter.this), listEntity.getUidSend());
            }
        });
        viewHolder.sendAvatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UIhelper.startUserDetailsAct(getActivity(GreatListAdapter.this), listEntity.getUidSend());
            }
        });
        viewHolder.resourceImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Posts open by target id alone. Albums open through an AlbumBean carrying only
                // the album id. Videos are wrapped as a one-element Post list opened at index 0.
                if (listEntity.getTargetName().equals(MsgTargetName.POST.getType())) {
                    PostDetailActivity.start2(getActivity(GreatListAdapter.this), new PostList(listEntity.getTargetId()));
                } else if (listEntity.getTargetName().equals(MsgTargetName.ALBUM.getType())) {
                    AlbumBean bean = new AlbumBean();
                    bean.setAlbumId(listEntity.getTargetId());
                    UIhelper.startAlbumDetailAct(getActivity(GreatListAdapter.this), bean, null);
                }else if(listEntity.getTargetName().equals(MsgTargetName.VIDEO.getType())){
                    PostList.Post post = new PostList.Post(listEntity.getTargetId(),1);
                    ArrayList<PostList.Post> posts = new ArrayList<PostList.Post>();
                    posts.add(post);
                    PostDetailActivity.start2(getActivity(GreatListAdapter.this), new PostList(posts,0));
                }
            }
        });
        // The divider under the last row is hidden; INVISIBLE keeps the row height the same as the
        // others.
        if (position == getCount() - 1) {
            viewHolder.line.setVisibility(View.INVISIBLE);
        } else {
            viewHolder.line.setVisibility(View.VISIBLE);
        }
        return view;
    }

    /**
     * Its fields are filled by ButterKnife.bind through the generated
     * GreatListAdapter$ViewHolder_ViewBinding, which throws if any annotated id is missing from
     * listview_great.
     */
    public static class ViewHolder {
        @BindView(R.id.sendAvatar)
        public VertifyImageView sendAvatar;
        @BindView(R.id.timestamp)
        public TextView timestamp;
        @BindView(R.id.sendUserName)
        public TextView sendUserName;
        @BindView(R.id.reply)
        public TextView reply;
        @BindView(R.id.resourceImg)
        public ImageView resourceImg;
        @BindView(R.id.video)
        public ImageView video;
        @BindView(R.id.line)
        public View line;
        public ViewHolder(View view) {
            ButterKnife.bind(this,view);

        }

    }

}
