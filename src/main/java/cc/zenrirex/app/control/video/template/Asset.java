/*
 * Describes one media source in a template: its kind, an id, in and out points, a uri, how it is
 * scaled and whether it loops. Subclasses set the kind in their constructors, so a plain Asset
 * keeps a null type. Clone makes a field-by-field copy, which subclasses adjust.
 */
package cc.zenrirex.app.control.video.template;

import android.net.Uri;

public class Asset implements Cloneable {

    //裁剪的类型
    public enum ScaleType {
        FITXY(1),
        CENTER(5),
        CENTERCROP(6),
        FIXCENTER(7);
        /**
         * Each constant carries a fixed int, which callers read through this public field.
         */
        public final int nativeInt;

        private ScaleType(int ni) {
            nativeInt = ni;
        }
    }

    private AssetType assetType;
    private String id;
    private long mIn;
    private long mOut;
    private Uri uri;
    /**
     * The field is public with a default of CENTERCROP, so it can be changed directly or through
     * setmScaleType.
     */
    public ScaleType mScaleType = ScaleType.CENTERCROP;

    //是否循环
    public boolean loop = false;

    public Asset() {
    }


    public AssetType getAssetType() {
        return assetType;
    }

    public String getId() {
        return id;
    }


    public Uri getUri() {
        return uri;
    }

    public long getmIn() {
        return mIn;
    }

    public long getmOut() {
        return mOut;
    }

    public ScaleType getmScaleType() {
        return mScaleType;
    }

    public boolean isLoop() {
        return loop;
    }

    public void setAssetType(AssetType assetType) {
        this.assetType = assetType;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLoop(boolean loop) {
        this.loop = loop;
    }

    public void setUri(Uri uri) {
        this.uri = uri;
    }

    public void setmIn(long mIn) {
        this.mIn = mIn;
    }

    public void setmOut(long mOut) {
        this.mOut = mOut;
    }

    public void setmScaleType(ScaleType mScaleType) {
        this.mScaleType = mScaleType;
    }

    @Override
    public Asset clone(){
        Asset o = null;
        try {
            // Object.clone copies each field, so the copy shares the same Uri and ScaleType
            // objects. Since the class is Cloneable, the catch that leads to returning null is not
            // reached.
            o = (Asset) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return o;
    }
}
