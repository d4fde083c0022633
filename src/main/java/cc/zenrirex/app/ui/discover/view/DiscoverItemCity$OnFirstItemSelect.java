/*
 * Callback for picks in a discover row, with one method each for a chosen city, container or
 * topic.
 */
package cc.zenrirex.app.ui.discover.view;

import cc.zenrirex.app.model.discover.DiscoverCity;
import cc.zenrirex.app.model.discover.DiscoverContainer;
import cc.zenrirex.app.model.discover.DiscoverTopic;

public interface DiscoverItemCity$OnFirstItemSelect {
    void onCitySelected(DiscoverCity city);

    void onContainerSelected(DiscoverContainer container);

    void onTopicSelected(DiscoverTopic topic);
}
