/*
 * Shows up to two place tiles side by side, each a square container holding an ImageLoader image
 * and a title. Both tiles start hidden, and each becomes visible only when its setter is called
 * with a place. Each setter binds a click handler that captures its place and reports it to the
 * OnRoadClick listener. The listener is read at click time, so it may be set before or after the
 * setters.
 */
package cc.zenrirex.app.ui.discover.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cc.zenrirex.app.R;
import cc.zenrirex.app.enim.Constant;
import cc.zenrirex.app.manager.discover.vo.CityPlaces;

import com.nostra13.universalimageloader.core.ImageLoader;

public class CityRoadView extends RelativeLayout {
	private RelativeLayout leftContainer, rightContainer;
	private ImageView leftImage, rightImage;
	private TextView leftTitle, rightTitle;
	OnRoadClick roadClickListener;

	public CityRoadView(Context context) {
		super(context);
		init();
	}

	public CityRoadView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public CityRoadView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	private void init() {

		LayoutInflater inflater = (LayoutInflater) getContext()
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.city_road_item, this, true);

		leftContainer = (RelativeLayout) findViewById(R.id.left_rl_content);
		ViewGroup.LayoutParams layoutParams = leftContainer.getLayoutParams();
		// Both tiles are squares with the same side, Constant.screenWidth times 0.421875 truncated to int.
		// The params are edited in place before the first layout.
		layoutParams.width = (int) (Constant.screenWidth * 0.421875);
		layoutParams.height = (int) (Constant.screenWidth * 0.421875);
		// Stays hidden unless setLeftCityRoad is called.
		leftContainer.setVisibility(View.GONE);

		leftImage = (ImageView) findViewById(R.id.left_img_content);
		leftTitle = (TextView) findViewById(R.id.left_txt_title);

		rightContainer = (RelativeLayout) findViewById(R.id.right_rl_content);
		layoutParams = rightContainer.getLayoutParams();
		// Same side as the left tile; for a screen width of 720 this is 303.75 truncated to 303.
		layoutParams.width = (int) (Constant.screenWidth * 0.421875);
		layoutParams.height = (int) (Constant.screenWidth * 0.421875);
		// Stays hidden until setRightCityRoad is called, so a row with an odd last place shows
		// only the left tile.
		rightContainer.setVisibility(View.GONE);

		rightImage = (ImageView) findViewById(R.id.right_img_content);
		rightTitle = (TextView) findViewById(R.id.right_txt_title);

	}

	/**
	 * The place must be non-null because its image URL and title are read at once. Each call
	 * replaces the tile's click handler with one that reports this place.
	 */
	public void setLeftCityRoad(final CityPlaces places) {
		leftContainer.setVisibility(View.VISIBLE);
		ImageLoader.getInstance().displayImage(places.getImgUrl(), leftImage);
		leftTitle.setText(places.getTitle());
		leftContainer.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (roadClickListener != null) {
					roadClickListener.onRoadClick(places);
				}
			}
		});
	}

	/**
	 * The tile handlers read this field when clicked, so a later call here changes the target of
	 * tiles that are already bound.
	 */
	public void setOnRoadClick(OnRoadClick roadClickListener) {
		this.roadClickListener = roadClickListener;
	}

	public void setRightCityRoad(final CityPlaces places) {
		rightContainer.setVisibility(View.VISIBLE);
		ImageLoader.getInstance().displayImage(places.getImgUrl(), rightImage);
		rightTitle.setText(places.getTitle());
		rightContainer.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (roadClickListener != null) {
					roadClickListener.onRoadClick(places);
				}
			}
		});
	}

	/**
	 * Receives the CityPlaces captured by whichever tile was clicked.
	 */
	public interface OnRoadClick {
		void onRoadClick(CityPlaces city);
	}

}
