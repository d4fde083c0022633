package cc.zenrirex.app.fragments.home;

/**
 * Callbacks for a tab being shown or hidden.
 */
public interface TabInterface {
     void onTabShow();

     void onTabHide();

     /** A page's list stopped scrolling. */
     default void onScrollIdle() {
     }

     /** A page's list is scrolling. */
     default void onScrolling() {
     }
}
