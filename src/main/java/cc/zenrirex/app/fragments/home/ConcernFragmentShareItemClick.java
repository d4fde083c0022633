package cc.zenrirex.app.fragments.home;

import cc.zenrirex.app.R;
import cc.zenrirex.app.async_tasks.SharePostAsyncTask;
import cc.zenrirex.app.helper.UserHelper;
import cc.zenrirex.app.model.home.PostData;
import cc.zenrirex.app.model.share.ShareData;
import cc.zenrirex.app.network.NetClient;
import cc.zenrirex.app.ui.view.CustomDialog;
import cc.zenrirex.app.views.SharePopup;

public class ConcernFragment$8 implements SharePopup.IOnShareItemClick {
    public final ConcernFragment this$0;
    public final PostData val$postData;

    public ConcernFragment$8(ConcernFragment this$0, PostData postData) {
        this.this$0 = this$0;
        this.val$postData = postData;
    }

    @Override
    public void onShare(ShareData pShareData, String pChannel) {
        // Passes the application context, so the task holds no reference to the fragment's
        // context.
        new SharePostAsyncTask(ConcernFragment.getShareContext(this.this$0).getApplicationContext(), pShareData, pChannel).execute(new Void[0]);
    }

    @Override
    public void onReport() {
        String uid = "";
        // For a target type other than 0 or 1, no post field is read.
        if (this.val$postData.getTargetIype() == 0) {
            uid = this.val$postData.getPost().getUid();
        } else if (this.val$postData.getTargetIype() == 1) {
            uid = this.val$postData.getVideoPost().getUid();
        }
        if (uid != null && UserHelper.getInstance().getUid().equals(uid)) {
            CustomDialog.Builder dialogBuilder = new CustomDialog.Builder(ConcernFragment.getDialogContext(this.this$0));
            dialogBuilder.setTitle(this.this$0.getString(R.string.tips));
            dialogBuilder.setMessage(this.this$0.getString(R.string.delete_hint));
            dialogBuilder.setPositiveButton(this.this$0.getString(R.string.sure), new ConcernFragment$8$1(this));
            dialogBuilder.setNegativeButton(this.this$0.getString(R.string.cancel), new ConcernFragment$8$2(this));
            dialogBuilder.create().show();
        } else {
            // The toast is shown before the request and does not wait for its result.
            ConcernFragment.showReportToast(this.this$0, this.this$0.getString(R.string.report_success));
            String type = "";
            // Other target types are still reported, with type left at its initial value.
            if (this.val$postData.getTargetIype() == 0) {
                type = "post";
            } else if (this.val$postData.getTargetIype() == 1) {
                type = "video";
            }
            NetClient.getInstance().illegalReport(type, this.val$postData.getTargetId()).subscribe(new ConcernFragment$8$3(this));
        }
    }
}
