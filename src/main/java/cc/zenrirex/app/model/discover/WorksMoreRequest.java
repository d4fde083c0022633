/*
 * Parcelable request pairing a scene enum with a string id. writeToParcel writes the enum ordinal,
 * or -1 for null, then the id; the Parcel constructor reads them back in that order, and CREATOR
 * calls it when Android rebuilds the object.
 */
package cc.zenrirex.app.model.discover;

import android.os.Parcel;
import android.os.Parcelable;

import cc.zenrirex.app.enim.DiscoverScenes;

public class WorksMoreRequest implements Parcelable {
    private DiscoverScenes discoverScenes;
    String id;

    public WorksMoreRequest(DiscoverScenes discoverScenes, String id) {
        this.discoverScenes = discoverScenes;
        this.id = id;
    }

    public WorksMoreRequest() {
    }

    public DiscoverScenes getDiscoverScenes() {
        return discoverScenes;
    }

    public String getId() {
        return id;
    }

    public void setDiscoverScenes(DiscoverScenes discoverScenes) {
        this.discoverScenes = discoverScenes;
    }

    public void setId(String id) {
        this.id = id;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Ordinals depend on declaration order, so reordering DiscoverScenes constants between
        // write and read decodes a stored number as a different constant.
        dest.writeInt(this.discoverScenes == null ? -1 : this.discoverScenes.ordinal());
        dest.writeString(this.id);
    }

    protected WorksMoreRequest(Parcel in) {
        int tmpDiscoverScenes = in.readInt();
        // -1 restores null; any other value indexes values(), so an out-of-range number throws
        // ArrayIndexOutOfBoundsException.
        this.discoverScenes = tmpDiscoverScenes == -1 ? null : DiscoverScenes.values()[tmpDiscoverScenes];
        this.id = in.readString();
    }

    public static final Creator<WorksMoreRequest> CREATOR = new Creator<WorksMoreRequest>() {
        @Override
        public WorksMoreRequest createFromParcel(Parcel source) {
            return new WorksMoreRequest(source);
        }

        @Override
        public WorksMoreRequest[] newArray(int size) {
            return new WorksMoreRequest[size];
        }
    };
}
