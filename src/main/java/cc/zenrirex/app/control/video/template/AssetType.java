/*
 * The media kinds an Asset can hold; AssetMgr builds all except COLOR.
 */
package cc.zenrirex.app.control.video.template;

public enum AssetType {
    VIDEO, IMAGE, IMAGE_SEQ, AUDIO, COLOR, TITTLE
}
