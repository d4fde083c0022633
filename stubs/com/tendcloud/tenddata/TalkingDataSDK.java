// Stand-in for TalkingData's com.tendcloud.tenddata.TalkingDataSDK: logs page visits locally.
package com.tendcloud.tenddata;

import android.content.Context;
import android.util.Log;

public class TalkingDataSDK {
    public static void onPageBegin(Context context, String page) {
        Log.d("TalkingData", "begin " + page);
    }

    public static void onPageEnd(Context context, String page) {
        Log.d("TalkingData", "end " + page);
    }
}
