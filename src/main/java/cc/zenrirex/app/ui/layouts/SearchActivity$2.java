package cc.zenrirex.app.ui.layouts;

import android.view.View;

/**
 * Opens the history drop-down whenever the search box gains focus. Losing focus changes nothing.
 */
class SearchActivity$2 implements View.OnFocusChangeListener {
    final SearchActivity this$0;

    SearchActivity$2(SearchActivity activity) {
        this.this$0 = activity;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        if(hasFocus) {
            this.this$0.searchEdit.showDropDown();
        }

    }
}
