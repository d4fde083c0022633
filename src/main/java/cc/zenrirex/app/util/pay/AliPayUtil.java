package cc.zenrirex.app.util.pay;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.alipay.sdk.app.PayTask;

import java.util.Map;

/**
 * Pays a signed Alipay order with PayTask on a worker thread and reports the outcome to the
 * listener on the main thread: resultStatus 9000 is success, anything else a failure.
 */
public class AliPayUtil {

    private static final int SDK_PAY_FLAG = 1;

    private final Activity activity;
    private OnAliPayListener aliPayListener;

    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what != SDK_PAY_FLAG || aliPayListener == null) {
                return;
            }
            @SuppressWarnings("unchecked")
            Map<String, String> result = (Map<String, String>) msg.obj;
            if ("9000".equals(result.get("resultStatus"))) {
                aliPayListener.onPaySuccess(result.get("memo"));
            } else {
                aliPayListener.onPayFailure(result.get("memo"));
            }
        }
    };

    public AliPayUtil(Activity activity) {
        this.activity = activity;
    }

    public void setAliPayListener(OnAliPayListener aliPayListener) {
        this.aliPayListener = aliPayListener;
    }

    public void payV2(final String orderInfo) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Map<String, String> result = new PayTask(activity).payV2(orderInfo, true);
                handler.obtainMessage(SDK_PAY_FLAG, result).sendToTarget();
            }
        }).start();
    }

    public interface OnAliPayListener {
        void onPaySuccess(String memo);

        void onPayFailure(String memo);
    }
}
