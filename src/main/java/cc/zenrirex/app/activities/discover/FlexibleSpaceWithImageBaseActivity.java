/*
 * Drives a collapsing image header from the scroll position: the header image moves up at half the
 * scroll speed, the title bar and its name fade in, and the back icon changes once the header has
 * collapsed to toolbar height. Scroll callbacks and the first layout pass both go through
 * applyScrollOffset, so the resting and scrolled looks follow the same rules.
 */
package cc.zenrirex.app.activities.discover;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cc.zenrirex.app.R;
import cc.zenrirex.core.common.utils.LocalDisplay;

import com.github.ksoichiro.android.observablescrollview.ScrollState;
import com.github.ksoichiro.android.observablescrollview.ScrollUtils;
import com.nineoldandroids.view.ViewHelper;
import com.nostra13.universalimageloader.core.ImageLoader;

public abstract class FlexibleSpaceWithImageBaseActivity extends DiscoverClassifyBaseActivity {

    protected ImageView headerImage;
    private TextView titleCnView;
    private TextView titleEnView;
    private TextView titleNameView;
    private ImageView backImage;
    private RelativeLayout titleBarLayout;
    protected int headerHeight;
    protected int toolbarHeight;
    private int titleChangeOffset;

    public FlexibleSpaceWithImageBaseActivity() {
        // Sizes are set in dp and converted to pixels once: a 178dp header, a 44dp toolbar, and
        // 80dp of scroll before the title bar starts to fade.
        headerHeight = LocalDisplay.dp2px(178f);
        toolbarHeight = LocalDisplay.dp2px(44f);
        titleChangeOffset = LocalDisplay.dp2px(80f);
    }

    protected void applyScrollOffset(int scrollY) {
        // Translate image, clamped to the flexible range
        int offset = scrollY > headerHeight - toolbarHeight ? headerHeight - toolbarHeight : scrollY;
        // With these sizes the image follows at most 134dp of scroll, so its translation is half
        // the clamped scroll, kept between 0 and -67dp.
        float flexibleRange = headerHeight - toolbarHeight;
        ViewHelper.setTranslationY(headerImage, ScrollUtils.getFloat(-offset / 2, -flexibleRange / 2f, 0));
        int baseColor = getResources().getColor(R.color.lightWhite);
        // Fade in the title bar once scrolled past titleChangeOffset
        if (scrollY > titleChangeOffset) {
            // Alpha grows linearly over the 98dp between titleChangeOffset and headerHeight, e.g.
            // scrollY 129dp gives 49/98 = 0.5, and Math.min holds it at 1 past 178dp.
            float alpha = Math.min(1, (float) (scrollY - titleChangeOffset) / (headerHeight - titleChangeOffset));
            titleBarLayout.setBackgroundColor(ScrollUtils.getColorWithAlpha(alpha, baseColor));
            ViewHelper.setAlpha(titleNameView, alpha);
        } else {
            titleBarLayout.setBackgroundColor(ScrollUtils.getColorWithAlpha(0, baseColor));
            ViewHelper.setAlpha(titleNameView, 0f);
        }
        // The icon switches at the same 134dp point where the image stops moving, that is, when
        // the header has fully collapsed.
        if (scrollY > headerHeight - toolbarHeight) {
            backImage.setImageResource(R.drawable.ssdk_back_arr);
        } else {
            backImage.setImageResource(R.drawable.white_back);
        }
    }

    @Override
    public void onScrollChanged(int scrollY, boolean firstScroll, boolean dragging) {
        applyScrollOffset(scrollY);
    }


    @Override
    public void onUpOrCancelMotionEvent(ScrollState scrollState) {

    }

    @Override
    public void onDownMotionEvent() {

    }

    public TextView getTitleCn() {
        return titleCnView;
    }

    public TextView getTitleEn() {
        return titleEnView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        headerImage = (ImageView) findViewById(R.id.image);
        titleCnView = (TextView) findViewById(R.id.titleCn);
        titleEnView = (TextView) findViewById(R.id.titleEn);
        titleNameView = (TextView) findViewById(R.id.titleName);
        backImage = (ImageView) findViewById(R.id.back);
        titleBarLayout = (RelativeLayout) findViewById(R.id.titleBar);
        titleBarLayout.setBackgroundColor(ScrollUtils.getColorWithAlpha(0, getResources().getColor(R.color.lightWhite)));

        // Runs once the scroll view has been laid out, giving the header its unscrolled look
        // before any scroll event arrives.
        ScrollUtils.addOnGlobalLayoutListener(getObservableScrollView(), new Runnable() {
            @Override
            public void run() {
                applyScrollOffset(0);
            }
        });
    }

    public void setImageUrl(String url) {
        ImageLoader.getInstance().displayImage(url, headerImage);
    }

    public void setTitleCn(String title) {
        titleCnView.setText(title);
    }

    public void setTitleEn(String title) {
        titleEnView.setText(title);
    }

    public void setTitleName(String title) {
        titleNameView.setText(title);
    }
}
