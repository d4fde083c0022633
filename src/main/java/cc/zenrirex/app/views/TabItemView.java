/*
 * Tab button that inflates tab_item_view into itself and shows an icon and title from the
 * TabItemView styled attributes, with index 0 as the icon and 1 as the title. It also holds a
 * badge text view that the badge methods show, fill or hide, and setChecked switches the icon
 * state and title color.
 */
package cc.zenrirex.app.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cc.zenrirex.app.R;
import cc.zenrirex.app.util.StrUtils;

public class TabItemView extends RelativeLayout {
	public ImageView iconView;
	public TextView titleView, badgeView;
	public Drawable icon;
	public String title;
	public Context context;

	public TabItemView(Context context) {
		this(context, null);
	}

	public TabItemView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	/**
	 * The other constructors end here; attributes are read and the TypedArray recycled before
	 * initViews, so the inflated views receive the title and icon.
	 */
	public TabItemView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs);
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.TabItemView);
		this.title = a.getString(1);
		this.icon = a.getDrawable(0);
		this.context = context;
		a.recycle();
		initViews(context);
	}

	public final void initViews(Context context) {
		this.context = context;
		LayoutInflater.from(getContext()).inflate(R.layout.tab_item_view, this);
		iconView = (ImageView) findViewById(R.id.imageview);
		titleView = (TextView) findViewById(R.id.textView);
		badgeView = (TextView) findViewById(R.id.img_msg);
		titleView.setText(title);
		iconView.setImageDrawable(icon);
	}

	public void hideBadge() {
		badgeView.setVisibility(View.GONE);
	}

	/**
	 * Shows the badge with the number as text, e.g. 5 becomes "5"; no upper limit is applied.
	 */
	public void setBadgeCount(int count) {
		badgeView.setVisibility(View.VISIBLE);
		badgeView.setText("" + count);
	}

	public void setBadgeText(String str) {
		badgeView.setVisibility(View.VISIBLE);
		// A blank string still shows the badge but with no text, so it serves as a plain marker.
		if (StrUtils.isBlank(str)) {
			badgeView.setText(null);
		} else {
			badgeView.setText("" + str);
		}
	}

	/**
	 * The icon's selected state drives any state-based drawable, and the title switches between
	 * two fixed colors.
	 */
	public void setChecked(boolean checked) {
		iconView.setSelected(checked);
		if (checked) {
			titleView.setTextColor(Color.parseColor("#0B0B0B"));
		} else {
			titleView.setTextColor(Color.parseColor("#A0A0A0"));
		}
	}

	/**
	 * Swaps the badge background for the given drawable and empties its text; visibility is
	 * untouched, so hideBadge and the setBadge methods still decide whether it shows.
	 */
	public void setRedCircle(int resId) {
		badgeView.setBackgroundResource(resId);
		badgeView.setText(null);
		badgeView.setTextSize(2);

	}

}
