/*
 * Carries subtitle text in two language fields plus a source name, and moves it through Android
 * Parcels. writeToParcel and the Parcel constructor must keep the same field order.
 */
package cc.zenrirex.app.model.edit;

import android.os.Parcel;
import android.os.Parcelable;

public class TextSpc implements Parcelable {
    public boolean isSubtitle = false;
    public String subtitleEN;
    public String subtitleCN;
    public String sourceName;

    public static final Parcelable.Creator<TextSpc> CREATOR = new Parcelable.Creator<TextSpc>() {
        @Override
        public TextSpc createFromParcel(Parcel in) {
            return new TextSpc(in);
        }

        @Override
        public TextSpc[] newArray(int size) {
            return new TextSpc[size];
        }
    };

    /**
     * Reads fields in the order writeToParcel writes them: one byte for the flag, then three
     * strings. Reordering either side would misalign every field after the change.
     */
    public TextSpc(Parcel in) {
        // Any nonzero byte counts as true, which matches the 1 or 0 written by writeToParcel.
        this.isSubtitle = in.readByte() != 0;
        this.subtitleEN = in.readString();
        this.subtitleCN = in.readString();
        this.sourceName = in.readString();
    }

    /**
     * Leaves isSubtitle false and the strings null; Parcel writeString and readString carry null
     * strings through unchanged.
     */
    public TextSpc() {

    }

    @Override
    public int describeContents() {
        // Returns 0 because the contents hold no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte(this.isSubtitle ? (byte) 1 : (byte) 0);
        dest.writeString(this.subtitleEN);
        dest.writeString(this.subtitleCN);
        dest.writeString(this.sourceName);
    }
}
