/*
 * Adapts a list of PlaceFootprint into rows that each show a title and address. It keeps a
 * reference to the list it is given rather than a copy. Views are recycled through a ViewHolder
 * stored as the row's tag. Margins are reset on every bind so recycled rows do not keep the last
 * row's extra bottom space.
 */
package cc.zenrirex.app.ui.discover.details;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cc.zenrirex.app.R;
import cc.zenrirex.app.manager.discover.vo.PlaceFootprint;
import cc.zenrirex.app.util.CommonUtil;

import java.util.List;

public class RoadDetailsAdapter extends BaseAdapter {

	private Context context;
	private List<PlaceFootprint> footprints;

	public RoadDetailsAdapter(Context context,List<PlaceFootprint> footprints){
		this.context = context;
		this.footprints = footprints;
	}

	@Override
	public int getCount() {
		// A null list yields no rows.
		return footprints != null ? footprints.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		if(footprints != null){
			return footprints.get(position);
		}
		return null;
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder holder ;
		if(convertView == null){
			holder = new ViewHolder();
			// Inflated without a parent, so the container's layout params come from the item
			// layout itself.
			convertView = LayoutInflater.from(context).inflate(R.layout.item_road_details, null);
			holder.titleText = (TextView)convertView.findViewById(R.id.tv_item_title);
			holder.addressText = (TextView)convertView.findViewById(R.id.tv_item_address);
			holder.container = (RelativeLayout)convertView.findViewById(R.id.rl_container);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder)convertView.getTag();
		}
		FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams)holder.container.getLayoutParams();
		// Only the last row gets a 30 dp bottom margin; all rows get 14 dp side margins. Both
		// branches set every side so recycled views are fully reset.
		if(position == footprints.size() -1){
			lp.setMargins(CommonUtil.dip2px(context, 14), 0, CommonUtil.dip2px(context,14), CommonUtil.dip2px(context, 30));
		}else{
			lp.setMargins(CommonUtil.dip2px(context, 14), 0, CommonUtil.dip2px(context,14), 0);
		}
		holder.titleText.setText(footprints.get(position).getTitle());
		holder.addressText.setText(footprints.get(position).getAddress());
		return convertView;
	}

	public static class ViewHolder {
		TextView titleText;
		TextView addressText;
		RelativeLayout container;
	}


}
