/*
 * Shows one image page that loads its picture from a URL and reports its topic when tapped. The
 * owner supplies the URL, topic and listener through the setters. The image loads in onResume. The
 * click listener reads the topic and listener from the fragment only at click time, so setters
 * called after the view exists still take effect for clicks.
 */
package cc.zenrirex.app.ui.discover;

import android.os.Bundle;
import androidx.fragment.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cc.zenrirex.app.R;
import cc.zenrirex.app.model.discover.DiscoverTopic;
import cc.zenrirex.app.ui.discover.view.DiscoverItemCity$OnFirstItemSelect;

import com.nostra13.universalimageloader.core.ImageLoader;

public class DiscoverPagerItemFragment extends Fragment {
    private ImageView imageView;
    DiscoverTopic discoverTopic;
    /**
     * Read in onResume. The URL last shown is kept in the image view's tag.
     */
    private String imgUrl;
    DiscoverItemCity$OnFirstItemSelect onFirstItemSelectListener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.fragment_discover_city_first,container,false);
        imageView=(ImageView)view.findViewById(R.id.iv_discover_friend_first);
        imageView.setOnClickListener(new TopicImageClickListener(this));
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The tag remembers the URL last displayed, so a resume with the same URL does not reload
        // the image. A different URL, for example one set through setImgUrl, triggers a new load.
        if (imageView!=null){
            String tag= (String) imageView.getTag();
            try{
                // If imgUrl is null, equals throws. The catch then passes the null URL to the
                // loader without setting the tag.
                if (!imgUrl.equals(tag)){
                    ImageLoader.getInstance().displayImage(imgUrl,imageView);
                    imageView.setTag(imgUrl);
                }
            }
            catch (NullPointerException ex){
                ImageLoader.getInstance().displayImage(imgUrl,imageView);
                ex.printStackTrace();
            }
        }
    }

    public void setDiscoverTopic(DiscoverTopic discoverTopic) {
        this.discoverTopic = discoverTopic;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public void setOnFirstItemSelect(DiscoverItemCity$OnFirstItemSelect onFirstItemSelectListener) {
        this.onFirstItemSelectListener = onFirstItemSelectListener;
    }

    /**
     * A static nested class that holds an explicit reference to the fragment. It looks up the
     * topic and listener on each click, and does nothing when no listener is set.
     */
    static class TopicImageClickListener implements View.OnClickListener {

        TopicImageClickListener(DiscoverPagerItemFragment fragment) {

            this.fragment = fragment;
        }

        @Override
        public void onClick(View v) {
            if (fragment.onFirstItemSelectListener != null) {
                fragment.onFirstItemSelectListener.onTopicSelected(fragment.discoverTopic);
            }
        }

        final DiscoverPagerItemFragment fragment;

    }
}
