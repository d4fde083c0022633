/*
 * Shows a full-screen swipeable gallery with one image per page, each with a position counter, a
 * description and a circular download-progress ring. The images come from a serialized request in
 * the launch intent or, if that is absent and a non-blank scene id is given, from a network call
 * for that scene. In both cases `imgs` is filled before a new adapter is attached, because the
 * adapter reads the list whenever it builds a page. Tapping any picture closes the screen.
 */
package cc.zenrirex.app.activities;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cc.zenrirex.app.R;
import cc.zenrirex.app.core.RxCoreActivity;
import cc.zenrirex.app.model.ImgsEntity;
import cc.zenrirex.app.model.PicturesRequest;
import cc.zenrirex.app.model.discover.SceneImageResponse;
import cc.zenrirex.app.network.ActionRespone;
import cc.zenrirex.app.network.Errors;
import cc.zenrirex.app.ui.view.HackyViewPager;
import cc.zenrirex.app.ui.view.RoundProgressBar;
import cc.zenrirex.app.util.CommonUtil;
import cc.zenrirex.app.util.StrUtils;
import cc.zenrirex.app.util.ToastUtil;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.ArrayList;
import java.util.List;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

public class PicturesActivity extends RxCoreActivity{

    ViewPager viewPager;
    String sceneId;
    private String url;
    private int pageMarginPx;
    private PicturesRequest picturesRequest;
    /**
     * Read by the adapter for both the page count and the page contents, and null until a source
     * fills it, which is why the adapter is only set after assignment.
     */
    List<ImgsEntity> imgs;
    /**
     * Caches decoded images in memory and on disk, applies EXIF orientation, and fades each loaded
     * image in over 1100 ms.
     */
    DisplayImageOptions displayOptions = new DisplayImageOptions.Builder()
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .considerExifParams(true)
            .displayer(new FadeInBitmapDisplayer(1100)).build();
    private List<View> views = new ArrayList<View>();


    /**
     * Passes the images inside the intent, so onCreate shows them without a network call; the key
     * must match the one read in onCreate.
     */
    public static void startWithRequest(Activity activity, PicturesRequest picturesRequest) {
        Intent intent = new Intent(activity, PicturesActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("picturesRequest", picturesRequest);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }


    /**
     * Passes only a scene id, so onCreate must fetch the scene's images before anything is shown.
     */
    public static void startWithSceneId(Activity activity, String sceneId) {
        Intent intent = new Intent(activity, PicturesActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("sceneId", sceneId);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        url = getIntent().getStringExtra("url");
        setContentView(R.layout.activity_pictures);
        picturesRequest = (PicturesRequest) getSerializableExtra("picturesRequest");
        sceneId= getStringExtra("sceneId");
        viewPager = (HackyViewPager) findViewById(R.id.view_pager);
        pageMarginPx = CommonUtil.dip2px(this, 35);
        // The request wins if both extras are present. If neither is usable, no adapter is set and
        // the pager stays empty.
        if(picturesRequest!=null) {
            imgs = picturesRequest.getData();
            viewPager.setAdapter(new SamplePagerAdapter());
            ((HackyViewPager) viewPager).setLocked(false);
        }else if(!StrUtils.isBlank(sceneId)){
            //调取数据
            bind(httpClient.scene_imgs(sceneId), new ActionRespone() {
                public void showImages(SceneImageResponse response) {
                    imgs = response.getList();
                        viewPager.setAdapter(new SamplePagerAdapter());
                        ((HackyViewPager) viewPager).setLocked(false);
                }

                @Override
                public void onError(Errors errors) {
                }

                @Override
                public void onNext(Object o) {
                    showImages((SceneImageResponse) o);
                }
            });
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Detaches every page view and drops the pager reference once the activity is going away;
        // System.gc only requests a collection.
        viewPager.removeAllViews();
        viewPager=null;
        System.gc();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * ViewPager asks this adapter for pages on demand and hands pages that scroll out of range
     * back to destroyItem, so a page is built fresh each time it comes near the screen.
     */
    class SamplePagerAdapter extends PagerAdapter {
        public View createPage(ViewGroup container, int position) {
            LayoutInflater inflater = LayoutInflater.from(getApplicationContext());
            View rootView = inflater.inflate(R.layout.viewpager_pictures, null);
            // Positions run from 0 to imgs.size() - 1 because getCount returns the list size.
            final ImgsEntity imgsEntity = imgs.get(position);
            final RoundProgressBar roundProgressBar = (RoundProgressBar) rootView.findViewById(R.id.roundProgressBar);
            TextView picture_count= (TextView) rootView.findViewById(R.id.picture_count);
            TextView picture_des= (TextView) rootView.findViewById(R.id.picture_des);
            // The counter is 1-based: position 0 of 5 images shows "1/5".
            picture_count.setText((position+1)+"/"+imgs.size());
            picture_des.setText(imgsEntity.getDescription());
            roundProgressBar.setVisibility(View.VISIBLE);
            // The text size and ring width are given in dp and converted to pixels for the current
            // density.
            roundProgressBar.setTextSize(CommonUtil.dip2px(PicturesActivity.this, 10));
            //进度圈宽度
            roundProgressBar.setRoundWidth(CommonUtil.dip2px(PicturesActivity.this, 1.5f));
            PhotoView photoView = (PhotoView) rootView.findViewById(R.id.photo_view);
            photoView.setOnViewTapListener(new PhotoViewAttacher.OnViewTapListener() {
                @Override
                public void onViewTap(View view, float x, float y) {
                    finish();
                }
            });

            // Loading is asynchronous, and each listener holds this page's own progress ring, so
            // updates never reach another page.
            ImageLoader.getInstance().displayImage(imgsEntity.getImgUrl(), photoView, displayOptions,new SimpleImageLoadingListener(){
                @Override
                public void onLoadingStarted(String imageUri, View view) {
                    super.onLoadingStarted(imageUri, view);
                    // Each load starts from an empty, visible ring.
                    roundProgressBar.setProgress(0);
                    roundProgressBar.setVisibility(View.VISIBLE);
                }

                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                    super.onLoadingComplete(imageUri, view, loadedImage);
                    // The ring is hidden only on success; on failure it stays visible and a toast
                    // is shown instead.
                    roundProgressBar.setVisibility(View.GONE);
                }

                @Override
                public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                    ToastUtil.show(getApplicationContext(),"图片加载失败！");
                }
            }, new ImageLoadingProgressListener() {
                @Override
                public void onProgressUpdate(String imageUri, View view, int current, int total) {
                    // This is a percentage of bytes received; for example, 512 of 2048 gives 0.25
                    // * 100 = 25.
                    roundProgressBar.setProgress((int)((current*1.0/total*1.0)*100));
                }
            });

            // instantiateItem must add the page to the container itself; the returned view also
            // serves as the page key.
            container.addView(rootView);
            return rootView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // `object` is the root view returned by createPage, so it can be removed directly.
            container.removeView((View) object);
        }


        @Override
        public int getCount() {
            return imgs.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            return createPage(container, position);
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            // The page view is its own key, so an identity check is enough.
            return view == o;
        }
    }


}
