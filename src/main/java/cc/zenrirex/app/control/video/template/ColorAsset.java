/*
 * Asset whose kind is fixed to COLOR; it adds no fields.
 */
package cc.zenrirex.app.control.video.template;

public class ColorAsset extends Asset {
    public ColorAsset() {
        super();
        setAssetType(AssetType.COLOR);
    }
}
