/*
 * Pairs an int status code with a message for reporting failures to callbacks. The static fields
 * give the codes, and NO_NETWORK and REEOR are the two that ActionRespone produces on its own.
 */
package cc.zenrirex.app.network;

import java.io.Serializable;

public class Errors implements Serializable {
    public static int SUCESSS = 0;//没有错误
    public static int ACCOUNT_OFF = 21025;
    public static int ALREADY_PAY = 500001;//已经支付
    public static int POST_DELETE = 30017;//帖子已删除
    /**
     * 1002 covers both server failures and missing image files in ActionRespone.
     */
    public static int REEOR = 1002;//统一处理
    public static int NO_NETWORK = 1001;//没有网络
    public static int LACK_OF_BALANCE = 500002;//余额不足

    private int status;
    private String responeMessage;
    public Errors(int status, String responeMessage){
        this.status = status;
        this.responeMessage = responeMessage;
    }

    public String getResponeMessage() {
        return responeMessage;
    }

    public int getStatus() {
        return status;
    }

    public void setResponeMessage(String responeMessage) {
        this.responeMessage = responeMessage;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
