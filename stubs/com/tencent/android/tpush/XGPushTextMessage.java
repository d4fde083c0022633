// Stand-in for XG push's com.tencent.android.tpush.XGPushTextMessage.
package com.tencent.android.tpush;

public class XGPushTextMessage {
    private String title, content, customContent;

    public String getCustomContent() {
        return customContent;
    }

    @Override
    public String toString() {
        return "XGPushTextMessage [title=" + title + ", content=" + content + ", customContent=" + customContent + "]";
    }
}
