/*
 * Maps an AssetType to its Asset subclass and builds one by reflection, giving it the uri and an
 * id. COLOR and null both fall through to IllegalStateException.
 */
package cc.zenrirex.app.control.video.template;

import android.net.Uri;

public class AssetMgr {

    static public Asset buildAsset(AssetType type, Uri uri) {
        if (type == AssetType.VIDEO)
            return createAsset(VideoAsset.class, uri);
        if (type == AssetType.AUDIO)
            return createAsset(AudioAsset.class, uri);
        if (type == AssetType.IMAGE)
            return createAsset(ImageAsset.class, uri);
        if (type == AssetType.IMAGE_SEQ)
            return createAsset(ImageSeqAsset.class, uri);
        if (type == AssetType.TITTLE)
            return createAsset(TitleAsset.class, uri);

        throw new IllegalStateException("No asset of that type!");

    }

    static private Asset createAsset(Class<? extends Asset> clz, Uri uri) {
        try {
            // Needs a public no-arg constructor, and any failure returns null. The id is the type
            // name plus the current millis, e.g. AUDIO1234.
            Asset asset = clz.newInstance();
            asset.setUri(uri);
            asset.setId(asset.getAssetType().toString() + String.valueOf(System.currentTimeMillis()));
            return asset;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

}
