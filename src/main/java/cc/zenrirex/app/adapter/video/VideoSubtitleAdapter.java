/*
 * Presents a list of editable subtitle entries under group headers: a row shows its group name
 * only when that name differs from the previous row's. Each row's EditText writes every change
 * straight back into its VideoSubtitleEdit, and the clear button empties both the field and the
 * entry. The subtitles list itself therefore holds the edited text, and callers read the results
 * from it.
 */
package cc.zenrirex.app.adapter.video;

import android.content.Context;
import android.text.Editable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import cc.zenrirex.app.R;
import cc.zenrirex.app.model.video.VideoSubtitleEdit;
import cc.zenrirex.app.ui.layouts.TextWatcherAdapter;

import java.util.List;

public class VideoSubtitleAdapter extends BaseAdapter {
    public Context context;
    public List<VideoSubtitleEdit> subtitles;

    public VideoSubtitleAdapter(List<VideoSubtitleEdit> subtitles, Context context) {
        this.subtitles = subtitles;
        this.context = context;
    }

    @Override
    public int getCount() {
        return subtitles == null ? 0 : subtitles.size();
    }

    @Override
    public VideoSubtitleEdit getItem(int position) {
        return subtitles == null ? null : subtitles.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row is inflated on every call instead of reusing convertView, so each text watcher
        // below is attached to a fresh EditText and never stacks onto one from another position.
        View view = LayoutInflater.from(context).inflate(R.layout.item_video_subtitle, parent, false);
        final ViewHolder holder = new ViewHolder(view);

        final VideoSubtitleEdit subtitle = getItem(position);

        // The header is hidden when the previous entry has an equal group; for groups A, A, B, the
        // header shows at rows 0 and 2 and is hidden at row 1.
        if (position > 0) {
            if (getItem(position - 1).getGroup().equals(subtitle.getGroup())) {
                holder.subtitleView.setVisibility(View.GONE);
            } else {
                holder.subtitleView.setVisibility(View.VISIBLE);
            }
        } else {
            holder.subtitleView.setVisibility(View.VISIBLE);
        }

        holder.subtitleView.setText(subtitle.getGroup());

        // The initial text is set before the watcher is attached, so filling the field does not
        // trigger a write back into the entry.
        holder.editText.setText(subtitle.getText());
        holder.editText.addTextChangedListener(new TextWatcherAdapter() {
            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);
                subtitle.setText(holder.editText.getText().toString());
            }
        });

        // Clearing sets the entry's text to empty directly as well as through the field, then
        // focuses the field so the user can type the replacement at once.
        holder.clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                holder.editText.setText("");
                holder.editText.requestFocus();
                subtitle.setText("");
            }
        });

        return view;
    }

    public static class ViewHolder {
        public EditText editText;
        public TextView subtitleView;
        public ImageButton clearButton;

        public ViewHolder(View view) {
            editText = (EditText) view.findViewById(R.id.edit);
            subtitleView = (TextView) view.findViewById(R.id.subtitle);
            clearButton = (ImageButton) view.findViewById(R.id.clear);
        }
    }
}
