package cc.zenrirex.app.ui.user.msg;

import android.view.MotionEvent;
import android.view.View;

/**
 * Forwards touches on the overlay to closePad. Its return value decides whether the touch is
 * consumed.
 */
final class MsgFragment$$ViewInjector$1 implements View.OnTouchListener {
    final MsgFragment fragment;

    MsgFragment$$ViewInjector$1(MsgFragment paramMsgFragment) {
      this.fragment = paramMsgFragment;
    }

    public boolean onTouch(View paramView, MotionEvent paramMotionEvent) {
      return this.fragment.closePad(paramView, paramMotionEvent);
    }
  }
