package cc.zenrirex.app.ui.discover.details;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import cc.zenrirex.app.manager.discover.vo.RelatedFootPrint;
import cc.zenrirex.app.ui.layouts.view.RelatedFootPrintItem;

import java.util.List;

/**
 * Footprints two a row, each row a RelatedFootPrintItem. The flags choose the take-picture icon,
 * the work type, and the address (venue and distance) of every card.
 */
public class FootprintDetailsAdapter extends BaseAdapter {

	private List<RelatedFootPrint> footPrints;
	private Context context;
	private RelatedFootPrintItem.OnFootPrintClick listener;
	private boolean canTakePicture;
	private boolean canShowType;
	private boolean canShowAddress;

	public FootprintDetailsAdapter(Context context, List<RelatedFootPrint> footPrints,
			RelatedFootPrintItem.OnFootPrintClick listener, boolean canTakePicture,
			boolean canShowType, boolean canShowAddress) {
		this.context = context;
		this.footPrints = footPrints;
		this.listener = listener;
		this.canTakePicture = canTakePicture;
		this.canShowType = canShowType;
		this.canShowAddress = canShowAddress;
	}

	@Override
	public int getCount() {
		return footPrints == null ? 0 : (footPrints.size() + 1) / 2;
	}

	@Override
	public Object getItem(int position) {
		return footPrints.get(position * 2);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		RelatedFootPrintItem item = convertView instanceof RelatedFootPrintItem
				? (RelatedFootPrintItem) convertView : new RelatedFootPrintItem(context);
		// Recycled rows are cleared first, so the right card of an odd last row stays hidden.
		item.hideSides();
		item.setOnFootPrintClick(listener);
		item.bindLeft(footPrints.get(position * 2), canTakePicture, canShowType, canShowAddress, canShowAddress);
		if (position * 2 + 1 < footPrints.size()) {
			item.bindRight(footPrints.get(position * 2 + 1), canTakePicture, canShowType, canShowAddress, canShowAddress);
		}
		return item;
	}
}
