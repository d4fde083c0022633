// Stand-in for XG push's com.tencent.android.tpush.XGPushTextMessage.
package com.tencent.android.tpush;

public class XGPushTextMessage {
    private String title, content, customContent;

    XGPushTextMessage(String title, String content, String customContent) {
        this.title = title;
        this.content = content;
        this.customContent = customContent;
    }

    public String getCustomContent() {
        return customContent;
    }

    @Override
    public String toString() {
        return "XGPushTextMessage [title=" + title + ", content=" + content + ", customContent=" + customContent + "]";
    }
}
