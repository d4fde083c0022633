// Stand-in for Umeng social's com.umeng.socialize.media.UMImage: an image to share, by URL or bitmap.
package com.umeng.socialize.media;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;

public class UMImage implements Parcelable {
    private String url;
    private Bitmap bitmap;

    public UMImage(Context context, String url) {
        this.url = url;
    }

    public UMImage(Context context, Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    protected UMImage(Parcel in) {
        url = in.readString();
        bitmap = in.readParcelable(Bitmap.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(url);
        dest.writeParcelable(bitmap, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<UMImage> CREATOR = new Creator<UMImage>() {
        @Override
        public UMImage createFromParcel(Parcel in) {
            return new UMImage(in);
        }

        @Override
        public UMImage[] newArray(int size) {
            return new UMImage[size];
        }
    };
}
