/*
 * Full-screen transparent popup that shows an image loaded from a URL. Tapping the image runs an
 * optional callback and opens a link. Builder collects the context, link, image URL and Click
 * callback, and create inflates the layout and wires the close button and the image tap. The
 * static show method allows one popup at a time: it returns early while currentDialog is set. The
 * dismiss listener or onDetachedFromWindow clears that slot, each only while it still refers to
 * the same dialog.
 */
package cc.zenrirex.app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;

import cc.zenrirex.app.R;
import cc.zenrirex.core.common.utils.LocalDisplay;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

public class MaterialPopupsDialog extends Dialog {
	/**
	 * Non-null while a popup started by show() is visible. It is cleared in the dismiss listener or
	 * when its window is detached.
	 */
	public static MaterialPopupsDialog currentDialog;

	@Override
	public void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		if (currentDialog == this) currentDialog = null;
	}


	public MaterialPopupsDialog(Context context) {
		super(context);
	}
	public MaterialPopupsDialog(Context context, int theme) {
		super(context, theme);
	}

	public static class Builder {

		public Context context;
        public String  url;
		public String imageUrl;
		public ImageView imageView;
		public Click click;
		public Builder(Context context) {
			this.context = context;
		}
		public Builder setUrl(String url) {
			this.url =url;
			return this;
		}
		public Builder setClick(Click click) {
			this.click =click;
			return this;
		}


		public Builder setImageUrl(String imageUrl) {
			this.imageUrl =imageUrl;
			return this;
		}


		@SuppressWarnings("deprecation")
		public MaterialPopupsDialog create() {
			LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// instantiate the dialog with the custom Theme
			final MaterialPopupsDialog dialog = new MaterialPopupsDialog(context, R.style.Dialog_Transparent);
			View layout = inflater.inflate(R.layout.dialog_layout_material_popups, null);


			// The content view must be set before the findViewById calls below, or they cannot
			// find the close button and the image.
			dialog.setContentView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT));
			dialog.setCanceledOnTouchOutside(true);
			dialog.findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
			 dialog.dismiss();
				}
			});
			  imageView = (ImageView) dialog.findViewById(R.id.image_view);
			if (!TextUtils.isEmpty(imageUrl)) {
				// The image is not cached in memory or on disk, so each popup loads it again. A
				// white colour shows while it loads, and the corners are rounded by 4 dp converted
				// to pixels.
				ImageLoader.getInstance().displayImage(imageUrl, imageView, new DisplayImageOptions.Builder()
						.showImageOnLoading(R.color.white)
						.cacheInMemory(false)
						.cacheOnDisk(false)
						.considerExifParams(true)
						.displayer(new RoundedBitmapDisplayer(LocalDisplay.dpToPx(4.0F),0))
						.build());
			}
				// Order on a tap: the Click callback first, then the link opens if url is
				// non-empty, then the dialog closes. With an empty url a tap only runs the
				// callback and closes.
				imageView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
			if (click!=null){
				click.onClick2();
			}
					// Any exception from parsing the link or starting the activity, such as no app
					// being able to handle it, is caught, and the dialog still closes.
					try {
								if (!TextUtils.isEmpty(url)) {
									Intent intent=new Intent();
									Uri uri = Uri.parse(url);
									intent.setData(uri);
									intent.setAction("android.intent.action.VIEW");
									context.startActivity(intent);
								}
						dialog.dismiss();
					} catch (Exception e) {
						dialog.dismiss();
						e.printStackTrace();
					}
				}
			});
			dialog.setContentView(layout);
			Window window = dialog.getWindow();

			window.setGravity(Gravity.CENTER);
			// The window spans the whole screen in both directions.
			window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
			window.setWindowAnimations(R.style.Popup_Animation_Alpha);

			return dialog;
		}
	}

	public  static void  show(Builder builder, final DialogInterface.OnDismissListener listener){
		// A null builder or an already visible popup makes the call a no-op, so of two quick calls
		// the second shows nothing and its listener never fires.
		if(builder==null)return;
		if(currentDialog!=null)return;
		currentDialog = builder.create();
		currentDialog.setOnDismissListener(new OnDismissListener() {
			 @Override
			 public void onDismiss(DialogInterface dialog) {
				 // The caller's listener runs before the slot is cleared, so inside it
				 // currentDialog still refers to this dialog.
				 if (listener != null)
					 listener.onDismiss(dialog);
				 if (currentDialog == dialog) currentDialog = null;
			 }
		 });
		currentDialog.show();
	}
	public interface  Click{
		void onClick2();
	}

}
