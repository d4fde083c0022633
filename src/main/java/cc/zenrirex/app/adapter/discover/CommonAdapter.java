/*
 * Base for list adapters. It keeps the items and one layout id, and its getView passes each item
 * and its position to the subclass's bindView. The ViewHolder it passes is either newly inflated
 * or the one tagged on a recycled view, and it caches child views by id in a SparseArray. Keyword
 * highlighting works in two steps: setKeyword stores the text, and setLightcolor colors each
 * distinct non-space character of it wherever it appears in the given TextViews. setLightcolor
 * reads the views' current text, so it must run after that text is set.
 */
package cc.zenrirex.app.adapter.discover;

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

public abstract class CommonAdapter<T> extends BaseAdapter {
    public Context context;
    /**
     * Null until setKeyword is called; setLightcolor does nothing while it is null or blank.
     */
    protected String keyword;
    /**
     * Rebuilt on each setLightcolor call, in first-seen order with no duplicates.
     */
    protected List<String> keywordChars = new ArrayList();
    protected LayoutInflater mInflater;
    /**
     * May be null, in which case getCount reports 0 and no row is bound.
     */
    public List<T> items;
    private int mLayoutId;

    /**
     * Ties one inflated row to a cache of its child views and to the position it last showed.
     */
    public static class ViewHolder {
        private Context context;
        private View mConvertView;
        private int mLayoutId;
        private int mPosition;
        private SparseArray<View> views;

        public ViewHolder(Context context, ViewGroup parent, int layoutId, int position) {
            this.context = context;
            this.mLayoutId = layoutId;
            this.mPosition = position;
            this.views = new SparseArray();
            // setTag(this) lets obtain recover this holder from the view when the list recycles
            // it.
            this.mConvertView = LayoutInflater.from(context).inflate(this.mLayoutId, parent, false);
            this.mConvertView.setTag(this);
        }

        /**
         * A recycled view must come from this adapter's own rows, since its tag is cast to this
         * ViewHolder; only the position is updated, and the view cache stays valid because the
         * view tree is the same.
         */
        public static ViewHolder obtain(Context context, View convertView, ViewGroup parent, int layoutId, int position) {
            ViewHolder holder;
            if (convertView == null) {
                holder = new ViewHolder(context, parent, layoutId, position);
            } else {
                holder = (ViewHolder) convertView.getTag();
                holder.mPosition = position;
            }
            return holder;
        }

        /**
         * The cast is unchecked, so asking for the wrong view type fails with a ClassCastException
         * where the result is assigned.
         */
        public <T extends View> T findView(int viewId) {
            View view = this.views.get(viewId);
            if (view == null) {
                view = this.mConvertView.findViewById(viewId);
                this.views.put(viewId, view);
            }
            return (T) view;
        }

        /**
         * Returns the holder so calls can be chained.
         */
        public ViewHolder setTextColor(int viewId, int color) {
            ((TextView) findView(viewId)).setTextColor(color);
            return this;
        }

        public ViewHolder setText(int viewId, String text) {
            ((TextView) findView(viewId)).setText(text);
            return this;
        }

        public View getConvertView() {
            return this.mConvertView;
        }

        public int getLayoutId() {
            return this.mLayoutId;
        }

        public int getPosition() {
            return this.mPosition;
        }
    }

    /**
     * Called on every getView, for fresh and recycled rows alike, so it must set every view state
     * that differs between items.
     */
    public abstract void bindView(ViewHolder viewHolder, T t, int i);

    public CommonAdapter(Context context, List<T> items, int layoutId) {
        this.context = context;
        this.mInflater = LayoutInflater.from(context);
        this.items = items;
        this.mLayoutId = layoutId;
    }

    // Colors every occurrence of text in the view's current text
    protected void highlight(String text, int color, TextView tv) {
        // Copying the current text keeps spans from earlier calls, so highlights for several
        // characters build up on one view.
        Spannable spannable = new SpannableString(tv.getText());
        // Each search starts after the previous match, so matches never overlap: "aa" in "aaa"
        // colors only 0 to 2.
        for (int start = TextUtils.indexOf(spannable, text); start >= 0; start = TextUtils.indexOf(spannable, text, start + text.length())) {
            // Exclusive bounds mean text inserted at either edge of a match is not colored.
            spannable.setSpan(new ForegroundColorSpan(color), start, text.length() + start, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        tv.setText(spannable);
    }

    public int getCount() {
        return this.items == null ? 0 : this.items.size();
    }

    public T getItem(int position) {
        // When items is null this returns null, but getCount is then 0, so bindView is not
        // reached.
        return this.items == null ? null : this.items.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses the recycled row's holder when there is one; otherwise it inflates mLayoutId.
        ViewHolder viewHolder = ViewHolder.obtain(this.context, convertView, parent, this.mLayoutId, position);
        bindView(viewHolder, getItem(position), position);
        return viewHolder.getConvertView();
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    /**
     * For keyword "ab a", spaces are removed to give "aba", keywordChars becomes ["a", "b"], and
     * every 'a' and 'b' in each view turns dark sky blue; matching is case-sensitive.
     */
    public void setLightcolor(TextView... textViews) {
        // Trimming first means a keyword of only spaces is treated as blank and colors nothing.
        if (this.keyword != null && !StrUtils.isBlank(this.keyword.trim())) {
            this.keywordChars.clear();
            for (char ch : this.keyword.replaceAll(" ", "").toCharArray()) {
                if (!this.keywordChars.contains(String.valueOf(ch))) {
                    this.keywordChars.add(String.valueOf(ch));
                }
            }
            for (String keywordChar : this.keywordChars) {
                for (TextView tv : textViews) {
                    // Each call re-reads the view's text, including spans from the previous
                    // character, so all highlights stay on the view.
                    highlight(keywordChar, this.context.getResources().getColor(R.color.darkSkyBlue), tv);
                }
            }
        }
    }
}
