package cc.zenrirex.app.views.discover;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import cc.zenrirex.app.model.ImgsEntity;
import cc.zenrirex.app.model.discover.PlaceDetailModel;
import cc.zenrirex.app.ui.PhotoViewActivity;
import cc.zenrirex.app.util.ImageLoadTool;
import cc.zenrirex.core.common.utils.LocalDisplay;

import com.nostra13.universalimageloader.core.ImageLoader;

/** Header of a place: names, address, summary and tips, and a row of its photos (tap enlarges). */
public class PlaceDetailControls extends LinearLayout {

    private TextView nameText;
    private TextView addressText;
    private TextView summaryText;
    private LinearLayout imagesLayout;

    public PlaceDetailControls(Context context) {
        super(context);
        initViews(context);
    }

    public PlaceDetailControls(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    private void initViews(Context context) {
        setOrientation(VERTICAL);
        nameText = new TextView(context);
        addView(nameText);
        addressText = new TextView(context);
        addView(addressText);
        summaryText = new TextView(context);
        addView(summaryText);
        HorizontalScrollView scrollView = new HorizontalScrollView(context);
        imagesLayout = new LinearLayout(context);
        scrollView.addView(imagesLayout);
        addView(scrollView);
    }

    public void setPlaceDetailModel(PlaceDetailModel place) {
        nameText.setText(place.getCName() + "  " + place.getEName());
        addressText.setText(place.getAddress());
        summaryText.setText(place.getSummary() == null ? place.getTips() : place.getSummary());
    }

    public void setImgsList(List<ImgsEntity> imgs) {
        imagesLayout.removeAllViews();
        if (imgs == null) {
            return;
        }
        for (final ImgsEntity img : imgs) {
            ImageView imageView = new ImageView(getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            LayoutParams params = new LayoutParams(LocalDisplay.dp2px(100), LocalDisplay.dp2px(75));
            params.rightMargin = LocalDisplay.dp2px(4);
            ImageLoader.getInstance().displayImage(img.getImgSmallUrl(), imageView, ImageLoadTool.defaultOptions);
            imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    PhotoViewActivity.start((Activity) getContext(), img.getImgUrl());
                }
            });
            imagesLayout.addView(imageView, params);
        }
    }
}
