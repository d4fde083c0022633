/*
 * Binds each ActivityBean to a row showing an image, title, subtitle and participant count, and
 * opens a detail screen when the row is tapped. The adapter keeps the same list reference its
 * caller appends to, so new items show up after notifyDataSetChanged. Rows are recycled through a
 * ViewHolder stored in the view's tag. The image view's own tag holds the last image URL it was
 * given, so a recycled row reloads its image only when the URL has changed.
 */
package cc.zenrirex.app.ui.home;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cc.zenrirex.app.R;
import cc.zenrirex.app.manager.home.vo.activity.ActivityBean;
import cc.zenrirex.app.ui.WebActivity;
import cc.zenrirex.app.util.RegexUtils;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class ActivitiesMoreAdapter extends BaseAdapter {

    private List<ActivityBean> items;
    Activity activity;

    public ActivitiesMoreAdapter(List<ActivityBean> items, Activity activity) {
        this.items = items;
        this.activity = activity;
    }

    @Override
    public int getCount() {
        // A null list counts as empty.
        return items != null ? items.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return items != null ? items.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.adapter_activities_more, null);
            holder = (new ViewHolder(convertView));
            convertView.setTag(holder);
        } else {
            holder = ((ViewHolder) convertView.getTag());
        }
        final ActivityBean bean = items.get(position);
        // Comparing against the URL stored in the tag skips reloading an image the view was
        // already given when the same row is bound again.
        String imgUrl = ((String) (holder.imgContent.getTag()));
        if (imgUrl == null || !imgUrl.equals(bean.getImgUrl())) {
            try {
                ImageLoader.getInstance().displayImage(bean.getImgUrl(), holder.imgContent);
                // The tag changes only after displayImage returns; if it throws a
                // NullPointerException, the old tag stays and the next bind tries to load the
                // image again.
                holder.imgContent.setTag(bean.getImgUrl());
            } catch (NullPointerException e) {

            }
        }
        holder.title.setText(bean.getTitle());
        holder.subtitle.setText(bean.getSubtitle());
        // The count is followed by a fixed text suffix.
        holder.personCount.setText((new StringBuilder()).append(bean.getPersonCount()).append("\u4EBA\u53C2\u4E0E").toString());
        // A new listener is set on each bind and captures the current bean, so a recycled row
        // opens the item it now shows.
        holder.item.setOnClickListener(new android.view.View.OnClickListener() {
            public void onClick(View v) {
                // With no URL, this opens ActivitiesActivity by the activity id; otherwise it
                // opens WebActivity on the URL.
                if (RegexUtils.isEmpty(bean.getUrl()))
                    activity.startActivity((new Intent(activity, ActivitiesActivity.class)).putExtra("activity_id", bean.getId()));
                else
                    activity.startActivity((new Intent(activity, WebActivity.class)).putExtra("url", bean.getUrl()));
            }
        });

        return convertView;
    }

    static class ViewHolder {

        ImageView imgContent;
        TextView title;
        TextView subtitle;
        TextView personCount;
        RelativeLayout item;

        ViewHolder(View view) {
            // ButterKnife fills the view fields from the row view when the holder is created.
            ButterKnife.bind(this, view);
        }
    }
}
