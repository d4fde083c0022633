/*
 * Supplies a list of category names, one text row each, inflated from a shared layout and cached
 * through a ViewHolder stored in the row's tag. Each bind gives the row a light background and
 * gray text, except the first position, which gets near-black text. The TextView of every bound
 * row is appended to a list that callers read through getTextViews.
 */
package cc.zenrirex.app.adapter.square;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cc.zenrirex.app.R;
import cc.zenrirex.app.model.home.SquareData;

import java.util.ArrayList;
import java.util.List;

public class CategoryListAdapter extends BaseAdapter  {

    /**
     * May be null, in which case getCount reports zero and getView is not asked for any row.
     */
    private List<SquareData.CategoriesEntity> categories;
    private Context context;
    /**
     * Created lazily on the first getView call and only ever appended to, so binding the same
     * recycled row again adds its TextView another time.
     */
    private List<TextView> textViews;

    public CategoryListAdapter(List<SquareData.CategoriesEntity> categories, Context context) {
        super();
        this.categories = categories;
        this.context = context;

    }

    @Override
    public int getCount() {
        return categories != null ? categories.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return categories != null ? categories.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public List<TextView> getTextViews() {
        return textViews;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;

        if (convertView == null) {
            // Inflated without a parent, so layout parameters declared on the root of the layout
            // are not applied.
            convertView = LayoutInflater.from(context).inflate(R.layout.view_movie_txt, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }
        else {
            holder = (ViewHolder) convertView.getTag();
        }

        if(textViews == null){
            textViews = new ArrayList<>();
        }

        textViews.add(holder.txtStyle);
        holder.txtStyle.setTextSize(13);
        holder.container.setBackgroundColor(context.getResources().getColor(R.color.lightWhite));
        holder.txtStyle.setBackgroundColor(context.getResources().getColor(R.color.lightWhite));
        holder.txtStyle.setTextColor(Color.argb(255,160,160,160));
        // The gray colour is set on every bind before this check, so a recycled view that last
        // showed position 0 returns to gray.
        if(position == 0){
            holder.txtStyle.setTextColor(Color.argb(255,11,11,11));
        }

        holder.txtStyle.setText(categories.get(position).getName());

        return convertView;
    }

    static class ViewHolder{

        TextView txtStyle;
        FrameLayout container;
        ViewHolder(View view){
            ButterKnife.bind(this,view);
        }
    }



}
