/*
 * Empty type used as the data of getAlbumAddLike responses; it declares no fields.
 */
package cc.zenrirex.app.manager.album.vo;

import java.io.Serializable;

public class AlbumAddLikeData implements Serializable {
}
