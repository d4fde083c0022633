package cc.zenrirex.app.fragments.home;

import android.content.DialogInterface;

public class ConcernFragment$8$2 implements DialogInterface.OnClickListener {
    public final ConcernFragment$8 this$1;

    public ConcernFragment$8$2(ConcernFragment$8 this$1) {
        this.this$1 = this$1;
    }

    @Override
    public void onClick(DialogInterface pDialog, int pWhich) {
        // Cancel only closes the dialog; nothing is deleted.
        pDialog.dismiss();
    }
}
