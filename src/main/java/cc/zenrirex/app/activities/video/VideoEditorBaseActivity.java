package cc.zenrirex.app.activities.video;

import android.app.ProgressDialog;
import android.os.Bundle;

import cc.zenrirex.app.R;
import cc.zenrirex.app.core.RxCoreActivity;

/**
 * Frame of the video editor: its layout, the back/close/menu/export buttons of the title bar and the
 * loading dialog (an export shows its progress and can be cancelled).
 */
public abstract class VideoEditorBaseActivity extends RxCoreActivity {
    public ProgressDialog loadingDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_editor);
        findViewById(R.id.editor_back).setOnClickListener(v -> onBackClick());
        findViewById(R.id.editor_close).setOnClickListener(v -> onCloseClick());
        findViewById(R.id.editor_menu).setOnClickListener(v -> onToolbarMenuClick());
        findViewById(R.id.editor_export).setOnClickListener(v -> onExportClick());
    }

    public abstract void onBackClick();

    public abstract void onCloseClick();

    public abstract void onToolbarMenuClick();

    public abstract void onExportClick();

    /** The user cancelled the loading dialog of an export. */
    public abstract void onCancel();

    /** Shows the loading dialog; with progress it is an export, with a bar and cancelable. */
    public void showLoading(boolean progress) {
        hideLoading();
        loadingDialog = new ProgressDialog(this);
        loadingDialog.setMessage(getString(progress ? R.string.video_exporting : R.string.video_loading));
        loadingDialog.setProgressStyle(progress ? ProgressDialog.STYLE_HORIZONTAL : ProgressDialog.STYLE_SPINNER);
        loadingDialog.setMax(100);
        loadingDialog.setCancelable(progress);
        loadingDialog.setCanceledOnTouchOutside(false);
        loadingDialog.setOnCancelListener(dialog -> onCancel());
        loadingDialog.show();
    }

    public void setProgress2(int progress) {
        if (loadingDialog != null) {
            loadingDialog.setProgress(progress);
        }
    }

    public void hideLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }
}
