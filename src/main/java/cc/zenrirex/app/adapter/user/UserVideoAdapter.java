/*
 * Shows a user's videos as cover-image cards sized to each video's width and height, with a
 * formatted duration, optional vp text and a recommend badge. Tapping a card builds a PostList of
 * every video's vp id, starting at the tapped position, and opens PostDetailActivity with it, so
 * the constructor's context must be an Activity. Every bind sets the visibility of each optional
 * view, because RecyclerView reuses holders.
 */
package cc.zenrirex.app.adapter.user;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.legacy.widget.Space;
import androidx.recyclerview.widget.RecyclerView;

import cc.zenrirex.app.R;
import cc.zenrirex.app.activities.PostDetailActivity;
import cc.zenrirex.app.model.PostList;
import cc.zenrirex.app.model.user.UserVideo;
import cc.zenrirex.app.util.StrUtils;
import cc.zenrirex.app.views.DynamicRelativeLayout;
import cc.zenrirex.core.common.utils.LocalDisplay;
import cc.zenrirex.gallery.utils.GalleryUtils;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class UserVideoAdapter extends RecyclerView.Adapter<UserVideoAdapter.MyViewHolder> {

    /**
     * Stored as passed; getItemCount treats null as empty, while getList and onBindViewHolder use
     * it directly.
     */
    public List<UserVideo> videos;

    public Context context;

    public interface OnItemClickLinster {

    }

    /**
     * Set through setOnItemClickLinster; OnItemClickLinster declares no methods.
     */
    public UserVideoAdapter.OnItemClickLinster itemClickListener;

    public UserVideoAdapter(List<UserVideo> videos, Context context) {
        this.videos = videos;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return videos == null ? 0 : videos.size();
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        final UserVideo video = videos.get(position);

        // The float casts keep the fraction: a 1280 by 720 video gives about 1.78, where int
        // division would give 1.
        holder.dynamicLayout.setAspectRatio((float)video.getVideoWidth() / (float)video.getVideoHeight());

        // The height the cover has when it fills the screen width. For example, a 1080 screen and
        // a 1280 by 720 video give 1080 × 0.5625 = 607.5, which the int cast makes 607.
        holder.coverImage.setMaxHeight((int) (LocalDisplay.screenWidth * ((float) video.getVideoHeight() / (float) video.getVideoWidth())));
        holder.coverImage.setMaxWidth(LocalDisplay.screenWidth);

        ImageLoader.getInstance().displayImage(video.getVideoCoverImg(), holder.coverImage);

        holder.dynamicLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike the posts grid, this list sets only setMore and sets no uid; position is
                // the one captured at bind time.
                PostList postList = new PostList(getList(), position);
                postList.setMore(true);
                PostDetailActivity.start2((Activity) context, postList);
            }
        });

        // The duration text comes from GalleryUtils.formatDuration, called with its flag set to
        // false.
        holder.timeText.setText(GalleryUtils.formatDuration(video.getVideoDuration(), false));

        // Each branch sets both views, so a recycled holder keeps nothing from its last item. A
        // blank vp text shows the Space in place of the text view.
        if (!StrUtils.isBlank(video.getVpText())) {
            holder.space.setVisibility(View.GONE);
            holder.vpText.setVisibility(View.VISIBLE);
            holder.vpText.setText(video.getVpText());
        } else {
            holder.space.setVisibility(View.VISIBLE);
            holder.vpText.setVisibility(View.GONE);
        }

        // Set on every bind for the same reason, so a reused card loses the badge when this video
        // has none.
        holder.recommendImage.setVisibility(video.isRecommend() ? View.VISIBLE : View.GONE);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_user_video, parent, false);
        return new MyViewHolder(itemView);
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public ImageView coverImage;
        public TextView timeText, vpText;
        public Space space;
        public DynamicRelativeLayout dynamicLayout;
        public View recommendImage;

        public MyViewHolder(View view) {
            super(view);
            dynamicLayout = (DynamicRelativeLayout) view.findViewById(R.id.dy);
            coverImage = (ImageView) view.findViewById(R.id.videocover);
            timeText = (TextView) view.findViewById(R.id.time);
            vpText = (TextView) view.findViewById(R.id.vp_text);
            space = (Space) view.findViewById(R.id.space);
            recommendImage = view.findViewById(R.id.recommend_image);
        }
    }

    /**
     * One video post per vp id, in list order, so the tapped position indexes the matching entry.
     */
    public List<PostList.Post> getList() {
        List<PostList.Post> posts = new ArrayList<>();
        for (UserVideo userVideo : videos) {
            posts.add(PostList.toNewVideoPost(userVideo.getVpId()));
        }
        return posts;
    }


    public void setOnItemClickLinster(UserVideoAdapter.OnItemClickLinster itemClickLinster) {
        this.itemClickListener = itemClickLinster;
    }
}
