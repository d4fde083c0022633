// Stand-in for Getui's com.igexin.sdk.message.GTTransmitMessage.
package com.igexin.sdk.message;

public class GTTransmitMessage {
}
