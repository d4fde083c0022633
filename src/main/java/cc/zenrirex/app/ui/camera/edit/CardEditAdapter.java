/*
 * Adapter for search result cards. It fills each row with the author, text and work name, then
 * colours every character of the current keyword in those three views. The keyword is split into
 * distinct non-space characters, so matching works per character rather than per whole word. The
 * list is shared with the caller, which appends to it and calls notifyDataSetChanged. setKeyword
 * must run before any rows are drawn.
 */
package cc.zenrirex.app.ui.camera.edit;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.ButterKnife;

import cc.zenrirex.app.R;
import cc.zenrirex.app.model.user.SearchCard;
import cc.zenrirex.app.ui.view.CustomListView;
import cc.zenrirex.app.util.StrUtils;

import java.util.ArrayList;
import java.util.List;

public class CardEditAdapter extends BaseAdapter implements CustomListView.OnLoadMoreListener {

    private Context context;
    private List<SearchCard> searchCards;
    private String keyword;
    /**
     * Scratch list reused by every getView call; it is cleared before being refilled for the
     * current keyword.
     */
    private List<String> uniqueChars = new ArrayList<>();
    private boolean searchMode;

    public CardEditAdapter(List<SearchCard> searchCards, Context context,boolean isSearch) {
        this.searchCards = searchCards;
        this.context = context;
        this.searchMode = isSearch;
    }

    /***
     * 将指定文本框中出现的文字高亮
     *
     * @param word 需要高亮的文字
     * @param color 指定高亮的文字颜色
     */
    private void highlight(String word, int color,TextView textView) {
        // Starts from the view's current text, so spans added by earlier calls for other
        // characters stay in place.
        Spannable spannable = new SpannableString(textView.getText());
        int start = TextUtils.indexOf(spannable, word);
        // Moves past each match before searching again, so matches never overlap: the word a in
        // banana is coloured at offsets 1, 3 and 5.
        while (start >= 0) {
            spannable.setSpan(new ForegroundColorSpan(color), start, start + word.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            start = TextUtils.indexOf(spannable, word, start + word.length());
        }
        textView.setText(spannable);
    }

    @Override
    public int getCount() {
        // A null list counts as empty.
        return searchCards == null ? 0 : searchCards.size();
    }

    @Override
    public Object getItem(int position) {
        return searchCards == null ? null : searchCards.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView != null) {
            holder = (ViewHolder) convertView.getTag();
        } else {
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_search_card_edit, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }
        String author = "";
        String title = "";
        String content = "";
        author = searchCards.get(position).getWatermarkAuthor();
        title = searchCards.get(position).getWatermarkWorkName();
        content = searchCards.get(position).getWatermarkText();
        holder.edtAuthor.setText(searchCards.get(position).getWatermarkAuthor());
        holder.edtContent.setText(searchCards.get(position).getWatermarkText());

        holder.edtTitle.setText(searchCards.get(position).getWatermarkWorkName());
        // keyword must be non-null here; a blank keyword leaves the plain text uncoloured.
        if(!StrUtils.isBlank(keyword.trim())) {
            uniqueChars.clear();
            // For the keyword a ba, removing spaces gives aba, and the loop below keeps a and then
            // b, in first-seen order.
            char[] chars = keyword.replaceAll(" ", "").toCharArray();
            for(char item: chars) {
                if(!uniqueChars.contains(String.valueOf(item))) {
                    uniqueChars.add(String.valueOf(item));
                }
            }
            // Each distinct character is coloured in author, text and title, so every place those
            // characters appear in a row is marked.
            for (String item:uniqueChars) {
                highlight(item, context.getResources().getColor(R.color.darkSkyBlue), holder.edtAuthor);
                highlight(item, context.getResources().getColor(R.color.darkSkyBlue), holder.edtContent);
                highlight(item, context.getResources().getColor(R.color.darkSkyBlue), holder.edtTitle);

            }
        }
        return convertView;
    }

    @Override
    public void onLoadMore() {

    }

    public void setKeyword(String keyword){
        this.keyword = keyword;
    }

    static class ViewHolder {
        TextView edtContent;
        TextView edtTitle;
        TextView edtAuthor;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
