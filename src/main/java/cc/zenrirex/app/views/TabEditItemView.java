/*
 * Tab item for an editing screen that inflates tab_edit_item_view into itself and shows an icon
 * and an optional title read from the TabItemView attributes. setSelected recolors the title by
 * selection state. setSelectedTheme layers a highlighted background on top and falls back to
 * setSelected to restore the normal colors.
 */
package cc.zenrirex.app.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cc.zenrirex.app.R;

public class TabEditItemView extends RelativeLayout {

	public ImageView iconView;
	public TextView titleView;
	public Drawable icon;
	public String title;
	public Context context;
	public  View container;

	/**
	 * When false, the title stays white whether or not the item is selected.
	 */
	public boolean colorByState = true;

	public TabEditItemView(Context context) {
		super(context);
		initViews(context);
	}

	public TabEditItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Title and icon are read before initViews, which applies them; the one-argument
		// constructor leaves both null, so the icon is cleared and the title is hidden.
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.TabItemView);
		this.title = a.getString(1);
		this.icon = a.getDrawable(0);
		initViews(context);
		this.context = context;
		a.recycle();
	}

	public final void initViews(Context context) {
		this.context = context;
		View view = View.inflate(context, R.layout.tab_edit_item_view, this);
		iconView = (ImageView) view.findViewById(R.id.imageview);
		titleView = (TextView) view.findViewById(R.id.textView);
		container = view.findViewById(R.id.tab_item_container);
		iconView.setImageDrawable(icon);
		// A null or empty title is set to GONE, so it takes no space in the layout.
		if (TextUtils.isEmpty(title)) {
			titleView.setVisibility(View.GONE);
		} else {
			titleView.setVisibility(View.VISIBLE);
			titleView.setText(title);
		}
	}

	@Override
	public void setSelected(boolean selected) {
		super.setSelected(selected);
		iconView.setSelected(selected);
		if (colorByState) {
			if (selected) {
				titleView.setTextColor(context.getResources().getColor(R.color.white));
			} else {
				titleView.setTextColor(context.getResources().getColor(R.color.warmGrey));
			}
		} else {
			titleView.setTextColor(context.getResources().getColor(R.color.white));
		}
	}


	/**
	 * Changes only the background and title color, not the selected state; turning it off runs
	 * setSelected again with the current state, so the title returns to its colorByState color.
	 */
	public void setSelectedTheme(boolean selected) {
		if (selected) {
			container.setBackgroundColor(Color.parseColor("#FFCF25"));
			titleView.setTextColor(context.getResources().getColor(R.color.color_161819));
		} else {
			container.setBackgroundColor(Color.TRANSPARENT);
			setSelected(isSelected());
		}
	}
}
