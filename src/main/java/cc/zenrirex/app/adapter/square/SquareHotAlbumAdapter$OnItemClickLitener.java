/*
 * Declares no methods; SquareHotAlbumAdapter keeps any instance passed to setOnItemClickLitener.
 */
package cc.zenrirex.app.adapter.square;

public interface SquareHotAlbumAdapter$OnItemClickLitener {
}
