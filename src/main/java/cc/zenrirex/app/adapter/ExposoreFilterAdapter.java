/*
 * Lists exposure effects in a RecyclerView as text labels, drawing the selected one larger in
 * white and the rest smaller in grey-brown. Taps are reported by adapter position to an optional
 * listener. Selection lives in each effect's isSelect flag and the adapter never changes it, so
 * the caller updates the flags and refreshes the list.
 */
package cc.zenrirex.app.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cc.zenrirex.app.R;
import cc.zenrirex.app.model.edit.ExposoreEffect;

import java.util.List;

public class ExposoreFilterAdapter extends RecyclerView.Adapter<ExposoreFilterAdapter.ViewHolder>{

    public List<ExposoreEffect> effects;
    public Context context;
    public OnItemClickLister listener;

    public interface OnItemClickLister {
        void onItemClick(int pos);
    }

    public ExposoreFilterAdapter(List<ExposoreEffect> effects, Context context
                         ) {
        this.effects = effects;
        this.context = context;
    }


    public  class ViewHolder extends RecyclerView.ViewHolder {

        public TextView title;

        public ViewHolder(View view) {
            super(view);
            title = (TextView) view.findViewById(R.id.text);
        }
    }

    /**
     * Out-of-range positions are clamped: a negative position gives the first effect and one above
     * the count gives the last; an empty list gives null. When pos equals the count it takes the
     * modulo branch, so pos 3 of 3 effects returns the first one.
     */
    public ExposoreEffect getEffect(int pos){
        if(effects.size()==0){
            return null;
        }else if(pos<0){
            return effects.get(0);
        }else if(pos>getItemCount()){
            return effects.get(getItemCount() - 1);
        }else {
            return effects.get(pos%effects.size());
        }
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int pos) {

        final ExposoreEffect effect = getEffect(pos);
        // getEffect returns null only for an empty list, and then no rows are bound.
        holder.title.setText(effect.getTitle());

        if (effect.isSelect()) {
            holder.title.setTextColor(context.getResources().getColor(R.color.white));
            holder.title.setTextSize(TypedValue.COMPLEX_UNIT_SP,14);

        } else {
            holder.title.setTextColor(context.getResources().getColor(R.color.greyishBrown));
            holder.title.setTextSize(TypedValue.COMPLEX_UNIT_SP,12);
        }

        // The listener receives the position captured at bind time; nothing happens until
        // setOnItemClickLitener supplies one.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener!=null){
                    listener.onItemClick(pos);
                }
            }
        });
    }


    @Override
    public int getItemCount() {
        return effects.size();
    }

    @Override
    public ExposoreFilterAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.camera_filter_item, parent, false);
        return new ViewHolder(view);
    }

    public void setOnItemClickLitener(OnItemClickLister listener) {
        this.listener = listener;
    }

}
