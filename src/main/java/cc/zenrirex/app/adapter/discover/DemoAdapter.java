/*
 * List adapter contract for PersonPicture rows whose whole contents can be replaced through
 * setItems.
 */
package cc.zenrirex.app.adapter.discover;

import android.widget.ListAdapter;

import cc.zenrirex.app.model.discover.PersonPicture;

import java.util.List;

public interface DemoAdapter extends ListAdapter {

  void setItems(List<PersonPicture> items);

}
