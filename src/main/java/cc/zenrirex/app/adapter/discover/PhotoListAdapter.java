/*
 * ArrayAdapter of PersonPicture rows that alternates between two row layouts by position parity.
 * setItems clears the contents and reloads them through addItems, which refreshes the list.
 */
package cc.zenrirex.app.adapter.discover;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import cc.zenrirex.app.R;
import cc.zenrirex.app.model.discover.PersonPicture;

import java.util.List;

public class PhotoListAdapter extends ArrayAdapter<PersonPicture> implements DemoAdapter {

  private final LayoutInflater inflater;

  public PhotoListAdapter(Context context) {
    // Resource id 0 is passed because getView inflates its own rows rather than using
    // ArrayAdapter's default layout.
    super(context, 0);
    inflater = LayoutInflater.from(context);
  }

  public void addItems(List<PersonPicture> newItems) {
    addAll(newItems);

    notifyDataSetChanged();
  }

  @Override public int getItemViewType(int position) {
    // Even positions return 1 and odd ones 0: position 4 gives 1, so getView uses
    // adapter_item_odd, while position 3 gives 0 and uses adapter_item.
    return position % 2 == 0 ? 1 : 0;
  }

  @Override public View getView(int position, View convertView, ViewGroup parent) {
    PersonPicture item = getItem(position);
    boolean even = getItemViewType(position) != 0;

    // A recycled convertView is reused as is, which only works because getViewTypeCount reports 2,
    // so the list hands back a view of the same type.
    if (convertView == null) {
      int resource = even ? R.layout.adapter_item_odd : R.layout.adapter_item;
      convertView = inflater.inflate(resource, parent, false);
    }

    TextView textView;
    if (even) {
      textView = (TextView) convertView.findViewById(R.id.textview_odd);
    } else {
      textView = (TextView) convertView.findViewById(R.id.textview);
    }
    return convertView;
  }

  @Override public int getViewTypeCount() {
    return 2;
  }

  @Override
  public void setItems(List<PersonPicture> items) {
    clear();
    addItems(items);
  }
}
