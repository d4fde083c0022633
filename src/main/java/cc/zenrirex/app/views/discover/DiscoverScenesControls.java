package cc.zenrirex.app.views.discover;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cc.zenrirex.app.R;
import cc.zenrirex.app.activities.discover.PlaceActivity;
import cc.zenrirex.app.model.discover.ScenesControlsEntity;
import cc.zenrirex.app.model.discover.ScenesEntity;
import cc.zenrirex.app.util.ImageLoadTool;
import cc.zenrirex.core.common.utils.LocalDisplay;

import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * Section listing the filming places of a work or person: a title with the total, up to three
 * scenes (cover and caption, tap opens the place), "all" and "map" links for the listener.
 */
public class DiscoverScenesControls extends LinearLayout {

    private static final int SHOWN = 3;
    OnWorkSceneClickListener listener;
    private TextView titleText;
    private LinearLayout itemsLayout;

    public DiscoverScenesControls(Context context) {
        super(context);
        initViews(context);
    }

    public DiscoverScenesControls(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    private void initViews(Context context) {
        setOrientation(VERTICAL);
        LinearLayout header = new LinearLayout(context);
        titleText = new TextView(context);
        header.addView(titleText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        TextView allText = new TextView(context);
        allText.setText(R.string.all);
        allText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.initSharePopup();
                }
            }
        });
        header.addView(allText);
        TextView mapText = new TextView(context);
        mapText.setText(R.string.scenes_map);
        mapText.setPadding(LocalDisplay.dp2px(12), 0, 0, 0);
        mapText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onMapClick();
                }
            }
        });
        header.addView(mapText);
        addView(header);
        itemsLayout = new LinearLayout(context);
        itemsLayout.setOrientation(VERTICAL);
        addView(itemsLayout);
    }

    public void setOnWorkSceneClickListener(OnWorkSceneClickListener listener) {
        this.listener = listener;
    }

    /**
     * Hidden when there are no scenes. On a work's page (isWork) the caption names the place only;
     * elsewhere it names the work before the place.
     */
    public void setScenes(ScenesControlsEntity entity, boolean isWork) {
        itemsLayout.removeAllViews();
        if (entity == null || entity.getTotal() == 0 || entity.getList() == null) {
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        titleText.setText(getContext().getString(R.string.qujingdi) + " (" + entity.getTotal() + ")");
        for (int i = 0; i < entity.getList().size() && i < SHOWN; i++) {
            final ScenesEntity scene = entity.getList().get(i);
            LinearLayout item = new LinearLayout(getContext());
            ImageView cover = new ImageView(getContext());
            cover.setScaleType(ImageView.ScaleType.CENTER_CROP);
            item.addView(cover, new LayoutParams(LocalDisplay.dp2px(80), LocalDisplay.dp2px(60)));
            TextView caption = new TextView(getContext());
            caption.setPadding(LocalDisplay.dp2px(8), 0, 0, 0);
            caption.setText(isWork ? scene.getPlaceCName() : scene.getWorkCName() + " · " + scene.getPlaceCName());
            item.addView(caption);
            ImageLoader.getInstance().displayImage(scene.getCoverSmallImgUrl(), cover, ImageLoadTool.defaultOptions);
            item.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    PlaceActivity.start((Activity) getContext(), scene.getPlaceId());
                }
            });
            itemsLayout.addView(item);
        }
    }

    public interface OnWorkSceneClickListener {
        /** Opens the list of all the scenes. */
        void initSharePopup();

        void onMapClick();
    }
}
