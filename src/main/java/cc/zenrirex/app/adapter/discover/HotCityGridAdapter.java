/*
 * Backs a grid of hot cities; each cell is one text view showing an AbroadEntity's getCityCName.
 * Cells are inflated once and then reused through a holder stored in the view's tag.
 */
package cc.zenrirex.app.adapter.discover;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cc.zenrirex.app.R;
import cc.zenrirex.app.model.discover.AbroadEntity;

import java.util.ArrayList;
import java.util.List;

public final class HotCityGridAdapter extends BaseAdapter
{
  private List<AbroadEntity> cities = new ArrayList<>();
  private Context context;

  public HotCityGridAdapter(Context context, List<AbroadEntity> cities)
  {
    // Keeps the caller's list itself in place of the empty default, so changes to that list appear
    // after a refresh.
    this.cities = cities;
    this.context = context;
  }

  public final AbroadEntity getCity(int position)
  {
    return this.cities.get(position);
  }

  public final int getCount()
  {
    return this.cities.size();
  }

  public Object getItem(int position)
  {
    return getCity(position);
  }

  public final long getItemId(int position)
  {
    return position;
  }

  public final View getView(int position, View convertView, ViewGroup parent)
  {
    MyHolder holder;
    if (convertView == null)
    {
      holder = new MyHolder();
      // "layout_inflater" is the Context.LAYOUT_INFLATER_SERVICE key; the holder is tagged here so
      // recycled cells skip findViewById.
      convertView = ((LayoutInflater)this.context.getSystemService("layout_inflater")).inflate(R.layout.item_city_hot, parent, false);
      convertView.setTag(holder);
      holder.cityText = ((TextView)convertView.findViewById(R.id.city_hot_text));
    }
    else
    {
      holder = (MyHolder)convertView.getTag();
    }
    AbroadEntity city = getCity(position);
    // A null entry is skipped, so the cell keeps whatever text it already had.
    if (city != null)
      holder.cityText.setText(city.getCityCName());
    return convertView;
  }

  /**
   * Caches a cell's only text view.
   */
  final class MyHolder
  {
    TextView cityText;

    private MyHolder()
    {
    }
  }
}
