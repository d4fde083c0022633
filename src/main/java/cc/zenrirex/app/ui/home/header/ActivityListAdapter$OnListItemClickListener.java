/*
 * Callbacks that the adapter's click handlers use to pass share, row-click and login requests to
 * the host screen.
 */
package cc.zenrirex.app.ui.home.header;

public interface ActivityListAdapter$OnListItemClickListener {
    void onShare(String title, String imgUrl, String content, String url, int position);
    void onItemClick(int position, String cardType, String objectId);
    void requestLogin();
}
