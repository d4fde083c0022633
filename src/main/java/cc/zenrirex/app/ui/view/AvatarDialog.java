/*
 * Builds a themed dialog from a layout with two photo actions, select and look. The Builder keeps
 * the two optional listeners. create inflates the layout and wires each text row so that a tap
 * calls its listener, if one is set, with the dialog and which 0, then dismisses the dialog. The
 * dialog is returned without being shown.
 */
package cc.zenrirex.app.ui.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cc.zenrirex.app.R;

public class AvatarDialog extends Dialog {


	public AvatarDialog(Context context) {
		super(context);
	}

	public AvatarDialog(Context context, int theme) {
		super(context, theme);
	}

	public static class Builder {
		private Context context;

		DialogInterface.OnClickListener lookPhotoListener;
		DialogInterface.OnClickListener selectPhotoListener;
		public Builder(Context context) {
			this.context = context;
		}

		public AvatarDialog create() {
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			final AvatarDialog dialog = new AvatarDialog(context,R.style.Dialog);

			// The layout is inflated with no parent, so its MATCH_PARENT width and WRAP_CONTENT
			// height come from addContentView.
			View layout = inflater.inflate(R.layout.dialog_avatar, null);
			dialog.addContentView(layout, new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT));

			layout.findViewById(R.id.txt_select_photo).setOnClickListener(
					new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// The field is read at tap time, so a setter called after create still
							// changes what runs. With no listener set, the tap only closes the
							// dialog.
							if (selectPhotoListener != null) {
								selectPhotoListener.onClick(dialog, 0);
							}
							dialog.dismiss();
						}
					});
			layout.findViewById(R.id.txt_look_photo).setOnClickListener(
					new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							if (lookPhotoListener != null) {
								lookPhotoListener.onClick(dialog, 0);
							}
							dialog.dismiss();
						}
					});
			dialog.setContentView(layout);
			return dialog;
		}
		public void setLookPhotoListener(
				DialogInterface.OnClickListener listener) {
			lookPhotoListener = listener;

		}
		public void setSelectPhotoListener(
				DialogInterface.OnClickListener listener) {
			selectPhotoListener = listener;

		}

	}
}
