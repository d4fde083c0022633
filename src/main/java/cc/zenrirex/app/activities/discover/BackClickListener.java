/*
 * Back button handler: it hides the soft keyboard through the activity's context, then finishes
 * PlaceActivity.
 */
package cc.zenrirex.app.activities.discover;

import android.app.Activity;
import android.view.View;

import cc.zenrirex.app.util.SoftInputUtil;

class BackClickListener implements View.OnClickListener {
    final PlaceActivity activity;

    BackClickListener(PlaceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        //隐藏软键盘
        SoftInputUtil.hideKeyBoard((Activity) activity.mContext);
        activity.finish();
    }
}
