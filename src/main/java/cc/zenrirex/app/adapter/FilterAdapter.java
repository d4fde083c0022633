/*
 * Binds the filter picker in a RecyclerView. Each row shows a thumbnail from a drawable resource
 * id, a title and a color strip parsed from the effect's color string. A cover, a cover bar and a
 * new badge are driven by the effect's flags. Taps on the thumbnail hand the whole FilterEffect to
 * an optional listener. Selection state is read from the effects rather than kept in the adapter.
 */
package cc.zenrirex.app.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cc.zenrirex.app.R;
import cc.zenrirex.app.model.edit.FilterEffect;

import java.util.List;

/**
 * 注释：滤镜Adapter
 */
public class FilterAdapter extends RecyclerView.Adapter<FilterAdapter.ViewHolder> {

    public LayoutInflater inflater;
    public List<FilterEffect> effects;
    public OnItemClickLister listener;
    public Context context;

    public interface OnItemClickLister {
        void onItemClick(FilterEffect effect);
    }

    public FilterAdapter(Context context, List<FilterEffect> effects
                         ) {
        inflater = LayoutInflater.from(context);
        this.effects = effects;
        this.context = context;
    }


    public static class ViewHolder extends RecyclerView.ViewHolder {

        public ImageView filterImage;
        public TextView filterText;
        public ImageView filterLine;
        public View filterCover;
        public View newBadge;
        public ImageView filterCoverBar;

        public ViewHolder(View view) {
            super(view);
            filterImage = (ImageView) view.findViewById(R.id.small_filter);
            filterText = (TextView) view.findViewById(R.id.filter_text);
            filterLine = (ImageView) view.findViewById(R.id.filter_line);
            filterCover = view.findViewById(R.id.filter_cover);
            newBadge = view.findViewById(R.id.img_new);
            filterCoverBar = (ImageView) view.findViewById(R.id.filter_cover_bar);

        }
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        final FilterEffect effect = effects.get(position);
        // getUrl is used here as a drawable resource id.
        holder.filterImage.setImageResource(effect.getUrl());
        holder.filterText.setText(effect.getTitle());
        // Color.parseColor accepts forms like "#RRGGBB" and throws IllegalArgumentException on
        // anything it cannot parse, so every effect needs a valid color string.
        ColorDrawable c = new ColorDrawable(Color.parseColor(effect.getColor()));
        holder.filterLine.setImageDrawable(c);
        if (effect.isSelect()) {
            holder.filterCover.setVisibility(View.VISIBLE);
            // When selected, the first row gets the cover but never the cover bar.
            if (position != 0) {
                holder.filterCoverBar.setVisibility(View.VISIBLE);
            } else {
                holder.filterCoverBar.setVisibility(View.GONE);
            }
        } else {
            // Both overlays are hidden explicitly because a recycled holder may still show them
            // from a selected row.
            holder.filterCoverBar.setVisibility(View.GONE);
            holder.filterCover.setVisibility(View.GONE);

        }
        // The click is set on the thumbnail only, so taps elsewhere in the row are not reported.
        holder.filterImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (listener!=null){
                    listener.onItemClick(effect);
                }
            }
        });


        // The new badge also needs both branches, since holders are reused across rows.
        if (effect.isNew()) {
            holder.newBadge.setVisibility(View.VISIBLE);
        } else {
            holder.newBadge.setVisibility(View.GONE);
        }

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = inflater.inflate(R.layout.list_filter, parent, false);
        return new FilterAdapter.ViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return effects.size();
    }

    @Override
    public void onViewRecycled(ViewHolder holder) {
        // Only delegates to the base class; no per-holder cleanup happens here.
        super.onViewRecycled(holder);
    }


    public void setOnItemClickLitener(OnItemClickLister listener) {
        this.listener = listener;
    }

}
