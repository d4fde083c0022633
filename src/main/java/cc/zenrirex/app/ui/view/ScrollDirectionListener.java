/*
 * Receives the direction a scrolling view moved, either up or down.
 */
package cc.zenrirex.app.ui.view;

public interface ScrollDirectionListener {

	void onScrollUp();

	void onScrollDown();
}
