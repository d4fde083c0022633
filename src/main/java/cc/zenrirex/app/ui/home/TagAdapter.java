/*
 * Supplies emoji-capable text cells for a list of Tag objects. Each cell shows the tag text at the
 * dip size fixed at construction. Cells are recycled through a holder kept in the view tag. A tap
 * reads the row position back from the text view and reports both the position and the matching
 * Tag to the OnTagClickListener. ActivityHeader builds one with size 10 for its tag grid.
 */
package cc.zenrirex.app.ui.home;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import cc.zenrirex.app.R;
import cc.zenrirex.app.manager.home.vo.Tag;
import cc.zenrirex.app.util.CommonUtil;

import com.rockerhieu.emojicon.EmojiconTextView;

import java.util.List;

public class TagAdapter extends BaseAdapter {

	private Context context;
	private Object tag;
	OnTagClickListener tagClickListener;
	List<Tag> tags;
	/**
	 * Interpreted as dip and applied to both the text and the emoji glyphs, so the two stay the
	 * same visual size.
	 */
	private float textSize;

	public TagAdapter() {
		super();
	}

	public TagAdapter(Context context, List<Tag> tags, float textSize) {
		super();
		// Only the application context is kept, so this adapter holds no reference to the Activity
		// passed in. Cells are inflated from that context.
		this.context = context.getApplicationContext();
		this.tags = tags;
		this.textSize = textSize;
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so getView is never reached with nothing to index.
		return tags != null ? tags.size() : 0;
	}

	@Override
	public Object getItem(int position) {

		return tags != null ? tags.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	public static interface OnTagClickListener {
		void onTagClick(TagAdapter TagAdapter, int positon, Tag tag);

	}

	public void setOnTagClickListener(OnTagClickListener onTagClickListener) {
		this.tagClickListener = onTagClickListener;
	}

	/**
	 * Cached on the recycled cell so the text view lookup happens only when the cell is first
	 * inflated.
	 */
	public static class ViewHodler {
		EmojiconTextView tagText;
	}

	public Object getTag() {
		return tag;
	}

	public void setTag(Object tag) {
		this.tag = tag;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHodler viewHodler;
		if (convertView == null) {
			viewHodler = new ViewHodler();
			convertView = LayoutInflater.from(context).inflate(R.layout.tag,
					parent, false);

			viewHodler.tagText = (EmojiconTextView) convertView
					.findViewById(R.id.txt_tag);
			convertView.setTag(viewHodler);
		} else {
			viewHodler = (ViewHodler) convertView.getTag();
		}

		viewHodler.tagText.setText(tags.get(position).getTagText());
		// setTextSize takes the dip value directly. The emoji size API expects pixels, so the next
		// line converts the same number with CommonUtil.dip2px.
		viewHodler.tagText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize);
		viewHodler.tagText.setEmojiconSize(CommonUtil.dip2px(context, textSize));
		// The position is rewritten on each bind because a recycled view may previously have
		// belonged to a different row.
		viewHodler.tagText.setTag(position);

		viewHodler.tagText.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				int position = (Integer) view.getTag();

				if (tagClickListener != null) {
					// The Tag is fetched from the list at click time, using the position stored on
					// the view rather than one captured when the handler was created.
					tagClickListener.onTagClick(TagAdapter.this, position, tags.get(position));
				}

			}

		});

		return convertView;
	}

}
