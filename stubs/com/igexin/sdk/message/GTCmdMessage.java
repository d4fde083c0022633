// Stand-in for Getui's com.igexin.sdk.message.GTCmdMessage.
package com.igexin.sdk.message;

public class GTCmdMessage {
}
