/*
 * Common type the search screens use to pass a query to each page.
 */
package cc.zenrirex.app.fragments.search;

import cc.zenrirex.app.core.RxCoreFragment;

public abstract class SearchBaseFragment extends RxCoreFragment {

  public abstract void setQuery(String query);

}
