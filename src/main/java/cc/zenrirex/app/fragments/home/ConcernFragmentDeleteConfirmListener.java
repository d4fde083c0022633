package cc.zenrirex.app.fragments.home;

import android.content.DialogInterface;

import cc.zenrirex.app.network.HttpClient;
import cc.zenrirex.app.network.NetClient;

public class ConcernFragmentDeleteConfirmListener implements DialogInterface.OnClickListener {
    public final ConcernFragmentShareItemClick shareItemClick;

    public ConcernFragmentDeleteConfirmListener(ConcernFragmentShareItemClick shareItemClick) {
        this.shareItemClick = shareItemClick;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        // Type 0 goes to NetClient.postDelete and type 1 to HttpClient.deleteVideoPost. Any other
        // target type just closes the dialog.
        if (this.shareItemClick.postData.getTargetIype() == 0) {
            NetClient.getInstance().postDelete(this.shareItemClick.postData.getPost().getPostId()).subscribe(new ConcernFragmentPhotoDeleteHandler(this));
        } else if (this.shareItemClick.postData.getTargetIype() == 1) {
            HttpClient.getInstance().deleteVideoPost(this.shareItemClick.postData.getVideoPost().getVpId()).subscribe(new ConcernFragmentVideoDeleteHandler(this));
        }
    }
}
