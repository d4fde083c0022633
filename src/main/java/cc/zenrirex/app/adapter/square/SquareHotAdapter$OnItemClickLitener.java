/*
 * Callback that SquareHotAdapter calls with every post id and the tapped position.
 */
package cc.zenrirex.app.adapter.square;

import cc.zenrirex.app.model.PostList;

public interface SquareHotAdapter$OnItemClickLitener {

	void onItemClick(PostList post);
}
