// Stand-in for the IM kit's gift message (io.rong.imkit.message.GiftMessage, tag "FP:GiftMsg"): a gift sent in a chat, its content a GiftContent JSON.
package io.rong.imkit.message;

import android.os.Parcel;

import java.nio.charset.StandardCharsets;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

@MessageTag(value = "FP:GiftMsg", flag = 3)
public class GiftMessage extends MessageContent {
    private String content;

    public static GiftMessage obtain(String content) {
        GiftMessage message = new GiftMessage();
        message.content = content;
        return message;
    }

    public String getContent() {
        return content;
    }

    @Override
    public byte[] encode() {
        return content == null ? new byte[0] : content.getBytes(StandardCharsets.UTF_8);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(content);
    }
}
