/*
 * Builds a footprint header from an inflated layout, with a cover image, three name labels and
 * distance and time toggle icons. setTexts fills the labels and getTitle reads the first one back.
 * A tap on an icon notifies the OnChangeListDataListener only when it changes the selection, and
 * it dims the other icon. The same listener is told when the image passed to setImg finishes
 * loading. Nothing happens on a tap while no listener is set.
 */
package cc.zenrirex.app.ui.discover.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cc.zenrirex.app.R;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

public class FootPrintHeadView extends RelativeLayout implements View.OnClickListener {
	OnChangeListDataListener changeListener;
	private ImageView contentImage, distanceIcon, timeIcon;
	private TextView title, englishName, chineseName;

	public FootPrintHeadView(Context context) {
		super(context);
		init();
	}

	public FootPrintHeadView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public FootPrintHeadView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	private void init() {

		LayoutInflater inflater = (LayoutInflater) getContext()
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflates into this view itself, so the lookups below find the layout's children.
		inflater.inflate(R.layout.discover_footprint_head, this, true);

		contentImage = (ImageView) findViewById(R.id.img_content);
		distanceIcon = (ImageView) findViewById(R.id.img_distance);
		timeIcon = (ImageView) findViewById(R.id.img_time);
		title = (TextView) findViewById(R.id.txt_title);
		englishName = (TextView) findViewById(R.id.txt_en);
		chineseName = (TextView) findViewById(R.id.txt_cn);

		// createFromAsset throws a RuntimeException if en.ttf cannot be loaded from the assets.
		englishName.setTypeface(Typeface.createFromAsset(getContext()
				.getAssets(), "en.ttf"));

		distanceIcon.setOnClickListener(this);
		timeIcon.setOnClickListener(this);
	}

	public void setTexts(String title, String englishName, String chineseName) {
		this.title.setText(title);
		this.englishName.setText(englishName);
		this.chineseName.setText(chineseName);
	}

	/**
	 * Returns the label's current text, which is whatever the layout holds until setTexts is
	 * called.
	 */
	public String getTitle() {
		return title.getText().toString();
	}

	/**
	 * -1 matches neither icon id, so the first tap on either icon always reaches the listener.
	 */
	private int selectedId = -1;

	@Override
	public void onClick(View v) {
		if (changeListener != null) {
			switch (v.getId()) {
			case R.id.img_distance:
				// A repeat tap on the selected icon is ignored; selecting one sets its alpha to
				// 1.0 and the other's to 0.3.
				if (selectedId != R.id.img_distance) {
					changeListener.onDistanceSelected();
					timeIcon.setAlpha(0.3f);
					distanceIcon.setAlpha(1.0f);
					selectedId = R.id.img_distance;
				}
				break;
			case R.id.img_time:
				if (selectedId != R.id.img_time) {
					changeListener.onTimeSelected();
					timeIcon.setAlpha(1.0f);
					distanceIcon.setAlpha(0.3f);
					selectedId = R.id.img_time;
				}
				break;
			default:
				break;
			}
		}
	}

	/**
	 * Only successful loads are forwarded, and changeListener is read when loading completes
	 * rather than when this is called.
	 */
	public void setImg(String url) {
		ImageLoader.getInstance().displayImage(url, contentImage,
				new SimpleImageLoadingListener() {
					@Override
					public void onLoadingComplete(String imageUri, View view,
							Bitmap loadedImage) {
						super.onLoadingComplete(imageUri, view, loadedImage);
						if (changeListener != null)
							changeListener.onImageLoaded(imageUri,view, loadedImage);
					}
				});
	}

	public void setOnChangeListDataListener(
			OnChangeListDataListener changeListener) {
		this.changeListener = changeListener;
	}

	/**
	 * Implemented by the screen that reorders its data by distance or by time and reacts to the
	 * loaded header image.
	 */
	public interface OnChangeListDataListener {
		void onDistanceSelected();

		void onTimeSelected();

		void onImageLoaded(String imageUri,View view, Bitmap loadedImage);
	}
}
