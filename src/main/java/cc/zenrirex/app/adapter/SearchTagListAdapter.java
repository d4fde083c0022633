/*
 * Binds rows of a tag list split into sections by header items, such as history, hot and
 * search-result tags. For each row, convert sets the section title's visibility and text, hides
 * the divider before a following header, sets the tag text and color, and wires a click that
 * passes the Tag to the registered onTagClick.
 */
package cc.zenrirex.app.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import cc.zenrirex.app.R;
import cc.zenrirex.app.manager.home.vo.Tag;

import java.util.List;

/**
 * 搜索tag页面列表适配器
 */
public class SearchTagListAdapter extends CommonAdapter<Tag> {
    /**
     * setOnTagClickListener must have been called before any row is tapped, since clicks call this
     * listener without a null check.
     */
    public onTagClick tagClickListener;

    public SearchTagListAdapter(Context context, List<Tag> items, int layoutId) {
        super(context, items, layoutId);
    }

    @Override
    public void convert(ViewHolder viewHolder, final Tag tag, int position) {
        if (tag.isHeader()) {
            viewHolder.findView(R.id.tag_title).setVisibility(View.VISIBLE);
        } else {
            viewHolder.findView(R.id.tag_title).setVisibility(View.GONE);
        }
        // For items [H1, a, b, H2, c], row b at position 2 has header H2 after it, so its divider
        // is hidden; row c at position 4 has no next item and keeps its divider.
        if (items.size() > position + 1 && items.get(position + 1) != null && items.get(position + 1).isHeader()) {
            viewHolder.findView(R.id.divider).setVisibility(View.GONE);
        } else {
            viewHolder.findView(R.id.divider).setVisibility(View.VISIBLE);
        }
        if (tag.isHistory()) {
            viewHolder.setText2(R.id.tag_title, context.getString(R.string.rest_used));
        } else if (tag.isHot()) {
            if (tag.isHeader()) {
                viewHolder.setText2(R.id.tag_title, context.getString(R.string.hot));
            }
        } else {
            if (tag.isHeader()) {
                viewHolder.setText2(R.id.tag_title, context.getString(R.string.tag_search_result));
            }
        }
        viewHolder.setText2(R.id.text_tag, tag.getTagText());
        viewHolder.setTextColor2(R.id.text_tag, context.getResources().getColor(R.color.greyishBrown));
        viewHolder.findView(R.id.tag_item).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tagClickListener.onTagSelected(tag);
            }
        });
        setLightcolor((TextView) viewHolder.findView(R.id.text_tag));
        // This branch runs last, so a create-tag row's title, formatted text and golden color
        // replace those set above.
        if (tag.isCreateTag()) {
            viewHolder.setText2(R.id.tag_title, context.getString(R.string.tag_search_result));
            viewHolder.setText2(R.id.text_tag, String.format(context.getString(R.string.create_newtag), tag.getTagText()));
            viewHolder.setTextColor2(R.id.text_tag, context.getResources().getColor(R.color.golden));
        }
    }

    public void setOnTagClickListener(onTagClick tagClickListener) {
        this.tagClickListener = tagClickListener;
    }

    public interface onTagClick {
        void onTagSelected(Tag tag);
    }
}
