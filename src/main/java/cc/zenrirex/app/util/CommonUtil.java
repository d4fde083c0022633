package cc.zenrirex.app.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.SystemClock;
import android.provider.ContactsContract;
import android.util.DisplayMetrics;
import android.util.Patterns;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;
import java.util.Locale;

/** Device, network and display helpers shared by the screens. */
public class CommonUtil {
    private static final String SHARE_BASE = "https://www.picshare.example/";
    public static long lastClickTime;
    /** The interval isFastDoubleClick() measures; callers set it before a check. */
    public static long TIME = 500;

    /** Whether a network connection is up. */
    public static boolean checkNetState(Context context) {
        return isNetworkAvailable(context);
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /** 1 on Wi-Fi, 2 on a mobile network, 0 without a connection. */
    public static int getConnectivityStatus(Context context) {
        if (!isNetworkAvailable(context)) {
            return 0;
        }
        NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        return info.getType() == ConnectivityManager.TYPE_WIFI ? 1 : 2;
    }

    public static int dip2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int dpToPx(Context context, float dp) {
        return dip2px(context, dp);
    }

    public static int getScreenWidth(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.widthPixels;
    }

    public static int getScreenHeight(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.heightPixels;
    }

    /** Whether a VIP membership ending at vipEndTime (milliseconds) is still running. */
    public static boolean isVip(long vipEndTime) {
        return vipEndTime > System.currentTimeMillis();
    }

    /** Verified accounts carry a verifiedType other than empty or "0". */
    public static boolean isVerified(String verifiedType) {
        return verifiedType != null && verifiedType.length() > 0 && !"0".equals(verifiedType);
    }

    /** The number in value, or 0 when it holds none. */
    public static float getFloatValue(String value) {
        try {
            return Float.parseFloat(value);
        } catch (Exception e) {
            return 0;
        }
    }

    /** True for a second click within TIME milliseconds of the one before. */
    public static synchronized boolean isFastDoubleClick() {
        long now = SystemClock.elapsedRealtime();
        boolean fast = now - lastClickTime < TIME;
        lastClickTime = now;
        return fast;
    }

    /** True for a second click within the given milliseconds of the one before. */
    public static synchronized boolean isFastDoubleClick(long interval) {
        long now = SystemClock.elapsedRealtime();
        boolean fast = now - lastClickTime < interval;
        lastClickTime = now;
        return fast;
    }

    /** A view count for display, as StrUtils.getNumStr. */
    public static String parseEye(long viewCount) {
        return StrUtils.getNumStr(viewCount);
    }

    /** A distance in metres for display: "850m" or "1.2km". */
    public static String showDistance(double distance) {
        if (distance < 1000) {
            return (int) distance + "m";
        }
        return String.format(Locale.US, "%.1fkm", distance / 1000);
    }

    /** A match score (0 to 1) as a whole percentage. */
    public static String getFateScore(double score) {
        return Math.round(score * 100) + "%";
    }

    public static boolean isMarshmallow() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    public static String getVideoShareUrl(String vpId) {
        return SHARE_BASE + "share/video/" + vpId;
    }

    /** The heap limit of this app in bytes. */
    public static long getMaxMemory() {
        return Runtime.getRuntime().maxMemory();
    }

    /** Whether this app's process is in the foreground. */
    public static boolean isRunningForeground(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = am == null ? null : am.getRunningAppProcesses();
        if (processes == null) {
            return false;
        }
        for (ActivityManager.RunningAppProcessInfo process : processes) {
            if (process.processName.equals(context.getPackageName())) {
                return process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
            }
        }
        return false;
    }

    /** Opens the SMS app with text addressed to mobile. */
    public static void sendMsg(String mobile, String text, Activity activity) {
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + mobile));
        intent.putExtra("sms_body", text);
        activity.startActivity(intent);
    }

    public static boolean isUrl(String text) {
        return text != null && Patterns.WEB_URL.matcher(text).matches();
    }

    /** Whether location (GPS or network) is switched on. */
    public static boolean isOPenLoaction(Context context) {
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        return lm != null && (lm.isProviderEnabled(LocationManager.GPS_PROVIDER)
                || lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER));
    }

    /** Copies text to the clipboard. */
    public static void addClip(Context context, String text) {
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        cm.setPrimaryClip(ClipData.newPlainText(null, text));
    }

    /** The device's contacts with a phone number, as a JSON array of {"name", "phone"}. */
    public static String getContactList(Context context) {
        JSONArray list = new JSONArray();
        Cursor cursor = context.getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                new String[]{ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME, ContactsContract.CommonDataKinds.Phone.NUMBER},
                null, null, null);
        if (cursor == null) {
            return list.toString();
        }
        try {
            while (cursor.moveToNext()) {
                list.put(new JSONObject().put("name", cursor.getString(0)).put("phone", cursor.getString(1).replaceAll("[^0-9+]", "")));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        } finally {
            cursor.close();
        }
        return list.toString();
    }
}
