/*
 * Lists map POI search results in an AdapterView, showing each item's title and snippet and a
 * check mark on the one selected position. It also colors, in the title, every occurrence of each
 * distinct character of a search keyword. getView reuses rows through a ViewHolder kept as the
 * view's tag, then calls setLightcolor, which builds the distinct character set and calls
 * highlightText once per character. Changes made through setKeyword or setSelectId show only when
 * rows are bound again.
 */
package cc.zenrirex.app.adapter.publish;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cc.zenrirex.app.R;
import cc.zenrirex.app.util.StrUtils;

import com.amap.api.services.core.PoiItem;

import java.util.ArrayList;
import java.util.List;

public class AddLocationAdapter extends BaseAdapter {
  private List<PoiItem> poiItems;
  private Context context;
  protected String keyword;
  protected List<String> keywordChars = new ArrayList<String>();
  /**
   * A list position, not a POI id; -1 means nothing selected, and getSelectPoiItem returns null
   * for it or for any out-of-range value.
   */
  private int selectedId = -1;

  public AddLocationAdapter(Context context, List<PoiItem> poiList) {
    this.context = context;
    this.poiItems = poiList;
  }

  @Override public int getCount() {
    return poiItems.size();
  }

  @Override public Object getItem(int position) {
    return this.getPoiItem(position);
  }

  @Override public long getItemId(int position) {
    return position;
  }

  /**
   * No bounds check, so a position outside the list throws IndexOutOfBoundsException.
   */
  public PoiItem getPoiItem(int position) {
    return poiItems.get(position);
  }

  @Override public View getView(int position, View view, ViewGroup parent) {
    ViewHolder holder = null;
    if (view == null) {
      holder = new ViewHolder();
      view = LayoutInflater.from(context).inflate(R.layout.add_location_adapter, parent, false);
      holder.snippet = (TextView) view.findViewById(R.id.txt_snippet);
      holder.title = (TextView) view.findViewById(R.id.txt_title);
      holder.checkBox = (ImageView) view.findViewById(R.id.check);
      view.setTag(holder);
    } else {
      holder = (ViewHolder) view.getTag();
    }
    // Appending "" turns a null title into the text "null" rather than passing null to setText.
    String cityCodeTitle = poiItems.get(position).getTitle() + "";
    holder.title.setText(cityCodeTitle);
    holder.snippet.setText(poiItems.get(position).getSnippet());
    // Runs after setText because highlighting reads the text back from the view; fresh text on a
    // reused row drops the previous row's spans.
    setLightcolor(holder.title);
    if (position == selectedId) {
      holder.checkBox.setVisibility(View.VISIBLE);
    } else {
      holder.checkBox.setVisibility(View.GONE);
    }

    return view;
  }

  /**
   * Colors every non-overlapping match by resuming the search just past each one; for example, "a"
   * in "banana" gets spans at 1, 3 and 5.
   */
  protected void highlightText(String word, int color, TextView textView) {
    Spannable spanText = new SpannableString(textView.getText());
    int i = TextUtils.indexOf(spanText, word);
    while (i >= 0) {
      spanText.setSpan(new ForegroundColorSpan(color), i, i + word.length(),
          Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
      i = TextUtils.indexOf(spanText, word, i + word.length());
    }

    // SpannableString copies spans from a Spanned source, so colors set by earlier calls on the
    // same view are kept.
    textView.setText(spanText);
  }

  public void setKeyword(String keyword) {
    this.keyword = keyword;
  }

  protected void setLightcolor(TextView... textViews) {
    // A null or whitespace-only keyword leaves the title unstyled.
    if (keyword == null || StrUtils.isBlank(keyword.trim())) {
      return;
    }
    keywordChars.clear();
    // Spaces are removed and repeats dropped while keeping order; for example, "a ba" yields ["a",
    // "b"].
    char[] tempChars = keyword.replaceAll(" ", "").toCharArray();
    for (char chararcter : tempChars) {
      if (!keywordChars.contains(String.valueOf(chararcter))) {
        keywordChars.add(String.valueOf(chararcter));
      }
    }
    // Each character is matched on its own, so keyword "ab" colors every a and every b, not only
    // the substring "ab".
    for (String character : keywordChars) {
      for (TextView textView : textViews) {
        highlightText(character, context.getResources().getColor(R.color.darkSkyBlue), textView);
      }
    }
  }

  public int getSelectId() {
    return selectedId;
  }

  public PoiItem getSelectPoiItem() {
    return this.selectedId >= 0 && this.selectedId < this.poiItems.size() ? this.poiItems.get(selectedId) : null;
  }

  /**
   * Does not refresh the list; no range check here, but getSelectPoiItem guards reads.
   */
  public void setSelectId(int selectId) {
    this.selectedId = selectId;
  }

  public static class ViewHolder {
    TextView title;
    TextView snippet;
    ImageView checkBox;
  }
}
