/*
 * Builds a Holo-light alert dialog from the fragment's arguments plus two static slots.
 * newInstance puts the icon, title and message in the argument bundle, but puts the content view
 * and click listener into static fields. onCreateDialog reads those fields and keeps them as
 * shownView and shownListener. onDestroy clears a static slot only while it still holds the object
 * this fragment showed, so a value handed over by a newer newInstance call stays in place.
 */
package cc.zenrirex.app.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;

public class AlertDialogFragment extends DialogFragment {

    public int icon;

    public String title;

    public String message;

    /**
     * Static handoff slot written by newInstance and shared by every instance, so the most recent
     * call wins until onDestroy clears it.
     */
    public static View contentView;

    public static DialogOnClickListener listener;

    /**
     * Snapshot of contentView taken when the dialog was built, compared by identity in onDestroy.
     */
    private View shownView;

    private DialogOnClickListener shownListener;

    public interface  DialogOnClickListener{
        public void  onCancel();
        public void  onConfirm();
    }

    /**
     * 创建一个新的实例
     * @param icon 图标
     * @param title 标题
     * @param message 消息
     */
    public static AlertDialogFragment newInstance(int icon, String title, String message,View contentView, DialogOnClickListener listener2) {
        AlertDialogFragment frag = new AlertDialogFragment();
        listener  = listener2;
        AlertDialogFragment.contentView = contentView;
        Bundle args = new Bundle();
        args.putInt("icon", icon);
        args.putString("title", title);
        args.putString("message", message);
        frag.setArguments(args);
        return frag;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        icon = getArguments().getInt("icon");
        title = getArguments().getString("title");
        message = getArguments().getString("message");
        shownView = contentView;
        shownListener = listener;
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(),AlertDialog.THEME_HOLO_LIGHT);
        // Only a positive id is set, so passing 0 leaves the dialog without an icon.
        if(icon > 0) builder.setIcon(icon);
        if(title != null)  builder.setTitle(title);
        if(message !=null) builder.setMessage(message);
        if(contentView!=null){
            builder.setView(contentView);
        }
        // The confirm and cancel buttons are added only when a listener is present; without one
        // the dialog has no buttons at all.
        if(listener!=null){
            builder.setPositiveButton("确认",new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int whichButton) {
                    //点击事件
                    if(listener!=null)listener.onConfirm();
                }
            });
            builder.setNegativeButton("取消",new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int whichButton) {
                    //点击事件
                    if(listener!=null)listener.onCancel();
                }
            });
        }
        AlertDialog alertDialog = builder.create();
        alertDialog.setCanceledOnTouchOutside(false);
        return alertDialog;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (contentView == shownView) contentView = null;
        if (listener == shownListener) listener = null;
    }
}
