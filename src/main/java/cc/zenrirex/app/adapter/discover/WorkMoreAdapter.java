/*
 * Backs an AdapterView list of works, each row showing a title, subtitle and cover. Row views are
 * reused through a ViewHolder stored as the view's tag. Before each cover is loaded, the image's
 * maximum width is set to half the screen width.
 */
package cc.zenrirex.app.adapter.discover;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cc.zenrirex.app.R;
import cc.zenrirex.app.model.discover.WorkListEntity;
import cc.zenrirex.core.common.utils.LocalDisplay;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class WorkMoreAdapter extends BaseAdapter {
    private Activity activity;
    /**
     * Read directly by getCount and getWork with no null check, so callers must pass a list.
     */
    private List<WorkListEntity> works;
    private LayoutInflater inflater;

    public WorkMoreAdapter(Activity activity, List<WorkListEntity> works) {
        this.activity = activity;
        this.works = works;
        inflater = LayoutInflater.from(activity);
    }

    public WorkListEntity getWork(int position) {
        return works.get(position);
    }


    @Override
    public int getCount() {
        return works.size();
    }

    @Override
    public Object getItem(int i) {
        return getWork(i);
    }

    @Override
    public long getItemId(int i) {
        // Every row reports the same id, 0.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A null convertView means there is no row to recycle, so one is inflated and its holder
        // is attached as the tag. Otherwise the holder stored on the recycled view is reused, so
        // findViewById runs once per row view.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_work_more, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        WorkListEntity w = getWork(position);
        holder.title.setText(w.getCName());
        holder.subTitle.setText(w.getEName());
        // Half the screen width in pixels, truncated to an int: a 1080-pixel screen gives 540.
        holder.image.setMaxWidth((int) (LocalDisplay.SCREEN_WIDTH_PIXELS / 2.0F));
        ImageLoader.getInstance().displayImage(w.getCoverImgUrl(), holder.image);

        return convertView;
    }

    static class ViewHolder {
        TextView title;
        TextView subTitle;
        ImageView image;

        ViewHolder(View view) {
            title = (TextView) view.findViewById(R.id.title);
            subTitle = (TextView) view.findViewById(R.id.sub_title);
            image = (ImageView) view.findViewById(R.id.image);

        }
    }
}
