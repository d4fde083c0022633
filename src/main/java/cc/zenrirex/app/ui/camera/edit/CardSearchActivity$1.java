package cc.zenrirex.app.ui.camera.edit;

import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import cc.zenrirex.app.util.RegexUtils;
import cc.zenrirex.app.util.SoftInputUtil;

/**
 * Starts a fresh search on the keyboard Search action, following the same steps as search().
 */
class CardSearchActivity$1 implements TextView.OnEditorActionListener {
   private  final   CardSearchActivity         activity  ;
    CardSearchActivity$1(CardSearchActivity activity){
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Other actions and empty text fall through untouched.
        if (!RegexUtils.isEmpty(activity.mEditText.getText().toString()) && actionId == EditorInfo.IME_ACTION_SEARCH) {
            activity.keyword = activity.mEditText.getText().toString();
            activity.offset = 0;
            activity.mListView.setCanLoadMore(true);
            activity.txt_none.setVisibility(View.GONE);
            activity.progressBar.setVisibility(View.VISIBLE);
            SoftInputUtil.hideKeyBoard(activity);
            if (activity.results != null) {
                activity.results.clear();
            }
            activity.loadSearchCards();
        }
        // Returning false leaves the event unconsumed, so the editor's default handling still
        // runs.
        return false;
    }
}
