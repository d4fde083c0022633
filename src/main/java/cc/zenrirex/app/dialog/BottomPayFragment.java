// TEMP (edit): stands in for cc.zenrirex.app.dialog.BottomPayFragment (newInstance and the listener); the real file returns when this commit is dropped.
package cc.zenrirex.app.dialog;

import androidx.fragment.app.DialogFragment;

public class BottomPayFragment extends DialogFragment {
    public interface OnDialogPayListener {
        void onAlipay();

        void onWxPay();
    }

    public static BottomPayFragment newInstance(OnDialogPayListener listener, String money) {
        return new BottomPayFragment();
    }
}
