package cc.zenrirex.app.util;

import android.content.Context;

/** TEMP stand-in for the foundation helper's CommonUtil (members used by widgets). */
public class CommonUtil {
    public static boolean checkNetState(Context context) {
        return true;
    }

    public static boolean isVip(long vipEndTime) {
        return vipEndTime * 1000 > System.currentTimeMillis();
    }

    public static boolean isVerified(String verifiedType) {
        return verifiedType != null && !verifiedType.isEmpty() && !"0".equals(verifiedType);
    }
}
