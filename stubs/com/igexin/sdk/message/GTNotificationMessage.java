// Stand-in for Getui's com.igexin.sdk.message.GTNotificationMessage.
package com.igexin.sdk.message;

public class GTNotificationMessage {
}
