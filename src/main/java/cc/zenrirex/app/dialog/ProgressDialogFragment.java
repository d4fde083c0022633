/*
 * Dialog fragment that shows a Holo-light indeterminate progress dialog with an optional message.
 * newInstance stores a drawable id and a message in the arguments, and onCreateDialog reads them
 * back. setMessage changes the text of the dialog that is already shown.
 */
package cc.zenrirex.app.dialog;

import android.app.Dialog;
import android.app.DialogFragment;
import android.app.ProgressDialog;
import android.os.Bundle;

import cc.zenrirex.app.R;

public class ProgressDialogFragment extends DialogFragment {

    public int indeterminateDrawable;

    public String message;

    /**
     * 创建一个新的实例
     *
     * @param indeterminateDrawable 图标
     * @param message 消息
     */
    public static ProgressDialogFragment newInstance( int indeterminateDrawable, String message) {
        ProgressDialogFragment frag = new ProgressDialogFragment();
        Bundle args = new Bundle();
        args.putInt("indeterminateDrawable", indeterminateDrawable);
        args.putString("message", message);
        frag.setArguments(args);
        return frag;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        indeterminateDrawable = getArguments().getInt("indeterminateDrawable");
        message = getArguments().getString("message");
        ProgressDialog ad = new ProgressDialog(getActivity(),ProgressDialog.THEME_HOLO_LIGHT);
        // The spinner drawable is the fixed default_ptr_rotate resource.
        ad.setIndeterminateDrawable(getActivity().getResources().getDrawable(R.drawable.default_ptr_rotate));
        if(message !=null) {
            ad.setMessage(message);
        }

        return ad;
    }

    /**
     * Has no effect for a null message, or before the dialog exists: getDialog returns null then,
     * which fails the instanceof test.
     */
    public void setMessage(String msg){
        if(msg != null) {
            Dialog dialog = getDialog();
            if (dialog instanceof ProgressDialog) {
                ((ProgressDialog) dialog).setMessage(msg);
            }
        }
    }
}
