package cc.zenrirex.app.model.pay;

/**
 * Events posted with the outcome of a WeChat payment.
 */
public class WXPayEvent {

    public static class OnPaySuccess {
    }

    public static class OnPayError {
        private String message;
        private int errCode;

        public OnPayError(String message, int errCode) {
            this.message = message;
            this.errCode = errCode;
        }

        public String getMessage() {
            return message;
        }

        // The name every caller reads.
        public String getErrorStr() {
            return message;
        }

        public int getErrCode() {
            return errCode;
        }
    }
}
