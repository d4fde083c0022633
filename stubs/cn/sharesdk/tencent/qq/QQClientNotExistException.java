// Stand-in for ShareSDK's cn.sharesdk.tencent.qq.QQClientNotExistException.
package cn.sharesdk.tencent.qq;

public class QQClientNotExistException extends RuntimeException {
}
