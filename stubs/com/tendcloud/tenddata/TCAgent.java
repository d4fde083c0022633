// Stand-in for TalkingData's com.tendcloud.tenddata.TCAgent: logs events locally.
package com.tendcloud.tenddata;

import android.content.Context;
import android.util.Log;

public class TCAgent {
    public static void onEvent(Context context, String eventId, String label) {
        Log.d("TCAgent", eventId + " / " + label);
    }
}
