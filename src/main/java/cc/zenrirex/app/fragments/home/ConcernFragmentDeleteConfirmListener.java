package cc.zenrirex.app.fragments.home;

import android.content.DialogInterface;

import cc.zenrirex.app.network.HttpClient;
import cc.zenrirex.app.network.NetClient;

public class ConcernFragment$8$1 implements DialogInterface.OnClickListener {
    public final ConcernFragment$8 this$1;

    public ConcernFragment$8$1(ConcernFragment$8 this$1) {
        this.this$1 = this$1;
    }

    @Override
    public void onClick(DialogInterface pDialog, int pWhich) {
        pDialog.dismiss();
        // Type 0 goes to NetClient.postDelete and type 1 to HttpClient.deleteVideoPost. Any other
        // target type just closes the dialog.
        if (this.this$1.val$postData.getTargetIype() == 0) {
            NetClient.getInstance().postDelete(this.this$1.val$postData.getPost().getPostId()).subscribe(new ConcernFragment$8$1$1(this));
        } else if (this.this$1.val$postData.getTargetIype() == 1) {
            HttpClient.getInstance().deleteVideoPost(this.this$1.val$postData.getVideoPost().getVpId()).subscribe(new ConcernFragment$8$1$2(this));
        }
    }
}
