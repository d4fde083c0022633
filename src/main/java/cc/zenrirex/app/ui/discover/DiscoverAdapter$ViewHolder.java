/*
 * Caches a row's item view so that recycled rows skip the findViewById lookup.
 */
package cc.zenrirex.app.ui.discover;

import cc.zenrirex.app.ui.discover.view.DiscoverItemView;

public class DiscoverAdapter$ViewHolder {

    DiscoverItemView itemView;

}
