package cc.zenrirex.app.fragments.home;

import android.content.DialogInterface;

public class ConcernFragmentDeleteCancelListener implements DialogInterface.OnClickListener {
    public final ConcernFragmentShareItemClick shareItemClick;

    public ConcernFragmentDeleteCancelListener(ConcernFragmentShareItemClick shareItemClick) {
        this.shareItemClick = shareItemClick;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Cancel only closes the dialog; nothing is deleted.
        dialog.dismiss();
    }
}
