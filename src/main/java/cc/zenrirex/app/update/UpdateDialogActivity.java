/*
 * Shows the update log from the UpdateResponse that UpdateAgent puts in the intent, and lets the
 * user install, download or dismiss. The OK button installs an earlier downloaded APK when the
 * saved version code equals this response's code and the saved path names an existing file.
 * Otherwise it asks CoreService to download the response's APK URL. When getIsForce() is 1, three
 * things change: the back key is ignored, the cancel button is relabelled to exit the app, and
 * cancel closes every tracked activity instead of only this one.
 */
package cc.zenrirex.app.update;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cc.zenrirex.app.R;
import cc.zenrirex.app.core.CoreActivity;
import cc.zenrirex.app.helper.PreferencesHelper;
import cc.zenrirex.app.model.UpdateResponse;
import cc.zenrirex.app.service.CoreService;
import cc.zenrirex.app.util.AppUtil;
import cc.zenrirex.app.util.FileUtil;
import cc.zenrirex.app.util.StrUtils;
import cc.zenrirex.core.common.utils.ActivityTack;

import java.io.File;

/**
 * 升级对话框
 */
public class UpdateDialogActivity extends CoreActivity {

    /**
     * Stays null when the intent lacks the extra; then no buttons are wired and back behaves
     * normally.
     */
    public UpdateResponse updateResponse;

    @Override
    public void onBackPressed() {
        //如果是强制更新不执行关闭操作
        if (updateResponse != null && updateResponse.getIsForce() == 1) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_dialog);
        // The key must match the one UpdateAgent uses when it builds the intent.
        updateResponse = (UpdateResponse) getIntent().getParcelableExtra("updateResponse");
        if (updateResponse != null) {
            TextView content = (TextView) findViewById(R.id.update_content);
            content.setText(updateResponse.getUpdateLog());
            findViewById(R.id.update_id_ok).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //检查apk本地下载缓存 是否存在 + 版本一致
                    //存在 + 一致  直接安装
                    //存在 + 不一致  下载
                    //不存在  下载
                    int versionCode = PreferencesHelper.getAppUpdateVersionCode(mContext);
                    String apkFile = PreferencesHelper.getAppUpdateVersionUrl(getApplicationContext());
                    // Example: saved code 210, response code 210 and the file still on disk, so
                    // the APK installs directly; a saved code of 205 or a deleted file falls
                    // through to a fresh download.
                    if (versionCode == updateResponse.getVersionCode() && !StrUtils.isBlank(apkFile) && FileUtil.isFileExist(apkFile)) {
                        AppUtil.installApk(mContext, new File(apkFile));
                        finish();
                        return;
                    }
                    CoreService.startApkDownload(UpdateDialogActivity.this, updateResponse.getApkUrl());
                    finish();
                }
            });
            findViewById(R.id.update_id_cancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (updateResponse.getIsForce() == 1) {
                        // A forced update cannot be skipped, so declining it closes all activities
                        // that ActivityTack tracks.
                        ActivityTack.getInstanse().finishAll();
                    } else {
                        finish();
                    }
                }
            });
            if (updateResponse.getIsForce() == 1) {
                TextView cancelText = (TextView) findViewById(R.id.update_id_cancel);
                cancelText.setText(getString(R.string.update_exit_app));
            }
        }
    }
}
