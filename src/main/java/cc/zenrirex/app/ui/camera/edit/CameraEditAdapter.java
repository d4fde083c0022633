/*
 * List adapter that shows watermark entries, one row each. Each row has a title line of work name
 * and author joined by a dash, and a content line holding the watermark text. Rows are recycled
 * through a ViewHolder stored as the view's tag.
 */
package cc.zenrirex.app.ui.camera.edit;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.ButterKnife;

import cc.zenrirex.app.R;
import cc.zenrirex.app.manager.camera.vo.WaterMark;

import java.util.List;

public class CameraEditAdapter extends BaseAdapter {
    private Context context;
    private List<WaterMark> watermarks;


    public CameraEditAdapter(Context context, List<WaterMark> watermarks) {
        this.context = context;
        this.watermarks = watermarks;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the list asks this adapter for no rows.
        return watermarks != null ? watermarks.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return watermarks != null ? watermarks.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView != null) {
            holder = (ViewHolder) convertView.getTag();
        } else {
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_camera_card_edit, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }
        // For work name Spring and author Anon the title reads Spring-Anon; a null part shows as
        // the word null because of string concatenation.
        holder.txtTitle.setText(watermarks.get(position).getWatermarkWorkName() + "-" + watermarks.get(position).getWatermarkAuthor());
        holder.txtContent.setText(watermarks.get(position).getWatermarkText());
        return convertView;
    }


    static class ViewHolder {
        TextView txtTitle;
        TextView txtContent;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
