/*
 * Abstract activity base adding nothing to DiscoverClassifyBaseActivity.
 */
package cc.zenrirex.app.activities.discover;

abstract public class SlidingUpBaseActivity extends DiscoverClassifyBaseActivity {
}
