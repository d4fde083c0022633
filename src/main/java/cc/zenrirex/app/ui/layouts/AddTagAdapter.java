/*
 * Backs the tag list. Row 0 is a prompt to create a tag from showText and is hidden when showText
 * is blank. Each later row shows one entry of the shared tags list, marked "* " for history and "#
 * " for search results. The list is held by reference, so its owner changes it and then calls
 * notifyDataSetChanged. setShowText also needs that call before the change is redrawn.
 */
package cc.zenrirex.app.ui.layouts;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cc.zenrirex.app.R;
import cc.zenrirex.app.manager.home.vo.Tag;

import java.util.List;

/**
 * 添加标签Adapter
 */
public class AddTagAdapter extends BaseAdapter {
    public static class ViewHolder {
        TextView txtTag;
    }

    private List<Tag> tags;
    private Context context;
    /**
     * Empty by default, so row 0 stays hidden until a query is set.
     */
    private String showText = "";

    public AddTagAdapter() {
        super();
    }

    public AddTagAdapter(List<Tag> tags, Context context) {
        super();
        this.tags = tags;
        this.context = context;
    }

    @Override
    public int getCount() {
        // first row is the "create tag" entry, the tags follow it
        return tags.size() + 1;
    }

    @Override
    public Object getItem(int position) {
        // Row 0 yields the prompt text, and row n yields the tag at n - 1.
        return position == 0 ? showText : tags.get(position - 1);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Recycled views reuse the holder stored as their tag instead of looking up the TextView
        // again.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.tag_search,
                    null);
            holder.txtTag = (TextView) convertView.findViewById(R.id.txt_tag);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        if (position == 0) {
            // Visibility is set on every bind because a recycled view may come from either kind of
            // row.
            if (!showText.trim().equals("")) {
                holder.txtTag.setText("点击创建该标签:\r\n" + "   \"" + showText + "\"");
                holder.txtTag.setTextColor(context.getResources().getColor(
                        R.color.home_label));
                holder.txtTag.setVisibility(View.VISIBLE);
            } else {
                holder.txtTag.setVisibility(View.GONE);
            }
        } else {
            holder.txtTag.setVisibility(View.VISIBLE);
            if (tags.get(position - 1).isHistory()) {
                holder.txtTag.setText("* "
                        + tags.get(position - 1).getTagText().trim());
            } else {
                holder.txtTag.setText("# "
                        + tags.get(position - 1).getTagText().trim());
            }
            holder.txtTag.setTextColor(context.getResources().getColor(
                    R.color.home_93_gray));
        }

        return convertView;
    }

    public void setShowText(String showText) {
        this.showText = showText;
    }

}
