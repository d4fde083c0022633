/*
 * A RelativeLayout header that inflates the view_image layout into itself when constructed and
 * keeps references to its rounded image and its container. setUrl sets the image's aspect ratio.
 */
package cc.zenrirex.app.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import cc.zenrirex.app.R;
import cc.zenrirex.app.views.roundedimageview.DynamicRoundedImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

public class Fancyheader extends RelativeLayout {

    DynamicRoundedImageView imageView;
    RelativeLayout    container;

    /**
     * Universal Image Loader options: cache in memory and on disk, honour EXIF orientation and
     * clear the view before each load.
     */
    private DisplayImageOptions displayOptions = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true).considerExifParams(true).resetViewBeforeLoading(true).build();


    public Fancyheader(Context context) {
        this(context, null);
    }

    public Fancyheader(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Every constructor path ends here, so the child views exist once construction finishes.
     */
    public Fancyheader(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();

    }


    private void initViews() {

        LayoutInflater infater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Passing true attaches the inflated layout directly to this view, so findViewById below
        // can find its children.
        infater.inflate(R.layout.view_image, this, true);
        imageView = (DynamicRoundedImageView) findViewById(R.id.my_image_view);

        container = (RelativeLayout)findViewById(R.id.container);
    }

    public void setUrl(String url) {

        // Uses a fixed ratio of 1.77; the url argument is not read here.
        imageView.setAspectRatio(1.77f);

    }


}
