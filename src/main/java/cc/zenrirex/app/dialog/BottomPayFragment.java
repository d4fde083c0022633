package cc.zenrirex.app.dialog;

import androidx.fragment.app.DialogFragment;

/** TEMP: the members GameActivity calls. */
public class BottomPayFragment extends DialogFragment {
    public interface OnDialogPayListener {
        void onAlipay();

        void onWxPay();
    }

    public static BottomPayFragment newInstance(OnDialogPayListener listener, String money) {
        return new BottomPayFragment();
    }
}
