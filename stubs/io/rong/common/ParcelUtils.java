// Stand-in for RongCloud's io.rong.common.ParcelUtils.
package io.rong.common;

import android.os.Parcel;
import android.os.Parcelable;

public class ParcelUtils {
    public static String readFromParcel(Parcel in) {
        return in.readInt() == 1 ? in.readString() : null;
    }

    public static <T extends Parcelable> T readFromParcel(Parcel in, Class<T> cls) {
        return in.readInt() == 1 ? in.readParcelable(cls.getClassLoader()) : null;
    }

    public static void writeToParcel(Parcel out, String s) {
        out.writeInt(s == null ? 0 : 1);
        if (s != null) {
            out.writeString(s);
        }
    }

    public static void writeToParcel(Parcel out, Parcelable p) {
        out.writeInt(p == null ? 0 : 1);
        if (p != null) {
            out.writeParcelable(p, 0);
        }
    }
}
