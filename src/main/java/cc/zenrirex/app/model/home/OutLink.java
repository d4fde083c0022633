/*
 * Describes a link with a name, an image address, a float image width and height, and a cmid
 * string. It can travel between Android components as a Parcel: writeToParcel writes it, and
 * CREATOR with the Parcel constructor rebuilds it. It can also go through Java serialization.
 */
package cc.zenrirex.app.model.home;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class OutLink implements Parcelable, Serializable {

    /**
     * Builds an empty link whose fields are filled later through the setters.
     */
    public OutLink() {
    }

    private String link;
    private String name;
    private String imgUrl;

    public String getImgUrl() {
        return imgUrl;
    }

    private float imgWidth;
    private float imgHeight;
    private String cmid;

    public String getCmid() {
        return cmid;
    }

    public float getImgHeight() {
        return imgHeight;
    }

    public float getImgWidth() {
        return imgWidth;
    }

    public String getLink() {
        return link;
    }

    public String getName() {
        return name;
    }

    public void setCmid(String cmid) {
        this.cmid = cmid;
    }

    public void setImgHeight(float imgHeight) {
        this.imgHeight = imgHeight;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public void setImgWidth(float imgWidth) {
        this.imgWidth = imgWidth;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes six fields in a fixed order; the Parcel constructor must read them back in this same
     * order and with the same types, or values land in the wrong fields.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(link);
        dest.writeString(name);
        dest.writeString(imgUrl);
        dest.writeFloat(imgWidth);
        dest.writeFloat(imgHeight);
        dest.writeString(cmid);
    }


    public OutLink(Parcel in) {
        link = in.readString();
        name = in.readString();
        imgUrl = in.readString();
        imgWidth = in.readFloat();
        imgHeight = in.readFloat();
        cmid = in.readString();
    }

    /**
     * Android uses this static CREATOR to rebuild OutLink objects and arrays from a Parcel.
     */
    public static final Creator<OutLink> CREATOR = new Creator<OutLink>() {
        @Override
        public OutLink createFromParcel(Parcel source) {
            return new OutLink(source);
        }

        @Override
        public OutLink[] newArray(int size) {
            return new OutLink[size];
        }
    };
}
