/*
 * A prompt asking the user to bind a mobile number, plus a check that decides whether the prompt
 * is needed. checkBind may pass at once from cached preferences. Otherwise it fetches the user's
 * home data, caches a "1" when a non-blank phone is present, and reports the outcome through
 * CheckMobile. Subscriptions from that request collect in a static CompositeDisposable, which
 * dispose releases and resets. Builder and show create the dialog with confirm and cancel buttons,
 * and show keeps at most one visible through currentDialog.
 */
package cc.zenrirex.app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import cc.zenrirex.app.R;
import cc.zenrirex.app.helper.PreferencesHelper;
import cc.zenrirex.app.helper.UserHelper;
import cc.zenrirex.app.model.user.UserHomeRespone;
import cc.zenrirex.app.network.ActionRespone;
import cc.zenrirex.app.network.Errors;
import cc.zenrirex.app.network.HttpClient;
import cc.zenrirex.app.util.ToastUtil;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

public class NeedBindMobileTipDialog extends Dialog {
	public static NeedBindMobileTipDialog currentDialog;

	@Override
	public void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		if (currentDialog == this) currentDialog = null;
	}

	/**
	 * Created lazily on the first subscription and shared by every checkBind call until dispose.
	 */
	public static CompositeDisposable disposables;

	public NeedBindMobileTipDialog(Context context) {
		super(context);
	}

	public NeedBindMobileTipDialog(Context context, int theme) {
		super(context, theme);
	}

	public static class Builder {

		public Context context;

		public CallBack callBack;

		public Builder(Context context) {
			this.context = context;
		}

		public Builder setCallBack(CallBack callBack) {
			this.callBack = callBack;
			return this;
		}


		@SuppressWarnings("deprecation")
		public NeedBindMobileTipDialog create() {
			LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// instantiate the dialog with the custom Theme
			final NeedBindMobileTipDialog dialog = new NeedBindMobileTipDialog(context, R.style.Dialog_Transparent);
			View layout = inflater.inflate(R.layout.dialog_layout_need_bind_mobile_tip, null);


			dialog.setContentView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT));
			dialog.setCanceledOnTouchOutside(true);
			dialog.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Both buttons call back first and dismiss afterwards, and the callback is
					// optional.
					if (callBack != null)
						callBack.cancelClick();
					dialog.dismiss();
				}
			});
			dialog.findViewById(R.id.btn_ok).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (callBack != null) {
						callBack.onConfirm();
					}
					dialog.dismiss();
				}
			});
			dialog.setContentView(layout);
			Window window = dialog.getWindow();

			window.setGravity(Gravity.CENTER);
			window.setWindowAnimations(R.style.Popup_Animation_Alpha);

			return dialog;
		}
	}

	public interface  CallBack{
		void onConfirm();
		void cancelClick();
	}

	public static NeedBindMobileTipDialog setCurrentDialog(NeedBindMobileTipDialog currentDialog) {
		NeedBindMobileTipDialog.currentDialog = currentDialog;
		return currentDialog;
	}

	public static CompositeDisposable getDisposables() {
		return disposables;
	}

	public static CompositeDisposable setDisposables(CompositeDisposable disposables) {
		NeedBindMobileTipDialog.disposables = disposables;
		return disposables;
	}

	public static void checkBind(Context context, CheckMobile checkMobile, boolean needShowMobile){
		// Passes without a request when the caller doesn't ask for the check and the
		// mobile-checked preference is false; otherwise a cached mobile value of "1" also passes.
		// Example: needShowMobile false with the checked flag set and no cached "1" goes to the
		// network.
		if(!needShowMobile && !PreferencesHelper.isMobileChecked(context)){
			checkMobile.onPass();
		}else if(PreferencesHelper.getMobile(context).equals("1")){
			checkMobile.onPass();
		}else{
			// Requires UserHelper to hold a current user, since the uid comes from it.
			HttpClient.getInstance().userHome(UserHelper.getInstance().getUser().getUid()).subscribe(new ActionRespone<UserHomeRespone>() {
				@Override
				public void onError(Errors e) {
					checkMobile.onError2(e);
					// On error the callback runs first, then a toast shows the server's message.
					ToastUtil.show(context, e.getResponeMessage());
				}

				@Override
				public void onNext(UserHomeRespone respone) {
					// A phone that is null, empty or only whitespace counts as unbound. Only a
					// real number is cached as "1", so later checks skip the request.
					if(respone!=null&&respone.getHome()!=null&&respone.getHome().getPhone()!=null&&!respone.getHome().getPhone().trim().equals("")){
						PreferencesHelper.setMobile(context, "1");
						checkMobile.onPass();
					}else{
					checkMobile.onNeedBind();
					}

				}

				@Override
				public void onSubscribe(Disposable d) {
					// After dispose has nulled the container, the next request creates a new one
					// here.
					if(getDisposables()==null){
						setDisposables(new CompositeDisposable());
					}
					getDisposables().add(d);
				}
			});
		}

	}

	public static void dispose(){
		if(disposables!=null){
			disposables.dispose();
		}
		// Reset to null so the next checkBind builds a fresh container. Adding to a disposed
		// CompositeDisposable disposes the new subscription at once.
		NeedBindMobileTipDialog.disposables = null;
	}

public interface  CheckMobile{
	void onNeedBind();
	void onError2(Errors e);
	void onPass();
}
	public  static void  show(Builder builder){
		if(builder==null)return;
		// Only one prompt at a time; onDetachedFromWindow also clears the slot if the window goes
		// away without a dismiss.
		if(currentDialog!=null)return;
		currentDialog = builder.create();
		currentDialog.setOnDismissListener(new OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialog) {
				setCurrentDialog(null);
			}
		});
		currentDialog.show();
	}

}
