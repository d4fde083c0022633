/*
 * Shows a remote image with a loading animation in front of it while Universal Image Loader
 * fetches it, and can make its own measured size follow an aspect ratio. The constructors inflate
 * a layout that holds the image view and the loading view, and they take the animation from the
 * loading view's background. Every display method goes through loadImage. That method can skip a
 * URL equal to the last one requested; otherwise it hands the image view to ImageLoader with a
 * listener that switches the two views and starts or stops the animation as loading starts,
 * completes, fails or is cancelled.
 */
package cc.zenrirex.app.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cc.zenrirex.app.R;
import cc.zenrirex.app.util.AspectRatioMeasure;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

public class DynamicLoadingLayout extends RelativeLayout {

    public final AspectRatioMeasure.Spec mMeasureSpec = new AspectRatioMeasure.Spec();

    public float mAspectRatio = 0.f;

    public ImageView loadingView;
    public ImageView imageView;
    public AnimationDrawable loadingAnimation;

    // 防止重复加载
    public String imageUri;

    public DynamicLoadingLayout(Context context) {
        this(context, null);
    }

    public DynamicLoadingLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DynamicLoadingLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The other two constructors chain into this one, so the child views exist before any
        // public method runs.
        initViews();
    }

    public static ImageView getLoadingViewOf(DynamicLoadingLayout layout) {
        return layout.loadingView;
    }

    public static ImageView getImageViewOf(DynamicLoadingLayout layout) {
        return layout.imageView;
    }

    public static AnimationDrawable getLoadingAnimationOf(DynamicLoadingLayout layout) {
        return layout.loadingAnimation;
    }

    public final void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_image_loading, DynamicLoadingLayout.this);
        imageView = (ImageView) this.findViewById(R.id.image_place);
        loadingView = (ImageView) this.findViewById(R.id.loading);
        // The loading view's background in the inflated layout must be an AnimationDrawable, or
        // this cast fails during construction.
        loadingAnimation = (AnimationDrawable) loadingView.getBackground();
    }

    /**
     * Shows a local resource at once without going through ImageLoader; imageUri is left
     * unchanged, so a later repeat-checked display of the last URL is still skipped.
     */
    public void showImageResource(int resId) {
        loadingView.setVisibility(View.GONE);
        imageView.setVisibility(View.VISIBLE);
        imageView.setImageResource(resId);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
    }

    /**
     * Repeat check on, and null options are passed to ImageLoader.
     */
    public void displayImage(final String imageUrl) {
        loadImage(imageUrl, true, null);
    }

    public void displayImageWithOptions(final String imageUrl, DisplayImageOptions opt) {
        loadImage(imageUrl, true, opt);
    }

    public void displayImageWithFlag(final String imageUrl, boolean judgeRepeat) {
        loadImage(imageUrl, judgeRepeat, null);
    }

    public float getAspectRatio() {
        return mAspectRatio;
    }

    public void loadImage(String imageUrl, boolean judgeRepeat, DisplayImageOptions opt) {
        if (judgeRepeat) {
            // Example: displayImage("a") twice loads once. displayImage("a"), then
            // displayImageWithFlag("b", false), then displayImage("a") also skips the third call,
            // because the unchecked load did not record "b".
            if (imageUri != null && imageUri.equals(imageUrl)) {
                return;
            }
            imageUri = imageUrl;
        }

        ImageLoader.getInstance().displayImage(imageUrl, imageView, opt, new SimpleImageLoadingListener() {

            @Override
            public void onLoadingFailed(String s, View view, FailReason failReason) {
                // The isRunning checks keep the animation from being stopped or started twice.
                if (loadingAnimation.isRunning()) {
                    loadingAnimation.stop();
                }
                loadingView.setVisibility(View.GONE);
                imageView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onLoadingStarted(String imageUri, View view) {
                loadingView.setVisibility(View.VISIBLE);
                // INVISIBLE, unlike GONE, keeps the image view's space in the layout while the
                // loading view shows.
                imageView.setVisibility(View.INVISIBLE);
                if (!loadingAnimation.isRunning()) {
                    loadingAnimation.start();
                }
            }

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                if (loadingAnimation.isRunning()) {
                    loadingAnimation.stop();
                }
                loadingView.setVisibility(View.GONE);
                imageView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onLoadingCancelled(String imageUri, View view) {
                // Only the animation is stopped here; both views keep the visibility that the
                // start callback gave them.
                if (loadingAnimation.isRunning()) {
                    loadingAnimation.stop();
                }
            }
        });
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The specs pass through AspectRatioMeasure with this layout's padding before
        // RelativeLayout measures its children with them.
        mMeasureSpec.width = widthMeasureSpec;
        mMeasureSpec.height = heightMeasureSpec;
        AspectRatioMeasure.updateMeasureSpec(mMeasureSpec,
                mAspectRatio,
                getLayoutParams(),
                getPaddingLeft() + getPaddingRight(),
                getPaddingTop() + getPaddingBottom());
        super.onMeasure(mMeasureSpec.width, mMeasureSpec.height);
    }

    public void setAspectRatio(float aspectRatio) {
        // An equal ratio returns early, so no layout pass is requested.
        if (aspectRatio == mAspectRatio) {
            return;
        }
        mAspectRatio = aspectRatio;
        // 重新执行布局函数 onMeasure
        requestLayout();
    }
}
