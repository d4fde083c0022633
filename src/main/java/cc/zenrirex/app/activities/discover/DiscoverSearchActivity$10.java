package cc.zenrirex.app.activities.discover;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class DiscoverSearchActivity$10 implements TextView.OnEditorActionListener {
  final cc.zenrirex.app.activities.discover.DiscoverSearchActivity activity;


  DiscoverSearchActivity$10(cc.zenrirex.app.activities.discover.DiscoverSearchActivity activity) {
    super();
    this.activity = activity;
  }

  @Override
  public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
    boolean handled;
    // Treats the IME search action, or an Enter key-down, as a search. keyEvent may be null
    // for IME actions. Returning true consumes the action.
    if ((EditorInfo.IME_ACTION_SEARCH == actionId) || ((keyEvent != null) && (KeyEvent.KEYCODE_ENTER == keyEvent.getKeyCode()))) {
      if ((keyEvent == null) || (KeyEvent.ACTION_DOWN == keyEvent.getAction())) {
        activity.doSearch();
      }
      handled = true;
    } else {
      handled = false;
    }
  
    return handled;
  }
}
