/*
 * Bottom sheet that asks the user to pick Alipay or the wx option for an amount, then reports the
 * choice. newInstance stores the amount in the arguments and sets the listener directly on the
 * instance, and onCreate reads the amount back. onCreateView inflates and binds the views and
 * wires the pay button. onActivityCreated wires the two option rows and the close icon. The
 * current choice lives in alipaySelected, which updateSelection keeps in step with the check
 * marks.
 */
package cc.zenrirex.app.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cc.zenrirex.app.R;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

public class BottomPayFragment extends BottomSheetDialogFragment {
    @BindView(R.id.pay_text)
    public TextView payText;
    /**
     * Read from the arguments in onCreate; stays null without arguments, and the label then begins
     * with the text "null".
     */
    public String money;

    @BindView(R.id.alipay_check)
    public ImageView alipayCheck;
    @BindView(R.id.wx_check)
    public ImageView wxCheck;
    @BindView(R.id.alipay_line)
    public RelativeLayout alipayLine;
    @BindView(R.id.wx_line)
    public RelativeLayout wxLine;
    @BindView(R.id.cancel)
    public ImageView cancel;
    @BindView(R.id.bottomSheetLayout)
    public LinearLayout bottomSheetLayout;
    @BindView(R.id.pay_now)
    public RelativeLayout payNow;

    /**
     * Defaults to true, so Alipay is preselected; read when the pay button is tapped.
     */
    public boolean alipaySelected = true;

    /**
     * Set directly by newInstance rather than through the arguments, so it is not restored and is
     * null on a fragment the system recreates.
     */
    public OnDialogPayListener listener;

    public interface OnDialogPayListener {
        void onAlipay();

        void onWxPay();
    }

    public static BottomPayFragment newInstance(OnDialogPayListener listener, String money) {
        BottomPayFragment fragment = new BottomPayFragment();
        Bundle args = new Bundle();
        args.putString("money", money);
        fragment.setArguments(args);
        fragment.listener = listener;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_bottom_pay, container, false);
        ButterKnife.bind(this, view);
        // Example: money "9.9" gives "9.9元 " followed by the ensure_pay string.
        payText.setText(money + "元 " + getString(R.string.ensure_pay));
        payNow.setOnClickListener((v) -> {
            // With no listener the tap is ignored and the sheet stays open; otherwise exactly one
            // of the two callbacks fires, and then the sheet closes.
            if (this.listener != null) {
                if (alipaySelected) {
                    this.listener.onAlipay();
                } else {
                    this.listener.onWxPay();
                }
                this.dismiss();
            }
        });
        return view;
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        alipayLine.setOnClickListener((v) -> {
            updateSelection(true);
        });
        wxLine.setOnClickListener((v) -> {
            updateSelection(false);
        });
        // Applies the stored choice to the check marks once the bound views exist.
        updateSelection(alipaySelected);
        cancel.setOnClickListener((v) -> {
            dismiss();
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Records the choice and marks exactly one of the two check icons as selected; true means
     * Alipay.
     */
    public final void updateSelection(boolean selection) {
        alipaySelected = selection;
        if (selection) {
            alipayCheck.setSelected(true);
            wxCheck.setSelected(false);
        } else {
            alipayCheck.setSelected(false);
            wxCheck.setSelected(true);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Guards against a fragment created without newInstance, which leaves money null.
        if (getArguments() != null) {
            money = getArguments().getString("money");
        }
    }
}
