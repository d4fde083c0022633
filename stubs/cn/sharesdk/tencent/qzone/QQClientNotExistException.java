// Stand-in for ShareSDK's cn.sharesdk.tencent.qzone.QQClientNotExistException.
package cn.sharesdk.tencent.qzone;

public class QQClientNotExistException extends RuntimeException {
}
