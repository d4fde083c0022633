package cc.zenrirex.app.fragments.home;

import cc.zenrirex.app.R;
import cc.zenrirex.app.async_tasks.SharePostAsyncTask;
import cc.zenrirex.app.helper.UserHelper;
import cc.zenrirex.app.model.home.PostData;
import cc.zenrirex.app.model.share.ShareData;
import cc.zenrirex.app.network.NetClient;
import cc.zenrirex.app.ui.view.CustomDialog;
import cc.zenrirex.app.views.SharePopup;

public class ConcernFragmentShareItemClick implements SharePopup.IOnShareItemClick {
    public final ConcernFragment fragment;
    public final PostData postData;

    public ConcernFragmentShareItemClick(ConcernFragment fragment, PostData postData) {
        this.fragment = fragment;
        this.postData = postData;
    }

    @Override
    public void onShare(ShareData shareData, String channel) {
        // Passes the application context, so the task holds no reference to the fragment's
        // context.
        new SharePostAsyncTask(ConcernFragment.getShareContext(this.fragment).getApplicationContext(), shareData, channel).execute(new Void[0]);
    }

    @Override
    public void onReport() {
        String uid = "";
        // For a target type other than 0 or 1, no post field is read.
        if (this.postData.getTargetIype() == 0) {
            uid = this.postData.getPost().getUid();
        } else if (this.postData.getTargetIype() == 1) {
            uid = this.postData.getVideoPost().getUid();
        }
        if (uid != null && UserHelper.getInstance().getUid().equals(uid)) {
            CustomDialog.Builder dialogBuilder = new CustomDialog.Builder(ConcernFragment.getDialogContext(this.fragment));
            dialogBuilder.setTitle(this.fragment.getString(R.string.tips));
            dialogBuilder.setMessage(this.fragment.getString(R.string.delete_hint));
            dialogBuilder.setPositiveButton(this.fragment.getString(R.string.sure), new ConcernFragmentDeleteConfirmListener(this));
            dialogBuilder.setNegativeButton(this.fragment.getString(R.string.cancel), new ConcernFragmentDeleteCancelListener(this));
            dialogBuilder.create().show();
        } else {
            // The toast is shown before the request and does not wait for its result.
            ConcernFragment.showReportToast(this.fragment, this.fragment.getString(R.string.report_success));
            String type = "";
            // Other target types are still reported, with type left at its initial value.
            if (this.postData.getTargetIype() == 0) {
                type = "post";
            } else if (this.postData.getTargetIype() == 1) {
                type = "video";
            }
            NetClient.getInstance().illegalReport(type, this.postData.getTargetId()).subscribe(new ConcernFragmentReportResponse(this));
        }
    }
}
