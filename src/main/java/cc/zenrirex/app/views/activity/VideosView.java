/*
 * Media slot for an activity post that switches between an embedded video player and a static
 * image. showVideo hides both image views, shows the player, then loads the URL, the thumbnail and
 * the thumbnail height ratio in that order. showImage does the reverse and makes the image open
 * the post detail screen on tap. Both size their content as LocalDisplay.screenWidth times a
 * ratio, so the ratio is height over width. stopVideo resets the player but leaves its visibility
 * unchanged.
 */
package cc.zenrirex.app.views.activity;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cc.zenrirex.app.R;
import cc.zenrirex.app.activities.PostDetailActivity;
import cc.zenrirex.app.model.PostList;
import cc.zenrirex.app.ui.view.DynamicHeightImageView;
import cc.zenrirex.core.common.utils.LocalDisplay;

import com.nostra13.universalimageloader.core.ImageLoader;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerCustom;

import java.util.ArrayList;

public class VideosView extends RelativeLayout {
    public JCVideoPlayerCustom video;
    public TextView author;
    public ImageView videoImage;
    public DynamicHeightImageView image;
    public final Context context;
    public VideosView(Context context) {
        this(context, null);
    }


    public VideosView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VideosView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        LayoutInflater.from(getContext()).inflate(R.layout.view_activity_video, this);
        video = (JCVideoPlayerCustom) findViewById(R.id.video);
        author = (TextView) findViewById(R.id.author);
        image = (DynamicHeightImageView) findViewById(R.id.image);
        videoImage = (ImageView) findViewById(R.id.videoimg);
    }

    /**
     * author must be non-null; an empty string hides the label with GONE, and the text is set in
     * both cases.
     */
    public void setAuthor(String author) {
        if (author.equals(""))
            this.author.setVisibility(GONE);
        this.author.setText(author);
    }
    public void stopVideo(){
        video.onReset();
    }
    public void showVideo(String urlPath,String thumbImg,float thumbRadio){
        videoImage.setVisibility(GONE);
        image.setVisibility(GONE);
        video.setVisibility(VISIBLE);
        setUpVideo(urlPath);
        setThumb(thumbImg);
        setThumbRadio(thumbRadio);


    }
    /**
     * The click target is built from postId alone: a one-element PostList holding new Post(postId,
     * 1), opened at index 0 through PostDetailActivity.start2. The stored context must be an
     * Activity or the cast in the listener throws.
     */
    public void showImage(final String imagePath, float imageRadio, final String postId){
        videoImage.setVisibility(VISIBLE);
        image.setVisibility(VISIBLE);
        video.setVisibility(GONE);
        ImageLoader.getInstance().displayImage(imagePath,image);
        image.setHeightRatio(imageRadio);
        // The height is written straight into the existing layout params. With screenWidth 1080
        // and ratio 0.75 it becomes 810 px, truncated to int. The params must already exist, which
        // inflation from the layout provides.
        ViewGroup.LayoutParams params=image.getLayoutParams();
        params.height= (int) (LocalDisplay.screenWidth*imageRadio);

        image.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ArrayList<PostList.Post> posts=new ArrayList<PostList.Post>();
                PostList.Post post=new PostList.Post(postId,1);
                posts.add(post);
                PostDetailActivity.start2((Activity) context, new PostList(posts,0));
                // Runs after the detail screen is requested, stopping every player so no video
                // keeps playing behind it.
                JCVideoPlayer.releaseAllVideos();
            }
        });
    }
    public void setThumb(String imageUrl){
        ImageLoader.getInstance().displayImage(imageUrl,video.thumbView);
    }
    /**
     * Sets the thumbnail's own height ratio and also the player's layout height to screenWidth
     * times radio. For example, 720 × 0.5625 gives 405 px, cast down to int.
     */
    public void setThumbRadio(float radio){
        video.thumbView.setHeightRatio(radio);
        ViewGroup.LayoutParams params=video.getLayoutParams();
        params.height= (int) (LocalDisplay.screenWidth*radio);

    }
    public void setUpVideo(String urlPath){
        video.setUp(urlPath,0);
    }
}
