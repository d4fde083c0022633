/*
 * Binds a list of HeaderBanner objects to rows of item_activity_list. getView reuses rows through
 * a ViewHolder kept in the row's tag, and the image view's own tag remembers the URL last shown,
 * so an unchanged image is not requested again. Banners whose target type is "0" also show a
 * participant count and either a date range or an overdue label; other types hide both.
 */
package cc.zenrirex.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import cc.zenrirex.app.R;
import cc.zenrirex.app.model.home.HeaderBanner;
import cc.zenrirex.app.util.DateUtil;
import cc.zenrirex.app.views.DynamicRelativeLayout;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class ActivityListAdapter extends BaseAdapter {
    private Context context;
    /**
     * Held by reference, so changes made by the owner show after notifyDataSetChanged.
     */
    private List<HeaderBanner> banners;

    public ActivityListAdapter(Context context, List<HeaderBanner> banners) {
        this.context = context;
        this.banners = banners;
    }

    public HeaderBanner getBanner(int position) {
        return  banners.get(position);
    }



    @Override
    public int getCount() {
        return banners.size();
    }

    @Override
    public Object getItem(int position) {
        return getBanner(position);
    }

    /**
     * Every row reports id 0.
     */
    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder viewHolder = null;

        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_activity_list, parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();

        }

        final HeaderBanner banner = getBanner(position);

        // Fixed width-to-height ratio for the row's layout, applied on every bind.
        viewHolder.dynamicLayout.setAspectRatio(2.4671052632f);
        // URL stored on the image view by an earlier bind of this recycled row, or null for a
        // freshly inflated row.
        String position_image = (String) viewHolder.image.getTag();

        // A banner with a null image URL is always sent to the loader, which clears the image.
        try {
            if (banner.getImgUrl() == null || ! banner.getImgUrl().equals(position_image)){
                ImageLoader.getInstance().displayImage(banner.getImgUrl(),viewHolder.image);
                viewHolder.image.setTag(banner.getImgUrl());
            }

        } catch (NullPointerException e) {
            e.printStackTrace();
        }
        viewHolder.title.setText(banner.getTitle());

        if (banner.getTargetType().equals("0")) {
            viewHolder.personCount.setVisibility(View.VISIBLE);
            viewHolder.time.setVisibility(View.VISIBLE);
            // A missing count shows as "0".
            viewHolder.personCount.setText(banner.getPersonCount() == null ? "0" : banner.getPersonCount());
            // Start and end times are strings holding epoch milliseconds, and Long.parseLong
            // throws if either is not a number. Rows not yet overdue show both dates as
            // year.month.day, joined by a hyphen.
            if (!DateUtil.isOverDue(banner.getEndtime())) {
                SimpleDateFormat formatter = new SimpleDateFormat("yyyy.MM.dd");
                Date curDate = new Date(Long.parseLong(banner.getStarttime()));
                Date endDate = new Date(Long.parseLong(banner.getEndtime()));

                String startDate = formatter.format(curDate);
                String endDadte = formatter.format(endDate);
                viewHolder.time.setText(startDate + "-" + endDadte);
            } else {
                viewHolder.time.setText(R.string.overdue);
            }
        } else {
            // Hidden for other target types, so a recycled row does not keep a previous banner's
            // count or dates.
            viewHolder.personCount.setVisibility(View.GONE);
            viewHolder.time.setVisibility(View.GONE);
        }


        return convertView;
    }

    /**
     * Holds the row's child views, bound once per inflated row by ButterKnife.bind in the
     * constructor and reused when the row is recycled.
     */
    static class ViewHolder {
        ImageView image;

        TextView title;

        TextView personCount;

        TextView time;

        DynamicRelativeLayout dynamicLayout;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
