/*
 * Asks the server for the latest app version and reports the answer in two ways: to one static
 * UpdateListener and, for non-silent checks, through the update dialog. requestUpdate stores the
 * application context and subscribes to the version request. onNext notifies the listener first
 * and then starts UpdateDialogActivity with the response as an extra; onError reaches only the
 * listener. The listener is read when the reply arrives, so one set after the call but before the
 * reply still receives it.
 */
package cc.zenrirex.app.update;

import android.content.Context;
import android.content.Intent;

import cc.zenrirex.app.model.UpdateResponse;
import cc.zenrirex.app.network.ActionRespone;
import cc.zenrirex.app.network.Errors;
import cc.zenrirex.app.network.HttpClient;

public class UpdateAgent {

	public static UpdateListener listener;
	public static Context appContext;

	public static UpdateListener getCurrentListener() {
		return listener;
	}

	public static Context getAppContext() {
		return appContext;
	}

	public static void checkUpdateSilently(Context context) {
		requestUpdate(context, true);
	}

	public static void checkUpdate(Context context) {
		requestUpdate(context, false);
	}

	public static void requestUpdate(final Context context, final boolean silent) {
		// The application context is stored because it lives as long as the process, so the static
		// field does not keep a calling activity alive.
		appContext = context.getApplicationContext();
		HttpClient.getInstance().updateAppVersion().subscribe(new ActionRespone<UpdateResponse>() {
			@Override
			public void onNext(UpdateResponse response) {
				// The listener hears of every available update, silent or not, even when the
				// version-code check below keeps the dialog from opening.
				if (getCurrentListener() != null && response.isUpdate()) {
					getCurrentListener().onUpdateAvailable(response);
				}

				// 仅对版本号大于204的更新弹出升级框
				if (getAppContext() != null && !silent && response.isUpdate() && response.getVersionCode() > 204) {
					Intent intent = new Intent(getAppContext(), UpdateDialogActivity.class);
					intent.putExtra("updateResponse", response);
					// NEW_TASK is required because the activity is started from an application
					// context rather than from an activity.
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					getAppContext().startActivity(intent);
				}
			}

			@Override
			public void onError(Errors errors) {
				if (getCurrentListener() != null) {
					getCurrentListener().onUpdateError(errors);
				}
			}
		});
	}

	public static UpdateListener getListener() {
		return listener;
	}

	public static void setListener(UpdateListener newListener) {
		listener = newListener;
	}

	public interface UpdateListener {
		/** 检测到有更新可用 */
		void onUpdateAvailable(UpdateResponse updateResponse);

		void onUpdateError(Errors error);
	}
}
