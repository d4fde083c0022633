/*
 * Lists MovieType names as text rows and reuses recycled row views through a ViewHolder stored as
 * each view's tag. While binding, getView also collects every distinct label TextView into
 * textViews, which callers read through getTextViews. Rows with an empty type name are hidden, and
 * the label at position 0 is drawn in link_color.
 */
package cc.zenrirex.app.ui.camera.edit.movie;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cc.zenrirex.app.R;
import cc.zenrirex.app.manager.camera.vo.MovieType;

import java.util.ArrayList;
import java.util.List;

public class MovieMoreStyleAdapter extends BaseAdapter {

    public List<MovieType> types;
    public Context context;
    /**
     * Created on the first getView call. Each getView call appends its label unless the list
     * already holds it.
     */
    public List<TextView> textViews;

    public MovieMoreStyleAdapter(List<MovieType> types, Context context) {
        this.types = types;
        this.context = context;
    }

    @Override
    public int getCount() {
        // A null list reports zero rows, so getView, which reads types without a check, is never
        // asked for a position.
        if (null != types) {
            return types.size();
        }
        return 0;
    }

    @Override
    public Object getItem(int position) {
        if (null != types) {
            return types.get(position);
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        // The row id is simply its position.
        return position;
    }



    public List<TextView> getTextViews(){
        return textViews;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // Inflating with a null parent means the row root's layout_* attributes are not
            // applied.
            convertView = LayoutInflater.from(context).inflate(R.layout.view_movie_txt, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        if(textViews == null){
            textViews = new ArrayList<>();
        }
        // A recycled row brings back the same holder and TextView, so the list grows only with
        // newly inflated rows, not with every position shown.
        if(!textViews.contains(holder.mTxtStyle)){
            textViews.add(holder.mTxtStyle);
        }

        if(position == 0){
            holder.mTxtStyle.setTextColor(context.getResources().getColor(R.color.link_color));
        }

        holder.mTxtStyle.setText(types.get(position).getType());

        // A row whose type name is the empty string hides its label. Any other row shows its
        // label.
        if(types.get(position).getType().equals("")){
            holder.mTxtStyle.setVisibility(View.GONE);
        } else {
            holder.mTxtStyle.setVisibility(View.VISIBLE);
        }
        return convertView;
    }


    /**
     * ButterKnife binds mTxtStyle in the constructor, and getView stores the holder as the row's
     * tag for reuse.
     */
    public static class ViewHolder {
        @BindView(R.id.txt_style)
        public TextView mTxtStyle;

        public ViewHolder(View itemView) {
            ButterKnife.bind(this, itemView);
        }
    }
}
