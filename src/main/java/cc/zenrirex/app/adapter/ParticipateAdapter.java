/*
 * Binds a list of activity entries to list rows, reusing one row layout whose child views are kept
 * in a ViewHolder stored as the row's tag. getView first gets or creates that holder, then fills a
 * cover image, the title and, for activities whose type is "0", the participant count and date
 * range. The image view keeps a second tag with the URL it last displayed, which lets a recycled
 * row skip reloading the same picture and lets an entry with no images clear it.
 */
package cc.zenrirex.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.ButterKnife;

import cc.zenrirex.app.R;
import cc.zenrirex.app.model.activities.ActivityDetailEntity;
import cc.zenrirex.app.util.DateUtil;
import cc.zenrirex.app.views.DynamicImageView;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class ParticipateAdapter extends BaseAdapter {

    /**
     * Used only to get a LayoutInflater for new rows.
     */
    private Context context;

    /**
     * Backing list, held as passed in rather than copied, so changes by the caller show after the
     * next notify.
     */
    private List<ActivityDetailEntity> activities;

    public ParticipateAdapter(Context context, List<ActivityDetailEntity> activities) {
        this.context = context;
        this.activities = activities;
    }

    /**
     * Passes straight to List.get, so a position outside 0..size-1 throws
     * IndexOutOfBoundsException.
     */
    public ActivityDetailEntity getEntity(int position) {
        return activities.get(position);
    }

    @Override
    public int getCount() {
        return activities.size();
    }

    @Override
    public Object getItem(int position) {
        return getEntity(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so rows can't be told apart by id.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A null convertView means no row is free to recycle; otherwise the holder stored in its
        // tag is reused and its views are rebound below.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_participate, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final ActivityDetailEntity entity = getEntity(position);
        // The ratio is set on every bind because a recycled view may carry a ratio set elsewhere.
        holder.image.setAspectRatio(2.4671052f);
        // Image source is chosen in order: first activity image, else first post image, else none.
        if (entity.getActImgs() != null && entity.getActImgs().size() > 0) {
            // The tag holds the URL already shown, so a recycled view showing the same URL is not
            // reloaded. A null URL is still passed on, so the previous image is cleared.
            String imgUrl = (String) holder.image.getTag();
            try {
                if (imgUrl == null || !imgUrl.equals(entity.getActImgs().get(0).getImgUrl())) {
                    ImageLoader.getInstance().displayImage(entity.getActImgs().get(0).getImgUrl(), holder.image);
                    holder.image.setTag(entity.getActImgs().get(0).getImgUrl());
                }
            } catch (NullPointerException e) {
                // A null first image entry throws here and is only logged, so the row keeps the
                // image and tag it already had.
                e.printStackTrace();
            }
        } else if (entity.getPostImgs() != null && entity.getPostImgs().size() > 0) {
            String imgUrl = (String) holder.image.getTag();
            try {
                if (imgUrl == null || !imgUrl.equals(entity.getPostImgs().get(0).getImgUrl())) {
                    ImageLoader.getInstance().displayImage(entity.getPostImgs().get(0).getImgUrl(), holder.image);
                    holder.image.setTag(entity.getPostImgs().get(0).getImgUrl());
                }
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
        } else {
            // Cancelling first keeps a slow load started for this view's earlier row from landing
            // after the clear; the null tag makes the next bind load again.
            ImageLoader.getInstance().cancelDisplayTask(holder.image);
            holder.image.setImageDrawable(null);
            holder.image.setTag(null);
        }
        holder.title.setText(entity.getTitle());
        // Only type "0" rows show count and dates; the views are hidden for other types and shown
        // again here, since a recycled row may have hidden them.
        if (entity.getActivityType().equals("0")) {
            holder.num.setVisibility(View.VISIBLE);
            holder.time.setVisibility(View.VISIBLE);
            holder.num.setText(entity.getPersonCount());
            // Once the end time has passed, a fixed overdue label replaces the date range.
            if (DateUtil.isOverDue(entity.getEndtime())) {
                holder.time.setText("已过期");
            } else {
                // Formatting uses the device's default time zone and locale, and the result has
                // the shape "YYYY.MM.DD-YYYY.MM.DD".
                SimpleDateFormat ft = new SimpleDateFormat("yyyy.MM.dd");
                // Start and end are epoch-millisecond strings; a value that isn't a number makes
                // Long.parseLong throw NumberFormatException.
                Date start = new Date(Long.parseLong(entity.getStarttime()));
                Date end = new Date(Long.parseLong(entity.getEndtime()));
                String startStr = ft.format(start);
                String endStr = ft.format(end);
                holder.time.setText(startStr + "-" + endStr);
            }
        } else {
            // The count and time text are left as they were and only hidden.
            holder.num.setVisibility(View.GONE);
            holder.time.setVisibility(View.GONE);
        }

        return convertView;
    }



    /**
     * Made once per inflated row and kept in the row's tag, so rebinding skips view lookups.
     */
    static class ViewHolder {
        DynamicImageView image;
        TextView title;
        TextView time;
        TextView num;

        ViewHolder(View v) {
            // ButterKnife.bind attaches this holder to row view v.
            ButterKnife.bind(this, v);
        }

    }

}
