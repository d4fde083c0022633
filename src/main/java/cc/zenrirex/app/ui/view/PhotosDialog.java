/*
 * Builds a dialog offering two choices, take a photo or select one, and routes each button press
 * to a caller-supplied DialogInterface.OnClickListener. Callers give a PhotosDialog.Builder the
 * two listeners, then call create(), which inflates dialog_get_photo, applies the PhotosDialog
 * style and wires up both buttons.
 */
package cc.zenrirex.app.ui.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;

import cc.zenrirex.app.R;

public class PhotosDialog extends Dialog {

    public PhotosDialog(Context context) {
        super(context);
    }

    public PhotosDialog(Context context, int theme) {
        super(context, theme);
    }

    public static class Builder {

        /**
         * Both listeners are read when a button is clicked, not when create() runs, so setting
         * them after create() still takes effect; a null listener means the press only dismisses
         * the dialog.
         */
        DialogInterface.OnClickListener selectPhotoListener;
        DialogInterface.OnClickListener takePhotoListener;
        private Context context;

        public Builder(Context context) {
            this.context = context;
        }


        /**
         * Each call builds a new dialog, and the Builder keeps no reference to it.
         */
        public PhotosDialog create() {
            LayoutInflater inflater = (LayoutInflater)
                    context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // instantiate the dialog with the custom Theme
            final PhotosDialog dialog = new PhotosDialog(context, R.style.PhotosDialog);
            View layout = inflater.inflate(R.layout.dialog_get_photo, null);
            dialog.addContentView(layout, new LayoutParams(
                    LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));

            // take photo button
            layout.findViewById(R.id.takePhotoBtn).setOnClickListener(
                    new View.OnClickListener() {
                        // Passes the dialog itself and 0 as the which argument, then dismisses
                        // whether or not a listener was set.
                        public void onClick(View v) {
                            if (takePhotoListener != null)
                                takePhotoListener.onClick(dialog, 0);
                            dialog.dismiss();
                        }
                    });
            // select photo button
            layout.findViewById(R.id.selectPhotoBtn).setOnClickListener(
                    new View.OnClickListener() {
                        public void onClick(View v) {
                            // Same order as the take-photo button: callback first, then dismiss.
                            if (selectPhotoListener != null)
                                selectPhotoListener.onClick(dialog, 0);
                            dialog.dismiss();
                        }
                    });

            dialog.setContentView(layout);
            return dialog;
        }

        public void setSelectPhotoListener(DialogInterface.OnClickListener selectPhotoListener) {
            this.selectPhotoListener = selectPhotoListener;
        }


        public void setTakePhotoListener(DialogInterface.OnClickListener takePhotoListener) {
            this.takePhotoListener = takePhotoListener;
        }

    }
}
