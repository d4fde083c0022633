/*
 * Full-width image block with an author caption for the activity header. Sizing is set through
 * setRadio, and tapping the image opens a post's detail screen once a post id has been set.
 */
package cc.zenrirex.app.views.activity;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cc.zenrirex.app.R;
import cc.zenrirex.app.activities.PostDetailActivity;
import cc.zenrirex.app.model.PostList;
import cc.zenrirex.core.common.utils.LocalDisplay;

import com.nostra13.universalimageloader.core.ImageLoader;

public class ImgView extends LinearLayout {

    public ImageView imageView;
    public TextView authorText;
    /**
     * Kept so the click handler can cast it to Activity; the view therefore needs an Activity
     * context to open a post.
     */
    public final Context context;
    public String postId;

    public ImgView(Context context) {
        this(context, null);

    }

    public ImgView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ImgView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        LayoutInflater.from(getContext()).inflate(R.layout.view_activity_img, this);
        imageView = (ImageView) findViewById(R.id.image);
        authorText = (TextView) findViewById(R.id.author);
        imageView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only a non-empty postId opens the post detail, so plain images set without an id
                // do nothing when tapped.
                if (postId != null && !postId.equals("")) {
                    PostList list = new PostList(postId);
                    PostDetailActivity.start2((Activity) context, list);
                }
            }
        });
    }

    public void setAuthor(String author) {
        authorText.setText(author);
    }

    public void setImage(String url) {
        ImageLoader.getInstance().displayImage(url, imageView);
    }

    public void setPostId(String id) {
        postId = id;
    }

    /**
     * Width is set to the screen width and height to width times the ratio; for example 1080 at
     * ratio 0.75 gives 810. Only the layout params change, so the new size applies on the next
     * layout.
     */
    public void setRadio(float radio) {
        imageView.getLayoutParams().width = LocalDisplay.screenWidth;
        imageView.getLayoutParams().height = (int) (LocalDisplay.screenWidth * radio);
    }
}
