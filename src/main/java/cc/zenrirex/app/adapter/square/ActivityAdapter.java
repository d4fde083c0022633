/*
 * Feeds a list of HeaderBanner items into a list widget, one inflated row per banner showing an
 * image, a title and a subtitle about the activity's end time. getView reuses rows through a
 * ViewHolder kept in the row's tag. It skips reloading an image whose URL is already recorded in
 * the image view's own tag. Tapping either the image or the ll container opens
 * ActivityDetailActivity for the banner's target, and a null banners list shows as empty.
 */
package cc.zenrirex.app.adapter.square;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cc.zenrirex.app.R;
import cc.zenrirex.app.model.home.HeaderBanner;
import cc.zenrirex.app.ui.home.ActivityDetailActivity;
import cc.zenrirex.app.ui.view.DynamicHeightImageView;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class ActivityAdapter extends BaseAdapter {

    public Context context;
    public ArrayList<HeaderBanner> banners;

    public ActivityAdapter(Context context, ArrayList<HeaderBanner> banners) {
        super();
        this.context = context;
        this.banners = banners;
    }

    @Override
    public int getCount() {
        return banners == null ? 0 : banners.size();
    }

    @Override
    public HeaderBanner getItem(int position) {
        return banners == null ? null : banners.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as the id, so ids change whenever items move in the list.
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        ViewHolder holder = null;
        // A new row is inflated with the parent's layout params but not attached, and it gets a
        // fresh holder. A recycled row reuses the holder saved in its tag, so the view lookups run
        // once per row view.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_square_activity, viewGroup, false);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        final HeaderBanner banner = getItem(position);

        // The image view's own tag holds the URL it last requested, separate from the row tag that
        // holds the holder.
        String lastImgUrl = (String) holder.image.getTag();
        // A null image URL is passed to the loader, which clears the row's previous image and tag.
        try {
            if (banner.getImgUrl() == null || !banner.getImgUrl().equals(lastImgUrl)) {
                ImageLoader.getInstance().displayImage(banner.getImgUrl(), holder.image);
                holder.image.setTag(banner.getImgUrl());
            }
        } catch (NullPointerException e) {
            // A NullPointerException raised in the image step is printed and not rethrown from
            // this block.
            e.printStackTrace();
        }

        holder.title.setText(banner.getTitle() == null ? "" : banner.getTitle());
        // Only banners with a non-empty end time set the subtitle; others clear it.
        if (banner.getEndtime() != null && !banner.getEndtime().equals("")) {
            long currentTime = System.currentTimeMillis();
            // endtime is parsed as milliseconds since the epoch, to match currentTimeMillis. A
            // non-numeric value throws NumberFormatException.
            long endTime = Long.parseLong(banner.getEndtime());
            // whole days left until the end time
            long difference = (endTime - currentTime) / 1000 / 60 / 60 / 24;
            // Integer division truncates. With 3.5 days left (302,400,000 ms) the result is 3 and
            // the active hint shows. With 12 hours left it is 0, and the ended hint shows, as it
            // does for any past end time.
            if (difference > 0) {
                // The active hint receives the person count and the day count, the count passed as
                // a String.
                holder.subtitle.setText(String.format(context.getString(R.string.activity_jion_endtime_hint_active), banner.getPersonCount(), difference+""));
            } else {
                holder.subtitle.setText(String.format(context.getString(R.string.activity_jion_endtime_hint_end), banner.getPersonCount()));
            }

        } else {
            holder.subtitle.setText("");
        }
        // Both listeners capture this call's banner, so a recycled row opens the banner it was
        // bound to last.
        holder.image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ActivityDetailActivity.startWithShareUrl(context, banner.getTargetType(), banner.getTargetId(), banner.getImgUrl());
            }
        });
        holder.ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ActivityDetailActivity.startWithShareUrl(context, banner.getTargetType(), banner.getTargetId(), banner.getImgUrl());
            }
        });
        return view;
    }

    public static class ViewHolder {
        @BindView(R.id.image)
        public DynamicHeightImageView image;
        @BindView(R.id.title)
        public TextView title;
        @BindView(R.id.subtitle)
        public TextView subtitle;
        @BindView(R.id.ll)
        public LinearLayout ll;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
