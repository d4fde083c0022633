// Stand-in for Getui's com.igexin.sdk.message.GTTransmitMessage: a pass-through push and its payload bytes.
package com.igexin.sdk.message;

public class GTTransmitMessage {
    private byte[] payload;

    public byte[] getPayload() {
        return payload;
    }

    public void setPayload(byte[] payload) {
        this.payload = payload;
    }
}
