/*
 * Builds a city header from an inflated layout: a cover image, three name labels, distance and
 * time toggle icons, and a list that shows places two per row. Icon clicks reach an
 * OnChangeListDataListener only when the selection changes, and the same listener hears when the
 * cover image finishes loading. setPlaces hands the list to RoadAdapter, which fills CityRoadView
 * rows and gives each row the road click listener current at bind time. The more button lets the
 * road list grow to wrap its content and then hides itself.
 */
package cc.zenrirex.app.ui.discover.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cc.zenrirex.app.R;
import cc.zenrirex.app.manager.discover.vo.CityPlaces;
import cc.zenrirex.app.ui.view.StretchedListView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.List;

/**
 * Every click is ignored while changeListener is null, including clicks on the more button.
 */
public class CityHeadView extends RelativeLayout implements View.OnClickListener {
	OnChangeListDataListener changeListener;
	private ImageView contentImage, distanceIcon, timeIcon;
	private TextView title, englishName, chineseName;
	private StretchedListView roadList;
	private ImageButton moreButton;
	private List<CityPlaces> places;
	private CityRoadView.OnRoadClick roadClickListener;

	public CityHeadView(Context context) {
		super(context);
		init();
	}

	public CityHeadView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public CityHeadView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	private void init() {

		// The layout is attached to this view itself, so the findViewById calls below search the
		// inflated children.
		LayoutInflater inflater = (LayoutInflater) getContext()
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.city_details_head, this, true);

		contentImage = (ImageView) findViewById(R.id.img_content);
		distanceIcon = (ImageView) findViewById(R.id.img_distance);
		timeIcon = (ImageView) findViewById(R.id.img_time);
		title = (TextView) findViewById(R.id.txt_title);
		englishName = (TextView) findViewById(R.id.txt_en);
		chineseName = (TextView) findViewById(R.id.txt_cn);
		roadList = (StretchedListView) findViewById(R.id.list_road);
		moreButton = (ImageButton) findViewById(R.id.ib_more);

		// Typeface.createFromAsset throws a RuntimeException when the asset cannot be read, so
		// en.ttf must be bundled for this view to inflate.
		englishName.setTypeface(Typeface.createFromAsset(getContext()
				.getAssets(), "en.ttf"));

		distanceIcon.setOnClickListener(this);
		timeIcon.setOnClickListener(this);
		moreButton.setOnClickListener(this);
	}

	/**
	 * Replaces the list's current height with WRAP_CONTENT so it takes the size of its content;
	 * the more button calls it before hiding itself.
	 */
	public void resetRoadListHeight() {
		ViewGroup.LayoutParams layoutParams = roadList.getLayoutParams();
		layoutParams.height = LayoutParams.WRAP_CONTENT;
		roadList.setLayoutParams(layoutParams);
	}

	/**
	 * Caches the CityRoadView of a row so a recycled row skips findViewById.
	 */
	public static class ViewHolder {
		CityRoadView roadView;
	}

	/**
	 * Starts at -1, which matches neither icon id, so the first tap on either icon always notifies
	 * the listener.
	 */
	private int selectedId = -1;

	@Override
	public void onClick(View v) {
		if (changeListener != null) {
			switch (v.getId()) {
			case R.id.img_distance:
				// A repeat tap on the icon that is already selected does nothing; otherwise the
				// other icon is dimmed to 0.3 alpha.
				if (selectedId != R.id.img_distance) {
					changeListener.onDistanceSelected();
					selectedId = R.id.img_distance;
					timeIcon.setAlpha(0.3f);
					distanceIcon.setAlpha(1.0f);
				}
				break;
			case R.id.img_time:
				if (selectedId != R.id.img_time) {
					changeListener.onTimeSelected();
					selectedId = R.id.img_time;
					distanceIcon.setAlpha(0.3f);
					timeIcon.setAlpha(1.0f);
					selectedId = R.id.img_time;
				}
				break;
			case R.id.ib_more:
				resetRoadListHeight();
				moreButton.setVisibility(View.GONE);
				break;
			default:
				break;
			}
		}
	}

	/**
	 * The listener is read when loading completes, so one set after this call still hears the
	 * result; only successful loads are forwarded.
	 */
	public void setImg(String url) {
		ImageLoader.getInstance().displayImage(url, contentImage,
				new SimpleImageLoadingListener() {
					@Override
					public void onLoadingComplete(String imageUri, View view,
							Bitmap loadedImage) {
						super.onLoadingComplete(imageUri, view, loadedImage);
						if (changeListener != null)
							changeListener.onImageLoaded(imageUri, view,
									loadedImage);
					}
				});
	}

	public void setNames(String title, String englishName, String chineseName) {
		this.title.setText(title);
		this.englishName.setText(englishName);
		this.chineseName.setText(chineseName);
	}

	/** Lays the header out again for the names and places just set. */
	public void refresh() {
		requestLayout();
	}

	public void setOnChangeListDataListener(
			OnChangeListDataListener changeListener) {
		this.changeListener = changeListener;
	}

	public void setOnRoadClick(CityRoadView.OnRoadClick roadClickListener) {
		this.roadClickListener = roadClickListener;
	}

	/**
	 * With fewer than two places (or null) only the more button is hidden, and the previous places
	 * and adapter are left as they were.
	 */
	public void setPlaces(List<CityPlaces> places) {
		if (places == null || places.size() < 2) {
			moreButton.setVisibility(View.GONE);
			return;
		} else {
			this.places = places;
			moreButton.setVisibility(View.VISIBLE);
			roadList.setAdapter(new RoadAdapter());
		}
	}

	class RoadAdapter extends BaseAdapter {

		private ViewHolder holder;

		// each row shows two places side by side
		@Override
		public int getCount() {
			// For 5 places, 5 % 2 == 1 gives 5 / 2 + 1 = 3 rows; for 4 places it gives 4 / 2 = 2
			// rows.
			return places != null ? (places.size() % 2 == 1 ? places.size() / 2 + 1
					: places.size() / 2)
					: 0;
		}

		@Override
		public Object getItem(int position) {
			// Rows carry no item object or id; getView reads places directly by index.
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			if (convertView == null) {
				holder = new ViewHolder();
				convertView = LayoutInflater.from(getContext()).inflate(
						R.layout.city_road, null);
				holder.roadView = (CityRoadView) convertView
						.findViewById(R.id.road_view);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			// The listener is applied on every bind, so a recycled row picks up the current one.
			holder.roadView.setOnRoadClick(roadClickListener);
			holder.roadView.setLeftCityRoad(places.get(position * 2));
			// The last row of an odd list has no right place: with 5 places, row 2 shows
			// places.get(4) on the left and returns before index 5 is read.
			if (position == getCount() - 1 && places.size() % 2 == 1) {
				return convertView;
			}
			holder.roadView.setRightCityRoad(places.get(position * 2 + 1));
			return convertView;
		}

	}

	public interface OnChangeListDataListener {
		void onDistanceSelected();

		void onTimeSelected();

		void onImageLoaded(String imageUri, View view, Bitmap loadedImage);
	}

}
