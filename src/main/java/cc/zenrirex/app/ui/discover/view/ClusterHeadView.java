package cc.zenrirex.app.ui.discover.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cc.zenrirex.app.R;
import cc.zenrirex.app.util.ImageLoadTool;
import cc.zenrirex.core.common.utils.LocalDisplay;

import com.nostra13.universalimageloader.core.ImageLoader;

/** List header of a footprint cluster: its cover, venue, district and address, and distance. */
public class ClusterHeadView extends LinearLayout {

	private ImageView coverImage;
	private TextView venueText;
	private TextView addressText;
	private TextView distanceText;

	public ClusterHeadView(Context context) {
		super(context);
		init();
	}

	public ClusterHeadView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		setOrientation(VERTICAL);
		coverImage = new ImageView(getContext());
		coverImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
		addView(coverImage, new LayoutParams(LayoutParams.MATCH_PARENT, LocalDisplay.dp2px(200)));
		venueText = new TextView(getContext());
		addView(venueText);
		addressText = new TextView(getContext());
		addView(addressText);
		distanceText = new TextView(getContext());
		addView(distanceText);
	}

	public void setImg(String url) {
		ImageLoader.getInstance().displayImage(url, coverImage, ImageLoadTool.defaultOptions);
	}

	public void setTexts(String venue, String district, String address, String distance) {
		venueText.setText(venue);
		addressText.setText(district + " " + address);
		distanceText.setText(String.format(getContext().getString(R.string.distance_here), distance));
	}
}
