package cc.zenrirex.app.ui.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import cc.zenrirex.app.R;

/**
 * Two-row menu dialog (by default "view photo" and "choose from album"); a tap runs the row's
 * listener and closes the dialog.
 */
public class SkinDialog extends Dialog {

	public SkinDialog(Context context, int theme) {
		super(context, theme);
	}

	public static class Builder {
		private Context context;
		private DialogInterface.OnClickListener firstListener;
		private DialogInterface.OnClickListener secondListener;
		private String firstText;
		private String secondText;

		public Builder(Context context) {
			this.context = context;
		}

		public void setFirstItem(DialogInterface.OnClickListener listener, String text) {
			firstListener = listener;
			firstText = text;
		}

		public void setSecondItem(DialogInterface.OnClickListener listener, String text) {
			secondListener = listener;
			secondText = text;
		}

		public void setLookPhotoListener(DialogInterface.OnClickListener listener) {
			firstListener = listener;
		}

		public void setSelectPhotoListener(DialogInterface.OnClickListener listener) {
			secondListener = listener;
		}

		public SkinDialog create() {
			final SkinDialog dialog = new SkinDialog(context, R.style.Dialog);
			View layout = LayoutInflater.from(context).inflate(R.layout.dialog_avatar, null);
			bind(dialog, (TextView) layout.findViewById(R.id.txt_look_photo), firstText, firstListener);
			bind(dialog, (TextView) layout.findViewById(R.id.txt_select_photo), secondText, secondListener);
			dialog.setContentView(layout);
			return dialog;
		}

		private static void bind(final Dialog dialog, TextView row, String text,
								 final DialogInterface.OnClickListener listener) {
			if (text != null) {
				row.setText(text);
			}
			row.setOnClickListener(v -> {
				if (listener != null) {
					listener.onClick(dialog, 0);
				}
				dialog.dismiss();
			});
		}
	}
}
