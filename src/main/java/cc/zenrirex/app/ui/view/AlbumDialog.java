/*
 * Builds a themed dialog of album actions from a layout, with one row each for sort, delete, add
 * and save. The Builder keeps optional listeners. create inflates the layout, hides the add row
 * and its divider line when showAddAlbum is false, and wires each row so that a tap calls its
 * listener, if one is set, with the dialog and which 0. The tap then dismisses the dialog.
 */
package cc.zenrirex.app.ui.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import cc.zenrirex.app.R;

public class AlbumDialog extends Dialog {

	public AlbumDialog(Context context) {
		super(context);
	}

	public AlbumDialog(Context context, int theme) {
		super(context, theme);
	}

	public static class Builder {
		private Context context;
		private Boolean showAddAlbum = false;
		DialogInterface.OnClickListener addAlbumListener;
		private DialogInterface.OnClickListener coverListener;
		DialogInterface.OnClickListener sortAlbumListener;
		DialogInterface.OnClickListener deleteAlbumListener;
		DialogInterface.OnClickListener saveAlbumListener;
		/**
		 * showAddAlbum is a Boolean that create unboxes, so passing null makes create throw
		 * NullPointerException.
		 */
		public Builder(Context context,Boolean showAddAlbum) {
			this.context = context;
			this.showAddAlbum = showAddAlbum;
		}
		public AlbumDialog create() {
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// The dialog is returned without being shown, so the caller has to call show on it.
			final AlbumDialog dialog = new AlbumDialog(context,R.style.Dialog);
			
			View layout = inflater.inflate(R.layout.dialog_album, null);
			dialog.addContentView(layout, new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT));
			LinearLayout addAlbum = ((LinearLayout) layout.findViewById(R.id.ll_add_album));
			View addAlbumLine = layout.findViewById(R.id.add_album_line);
			// GONE removes both the row and its line from the layout, so they take no space.
			if(!showAddAlbum){
				addAlbum.setVisibility(View.GONE);
				addAlbumLine.setVisibility(View.GONE);
			}
			layout.findViewById(R.id.ll_album_sort).setOnClickListener(
					new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// The handler reads the Builder field at tap time, not when create
							// ran, so a listener set after create still takes effect. With no
							// listener set, the tap only dismisses the dialog.
							if (sortAlbumListener != null) {
								sortAlbumListener.onClick(dialog, 0);
							}
							dialog.dismiss();
						}
					});
			layout.findViewById(R.id.ll_delete_album).setOnClickListener(
					new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							if (deleteAlbumListener != null) {
								deleteAlbumListener.onClick(dialog, 0);
							}
							dialog.dismiss();
						}
					});
			addAlbum.setOnClickListener(
					new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							if (addAlbumListener != null) {
								addAlbumListener.onClick(dialog, 0);
							}
							dialog.dismiss();
						}
					});
			layout.findViewById(R.id.ll_save_album).setOnClickListener(
					new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							if (saveAlbumListener != null) {
								saveAlbumListener.onClick(dialog, 0);
							}
							dialog.dismiss();
						}
					});
			dialog.setContentView(layout);
			return dialog;
		}
		public void setSortAlbumListener(DialogInterface.OnClickListener listener) {
			sortAlbumListener = listener;
		}
		public void setDeleteAlbumListener(DialogInterface.OnClickListener listener) {
			deleteAlbumListener = listener;
		}
		public void setCoverListener(DialogInterface.OnClickListener listener) {
			coverListener = listener;
		}
		public void setSaveAlbumListener(	DialogInterface.OnClickListener listener) {
			saveAlbumListener = listener;
		}

	}
}
