/*
 * Base list adapter that inflates one layout per row through a recycled ViewHolder and leaves
 * binding of each item to the subclass's convert method. The holder is stored as the row view's
 * tag and reused when the list hands back a convertView. It caches child views by id, so repeated
 * binds skip findViewById. Subclasses may also set a search keyword and call setLightcolor from
 * convert to color every distinct non-space character of that keyword in the given TextViews.
 */
package cc.zenrirex.app.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cc.zenrirex.app.R;
import cc.zenrirex.app.util.StrUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 注释：listview的adapter基类
 */
public abstract class CommonAdapter<T> extends BaseAdapter {


    public Context context;
    public List<T> items;
    public LayoutInflater inflater;
    public int layoutId;

    public String keyword;
    public List<String> keywordChars = new ArrayList<>();

    public CommonAdapter(Context context, List<T> items, int layoutId) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.items = items;
        this.layoutId = layoutId;
    }

    /**
     * Occurrences are found left to right and each search resumes after the previous match, so
     * matches never overlap: "aa" in "aaa" colors only the first two characters.
     */
    public void highlightText(String search, int lightcolor, TextView tv) {

        // Built from the view's current text, so spans applied by an earlier call on the same view
        // carry over into the new text.
        Spannable wordToSpan = new SpannableString(tv.getText());

        for (int ofe = TextUtils.indexOf(wordToSpan, search); ofe >= 0;
                ofe = TextUtils.indexOf(wordToSpan, search, ofe + search.length())) {
            // set color here
            wordToSpan.setSpan(new ForegroundColorSpan(lightcolor), ofe,
                    ofe + search.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        tv.setText(wordToSpan);
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public T getItem(int position) {
        return items == null ? null : items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Passing convertView lets obtain reuse its tagged holder instead of inflating the layout
        // again.
        ViewHolder viewHolder = ViewHolder.obtain(context, convertView, parent, layoutId, position);
        convert(viewHolder, getItem(position), position);
        return viewHolder.getConvertView();
    }

    public abstract void convert(ViewHolder helper, T item, int position);

    public static class ViewHolder {
        public SparseArray<View> views;
        public Context context;
        public int layoutId;
        public int position;
        public View convertView;

        public ViewHolder(Context context, ViewGroup parent, int layoutId, int position) {
            this.context = context;
            this.layoutId = layoutId;
            this.position = position;
            views = new SparseArray<View>();
            convertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
            // Tagging the view is what lets obtain find this holder when the row is recycled.
            convertView.setTag(this);
        }

        public static ViewHolder obtain(Context context, View convertView, ViewGroup parent, int layoutId, int position) {
            if (convertView == null) {
                return new ViewHolder(context, parent, layoutId, position);
            }
            // A non-null convertView must come from this same holder type, because its tag is cast
            // straight to ViewHolder.
            ViewHolder holder = (ViewHolder) convertView.getTag();
            holder.position = position;
            return holder;
        }

        public <T extends View> T findView(int viewId) {
            // The requested type must match the actual view class for that id, since the cast is
            // unchecked and a mismatch only fails where the result is used.
            T childView = (T) views.get(viewId);
            if (childView == null) {
                childView = (T) convertView.findViewById(viewId);
                views.put(viewId, childView);
            }
            return childView;
        }

        public ViewHolder setText2(int viewId, String text) {
            TextView textView = findView(viewId);
            textView.setText(text);
            return this;
        }

        public ViewHolder setTextColor2(int viewId, int color) {
            TextView textView = findView(viewId);
            textView.setTextColor(color);
            return this;
        }

        public View getConvertView() {
            return convertView;
        }

        public int getLayoutId() {
            return layoutId;
        }

        public int getPosition() {
            return position;
        }
    }

    /**
     * keyword为空时不高亮
     *
     * @param key 关键字
     */
    public void setKeyword(String key) {
        keyword = key;
    }


    public void setLightcolor(TextView... textViews) {
        // Besides null, a keyword made only of spaces also counts as empty here after trim.
        if (keyword == null || StrUtils.isBlank(keyword.trim())) {
            return;
        }
        keywordChars.clear();
        // Spaces are stripped and each character is highlighted on its own, de-duplicated in
        // order: keyword "a b a" yields just "a" and "b".
        char[] chars = keyword.replaceAll(" ", "").toCharArray();
        for (char c : chars) {
            if (!keywordChars.contains(String.valueOf(c)))
                keywordChars.add(String.valueOf(c));
        }
        for (String s : keywordChars) {
            for (TextView textView : textViews) {
                highlightText(s, context.getResources().getColor(R.color.darkSkyBlue), textView);
            }
        }

    }


}
