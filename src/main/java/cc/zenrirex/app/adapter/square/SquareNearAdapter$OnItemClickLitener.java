/*
 * Callback that SquareNearAdapter calls with the non-blank post ids and the tapped position.
 */
package cc.zenrirex.app.adapter.square;

import cc.zenrirex.app.model.PostList;

public interface SquareNearAdapter$OnItemClickLitener {

	void onItemClick(PostList post);
}
