package cc.zenrirex.app.fragments.home;

/**
 * Callbacks for a tab being shown or hidden.
 */
public interface TabInterface {
     void onTabShow();

     void onTabHide();
}
